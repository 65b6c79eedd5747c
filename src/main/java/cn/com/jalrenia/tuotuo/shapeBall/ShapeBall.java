/*
 * A tilt game: a ball bearing one of six shapes drops onto the board and the user tilts the device
 * to roll it into the hole showing the same shape. Setup runs once the window has focus so view
 * sizes are known; initShape then picks the ball, shuffles the six hole images and stores the
 * target hole's bounds. The accelerometer listener feeds moveTo, which clamps the ball inside the
 * container and, when its center enters the target bounds, plays the success animations and starts
 * the next round. The init flag gates movement, and the sensor listener and sound pool follow
 * resume and pause.
 */
package cn.com.jalrenia.tuotuo.shapeBall;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.jalrenia.tuotuo.BaseGameActivity;
import cn.com.jalrenia.tuotuo.R;
import cn.com.jalrenia.tuotuo.Tuotuoapp;
import cn.com.jalrenia.tuotuo.util.Constant;
import cn.com.jalrenia.tuotuo.util.T;

import java.util.HashMap;
import java.util.Map;

public class ShapeBall extends BaseGameActivity {

  SensorManager sensorManager = null;
  Sensor sensor = null;
  Tuotuoapp app;
  static Context self = null;
  private BallView ball;
  /**
   * True only while the ball may move: set when the drop animation ends, cleared at the start of
   * each round and on a hit. It also decides whether a focus gain reruns setup.
   */
  private boolean init = false;
  // 容器的长宽
  private int container_width = 0;
  private int container_height = 0;
  // 动画球的长宽
  private int ball_width = 0;
  private int ball_height = 0;
  // 动画球X轴Y轴坐标
  private float ballX = 0;
  private float ballY = 0;
  private final static float MAX_ACCELEROMETER = 9.81f;
  private TextView tv;

  /**
   * Hole i and shape image i are paired by position; initShape picks the target hole by the index
   * of the matching shape image.
   */
  static RelativeLayout shape_ball_dong_1;
  static RelativeLayout shape_ball_dong_2;
  static RelativeLayout shape_ball_dong_3;
  static RelativeLayout shape_ball_dong_4;
  static RelativeLayout shape_ball_dong_5;
  static RelativeLayout shape_ball_dong_6;

  static ImageView shape_ball_shape_1;
  static ImageView shape_ball_shape_2;
  static ImageView shape_ball_shape_3;
  static ImageView shape_ball_shape_4;
  static ImageView shape_ball_shape_5;
  static ImageView shape_ball_shape_6;

  /**
   * Shape number of the current ball, 1 to 6; used for the ball drawable, its sound and finding
   * the matching hole.
   */
  private int cur_index;
  // 音效
  private static SoundPool soundPool;
  /**
   * Created on each resume and released on each pause through Constant.destroySound, so sounds
   * play only while resumed.
   */
  private static Map<String, Integer> soundPoolMap;

  /***
   * ・加载生成
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.shape_ball);
    self = this;
    // 应用对象
    app = (Tuotuoapp) getApplication();
    sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
    // Default accelerometer; register and unregister attach the listener below to it.
    sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);
    // Runs on focus gain whenever init is false, since view sizes are only known after layout;
    // that includes focus returning while the drop or hit animation runs, which restarts the
    // round.
    if (hasFocus && !init) {
      init();
      initShape();
    }
  }

  /***
   * 初始化方法
   */
  public void init() {
    View view = findViewById(R.id.ball_container);

    shape_ball_dong_1 = findViewById(R.id.shape_ball_dong_1);
    shape_ball_dong_2 = findViewById(R.id.shape_ball_dong_2);
    shape_ball_dong_3 = findViewById(R.id.shape_ball_dong_3);
    shape_ball_dong_4 = findViewById(R.id.shape_ball_dong_4);
    shape_ball_dong_5 = findViewById(R.id.shape_ball_dong_5);
    shape_ball_dong_6 = findViewById(R.id.shape_ball_dong_6);

    shape_ball_shape_1 = findViewById(R.id.shape_ball_shape_1);
    shape_ball_shape_2 = findViewById(R.id.shape_ball_shape_2);
    shape_ball_shape_3 = findViewById(R.id.shape_ball_shape_3);
    shape_ball_shape_4 = findViewById(R.id.shape_ball_shape_4);
    shape_ball_shape_5 = findViewById(R.id.shape_ball_shape_5);
    shape_ball_shape_6 = findViewById(R.id.shape_ball_shape_6);

    // Pixel sizes after layout; moveTo clamps the ball using these and the ball's size.
    container_width = view.getWidth();
    container_height = view.getHeight();
    Log.v("test", "conatiner x=" + container_width + " container y=" + container_height);

    ball = (BallView) findViewById(R.id.ball);
    ball_width = ball.getWidth();
    ball_height = ball.getHeight();
    Log.v("test", "ball x =" + ball_width + " y=" + ball_height);
  }

