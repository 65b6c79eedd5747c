/*
 * Runs a voice-changer screen: the user holds the character down to record, and the clip is played
 * back with the pitch, rate and tempo of whichever of three voice buttons is chosen. Touch and
 * click listeners drive a SoundTouchClient, which is handed soundHandler, and the message codes
 * reaching soundHandler switch the character and speech-bubble animations between waiting,
 * recording and playing. The field yinxiao_type is shared state: it picks the SoundTouchThread
 * parameters in setData and the frames each animation builder uses. Listeners are attached only by
 * initGame, which runs from a message posted one second after onCreate. Views are disabled while a
 * clip plays and re-enabled when the waiting state returns.
 */
package cn.com.jalrenia.tuotuo.polly;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cn.com.jalrenia.tuotuo.BaseGameActivity;
import cn.com.jalrenia.tuotuo.BrowserActivity;
import cn.com.jalrenia.tuotuo.MusicService;
import cn.com.jalrenia.tuotuo.R;
import cn.com.jalrenia.tuotuo.Tuotuoapp;
import cn.com.jalrenia.tuotuo.util.AD;
import cn.com.jalrenia.tuotuo.util.Constant;
import cn.com.jalrenia.tuotuo.util.T;

import com.example.soundtouchdemo.SoundTouchClient;
import com.example.soundtouchdemo.SoundTouchThread;

import java.util.HashMap;
import java.util.Map;

public class Polly extends BaseGameActivity {

    /**
     * Set once in onCreate; the listeners read it for the sound and background-music settings.
     */
    static Tuotuoapp app;
    /**
     * Static context used by every asset, sound and intent call here; onDestroy clears it only
     * while it still points at the instance being destroyed, so a newer instance's value survives
     * an older one's teardown.
     */
    static Context self;
    /**
     * Static and rebuilt in each onResume, then passed to Constant.destroySound in onPause, so the
     * pool and its map are only meant to be used between those two callbacks.
     */
    private static SoundPool soundPool;
    private static Map<String, Integer> soundPoolMap;
    ImageView polly_floor,polly_shafa,polly_bihua,polly_polly,polly_qipao,polly_btn_replay,polly_btn_kan,polly_yinxiao_robot,polly_yinxiao_zhubaba,polly_yinxiao_polly;
    /**
     * Holds "polly", "zhubaba" or "robot"; setData and the three animation builders compare it,
     * and any value other than the first two falls into their else branches.
     */
    String yinxiao_type;
    SoundTouchClient soundTouchClient;
    String appTitle;
    /**
     * True only from an ACTION_DOWN that actually started recording until the next ACTION_UP or
     * ACTION_CANCEL, so stop is only called for a press that started.
     */
    boolean passed = false;

