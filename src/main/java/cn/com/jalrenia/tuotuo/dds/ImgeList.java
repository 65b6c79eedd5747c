/*
 * Runs the game board: six cells, and a Handler-posted tick (MyThread) that picks a random cell
 * different from the last one, plays a random animal animation and sound there, and opens a click
 * window through isEnd. Clicking the active cell while that window is open shows a hit image,
 * raises Helper.counts and steps the progress bar in Dds. In stages three and four a hit only
 * counts when its animal matches the target shown in Dds.dds_animal_iv. At 10, 20, 30 and 40 the
 * tick shows a dialog instead and stops reposting itself. initialize must run before startthread
 * or detelethread because it creates the handler and the tick.
 */
package cn.com.jalrenia.tuotuo.dds;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.SoundPool;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.com.jalrenia.tuotuo.MusicService;
import cn.com.jalrenia.tuotuo.R;
import cn.com.jalrenia.tuotuo.util.Constant;

import java.util.Map;
import java.util.Random;

public class ImgeList extends LinearLayout {

	private Context context;
	/**
	 * Cell view ids in index order; the position of a cell here is the index that count and id
	 * refer to.
	 */
	private int[] ImgeId;
	private ImageView[] array_imge;
	/**
	 * Parallel to animal_tag: entry i is the target image for the animal named at entry i, and
	 * both are indexed by animal_choose.
	 */
	private int[] AnimalChooseId;
	static int animal_choose;
	static String tag;
	static String[] animal_tag;
	static int animal_value;
	/**
	 * Index 0–5 of the cell now showing an animal; play() sets it, and a click scores only when
	 * the clicked cell equals it.
	 */
	private int count;
	private Handler handler;
	private MyThread thread;
	/**
	 * True from play() until the animation ends or a hit is scored, so each appearance can score
	 * at most once.
	 */
	private boolean isEnd;
	/**
	 * Set by any cell click and cleared by the next tick, which then skips its own into() call.
	 */
	private boolean isClick = false;
	private MyAnimationDrawable mad = null;
	/**
	 * Index of the last clicked cell; -1 until the first click.
	 */
	int id = -1;

	/**
	 * Supplied by Dds on each resume through setSoundParam; static, so every ImgeList instance
	 * shares them.
	 */
	private static SoundPool soundPool;
	private static Map<String, Integer> soundPoolMap;