  /***
   * ・初始化形状方法
   */
  public void initShape() {
    // 初始化动画球掉下来
    init = false;
    // Integer division centers the ball: a 720x1000 container and a 100x100 ball give 310, 450.
    ballX = container_width / 2 - ball_width / 2;
    ballY = container_height / 2 - ball_height / 2;
    // 生成正确的形状
    cur_index = (int) (Math.random() * 6) + 1;
    // 球类型
    int b_type = (int) Math.round(Math.random() * 1 + 1);
    // cur_index is 1 to 6; b_type is 1 or 2, because Math.random() stays below 1, so 1 plus it
    // rounds to 1 below 1.5 and to 2 from there. Both pick the drawable named
    // shape_ball_ball_<cur_index>_<b_type>.
    int shapeBallResourceId = self.getResources().getIdentifier(
            "shape_ball_ball_" + cur_index + "_" + b_type, "drawable",
            self.getPackageName());
    ball.setImageResource(shapeBallResourceId);
    ball.setVisibility(View.VISIBLE);
    // 判断并加载声音效果
    if (app.isSound())
      Constant.playSound(self, soundPool, soundPoolMap, "shape_ball_sound_"
              + cur_index);
    Animation ballTranAnim = AnimationUtils.loadAnimation(this,
            R.anim.shape_ball_ball);
    // 加载动画
    ball.startAnimation(ballTranAnim);
    ballTranAnim.setAnimationListener(new AnimationListener() {
      @Override
      public void onAnimationStart(Animation animation) {
      }

      @Override
      public void onAnimationRepeat(Animation animation) {
      }

      // Movement is enabled only when the drop ends, so tilting during the fall does nothing.
      @Override
      public void onAnimationEnd(Animation animation) {
        // 动画显示完毕才可以赋值
        init = true;
      }
    });
    // 生成六个随机的形状
    int[] sequence = T.getSequence(6);
    String sequenceStr = "";
    for (int i = 0; i < sequence.length; i++) {
      sequenceStr += sequence[i];
    }
    // The digits are joined and the position of cur_index - 1 is looked up; this equals the array
    // index only while every entry is one digit. For example {3,0,5,1,4,2} gives "305142", and
    // cur_index 2 finds "1" at index 3, so hole 4 is the target.
    int rightIndex = sequenceStr.indexOf(String.valueOf(cur_index - 1));
    // 设置对应的图片
    int shapeResourceId1 = self.getResources().getIdentifier(
            "shape_ball_shape_" + (sequence[0] + 1), "drawable",
            self.getPackageName());
    // The image at position i shows shape sequence[i] + 1, so the image at rightIndex shows shape
    // cur_index, the ball's own shape.
    shape_ball_shape_1.setImageResource(shapeResourceId1);
    int shapeResourceId2 = self.getResources().getIdentifier(
            "shape_ball_shape_" + (sequence[1] + 1), "drawable",
            self.getPackageName());
    shape_ball_shape_2.setImageResource(shapeResourceId2);
    int shapeResourceId3 = self.getResources().getIdentifier(
            "shape_ball_shape_" + (sequence[2] + 1), "drawable",
            self.getPackageName());
    shape_ball_shape_3.setImageResource(shapeResourceId3);
    int shapeResourceId4 = self.getResources().getIdentifier(
            "shape_ball_shape_" + (sequence[3] + 1), "drawable",
            self.getPackageName());
    shape_ball_shape_4.setImageResource(shapeResourceId4);
    int shapeResourceId5 = self.getResources().getIdentifier(
            "shape_ball_shape_" + (sequence[4] + 1), "drawable",
            self.getPackageName());
    shape_ball_shape_5.setImageResource(shapeResourceId5);
    int shapeResourceId6 = self.getResources().getIdentifier(
            "shape_ball_shape_" + (sequence[5] + 1), "drawable",
            self.getPackageName());
    shape_ball_shape_6.setImageResource(shapeResourceId6);
    // 正确的孔
    if (rightIndex == 0)
      rightDong = shape_ball_dong_1;
    else if (rightIndex == 1)
      rightDong = shape_ball_dong_2;
    else if (rightIndex == 2)
      rightDong = shape_ball_dong_3;
    else if (rightIndex == 3)
      rightDong = shape_ball_dong_4;
    else if (rightIndex == 4)
      rightDong = shape_ball_dong_5;
    else if (rightIndex == 5)
      rightDong = shape_ball_dong_6;
    // rightDong is reassigned only for rightIndex 0 to 5. These bounds are in the hole's parent
    // coordinates, and moveTo compares the ball's center against them.
    right_left = rightDong.getLeft();
    right_bottom = rightDong.getBottom();
    right_top = rightDong.getTop();
    right_right = rightDong.getRight();
    Log.i("TAG", rightIndex + "---Left:" + rightDong.getLeft() + "Right:"
            + rightDong.getRight() + "Top:" + rightDong.getTop() + "Bottom:"
            + rightDong.getBottom());
    Animation shapeTranAnim = AnimationUtils.loadAnimation(this,
            R.anim.shape_ball_anim);
    // One Animation instance drives all six shape images.
    shape_ball_shape_1.startAnimation(shapeTranAnim);
    shape_ball_shape_2.startAnimation(shapeTranAnim);
    shape_ball_shape_3.startAnimation(shapeTranAnim);
    shape_ball_shape_4.startAnimation(shapeTranAnim);
    shape_ball_shape_5.startAnimation(shapeTranAnim);
    shape_ball_shape_6.startAnimation(shapeTranAnim);
  }