    /**
     * Codes 0 to 3 switch the screen state; code 8 unlocks the views that a replay or voice click
     * locked, without changing any animation.
     */
    Handler soundHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0: {
                    //等待录音
                    Polly.this.waitAni();
                    break;
                }
                case 1: {
                    // 录音中
                    Polly.this.luyinzhong();
                    break;
                }
                case 2: {
                    // 播放中
                    Polly.this.bofangzhong();
                    break;
                }
                case 3: {
                    // 播放结束
                    Polly.this.finishbofang();
                    break;
                }
                case 8: {
                    Toast.makeText(self, "请先长按波利开始录音", Toast.LENGTH_SHORT).show();
                    Polly.this.setAllViewCanClick(true);
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Only code 0 is handled: the message posted from onCreate with a 1000 ms delay, which runs
     * initGame.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                Polly.this.initGame();
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // self and app must be set before the client is built and before initView, which passes
        // self to every image lookup.
        setContentView(R.layout.polly);
        self = this;
        app = (Tuotuoapp) getApplication();
        soundTouchClient = new SoundTouchClient(self,soundHandler);
        // Set before initGame's first waitAni, so the first idle frames and the pressed voice
        // button set in initView both match "polly".
        yinxiao_type = "polly";
        initView();
        // Listeners attach only after this delay, so touches in the first second do nothing.
        handler.sendEmptyMessageDelayed(0,1000);

        // Audio permission is asked up front with request code 103; the touch listener separately
        // checks storage permission with code 102.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 103);//手动动态获取权限
        }
        AD.showFullVideoAd(self);
    }

    public void initView() {
        polly_floor = findViewById(R.id.polly_floor);
        polly_shafa = findViewById(R.id.polly_shafa);
        polly_bihua = findViewById(R.id.polly_bihua);
        polly_polly = findViewById(R.id.polly_polly);
        polly_qipao = findViewById(R.id.polly_qipao);
        polly_btn_replay = findViewById(R.id.polly_btn_replay);
        polly_btn_kan = findViewById(R.id.polly_btn_kan);

        polly_yinxiao_robot = findViewById(R.id.polly_yinxiao_robot);
        polly_yinxiao_zhubaba = findViewById(R.id.polly_yinxiao_zhubaba);
        polly_yinxiao_polly = findViewById(R.id.polly_yinxiao_polly);

        // Each view gets its fixed background image; the three voice buttons start with polly
        // shown pressed and the other two unpressed.
        polly_floor.setBackgroundDrawable(T.getImageFromAssets(self, "polly_floor.dll"));
        polly_shafa.setBackgroundDrawable(T.getImageFromAssets(self, "polly_shafa.dll"));
        polly_bihua.setBackgroundDrawable(T.getImageFromAssets(self, "polly_bihua_balei.dll"));
        polly_polly.setBackgroundDrawable(T.getImageFromAssets(self, "polly_polly_eye_open.dll"));
        polly_qipao.setBackgroundDrawable(T.getImageFromAssets(self, "polly_qipao_wait.dll"));
        polly_btn_replay.setBackgroundDrawable(T.getImageFromAssets(self, "polly_btn_replay.dll"));
        polly_btn_kan.setBackgroundDrawable(T.getImageFromAssets(self, "polly_btn_kan.dll"));

        polly_yinxiao_robot.setBackgroundDrawable(T.getImageFromAssets(self, "polly_yinxiao_robot_over.dll"));
        polly_yinxiao_zhubaba.setBackgroundDrawable(T.getImageFromAssets(self, "polly_yinxiao_zhubaba_over.dll"));
        polly_yinxiao_polly.setBackgroundDrawable(T.getImageFromAssets(self, "polly_yinxiao_polly_down.dll"));

    }

    /**
     * Starts the idle animations and attaches every listener; initView must have run first, since
     * all the view fields are read here.
     */
    public void initGame() {
        bihuaAni();
        waitAni();

        polly_polly.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View arg0, MotionEvent event) {
                // Example: a first press with storage permission sets data, starts the client,
                // sets passed and posts code 1; the release sees passed true, calls stop and
                // resets it. A second DOWN during the same press is ignored by the passed check.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Only storage permission is checked here; when it is missing the press
                        // just requests it and leaves passed false, so the matching release skips
                        // stop and the user must press again.
                        if (ContextCompat.checkSelfPermission(self, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions((Activity) self, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 102);//手动动态获取权限
                        } else {
                            if (!passed) {
                                // The static SoundTouchThread parameters are set for the current
                                // voice before start is called.
                                setData(yinxiao_type);
                                soundTouchClient.start();
                                passed = true;
                                // Code 1 switches to the recording animations at once, from inside
                                // the listener.
                                soundHandler.sendEmptyMessage(1);
                            }
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        if(passed){
                            soundTouchClient.stop();
                        }
                        passed = false;
                        break;
                    default:
                        break;
                }
                // Consuming the DOWN event is what lets this listener also receive the matching UP
                // or CANCEL, even when DOWN did nothing.
                return true;
            }
        });

        // All three voice buttons follow one pattern: click sound, pressed image on the chosen
        // button, click animation, then playback of the last clip with the new voice once the
        // animation ends.
        polly_yinxiao_polly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (app.isSound()) {
                    Constant.playSound(self,soundPool,soundPoolMap, "click");
                }
                polly_yinxiao_robot.setBackgroundDrawable(T.getImageFromAssets(self, "polly_yinxiao_robot_over.dll"));
                polly_yinxiao_zhubaba.setBackgroundDrawable(T.getImageFromAssets(self, "polly_yinxiao_zhubaba_over.dll"));
                polly_yinxiao_polly.setBackgroundDrawable(T.getImageFromAssets(self, "polly_yinxiao_polly_down.dll"));

                Animation ani = AnimationUtils.loadAnimation(self, R.anim.polly_click_effect);
                polly_yinxiao_polly.startAnimation(ani);
                ani.setAnimationListener(new AnimationListener() {
                    @Override
                    public void onAnimationEnd(Animation arg0) {
                        // Views are locked before playback so no new recording or click can start;
                        // they unlock when soundHandler receives code 0, 3 or 8. setData must
                        // precede playOld so the static parameters match the new voice.
                        Polly.this.setAllViewCanClick(false);
                        yinxiao_type = "polly";
                        setData(yinxiao_type);
                        soundTouchClient.playOld();
                    }
                    @Override
                    public void onAnimationRepeat(Animation arg0) {
                    }
                    @Override
                    public void onAnimationStart(Animation arg0) {
                    }
                });
            }
        });

        polly_yinxiao_zhubaba.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (app.isSound()) {
                    Constant.playSound(self,soundPool,soundPoolMap, "click");
                }
                polly_yinxiao_robot.setBackgroundDrawable(T.getImageFromAssets(self, "polly_yinxiao_robot_over.dll"));
                // Only the chosen button gets its pressed image and the other two get their
                // unpressed image, so exactly one looks selected.
                polly_yinxiao_zhubaba.setBackgroundDrawable(T.getImageFromAssets(self, "polly_yinxiao_zhubaba_down.dll"));
                polly_yinxiao_polly.setBackgroundDrawable(T.getImageFromAssets(self, "polly_yinxiao_polly_over.dll"));

                Animation ani = AnimationUtils.loadAnimation(self, R.anim.polly_click_effect);
                polly_yinxiao_zhubaba.startAnimation(ani);
                ani.setAnimationListener(new AnimationListener() {
                    @Override
                    public void onAnimationEnd(Animation arg0) {
                        Polly.this.setAllViewCanClick(false);
                        yinxiao_type = "zhubaba";
                        setData(yinxiao_type);
                        soundTouchClient.playOld();
                    }
                    @Override
                    public void onAnimationRepeat(Animation arg0) {
                    }
                    @Override
                    public void onAnimationStart(Animation arg0) {
                    }
                });
            }
        });

        polly_yinxiao_robot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (app.isSound()) {
                    Constant.playSound(self,soundPool,soundPoolMap, "click");
                }
                polly_yinxiao_robot.setBackgroundDrawable(T.getImageFromAssets(self, "polly_yinxiao_robot_down.dll"));
                polly_yinxiao_zhubaba.setBackgroundDrawable(T.getImageFromAssets(self, "polly_yinxiao_zhubaba_over.dll"));
                polly_yinxiao_polly.setBackgroundDrawable(T.getImageFromAssets(self, "polly_yinxiao_polly_over.dll"));

                Animation ani = AnimationUtils.loadAnimation(self, R.anim.polly_click_effect);
                polly_yinxiao_robot.startAnimation(ani);
                ani.setAnimationListener(new AnimationListener() {
                    @Override
                    public void onAnimationEnd(Animation arg0) {
                        Polly.this.setAllViewCanClick(false);
                        // "robot" is matched nowhere, so it takes the else branches: pitch 15,
                        // rate 10, tempo 10 in setData and the polly frames in every animation.
                        yinxiao_type = "robot";
                        setData(yinxiao_type);
                        soundTouchClient.playOld();
                    }
                    @Override
                    public void onAnimationRepeat(Animation arg0) {
                    }
                    @Override
                    public void onAnimationStart(Animation arg0) {
                    }
                });
            }
        });

        // Replay keeps the current yinxiao_type, so it plays the last clip again with whichever
        // voice is selected now.
        polly_btn_replay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (app.isSound()) {
                    Constant.playSound(self,soundPool,soundPoolMap, "click");
                }
                Animation ani = AnimationUtils.loadAnimation(self, R.anim.polly_click_effect);
                polly_btn_replay.startAnimation(ani);
                ani.setAnimationListener(new AnimationListener() {
                    @Override
                    public void onAnimationEnd(Animation arg0) {
                        Polly.this.setAllViewCanClick(false);
                        setData(yinxiao_type);
                        soundTouchClient.playOld();
                    }
                    @Override
                    public void onAnimationRepeat(Animation arg0) {
                    }
                    @Override
                    public void onAnimationStart(Animation arg0) {
                    }
                });
            }
        });

        // This button and polly_bihua are not touched by setAllViewCanClick, so they stay
        // clickable during playback and both open BrowserActivity.
        polly_btn_kan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (app.isSound()) {
                    Constant.playSound(self,soundPool,soundPoolMap, "click");
                }
                Animation ani = AnimationUtils.loadAnimation(self, R.anim.polly_click_effect);
                polly_btn_kan.startAnimation(ani);
                ani.setAnimationListener(new AnimationListener() {
                    @Override
                    public void onAnimationEnd(Animation arg0) {
                        Intent intent = new Intent();
                        // FLAG_ACTIVITY_NO_USER_ACTION keeps onUserLeaveHint from being called on
                        // this activity when the browser opens.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                        intent.setClass(self, BrowserActivity.class);
                        self.startActivity(intent);
                    }
                    @Override
                    public void onAnimationRepeat(Animation arg0) {
                    }
                    @Override
                    public void onAnimationStart(Animation arg0) {
                    }
                });
            }
        });

        polly_bihua.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (app.isSound()) {
                    Constant.playSound(self,soundPool,soundPoolMap, "click");
                }
                Animation ani = AnimationUtils.loadAnimation(self, R.anim.polly_click_effect);
                // This click animation replaces the looping pulse started by bihuaAni, and nothing
                // here starts the pulse again.
                polly_bihua.startAnimation(ani);
                ani.setAnimationListener(new AnimationListener() {
                    @Override
                    public void onAnimationEnd(Animation arg0) {
                        Intent intent = new Intent();
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                        intent.setClass(self, BrowserActivity.class);
                        self.startActivity(intent);
                    }
                    @Override
                    public void onAnimationRepeat(Animation arg0) {
                    }
                    @Override
                    public void onAnimationStart(Animation arg0) {
                    }
                });
            }
        });
    }

    /**
     * Writes static fields shared by every SoundTouchThread, so the last call wins for whatever
     * starts or plays next. A null type falls to the else branch, because "polly".equals(null) is
     * false.
     */
    public void setData(String yinxiao_type){
        // Every voice uses 16000 Hz mono; only pitch, rate and tempo differ.
        SoundTouchThread.sampleRate = 16000;
        SoundTouchThread.channel = 1;
        if("polly".equals(yinxiao_type)){
            SoundTouchThread.newPitch = 5;
            SoundTouchThread.newRate = 30;
            SoundTouchThread.newTempo = 10;
        }else if("zhubaba".equals(yinxiao_type)){
            // Example: "zhubaba" gives pitch -11, rate 10, tempo 20, against polly's 5, 30, 10.
            SoundTouchThread.newPitch = -11;
            SoundTouchThread.newRate = 10;
            SoundTouchThread.newTempo = 20;
        }else{
            SoundTouchThread.newPitch = 15;
            SoundTouchThread.newRate = 10;
            SoundTouchThread.newTempo = 10;
        }
    }

    public void bihuaAni() {
        // Grows from 1.0 to 1.1 on both axes about the view's centre (0.5 relative to itself on
        // each axis).
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 1.1f, 1.0f, 1.1f, Animation.RELATIVE_TO_SELF, (float) 0.5,  Animation.RELATIVE_TO_SELF, (float) 0.5);
        scaleAnimation.setDuration(200);
        scaleAnimation.setRepeatCount(Animation.INFINITE);
        scaleAnimation.setRepeatMode(Animation.RESTART);
        // Each run lasts 200 ms and repeats forever; the first run waits 5000 ms after the call.
        scaleAnimation.setStartOffset(5000);
        polly_bihua.startAnimation(scaleAnimation);
    }

    /**
     * Serves as both the start state and the end-of-playback state: it unlocks the views first,
     * then resets the bubble to its waiting image and the character to a looping idle animation.
     */
    public void waitAni() {
        Polly.this.setAllViewCanClick(true);

        polly_qipao.setVisibility(View.VISIBLE);
        // clearAnimation removes view animations such as the click effect; the frame animation is
        // replaced separately by setting a new background drawable.
        polly_qipao.clearAnimation();
        polly_qipao.setBackgroundDrawable(T.getImageFromAssets(self,"polly_qipao_wait.dll"));
        polly_polly.clearAnimation();
        AnimationDrawable babaAnim = new AnimationDrawable();
        // The polly idle cycle is 800+500+1000+500+500+300+1000 = 4600 ms; zhubaba's five 300 ms
        // frames make 1500 ms; the else list repeats polly's, so robot looks like polly.
        if("polly".equals(yinxiao_type)){
            babaAnim.addFrame(T.getImageFromAssets(self, "polly_polly_eye_open.dll"), 800);
            babaAnim.addFrame(T.getImageFromAssets(self, "polly_polly_eye_close.dll"), 500);
            babaAnim.addFrame(T.getImageFromAssets(self, "polly_polly_eye_open.dll"), 1000);
            babaAnim.addFrame(T.getImageFromAssets(self, "polly_polly_eye_close.dll"), 500);
            babaAnim.addFrame(T.getImageFromAssets(self, "polly_polly_eye_open.dll"), 500);
            babaAnim.addFrame(T.getImageFromAssets(self, "polly_polly_eye_close.dll"), 300);
            babaAnim.addFrame(T.getImageFromAssets(self, "polly_polly_eye_open.dll"), 1000);
        }else if("zhubaba".equals(yinxiao_type)){
            babaAnim.addFrame(T.getImageFromAssets(self,"polly_zhubaba_wait_1.dll"),300);
            babaAnim.addFrame(T.getImageFromAssets(self,"polly_zhubaba_wait_2.dll"),300);
            babaAnim.addFrame(T.getImageFromAssets(self,"polly_zhubaba_wait_3.dll"),300);
            babaAnim.addFrame(T.getImageFromAssets(self,"polly_zhubaba_wait_4.dll"),300);
            babaAnim.addFrame(T.getImageFromAssets(self,"polly_zhubaba_wait_5.dll"),300);
        }else{
            babaAnim.addFrame(T.getImageFromAssets(self, "polly_polly_eye_open.dll"), 800);
            babaAnim.addFrame(T.getImageFromAssets(self, "polly_polly_eye_close.dll"), 500);
            babaAnim.addFrame(T.getImageFromAssets(self, "polly_polly_eye_open.dll"), 1000);
            babaAnim.addFrame(T.getImageFromAssets(self, "polly_polly_eye_close.dll"), 500);
            babaAnim.addFrame(T.getImageFromAssets(self, "polly_polly_eye_open.dll"), 500);
            babaAnim.addFrame(T.getImageFromAssets(self, "polly_polly_eye_close.dll"), 300);
            babaAnim.addFrame(T.getImageFromAssets(self, "polly_polly_eye_open.dll"), 1000);
        }
        // Loops until another state sets a new background drawable on the character.
        babaAnim.setOneShot(false);
        polly_polly.setBackgroundDrawable(babaAnim);
        if (!babaAnim.isRunning()) {
            babaAnim.start();
        }
    }

    /**
     * Recording state. Views stay enabled here: disabling the character would keep ACTION_UP from
     * reaching its touch listener, and stop would not be called.
     */
    public void luyinzhong() {
        polly_qipao.setVisibility(View.VISIBLE);
        // The bubble loops four 500 ms frames, a 2000 ms cycle.
        AnimationDrawable guozhiyaLuyinAnim = new AnimationDrawable();
        guozhiyaLuyinAnim.addFrame(T.getImageFromAssets(self, "polly_qipao_l0.dll"), 500);
        guozhiyaLuyinAnim.addFrame(T.getImageFromAssets(self, "polly_qipao_l1.dll"), 500);
        guozhiyaLuyinAnim.addFrame(T.getImageFromAssets(self, "polly_qipao_l2.dll"), 500);
        guozhiyaLuyinAnim.addFrame(T.getImageFromAssets(self, "polly_qipao_l3.dll"), 500);
        guozhiyaLuyinAnim.setOneShot(false);
        polly_qipao.setBackgroundDrawable(guozhiyaLuyinAnim);
        if (!guozhiyaLuyinAnim.isRunning()) {
            guozhiyaLuyinAnim.start();
        }

        polly_polly.clearAnimation();
        AnimationDrawable pollyLuyinAnim = new AnimationDrawable();
        // The polly listening cycle is 800+500+1000+500 = 2800 ms; zhubaba flips two 50 ms frames,
        // a 100 ms cycle.
        if("polly".equals(yinxiao_type)){
            pollyLuyinAnim.addFrame(T.getImageFromAssets(self, "polly_polly_listen_open.dll"), 800);
            pollyLuyinAnim.addFrame(T.getImageFromAssets(self, "polly_polly_listen_close.dll"), 500);
            pollyLuyinAnim.addFrame(T.getImageFromAssets(self, "polly_polly_listen_open.dll"), 1000);
            pollyLuyinAnim.addFrame(T.getImageFromAssets(self, "polly_polly_listen_close.dll"), 500);
        }else if("zhubaba".equals(yinxiao_type)){
            pollyLuyinAnim.addFrame(T.getImageFromAssets(self,"polly_zhubaba_listen_1.dll"),50);
            pollyLuyinAnim.addFrame(T.getImageFromAssets(self,"polly_zhubaba_listen_2.dll"),50);
        }else{
            pollyLuyinAnim.addFrame(T.getImageFromAssets(self, "polly_polly_listen_open.dll"), 800);
            pollyLuyinAnim.addFrame(T.getImageFromAssets(self, "polly_polly_listen_close.dll"), 500);
            pollyLuyinAnim.addFrame(T.getImageFromAssets(self, "polly_polly_listen_open.dll"), 1000);
            pollyLuyinAnim.addFrame(T.getImageFromAssets(self, "polly_polly_listen_close.dll"), 500);
        }
        pollyLuyinAnim.setOneShot(false);
        polly_polly.setBackgroundDrawable(pollyLuyinAnim);
        if (!pollyLuyinAnim.isRunning()) {
            pollyLuyinAnim.start();
        }
    }

    /**
     * Playing state: locks the views, asks the client to play, and hides the bubble with GONE so
     * it takes no layout space until waitAni makes it visible again.
     */
    public void bofangzhong() {
        setAllViewCanClick(false);
        soundTouchClient.play(self);
        polly_qipao.clearAnimation();
        polly_qipao.setVisibility(View.GONE);

        polly_polly.clearAnimation();
        AnimationDrawable pollyBofangAnim = new AnimationDrawable();
        // Every voice alternates two 200 ms frames, a 400 ms cycle, while the clip plays.
        if("polly".equals(yinxiao_type)){
            pollyBofangAnim.addFrame(T.getImageFromAssets(self, "polly_polly_eye_speak.dll"), 200);
            pollyBofangAnim.addFrame(T.getImageFromAssets(self, "polly_polly_eye_open.dll"), 200);
        }else if("zhubaba".equals(yinxiao_type)){
            pollyBofangAnim.addFrame(T.getImageFromAssets(self,"polly_zhubaba_speak_1.dll"),200);
            pollyBofangAnim.addFrame(T.getImageFromAssets(self,"polly_zhubaba_speak_2.dll"),200);
        }else{
            pollyBofangAnim.addFrame(T.getImageFromAssets(self, "polly_polly_eye_speak.dll"), 200);
            pollyBofangAnim.addFrame(T.getImageFromAssets(self, "polly_polly_eye_open.dll"), 200);
        }
        pollyBofangAnim.setOneShot(false);
        polly_polly.setBackgroundDrawable(pollyBofangAnim);
        if (!pollyBofangAnim.isRunning()) {
            pollyBofangAnim.start();
        }
    }

    /**
     * Code 3 leads to the same screen as code 0, including unlocking the views.
     */
    public void finishbofang() {
        waitAni();
    }

    /*一键设置所有view可点击与不可点击*/
    public void setAllViewCanClick(boolean sure) {
        // A disabled view delivers neither clicks nor touch-listener calls, so passing false
        // blocks recording as well as the voice and replay buttons.
        polly_polly.setEnabled(sure);
        polly_btn_replay.setEnabled(sure);
        polly_yinxiao_robot.setEnabled(sure);
        polly_yinxiao_zhubaba.setEnabled(sure);
        polly_yinxiao_polly.setEnabled(sure);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Up to 4 streams on the music stream; the pool and its map are built fresh here because
        // onPause destroys them.
        soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
        soundPoolMap = new HashMap<String, Integer>();
        // Background music is stopped while this screen shows, if that setting is on; the back key
        // restarts it.
        if (app.isBgsound()) {
            Intent music = new Intent(self, MusicService.class);
            self.stopService(music);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops both playback and any recording still running, so leaving mid-press does not leave
        // the client working.
        soundTouchClient.mediaPlayerStop();
        soundTouchClient.stop();
        Constant.destroySound(soundPool, soundPoolMap);
    }

    @Override
    protected void onDestroy() {
        // A recording that is still playing would report its end to soundHandler.
        soundTouchClient.mediaPlayerStop();
        // A null token removes every pending message, so neither the delayed initGame nor a late
        // state change reaches views of a destroyed activity.
        soundHandler.removeCallbacksAndMessages(null);
        handler.removeCallbacksAndMessages(null);
        if (self == this) {
            self = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only ACTION_DOWN passes, so this runs once per back press and not again on
        // release.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            // Music restarts before finish, matching the stop in onResume.
            if (app.isBgsound()) {
                Intent music = new Intent(self, MusicService.class);
                startService(music);
            }
            finish();
            // Consuming the key keeps the base class from handling the same back press.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
