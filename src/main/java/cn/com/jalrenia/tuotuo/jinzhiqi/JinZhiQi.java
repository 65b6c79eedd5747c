/*
 * Screen for the tic-tac-toe game: nine image views map by index to the board cells of
 * GridControl, and mode buttons choose a game against the AI or between two people. Mode and
 * control buttons act only when their click animation ends. A cell click goes to onOnePlayer or
 * onTwoPlayer, which draw the mark, record it on the board and call checkWin. playCount counts the
 * marks placed, and the draw message shows once it reaches nine. The sound pool is built in
 * onResume and released in onPause, which also returns the game to mode selection.
 */
package cn.com.jalrenia.tuotuo.jinzhiqi;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import cn.com.jalrenia.tuotuo.BaseGameActivity;
import cn.com.jalrenia.tuotuo.R;
import cn.com.jalrenia.tuotuo.Tuotuoapp;
import cn.com.jalrenia.tuotuo.util.Constant;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

public class JinZhiQi extends BaseGameActivity {
	
	static Tuotuoapp app;
	
	/**
	 * Static; set in onCreate and cleared in onDestroy only while it still points to this
	 * instance.
	 */
	public static Context self;
	private AI playerAI = null;
	private Player playerOne = null;
	private Player playerTwo = null;
	private ImageView btn_restart = null;
	private ImageView btn_reset = null;
	private ImageView btn_onePlayer = null;
	private ImageView btn_twoPlayer = null;
	private ImageView msg = null;
	private Vector<ImageView> grids = null;
	private GridControl gCtrl = null;
	/**
	 * The index in this array is the board cell number, so the view for cell i has id
	 * imageViewId[i].
	 */
	private int[] imageViewId = { R.id.jinzhiqi_imageView1,
			R.id.jinzhiqi_imageView2, R.id.jinzhiqi_imageView3,
			R.id.jinzhiqi_imageView4, R.id.jinzhiqi_imageView5,
			R.id.jinzhiqi_imageView6, R.id.jinzhiqi_imageView7,
			R.id.jinzhiqi_imageView8, R.id.jinzhiqi_imageView9, };
	
	private static final int MODE_1P = 1;
	private static final int MODE_2P = 2;
	
	/**
	 * mode is MODE_1P, MODE_2P, or -1 after gameReset while no mode is chosen; playCount counts
	 * marks placed in the current game.
	 */
	private static int mode;
	private static int playCount;
	
	private static SoundPool soundPool;
	private static Map<String, Integer> soundPoolMap;
	
	private View.OnClickListener gridOnClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
			// On the first click of a game, hide the mode button not in use; with no mode chosen
			// the click does nothing.
			if (playCount == 0)
			{
				if (mode == MODE_1P)
				{
					btn_twoPlayer.setVisibility(View.GONE);
				}
				else if (mode == MODE_2P)
				{
					btn_onePlayer.setVisibility(View.GONE);
				}
				else
				{
					return;
				}
				
				// The mode buttons stay inactive for the rest of the game.
				btn_onePlayer.setClickable(false);
				btn_twoPlayer.setClickable(false);
				btn_restart.setVisibility(View.VISIBLE);
				btn_reset.setVisibility(View.VISIBLE);
			}
			
			// Blocks a second click on the same cell.
			v.setClickable(false);
			if (mode == MODE_1P)
			{
				onOnePlayer(v);
			}
			else if (mode == MODE_2P)
			{
				onTwoPlayer(v);
			}
			