  /**
   * Scales raw accelerometer values into pixels moved per sensor event.
   */
  private static final float FACTOR = 3;
  private int right_left;
  private int right_bottom;
  private int right_top;
  private int right_right;
  private static RelativeLayout rightDong;

  /***
   * ・销毁
   */
  @Override
  protected void onDestroy() {
    super.onDestroy();
    unregister();
    // Only the instance still held in self clears the static views, so a newer instance's
    // references stay intact when an older one is destroyed.
    if (self == this) {
      self = null;
      rightDong = null;
      shape_ball_dong_1 = null;
      shape_ball_dong_2 = null;
      shape_ball_dong_3 = null;
      shape_ball_dong_4 = null;
      shape_ball_dong_5 = null;
      shape_ball_dong_6 = null;
      shape_ball_shape_1 = null;
      shape_ball_shape_2 = null;
      shape_ball_shape_3 = null;
      shape_ball_shape_4 = null;
      shape_ball_shape_5 = null;
      shape_ball_shape_6 = null;
    }
  }

  /***
   * ・中断
   */
  @Override
  protected void onPause() {
    super.onPause();
    // Sensor input stops and sounds are released while paused; onResume restores both.
    unregister();
    Constant.destroySound(soundPool, soundPoolMap);
  }

  /***
   * ・重新开始
   */
  @Override
  protected void onRestart() {
    super.onRestart();
    register();
  }

  /***
   * ・恢复
   */
  @Override
  protected void onResume() {
    super.onResume();
    register();
    // Up to 4 simultaneous streams on the music stream; the map starts empty and is handed to
    // Constant.playSound with the pool.
    soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
    soundPoolMap = new HashMap<String, Integer>();
  }