	/**
	 * Inflates the six-cell layout into this view and gives every cell the same click listener.
	 */
	public ImgeList(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.dds_grid_imge, this, true);
		ImgeId = new int[] { R.id.imge1, R.id.imge2, R.id.imge3, R.id.imge4, R.id.imge5, R.id.imge6 };
		AnimalChooseId = new int[]{R.drawable.pp_1_1, R.drawable.pp_2_1, R.drawable.pp_3_1,
				R.drawable.pp_5_1, R.drawable.pp_7_1, R.drawable.pp_8_1};
		animal_tag = new String[]{"dog", "duck", "cat", "panda", "mouse", "fox"};
		array_imge = new ImageView[6];
		for (int i = 0; i < ImgeId.length; i++) {
			ImageView iv = (ImageView) findViewById(ImgeId[i]);
			iv.setOnClickListener(cellClickListener);
			array_imge[i] = iv;
		}
	}

	/**
	 * Maps the clicked view back to its cell index, then scores only if that cell is active and
	 * still open for a hit.
	 */
	OnClickListener cellClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			for (int i = 0; i < ImgeId.length; i++) {
				if (ImgeId[i] == v.getId()) {
					id = i;
					break;
				}
			}
			// Example: if play() last chose cell 3 and its animal is still animating, clicking
			// cell 3 scores. Clicking cell 1, or clicking cell 3 after its animation ended, only
			// sets isClick.
			if (count == id)
				if(isEnd) {
					if (Dds.app.isSound()) {
						Constant.playSound(context, soundPool, soundPoolMap, "click");
					}
					tag = (String) array_imge[count].getTag();
					Log.i("progress", "点中：" + tag);
					if (tag == "dog")
						array_imge[count].setBackgroundResource(R.drawable.dds_dog_5);
					else if (tag == "duck")
						array_imge[count].setBackgroundResource(R.drawable.dds_duck_5);
					else if (tag == "cat")
						array_imge[count].setBackgroundResource(R.drawable.dds_cat_5);
					else if (tag == "panda")
						array_imge[count].setBackgroundResource(R.drawable.dds_panda_5);
					else if (tag == "mouse")
						array_imge[count].setBackgroundResource(R.drawable.dds_mouse_5);
					else if (tag == "fox")
						array_imge[count].setBackgroundResource(R.drawable.dds_fox_5);
					
					//各阶段游戏
					if (Helper.counts >= 0 && Helper.counts < Helper.max_level1) {
						// Stages one and two (counts 0–19): any hit raises the counter by one,
						// re-enables the milestone check and steps the progress bar.
						Helper.counts ++;
						canNext = true;
						isEnd = false;
						Dds.setPBStep();
					} else if (Helper.counts >= Helper.max_level1 && Helper.counts < Helper.max_level2) {
						Helper.counts ++;
						canNext = true;
						isEnd = false;
						Dds.setPBStep();
					} else if (Helper.counts >= Helper.max_level2 && Helper.counts < Helper.max_level3) {
						// Stages three and four: only a hit on the target animal counts. A wrong
						// animal leaves the counter, isEnd and the target unchanged, so the cell
						// can still be clicked while open.
						if (tag == animal_tag[animal_choose]) {
							Helper.counts ++;
							canNext = true;
							isEnd = false;
							Dds.setPBStep();
							// A new target is drawn after each match, except on the hit that
							// reaches 30; there the stage dialog's confirm draws it.
							if (Helper.counts != Helper.max_level3) {
								genBoardAnimal();
							}
						}
					} else if (Helper.counts >= Helper.max_level3 && Helper.counts < Helper.max_counts) {
						if (tag == animal_tag[animal_choose]) {
							Helper.counts ++;
							canNext = true;
							isEnd = false;
							Dds.setPBStep();
							// At 40 no target is drawn; the final dialog's confirm hides the
							// target instead.
							if (Helper.counts != Helper.max_counts) {
								genBoardAnimal();
							}
						}
					}
				}
			into();
			// Tells the next tick that a click already happened.
			isClick = true;
		}
	};

	/**
	 * Dds calls this on every resume with a newly created pool, before restarting the tick.
	 */
	public void setSoundParam(SoundPool sp, Map<String, Integer> spm) {
		soundPool = sp;
		soundPoolMap = spm;
	}
	
	/**
	 * Lets the tick show a milestone dialog. Confirm clears the flag, so play resumes at the same
	 * count, and the next scoring hit sets it again. Example: at 10 the dialog shows and confirm
	 * sets it false. The tick then plays rounds while counts stays at 10, and the hit that makes
	 * 11 sets it true, which has no effect until 20.
	 */
	boolean canNext = true;

	/**
	 * Resets the counter to stage one, creates the handler and the tick, and posts the first tick
	 * after one second. The Handler binds to the calling thread's Looper, so when this is called
	 * from onCreate the ticks run on the UI thread.
	 */
	public void initialize() {
		Helper.counts = 0;
		handler = new Handler();
		thread = new MyThread();
		// 延迟1000ms运行
		handler.postDelayed(thread, 1000);
	}

	/**
	 * Cancels pending ticks only; a dialog already showing stays open, and its confirm posts the
	 * tick again.
	 */
	public void detelethread() {
		handler.removeCallbacks(thread);
	}

	/**
	 * Posts the tick again after a pause, unless a milestone dialog is waiting for its confirm.
	 */
	public void startthread() {
		// Removing first leaves at most one pending tick, even if one was already queued, such as
		// the first post from initialize.
		handler.removeCallbacks(thread);
		if (myDialog == null || !myDialog.isShowing()) {
			handler.postDelayed(thread, 1000);
		}
	}

	/**
	 * A Runnable posted to the handler, not a separate thread. Each run either shows a milestone
	 * dialog without reposting itself, or plays the next round and reposts.
	 */
	private class MyThread implements Runnable {

		@Override
		public void run() {
			// Needing canNext makes each milestone dialog appear once. No tick is posted while it
			// shows, so play pauses until confirm or cancel.
			if (Helper.counts == Helper.max_level1 && canNext) {
				if (Dds.app.isSound()) {
					Constant.playSound(context, soundPool, soundPoolMap, "nizhenbang");
				}
				// show() comes first because the dialog installs its own content when first shown,
				// which would replace a layout set earlier.
				myDialog = new AlertDialog.Builder(context).create();
				myDialog.show();
				myDialog.getWindow().setContentView(R.layout.zdy_alert_dialog);
				ImageView zdy_alert_dialog_content = (ImageView) myDialog.getWindow().findViewById(R.id.zdy_alert_dialog_content);
				zdy_alert_dialog_content.setImageResource(R.drawable.dds_alert_dialog_txt1);
				myDialog.getWindow().findViewById(R.id.zdy_alert_dialog_confirm).setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						if (Dds.app.isSound()) {
							Constant.playSound(context, soundPool, soundPoolMap, "click");
						}
						myDialog.dismiss();
						// Confirm at 10 hides the target image, since stage two uses none, and
						// restarts the tick after 100 ms.
						canNext = false;
						genBoardAnimalGone();
						handler.postDelayed(thread, 100);
					}
				});
				// Cancel restarts the background music service when that setting is on, then
				// closes the activity without reposting the tick.
				myDialog.getWindow().findViewById(R.id.zdy_alert_dialog_cancel).setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						if (Dds.app.isSound()) {
							Constant.playSound(context, soundPool, soundPoolMap, "click");
						}
						if (Dds.app.isBgsound()) {
							Intent intent = new Intent(context, MusicService.class);
							context.startService(intent);
						}
						myDialog.dismiss();
			    		((Activity) context).finish();
					}
				});
			} else if (Helper.counts == Helper.max_level2 && canNext) {
				if (Dds.app.isSound()) {
					Constant.playSound(context, soundPool, soundPoolMap, "nizhenbang");
				}
				myDialog = new AlertDialog.Builder(context).create();
				myDialog.show();
				myDialog.getWindow().setContentView(R.layout.zdy_alert_dialog);
				ImageView zdy_alert_dialog_content = (ImageView) myDialog.getWindow().findViewById(R.id.zdy_alert_dialog_content);
				zdy_alert_dialog_content.setImageResource(R.drawable.dds_alert_dialog_txt2);
				myDialog.getWindow().findViewById(R.id.zdy_alert_dialog_confirm).setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						if (Dds.app.isSound()) {
							Constant.playSound(context, soundPool, soundPoolMap, "click");
						}
						myDialog.dismiss();
						canNext = false;
						// Confirm at 20 draws the first target for stage three.
						genBoardAnimal();
						handler.postDelayed(thread, 100);
					}
				});
				myDialog.getWindow().findViewById(R.id.zdy_alert_dialog_cancel).setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						if (Dds.app.isSound()) {
							Constant.playSound(context, soundPool, soundPoolMap, "click");
						}
						if (Dds.app.isBgsound()) {
							Intent intent = new Intent(context, MusicService.class);
							context.startService(intent);
						}
						myDialog.dismiss();
			    		((Activity) context).finish();
					}
				});
			} else if (Helper.counts == Helper.max_level3 && canNext) {
				if (Dds.app.isSound()) {
					Constant.playSound(context, soundPool, soundPoolMap, "nizhenbang");
				}
				myDialog = new AlertDialog.Builder(context).create();
				myDialog.show();
				myDialog.getWindow().setContentView(R.layout.zdy_alert_dialog);
				ImageView zdy_alert_dialog_content = (ImageView) myDialog.getWindow().findViewById(R.id.zdy_alert_dialog_content);
				zdy_alert_dialog_content.setImageResource(R.drawable.dds_alert_dialog_txt3);
				myDialog.getWindow().findViewById(R.id.zdy_alert_dialog_confirm).setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						if (Dds.app.isSound()) {
							Constant.playSound(context, soundPool, soundPoolMap, "click");
						}
						myDialog.dismiss();
						canNext = false;
						// Confirm at 30 draws a target, which in stage four fades out over three
						// seconds.
						genBoardAnimal();
						handler.postDelayed(thread, 100);
					}
				});
				myDialog.getWindow().findViewById(R.id.zdy_alert_dialog_cancel).setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						if (Dds.app.isSound()) {
							Constant.playSound(context, soundPool, soundPoolMap, "click");
						}
						if (Dds.app.isBgsound()) {
							Intent intent = new Intent(context, MusicService.class);
							context.startService(intent);
						}
						myDialog.dismiss();
			    		((Activity) context).finish();
					}
				});
			} else if (Helper.counts == Helper.max_counts && canNext) {
				if (Dds.app.isSound()) {
					Constant.playSound(context, soundPool, soundPoolMap, "nizhenbang");
				}
				myDialog = new AlertDialog.Builder(context).create();
				myDialog.show();
				myDialog.getWindow().setContentView(R.layout.zdy_alert_dialog);
				ImageView zdy_alert_dialog_content = (ImageView) myDialog.getWindow().findViewById(R.id.zdy_alert_dialog_content);
				zdy_alert_dialog_content.setImageResource(R.drawable.dds_alert_dialog_txt4);
				myDialog.getWindow().findViewById(R.id.zdy_alert_dialog_confirm).setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						if (Dds.app.isSound()) {
							Constant.playSound(context, soundPool, soundPoolMap, "click");
						}
						myDialog.dismiss();
						// Confirm after the last round restarts the game: the counter goes back to
						// 0, the target is hidden and the progress bar is cleared.
						canNext = true;
						genBoardAnimalGone();
						Helper.counts = 0;
						into();
						Dds.setPBClean();
						handler.postDelayed(thread, 100);
					}
				});
				myDialog.getWindow().findViewById(R.id.zdy_alert_dialog_cancel).setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						if (Dds.app.isSound()) {
							Constant.playSound(context, soundPool, soundPoolMap, "click");
						}
						if (Dds.app.isBgsound()) {
							Intent intent = new Intent(context, MusicService.class);
							context.startService(intent);
						}
						myDialog.dismiss();
			    		((Activity) context).finish();
					}
				});
			} else {
				// Runs into() only when no click happened since the last tick; either way isClick
				// ends up false.
				if (isClick) {
					isClick = false;
				} else {
					into();
				}
				// count still points at the previous cell here, so that cell gets a still image
				// before play() moves count elsewhere.
				array_imge[count].setBackgroundResource(R.drawable.dds_dog_0);
				play();
				// Stage two (counts 10–19) ticks every 800 ms and all other counts every 1000 ms,
				// so animals change faster in stage two.
				if (Helper.counts >= Helper.max_level1 && Helper.counts < Helper.max_level2) {
					handler.postDelayed(thread, 800);
				} else {
					handler.postDelayed(thread, 1000);
				}
			}
		}
	}

	private void play() {
		Random rd = new Random();
		int tmp = 0;
		// Redraws until the cell differs from the current one, so no cell shows an animal twice in
		// a row. Example: with count 2, draws of 2 are rejected and the first 0, 1, 3, 4 or 5 is
		// taken.
		do {
			tmp = rd.nextInt(6);
		} while (tmp == count);
		count = tmp;
		// Truncating random()*6 gives 0–5, each equally likely.
		animal_value = (int) (Math.random() * 6);
		int animalImg = 0;
		switch (animal_value) {
		case 0:
			animalImg = R.anim.dds_dog_imge;
			array_imge[count].setTag("dog");
			if (Dds.app.isSound()) {
				Constant.playSound(context, soundPool, soundPoolMap, "dds_dog");
			}
			break;
		case 1:
			animalImg = R.anim.dds_duck_imge;
			array_imge[count].setTag("duck");
			if (Dds.app.isSound()) {
				Constant.playSound(context, soundPool, soundPoolMap, "dds_duck");
			}
			break;
		case 2:
			animalImg = R.anim.dds_cat_imge;
			array_imge[count].setTag("cat");
			if (Dds.app.isSound()) {
				Constant.playSound(context, soundPool, soundPoolMap, "dds_cat");
			}
			break;
		case 3:
			animalImg = R.anim.dds_panda_imge;
			array_imge[count].setTag("panda");
			if (Dds.app.isSound()) {
				Constant.playSound(context, soundPool, soundPoolMap, "dds_panda");
			}
			break;
		case 4:
			animalImg = R.anim.dds_mouse_imge;
			array_imge[count].setTag("mouse");
			if (Dds.app.isSound()) {
				Constant.playSound(context, soundPool, soundPoolMap, "dds_mouse");
			}
			break;
		case 5:
			animalImg = R.anim.dds_fox_imge;
			array_imge[count].setTag("fox");
			if (Dds.app.isSound()) {
				Constant.playSound(context, soundPool, soundPoolMap, "dds_fox");
			}
			break;
		default:
			break;
		}

		// The override's onAnimationEnd clears isEnd, so the cell stops accepting a hit once its
		// animation has run.
		mad = new MyAnimationDrawable((AnimationDrawable) getResources().getDrawable(animalImg)) {
			@Override
			void onAnimationEnd() {
				isEnd = false;
			}
		};
		array_imge[count].setBackgroundDrawable(mad);
		mad.start();
		isEnd = true;
		isClick = false;
	}

	/**
	 * The milestone dialog now or last shown; startthread reads it so the tick does not restart
	 * under an open dialog.
	 */
	public AlertDialog myDialog = null;
	
	/**
	 * Shows a new target animal in the Dds image and tags it. In stage four (counts 30–39) the
	 * image fades out over 3000 ms and stays invisible, so the player must remember the target.
	 */
	public void genBoardAnimal() {
		// Uses the same even 0–5 pick as play(). The result indexes both AnimalChooseId and
		// animal_tag.
		animal_choose = (int) (Math.random() * 6);
		Dds.dds_animal_iv.setVisibility(View.VISIBLE);
		Dds.dds_animal_iv.setImageResource(AnimalChooseId[animal_choose]);
		Dds.dds_animal_iv.setTag(animal_tag[animal_choose]);
		if (Helper.counts >= Helper.max_level3 && Helper.counts < Helper.max_counts) {
			AlphaAnimation trans = new AlphaAnimation(1.0f, 0.0f);
			trans.setDuration(3000);
			trans.setFillAfter(true);
			Dds.dds_animal_iv.startAnimation(trans);
		}
	}
	
	public void genBoardAnimalGone() {
		// The fade is held by setFillAfter, so it is cleared before hiding; otherwise the next
		// target shown could stay transparent.
		Dds.dds_animal_iv.clearAnimation();
		Dds.dds_animal_iv.setVisibility(View.GONE);
	}

	/**
	 * Unlike the XML constructor, this one inflates no cells and attaches no click listeners.
	 */
	public ImgeList(Context context) {
		super(context);
	}

	public void into() {

	}

}