			// checkWin resets playCount on a win, so reaching 9 here means the board filled
			// without one.
			if (playCount >= 9)
			{
				if (app.isSound()) {
					Constant.playSound(self, soundPool, soundPoolMap, "pass");
					Constant.playSound(self, soundPool, soundPoolMap, "dongdongnaojingo");
				}
				msg.setBackgroundResource(R.drawable.jinzhiqi_draw);
				msg.setVisibility(View.VISIBLE);
			}
		}
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.jinzhiqi);

		self = this;

		app = (Tuotuoapp) self.getApplicationContext();
		btn_restart = (ImageView) findViewById(R.id.jinzhiqi_restart);
		btn_onePlayer = (ImageView) findViewById(R.id.jinzhiqi_1p);
		btn_twoPlayer = (ImageView) findViewById(R.id.jinzhiqi_2p);
		btn_reset = (ImageView) findViewById(R.id.jinzhiqi_reset);
		msg = (ImageView) findViewById(R.id.jinzhiqi_message);

		grids = new Vector<ImageView>();

		gCtrl = new GridControl();

		// Every cell shares one listener; the clicked view itself identifies the cell.
		for (int i = 0; i < 9; i++) {
			ImageView imageView = (ImageView) findViewById(imageViewId[i]);
			imageView.setOnClickListener(gridOnClickListener);
			grids.add(imageView);
		}
		// Cells stay unclickable until a mode is chosen.
		disableAllGrid();

		playerAI = new AI(gCtrl);
		playerOne = new Player(gCtrl);
		playerTwo = new Player(gCtrl);

		this.btn_onePlayer.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (app.isSound()) {
					Constant.playSound(self, soundPool, soundPoolMap, "click");
				}
				Animation anim = AnimationUtils.loadAnimation(self,
						R.anim.learn_phone_no);
				btn_onePlayer.startAnimation(anim);
				anim.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {

					}

					@Override
					public void onAnimationRepeat(Animation animation) {

					}

					@Override
					public void onAnimationEnd(Animation animation) {
						// One-player setup: the AI plays at HARD with X and the person plays O.
						mode = MODE_1P;
						btn_onePlayer.setVisibility(View.GONE);
						btn_twoPlayer.setVisibility(View.GONE);
						msg.setVisibility(View.GONE);
						if (playerAI != null)
						{
							playerAI.setLevel(AI.LEVEL_HARD);
							playerOne.setOrder(GridControl.O);
							playerAI.setOrder(GridControl.X);
							orderSelectionDone();
						}
					}
				});

			}
		});
		this.btn_twoPlayer.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (app.isSound()) {
					Constant.playSound(self, soundPool, soundPoolMap, "click");
				}
				Animation anim = AnimationUtils.loadAnimation(self,
						R.anim.learn_phone_no);
				btn_twoPlayer.startAnimation(anim);
				anim.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {

					}

					@Override
					public void onAnimationRepeat(Animation animation) {

					}

					@Override
					public void onAnimationEnd(Animation animation) {
						// Clears any earlier board before switching to two-player mode.
						gameReset();
						
						mode = MODE_2P;
						btn_onePlayer.setVisibility(View.GONE);
						btn_twoPlayer.setVisibility(View.GONE);
						msg.setVisibility(View.GONE);
						playerOne.setOrder(GridControl.O);
						playerTwo.setOrder(GridControl.X);
						enableAllGrid();
					}
				});

			}
		});
		this.btn_restart.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (app.isSound()) {
					Constant.playSound(self, soundPool, soundPoolMap, "click");
				}
				Animation anim = AnimationUtils.loadAnimation(self,
						R.anim.learn_phone_no);
				btn_restart.startAnimation(anim);
				anim.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {

					}

					@Override
					public void onAnimationRepeat(Animation animation) {

					}

					@Override
					public void onAnimationEnd(Animation animation) {
				        gameRestart();
				        // When the person holds X, the AI opens the new game and its mark is
				        // counted.
				        if (mode == MODE_1P) {
				            if (playerOne.getOrder() == GridControl.X) {
				                playerAITurn();
				                playCount++;
				            }
				        }
					}
				});
			}
		});
		this.btn_reset.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (app.isSound()) {
					Constant.playSound(self, soundPool, soundPoolMap, "click");
				}
				Animation anim = AnimationUtils.loadAnimation(self,
						R.anim.learn_phone_no);
				btn_reset.startAnimation(anim);
				anim.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {

					}

					@Override
					public void onAnimationRepeat(Animation animation) {

					}

					@Override
					public void onAnimationEnd(Animation animation) {
						btn_reset.setVisibility(View.GONE);
						gameReset();
					}
				});
			}
		});
	}

	/**
	 * Shows the in-game controls and opens all cells after the one-player setup.
	 */
	private void orderSelectionDone() {
		this.btn_restart.setVisibility(View.VISIBLE);
		msg.setVisibility(View.GONE);
		btn_onePlayer.setClickable(false);
		btn_twoPlayer.setVisibility(View.GONE);
		btn_reset.setVisibility(View.VISIBLE);
		enableAllGrid();
	}
	
	/**
	 * Clears the views, the board and the AI's move count, but keeps the chosen mode and the
	 * players' marks.
	 */
	private void gameRestart() {
		int i;
		for (i = 0; i < 9; i++) {
			grids.get(i).setImageResource(R.drawable.pic_null);
			grids.get(i).setClickable(true);
		}
		gCtrl.reset();
		playerAI.restart();
		msg.setVisibility(View.GONE);
		playCount = 0;
	}
	
	/**
	 * Full return to mode selection: with mode at -1 and all cells disabled, nothing can be played
	 * until a mode button is pressed again.
	 */
	private void gameReset() {
		gameRestart();
		mode = -1;
		disableAllGrid();
		this.btn_onePlayer.setVisibility(View.VISIBLE);
		this.btn_twoPlayer.setVisibility(View.VISIBLE);
		this.btn_restart.setVisibility(View.GONE);
		
		msg.setBackgroundResource(R.drawable.jinzhiqi_selectmode);
		msg.setVisibility(View.VISIBLE);
		
		btn_onePlayer.setClickable(true);
		btn_twoPlayer.setClickable(true);
	}
	
	private void disableAllGrid() {
		for (int i = 0; i < 9; i++)
			grids.get(i).setClickable(false);
	}
	
	private void enableAllGrid() {
		for (int i = 0; i < 9; i++)
			grids.get(i).setClickable(true);
	}
	
	private void onOnePlayer(View v) {
		playerOneTurn(v);
		// On a win the AI does not move; checkWin has already disabled the cells.
		if (checkWin(playerOne) != -1)
			return;
		playCount++;
		
		// The AI answers at once after each move by the person.
		playerAITurn();
		checkWin(playerAI);
		playCount++;
	}
	
	private void onTwoPlayer(View v) {
		// Even counts are player one's turn and odd counts player two's.
		if (playCount % 2 == 0) {
			playerOneTurn(v);
			checkWin(playerOne);
		} else {
			playerTwoTurn(v);
			checkWin(playerTwo);
		}
		playCount++;
	}
	
	private void playerOneTurn(View v) {
		if (playerOne.getOrder() == GridControl.O)
		{
			((ImageView) v).setImageResource(R.drawable.jinzhiqi_o);
			if (app.isSound()) {
				Constant.playSound(this, soundPool, soundPoolMap, "level_click");
			}
		}
		else
		{
			((ImageView) v).setImageResource(R.drawable.jinzhiqi_x);
			if (app.isSound()) {
				Constant.playSound(this, soundPool, soundPoolMap, "level_click");
			}
		}
		// Finds the board index of the clicked view and places player one's mark there.
		for (int i = 0; i < 9; i++) {
			if (v.getId() == imageViewId[i])
				playerOne.setGrid(i);
		}
	}
	
	private void playerTwoTurn(View v) {
		if (playerTwo.getOrder() == GridControl.O)
		{
			((ImageView) v).setImageResource(R.drawable.jinzhiqi_o);
			if (app.isSound()) {
				Constant.playSound(this, soundPool, soundPoolMap, "level_click");
			}
		}
		else
		{
			((ImageView) v).setImageResource(R.drawable.jinzhiqi_x);
			if (app.isSound()) {
				Constant.playSound(this, soundPool, soundPoolMap, "level_click");
			}
		}
		for (int i = 0; i < 9; i++) {
			if (v.getId() == imageViewId[i])
				playerTwo.setGrid(i);
		}
	}
	
	private void playerAITurn() {
		this.playerAI.play();
		// getLastOnPos gives the cell the AI last took.
		ImageView imgView = grids.get(playerAI.getLastOnPos());
		if (playerAI.getOrder() == GridControl.O)
		{
			imgView.setImageResource(R.drawable.jinzhiqi_o);
			if (app.isSound()) {
				Constant.playSound(this, soundPool, soundPoolMap, "level_click");
			}
		}
		else
		{
			imgView.setImageResource(R.drawable.jinzhiqi_x);
			if (app.isSound()) {
				Constant.playSound(this, soundPool, soundPoolMap, "level_click");
			}
		}
		// Stops the person from clicking the AI's cell.
		imgView.setClickable(false);
	}
	
	/**
	 * Returns 0 and shows the result when the player has three in a row, otherwise -1. The image
	 * depends on the mode: in 2P it follows the winning mark, in 1P whether the winner's name is
	 * AI.NAME.
	 */
	private int checkWin(Player player) {
		if (GridControl.check(player) == true) {
			disableAllGrid();
			if (mode == MODE_2P)
			{
				if (player.getOrder() == GridControl.O) {
					if (app.isSound()) {
						Constant.playSound(this, soundPool, soundPoolMap,
								"pass");
						Constant.playSound(this, soundPool, soundPoolMap,
								"nizhenbang");
					}
					msg.setBackgroundResource(R.drawable.jinzhiqi_powin);
				} else if (player.getOrder() == GridControl.X) {
					if (app.isSound()) {
						Constant.playSound(this, soundPool, soundPoolMap,
								"pass");
						Constant.playSound(this, soundPool, soundPoolMap,
								"nizhenbang");
					}
					msg.setBackgroundResource(R.drawable.jinzhiqi_pxwin);
				}
			}
			else if (mode == MODE_1P) {
				if (player.getName().equals(AI.NAME)) {
					if (app.isSound()) {
						Constant.playSound(this, soundPool, soundPoolMap,
								"pass");
						Constant.playSound(this, soundPool, soundPoolMap,
								"dongdongnaojingo");
					}
					msg.setBackgroundResource(R.drawable.jinzhiqi_youlose);
				} else {
					if (app.isSound()) {
						Constant.playSound(this, soundPool, soundPoolMap,
								"pass");
						Constant.playSound(this, soundPool, soundPoolMap,
								"win_2");
					}
					msg.setBackgroundResource(R.drawable.jinzhiqi_youwin);
				}
			}
			msg.setVisibility(View.VISIBLE);
			// Resetting here keeps the draw check in the click listener from firing after a win.
			playCount = 0;
			return 0;
		}
		return -1;
	}
	
	@Override
    protected void onResume() {
        super.onResume();
        
        // The new pool plays up to four streams at once on the music stream; the static pool and
        // map are replaced on every resume.
        soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
        soundPoolMap = new HashMap<String, Integer>();
    }
	
	@Override
    protected void onPause() {
        super.onPause();
        
        // Leaving the screen discards the game in progress and returns to mode selection before
        // the sounds are released.
        gameReset();
        Constant.destroySound(soundPool, soundPoolMap);
    }
	
	@Override
    protected void onDestroy() {
        super.onDestroy();
        
        // A newer instance's reference in self is left in place.
        if (self == this) {
            self = null;
        }
    }
}
