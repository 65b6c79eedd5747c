/*
 * Plays the ShapeBall tilt game with a Robolectric accelerometer. start registers the sensor
 * before building the activity, reports window focus, clears the sound log and runs 1000 ms of
 * queued work. tiltBy sends one reading, scaled so the ball's centre moves by the requested
 * pixels. tiltInto aims that move at a hole's centre, and hole picks a hole by comparing its image
 * resource name with the ball's. The test checks plain movement, that a wrong hole gives no bingo
 * sound and the right one does, that a scored ball stays put, and that four seconds later a new
 * ball starts at the old spot.
 */
package cn.com.jalrenia.tuotuo.shapeBall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import cn.com.jalrenia.tuotuo.R;
import cn.com.jalrenia.tuotuo.SoundLog;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "cn.com.jalrenia.tuotuo.util", shadows = SoundLog.class)
public class ShapeBallTest {

    private ShadowSensorManager sensors;
    private Sensor accelerometer;
    private ShapeBall a;
    private BallView ball;

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Before
    public void start() {
        SensorManager manager = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        sensors = shadowOf(manager);
        accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        // Added before the activity is built, so its setup can find an accelerometer.
        sensors.addSensor(accelerometer);
        a = Robolectric.buildActivity(ShapeBall.class).setup().windowFocusChanged(true).get();
        ball = (BallView) a.findViewById(R.id.ball);
        SoundLog.heard.clear();
        // Lets the first second of queued work run before the test moves the ball.
        idle(1000);
    }

    /** Tilts so that the ball's centre moves by dx, dy. */
    private void tiltBy(float dx, float dy) {
        // The test expects each reading to move the ball by -3x and 3y pixels, so x is -dx/3 and y
        // is dy/3. For example, tiltBy(6, -9) sends x = -2 and y = -3 and expects left +6 and top
        // -9. z carries gravity.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer,
                new float[] {-dx / 3, dy / 3, 9.81f}).build());
    }

    private void tiltInto(View hole) {
        // Hole centre minus ball centre on each axis. For a hole spanning 100 to 200 and a ball
        // with left 40 and width 20, the x move is 150 - 50 = 100.
        tiltBy((hole.getLeft() + hole.getRight()) / 2f - (ball.getLeft() + ball.getWidth() / 2f),
                (hole.getTop() + hole.getBottom()) / 2f - (ball.getTop() + ball.getHeight() / 2f));
    }

    /** The hole whose shape matches the ball, and one that does not. */
    private View hole(boolean own) {
        // The ball's drawable resource name; its fourth underscore-separated part is the shape,
        // and the matching hole image resource is shape_ball_shape_ plus that part.
        String name = a.getResources().getResourceEntryName(shadowOf(ball.getDrawable()).getCreatedFromResId());
        String shape = "shape_ball_shape_" + name.split("_")[3];
        // Checks the six holes shape_ball_shape_1 to _6 and returns the image's parent, which is
        // the view tiltInto aims at; if none fits, the error names the ball resource.
        for (int k = 1; k <= 6; k++) {
            ImageView iv = (ImageView) a.findViewById(a.getResources().getIdentifier("shape_ball_shape_" + k, "id", a.getPackageName()));
            if (a.getResources().getResourceEntryName(shadowOf(iv.getDrawable()).getCreatedFromResId()).equals(shape) == own) {
                return (View) iv.getParent();
            }
        }
        throw new AssertionError(name);
    }

    @Test
    public void tiltingMovesTheBallAndItsOwnHoleScores() {
        int left = ball.getLeft();
        int top = ball.getTop();
        tiltBy(6, -9);
        assertEquals(left + 6, ball.getLeft());
        assertEquals(top - 9, ball.getTop());

        tiltInto(hole(false));
        // A zero reading keeps the ball in the wrong hole while the game gets one more reading
        // there.
        tiltBy(0, 0);
        assertTrue(!SoundLog.heard.contains("bingo"));

        tiltInto(hole(true));
        assertTrue(SoundLog.heard.contains("bingo"));
        int inHole = ball.getLeft();
        // Once scored, a 30, 30 tilt must leave the ball where it is.
        tiltBy(30, 30);
        assertEquals("the ball stays in the hole", inHole, ball.getLeft());

        idle(4000);
        assertEquals(View.VISIBLE, ball.getVisibility());
        tiltBy(0, 0);
        // After a zero tilt, the new ball is back at the left and top recorded before any tilt.
        assertEquals("the next ball starts from the middle", left, ball.getLeft());
        assertEquals(top, ball.getTop());
    }
}