  /***
   * ・移动
   */
  public void moveTo(float x, float y) {
    // 累加每一帧的位移量
    ballX += x;
    // x and y are per-event deltas already scaled by FACTOR.
    ballY += y;
    // 位移信息自身调整
    if (ballX < 0)
      ballX = 0;
    if (ballY < 0)
      ballY = 0;
    // Each axis is clamped to 0 through container minus ball: width 720, ball 100 and ballX 650
    // plus 30 gives 680, cut back to 620.
    if (ballX > container_width - ball_width)
      ballX = container_width - ball_width;
    if (ballY > container_height - ball_height)
      ballY = container_height - ball_height;
    ball.moveTo((int) ballX, (int) ballY);
    Log.v("ball", "ball x=" + ballX + " ball y=" + ballY);
    // Half sizes locate the ball's center from its top-left corner.
    final int minDistance = ball.getWidth() / 2;
    final int minBottomDistance = ball.getHeight() / 2;
    // A hit needs the center strictly inside the target bounds on both axes; lying exactly on an
    // edge does not count.
    boolean x_flag = (ballX + minDistance > right_left
            && ballX + minDistance < right_right ? true : false);
    boolean y_flag = (ballY + minBottomDistance > right_top
            && ballY + minBottomDistance < right_bottom ? true : false);
    if (x_flag && y_flag) {
      // 不准移动
      init = false;
      // 加载音效
      if (app.isSound()) {
        Constant.playSound(self, soundPool, soundPoolMap, "bingo");
      }
      // false lets each animation in the set keep its own interpolator.
      AnimationSet bingoSet = new AnimationSet(false);
      Animation bingoAnim = AnimationUtils.loadAnimation(self,
              R.anim.shape_ball_bingo);
      // The bingo animation waits 2000 ms, the length of the slide, so it plays once the ball has
      // reached the hole.
      bingoAnim.setStartOffset(2000);
      final int minShapeDongWidth = rightDong.getWidth() / 2;
      final int minShapeDongHeight = rightDong.getHeight() / 2;
      // Slides the ball's center onto the hole's center: hole left 100 and width 120 give center
      // 160, ball left 130 and half width 50 give 180, so the x offset is -20.
      TranslateAnimation bingoTranAnim = new TranslateAnimation(0,
              right_left + minShapeDongWidth - (ballX + minDistance), 0,
              right_top + minShapeDongHeight
                      - (ballY + minBottomDistance));
      // fillAfter keeps the ball over the hole after the slide instead of snapping back.
      bingoTranAnim.setFillAfter(true);
      bingoTranAnim.setDuration(2000);
      bingoSet.addAnimation(bingoAnim);
      bingoSet.addAnimation(bingoTranAnim);
      bingoAnim.setAnimationListener(new AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
          // Hides the ball and starts a new round, which keeps init false until the new ball has
          // dropped.
          ball.setVisibility(View.GONE);
          initShape();
        }
      });
      bingoTranAnim.setAnimationListener(new AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
          if (app.isSound())
            Constant.playSound(self, soundPool, soundPoolMap, "nizhenbang");
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
        }
      });
      bingoSet.start();
      ball.startAnimation(bingoSet);
    }
  }

  // 侦听传感器改变
  SensorEventListener listener = new SensorEventListener() {
    @Override
    public void onSensorChanged(SensorEvent event) {
      // Sensor events are ignored until init is true.
      if (!init)
        return;
      float x = event.values[0] * FACTOR;
      float y = event.values[1] * FACTOR;
      float z = event.values[2];
      // x is negated and y kept so the ball rolls toward the edge tilted down; with FACTOR 3, a
      // reading of 2.0 moves the ball 6 pixels per event.
      moveTo(-x, y);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
  };

  /**
   * 注册传感器
   */
  public void register() {
    // 注册
    sensorManager.registerListener(listener, sensor,
            SensorManager.SENSOR_DELAY_GAME);
  }

  /**
   * 解注册传感器
   */
  public void unregister() {
    // 取消注册
    sensorManager.unregisterListener(listener);
  }
}
