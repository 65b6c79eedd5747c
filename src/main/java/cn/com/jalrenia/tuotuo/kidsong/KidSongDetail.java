/*
 * Plays one song or story fetched from the network and drives its player screen. onCreate reads
 * title, mid, pic and tid from the intent, binds the views into static fields and asks
 * KidSongService for the track. The service answers through handlerYhq, whose case 1 takes the
 * songurl and calls play. play spins the record view and streams the URL on a worker thread, while
 * start, pause, stop, the loop button and the seek bar all act on the same static Player. A back
 * press stops and drops the Player and may restart the background MusicService, which onStart and
 * onUserLeaveHint stop.
 */
package cn.com.jalrenia.tuotuo.kidsong;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.com.jalrenia.tuotuo.MusicService;
import cn.com.jalrenia.tuotuo.R;
import cn.com.jalrenia.tuotuo.Tuotuoapp;
import cn.com.jalrenia.tuotuo.picutil.ImageLoader;
import cn.com.jalrenia.tuotuo.util.AD;
import cn.com.jalrenia.tuotuo.util.Constant;
import cn.com.jalrenia.tuotuo.util.Player;
import cn.com.jalrenia.tuotuo.util.T;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class KidSongDetail extends Activity {

    /**
     * Views and song data are static so the static play, start, pause and stop methods and the
     * static handler can reach them; each onCreate overwrites them with the newest screen.
     */
    public static TextView kidsongdetail_title;
    public static RelativeLayout kidsongdetail_changpan;
    public static ImageView kidsongdetail_album;
    public static ImageView kidsongdetail_play;
    public static ImageView kidsongdetail_loop;
    public static ImageView kidsongdetail_stop;
    public static TextView kidsong_title_txt;
    public static String title;
    public static String mid;
    public static String pic;
    public static String tid;
    public static String url;

    public static LinearLayout loading_ll;
    
    public static SeekBar musicProgress;

    static Context self;
    
    /**
     * Shared by every control here; it is set to null on back press, after which the null checks
     * in play, start, pause, stop and the buttons skip their work.
     */
    public static Player player;
    static KidSongService kss;
    
	static Tuotuoapp app;
	
    /**
     * Recreated in each onResume and handed to Constant.destroySound in onPause, so the
     * click-sound pool lives between those two calls.
     */
    private static SoundPool soundPool;
    private static Map<String, Integer> soundPoolMap = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kidsong_detail);
        self = this;
        
        app = (Tuotuoapp) getApplication();

        kidsongdetail_title = (TextView) findViewById(R.id.kidsongdetail_title);
        kidsongdetail_changpan = (RelativeLayout) findViewById(R.id.kidsongdetail_changpan);
        kidsongdetail_album = (ImageView) findViewById(R.id.kidsongdetail_album);
        kidsongdetail_play = (ImageView) findViewById(R.id.kidsongdetail_play);
        kidsongdetail_loop = (ImageView) findViewById(R.id.kidsongdetail_loop);
        kidsongdetail_stop = (ImageView) findViewById(R.id.kidsongdetail_stop);
        
        loading_ll = (LinearLayout) findViewById(R.id.loading_ll);
        kidsong_title_txt = (TextView) findViewById(R.id.kidsong_title_txt);
        // 获得传来的歌曲资料
        Intent intent = getIntent();
        // A tid of "1" picks the song heading and any other value picks the story heading; tid and
        // mid are also what genContent sends to the server.
        if (intent != null) {
            title = intent.getStringExtra("title");
            mid = intent.getStringExtra("mid");
            pic = intent.getStringExtra("pic");
            tid = intent.getStringExtra("tid");
            if (tid.equals("1")) {
            	kidsong_title_txt.setText(R.string.kidsong);
            } else {
            	kidsong_title_txt.setText(R.string.kidstory);
            }
            genContent(tid, mid);
        }
        kidsongdetail_title.setText(title);
        // The album art is loaded from the pic URL into the album view.
        ImageLoader il = new ImageLoader(self);
        il.DisplayImage(pic, kidsongdetail_album, false);
        
		musicProgress = (SeekBar) findViewById(R.id.kidsongdetail_seekbar);
		// The Player is given the seek bar, and the listener set next turns a drag on that bar
		// into a seek.
		player = new Player(musicProgress);
		musicProgress.setOnSeekBarChangeListener(new SeekBarChangeEvent());
		
		AD.genAD(self);
        
		kidsongdetail_play.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Play and pause are chosen from the MediaPlayer's own playing state, so one
				// button serves both.
				if (player != null && player.mediaPlayer != null) {
					if (player.mediaPlayer.isPlaying()) {
						pause();
					} else {
						start();
					}
				}
			}
		});
        
        kidsongdetail_loop.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (app.isSound()) {
                    Constant.playSound(self, soundPool, soundPoolMap, "level_click");
                }
				// 循环播放
				if (player != null && player.mediaPlayer != null) {
					// Looping is stored on the MediaPlayer itself; the completion listener set in
					// play reads it to choose between replaying and resetting.
					if (!player.mediaPlayer.isLooping()) {
						player.mediaPlayer.setLooping(true);
						kidsongdetail_loop.setBackgroundResource(R.drawable.kidsong_loop_down);
					} else {
						player.mediaPlayer.setLooping(false);
						kidsongdetail_loop.setBackgroundResource(R.drawable.kidsong_loop_over);
					}
				}
			}
		});

        kidsongdetail_stop.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				stop();
			}
		});
    }
    
    /**
     * Shows the loading view and requests the track details for tid and mid; the reply arrives
     * later in handlerYhq. With no network the loading view is hidden again and an error toast is
     * shown for 3000 ms.
     */
    public void genContent(String tid, String mid) {
    	loading_ll.setVisibility(View.VISIBLE);
    	kss = new KidSongService(self, handlerYhq);
    	if (!T.isNetworkAvailable(self)) {
    		loading_ll.setVisibility(View.GONE);
        	T.customToast(self, self.getString(R.string.network_error), 3000, "no");
        } else {
        	kss.getKidSongDetailFromNet(tid, mid);
        }
    }
    
    public static void play(final String url) {
        // One full turn of the record view about its centre every 3000 ms, at constant speed,
        // repeating until pause, stop or completion calls clearAnimation.
        RotateAnimation animation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setRepeatCount(Animation.INFINITE);
        //入值器，匀速
        animation.setInterpolator(new LinearInterpolator());
        //执行时长
        animation.setDuration(3000);
        kidsongdetail_changpan.startAnimation(animation);
        kidsongdetail_play.setBackgroundResource(R.drawable.kidsong_pause);
        
        // playUrl runs off the UI thread; the completion listener below is attached right away on
        // the calling thread, to whatever MediaPlayer the Player holds at that moment.
        new Thread(new Runnable() {
            public void run() {
            	if (player != null) {
            		player.playUrl(url);
            	}
            }
        }).start();
        
        if (player != null && player.mediaPlayer != null) {
	        player.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					if (player != null && player.mediaPlayer != null) {
						// With looping on, the track is restarted and the pause icon kept;
						// otherwise the screen is reset the same way stop does it: spin cleared,
						// bar and player back at 0, player paused, play icon shown.
						if (player.mediaPlayer.isLooping()) {
							player.play();
							kidsongdetail_play.setBackgroundResource(R.drawable.kidsong_pause);
						} else {
							kidsongdetail_changpan.clearAnimation();
							musicProgress.setProgress(0);
							player.mediaPlayer.seekTo(0);
							player.pause();
							kidsongdetail_play.setBackgroundResource(R.drawable.kidsong_play);
						}
					}
				}
			});
        }
    }
    
    /**
     * Acts only when the track is not already playing; it restores the spin, the pause icon and
     * the normal stop icon before resuming.
     */
    public static void start() {
		if (player != null && !player.mediaPlayer.isPlaying()) {
			if (app.isSound()) {
                Constant.playSound(self, soundPool, soundPoolMap, "level_click");
            }
			RotateAnimation animation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
	        animation.setRepeatCount(Animation.INFINITE);
	        //入值器，匀速
	        animation.setInterpolator(new LinearInterpolator());
	        //执行时长
	        animation.setDuration(3000);
	        kidsongdetail_changpan.startAnimation(animation);
			kidsongdetail_play.setBackgroundResource(R.drawable.kidsong_pause);
			kidsongdetail_stop.setBackgroundResource(R.drawable.kidsong_stop);
			player.start();
		}
	}
    
    /**
     * Acts only while playing; the spin stops and the position is kept, unlike stop, which
     * rewinds.
     */
    public static void pause() {
		if (player != null && player.mediaPlayer.isPlaying()) {
			if (app.isSound()) {
                Constant.playSound(self, soundPool, soundPoolMap, "level_click");
            }
			kidsongdetail_changpan.clearAnimation();
			kidsongdetail_play.setBackgroundResource(R.drawable.kidsong_play);
			player.pause();
		}
	}
	
	/**
	 * Rewinds to 0 and pauses instead of calling player.stop, so the same track can be started
	 * again from the beginning with start; a track that is already paused is left untouched.
	 */
	public static void stop() {
    	if (player != null && player.mediaPlayer.isPlaying()) {  
    		if (app.isSound()) {
                Constant.playSound(self, soundPool, soundPoolMap, "level_click");
            }
            kidsongdetail_changpan.clearAnimation();
            musicProgress.setProgress(0);
            player.mediaPlayer.seekTo(0);
            player.pause();
            kidsongdetail_stop.setBackgroundResource(R.drawable.kidsong_stop_down);
            kidsongdetail_play.setBackgroundResource(R.drawable.kidsong_play);
    	}
    }
    
    /**
     * Turns the seek bar position into a playback position, applied only when the drag ends.
     */
    class SeekBarChangeEvent implements SeekBar.OnSeekBarChangeListener {
        int progress;
        
		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			// Converts the bar position to milliseconds: with max 100, position 25 and a 200000 ms
			// track, progress becomes 50000. It runs on every change, not only on the user's.
			this.progress = progress * player.mediaPlayer.getDuration() / seekBar.getMax();
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			// The seek happens once, when the finger lifts, to the last value stored above.
			player.mediaPlayer.seekTo(progress);
		}
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // A fresh pool of up to 4 streams on the music stream on each resume, paired with the
        // destroy in onPause.
        soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
        soundPoolMap = new HashMap<String, Integer>();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
    	super.onPause();
    	Constant.destroySound(soundPool, soundPoolMap);
    	MobclickAgent.onPause(this);
	}

    /**
     * Receives KidSongService results: what 1 carries a map whose songurl is stored and played, 2
     * only hides the loading view, 3 hides it and shows the network error toast.
     */
    static Handler handlerYhq = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                //初始化生成歌曲明细数据
                case 1:
                    loading_ll.setVisibility(View.GONE);
                    //具体json解析不放在这
                    Map<String, String> map = (HashMap<String, String>) msg.obj;
                    url = map.get("songurl");
                    play(url);
                    break;
                case 2:
                    loading_ll.setVisibility(View.GONE);
                    break;
				case 3:
					loading_ll.setVisibility(View.GONE);
					T.customToast(self, self.getString(R.string.network_error), 3000, "no");
					break;
				default:
					break;
            }
        }
    };
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	// Back restarts background music if that setting is on, stops and releases the Player, and
    	// closes the screen; other keys get the default handling.
    	if (keyCode == KeyEvent.KEYCODE_BACK) {
    		if (app.isBgsound()) {
    			startService(new Intent(KidSongDetail.this,MusicService.class));
    		}
			if (player != null) {
	            player.stop();
	            player = null;
			}
	        finish();
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return false;
	}
    
    @Override
    protected void onStart() {
	    // Background music is stopped whenever this screen starts, so it does not play over the
	    // track; a back press restarts it if the setting is still on.
	    if(app.isBgsound()) {
			stopService(new Intent(KidSongDetail.this,MusicService.class));
		}
	    super.onStart();
	}
    
    @Override
    protected void onUserLeaveHint() {
    	// Leaving by the home key stops background music and turns the setting off, so a later
    	// back press here does not restart it.
    	if(app.isBgsound()) {
			stopService(new Intent(KidSongDetail.this,MusicService.class));
			app.setBgsound(false);
		}
    	super.onUserLeaveHint();
    }
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    }
}
