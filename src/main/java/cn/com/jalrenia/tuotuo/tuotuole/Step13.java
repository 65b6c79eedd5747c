/*
 * Runs a drag-and-drop matching round. Four tagged images are dragged by touch and each must be
 * dropped over the one target image paired with it. One onTouch handler serves every piece: it
 * records a grip offset on down, relays the view on move, and on up tests the piece's centre
 * against its paired target. A correct drop animates the piece onto the target, copies its picture
 * there and counts it, and the fourth match plays a pass sound and hands Step14.class to
 * T.customToast. The static sound pool and map are built in onResume and passed to
 * Constant.destroySound in onPause, so sound calls use whatever the latest resume built.
 */
package cn.com.jalrenia.tuotuo.tuotuole;

import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.jalrenia.tuotuo.BaseGameActivity;
import cn.com.jalrenia.tuotuo.R;
import cn.com.jalrenia.tuotuo.Tuotuoapp;
import cn.com.jalrenia.tuotuo.util.Constant;
import cn.com.jalrenia.tuotuo.util.T;

import java.util.HashMap;
import java.util.Map;

public class Step13 extends BaseGameActivity implements View.OnTouchListener {

    /**
     * Draggable pieces; each gets a tag in onCreate that picks both its sound key and its target.
     */
    ImageView iv1,iv2,iv3,iv4;
    /**
     * Drop targets; ibN is the target for ivN, and a correct drop copies the piece's drawable into
     * it.
     */
    ImageView ib1,ib2,ib3,ib4;
    Tuotuoapp app;
    TextView tip;
    /**
     * Parent of the targets; its top is added to a target's top to bring that target into the same
     * frame as the pieces.
     */
    LinearLayout linearLayout1;
    // 音乐实例
    private static SoundPool soundPool;
    // 声音文件
    private static Map<String, Integer> soundPoolMap;
    /**
     * Grip offset from the last ACTION_DOWN: [0] is the touch x inside the view, and [1] is the
     * raw screen y minus the view's top.
     */
    int temp[] = { 0, 0 };
    /**
     * Count of completed matches; reaching 4 ends the round and resets it to 0.
     */
    int score=0;
    Step13 self;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title request must come before setContentView, because Android rejects window
        // features once content has been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.step13);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        self=this;
        tip=(TextView)findViewById(R.id.step_tip);
        app= ((Tuotuoapp) self.getApplication());
        ImageView zqb= (ImageView) findViewById(R.id.zqb);
        zqb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                T.installZQB(self);
            }
        });
        iv1= (ImageView)findViewById(R.id.iv1);
        iv2= (ImageView)findViewById(R.id.iv2);
        iv3= (ImageView)findViewById(R.id.iv3);
        iv4= (ImageView)findViewById(R.id.iv4);
        ib1= (ImageView)findViewById(R.id.ib1);
        ib2= (ImageView)findViewById(R.id.ib2);
        ib3= (ImageView)findViewById(R.id.ib3);
        ib4= (ImageView)findViewById(R.id.ib4);
        linearLayout1= (LinearLayout)findViewById(R.id.linearLayout1);
        // These tags serve as sound keys on touch-down and as the keys that choose the target on
        // touch-up.
        iv1.setTag("tuotuo_13_1");
        iv2.setTag("tuotuo_13_2");
        iv3.setTag("tuotuo_13_3");
        iv4.setTag("tuotuo_13_4");
        iv1.setOnTouchListener(this);
        iv2.setOnTouchListener(this);
        iv3.setOnTouchListener(this);
        iv3.setOnTouchListener(this);
        iv4.setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(final View v, MotionEvent event) {
        int action = event.getAction();
        // Raw coordinates are screen-based, so moving the view does not shift the frame the finger
        // is measured in, as view-relative getX/getY would.
        int eventX = (int) event.getRawX();
        int eventY = (int) event.getRawY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:

                if(app.isSound()){
                    Constant.playSound(self, soundPool, soundPoolMap, String.valueOf(v.getTag()));
                }
                // The hint fades on the first touch of any piece and is set GONE when the fade
                // ends; later touches skip this block.
                if(tip.getVisibility()!= View.GONE){
                    tip.setAnimation(AnimationUtils.loadAnimation(self,R.anim.alpha_anim));
                    tip.getAnimation().setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            tip.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                }
                // Example: a touch at raw (400, 500), 30 px inside a view whose top is 300, stores
                // [30, 200].
                temp[0] = (int) event.getX();
                temp[1] = eventY - v.getTop();
                break;
            case MotionEvent.ACTION_MOVE:
                // Continuing the example, a move to raw (420, 520) lays the view out at left 390
                // and top 320 with its size unchanged.
                v.layout(eventX - temp[0], eventY - temp[1], eventX + v.getWidth()
                        - temp[0], eventY - temp[1] + v.getHeight());
                v.postInvalidate();
                break;
            case MotionEvent.ACTION_UP:
                // ib stays null for a view without one of the four tags, and such a drop is
                // ignored.
                ImageView ib=null;
                if(v.getTag().equals("tuotuo_13_1")){
                    ib=ib1;
                }else if(v.getTag().equals("tuotuo_13_2")){
                    ib=ib2;
                }else if(v.getTag().equals("tuotuo_13_3")){
                    ib=ib3;
                }else if(v.getTag().equals("tuotuo_13_4")){
                    ib=ib4;
                }
                // Centre of the dropped piece in its parent's coordinates; the hit test uses this
                // one point, not overlap.
                int vx= v.getLeft()+v.getWidth()/2;
                int vy=v.getTop()+v.getHeight()/2;
                if(ib==null){
                    return true;
                }
                int left=ib.getLeft();
                int right=ib.getRight();
                // The target sits inside linearLayout1, so its top is relative to that layout;
                // adding the layout's top puts it in vy's frame, while the horizontal edges are
                // used as they are.
                int top=ib.getTop()+linearLayout1.getTop();
                int bottom=top+ib.getHeight();
                Log.i("vx",vx+"");
                Log.i("vy",vy+"");
                // Strict inequalities, so a centre lying exactly on a target edge counts as a
                // miss.
                boolean x= vx>left && vx<right;
                boolean y= vy>top && vy<bottom;
                if(x &&y){
                    // The deltas move the piece's centre onto the target's centre. With target
                    // left 100, width 80 and vx 130, x moves 100 + 40 - 130 = 10 px right.
                    TranslateAnimation anim=new TranslateAnimation(0,left+ib.getWidth()/2-vx,0,top+ib.getHeight()/2-vy);
                    anim.setDuration(1000);
                    // These are final copies so the listener can still reach the piece and its
                    // target after onTouch returns.
                    final ImageView view=(ImageView)v;
                    final ImageView img=ib;
                    anim.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // A TranslateAnimation without fillAfter snaps back at its end. Hiding
                            // the piece and showing its drawable in the target makes the match
                            // stay put.
                            view.setVisibility(View.GONE);
                            img.setImageDrawable(view.getDrawable());
                            score++;
                            Log.i("score",score+"");
                            // The fourth completed match plays the pass sound and starts the pass
                            // toast, then the count restarts at 0.
                            if(score==4){
                                if(app.isSound()){
                                    Constant.playSound(self, soundPool, soundPoolMap, "pass");
                                }
                                // Passes the pass text, 1500 and "yes" along with the next step's
                                // class; what is done with them is up to T.
                                T.customToast(self, getString(R.string.passtip), 1500, "yes", Step14.class);
                                score=0;
                            }
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    // The hit sound plays at once, but the move takes 1000 ms, so score changes
                    // only when the animation ends.
                    v.startAnimation(anim);
                    if(app.isSound()){
                        Constant.playSound(self, soundPool, soundPoolMap, "bingo");
                    }
                }else {
                    // A miss shakes the piece where it was dropped; it is not moved back.
                    Animation shakeXLeft = AnimationUtils.loadAnimation(self,
                            R.anim.shake_x);
                    v.startAnimation(shakeXLeft);
                    if (app.isSound()) {
                        Constant.playSound(self, soundPool, soundPoolMap, "wrong");
                    }
                }
                break;
            default:
                break;
        }
        // Returning true consumes ACTION_DOWN, and that is what keeps the MOVE and UP events
        // coming to this listener.
        return true;
    }
    /**
     * Each resume builds a new pool with up to 4 simultaneous streams on the music stream, plus an
     * empty map for Constant.playSound. Both are static, so every instance of this activity shares
     * them.
     */
    @Override
    protected void onResume() {
        // 初始化声音
        soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
        soundPoolMap = new HashMap<String, Integer>();
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Hands what onResume built to Constant.destroySound; the next resume builds fresh ones.
        Constant.destroySound(soundPool, soundPoolMap);
        super.onPause();
    }
}
