/*
 * Plays the Clock game by dragging the hands of MyClockView with synthetic touches and checks the
 * step count kept in Clock.stepIndex. Each round reads the time shown. It first sets the hour hand
 * just short of the hour and the minute hand between marks, which must not count, and then sets
 * both to accepted angles. Ten correct rounds bring the end dialog, after which the hands no
 * longer turn.
 */
package cn.com.jalrenia.tuotuo.clock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.com.jalrenia.tuotuo.R;

@RunWith(RobolectricTestRunner.class)
public class ClockTest {

    private MyClockView face;

    /**
     * Angles are degrees clockwise from twelve, and radius is a fraction of half the smaller side.
     * With a 400 by 400 view, angle 90 and radius 1 give (400, 200), the right edge at three
     * o'clock, since screen y grows downward.
     */
    private void touch(int action, int angle, float radius) {
        double a = Math.toRadians(angle);
        float r = radius * Math.min(face.getWidth(), face.getHeight()) / 2;
        face.dispatchTouchEvent(MotionEvent.obtain(0, 0, action,
                face.getWidth() / 2f + (float) (r * Math.sin(a)), face.getHeight() / 2f - (float) (r * Math.cos(a)), 0));
    }

    /** Takes a hand near its tip (the hour hand is the shorter) and drags it round to the angle. */
    private void drag(boolean hourHand, int to) {
        float radius = hourHand ? 0.3f : 0.9f;
        touch(MotionEvent.ACTION_DOWN, hourHand ? face.kedu_hour : face.kedu_min, radius);
        // Passing 40 degrees beyond the target makes the hand travel before it settles on the
        // target.
        touch(MotionEvent.ACTION_MOVE, (to + 40) % 360, radius);
        touch(MotionEvent.ACTION_MOVE, to, radius);
        touch(MotionEvent.ACTION_UP, to, radius);
        // Runs what the touches posted before the test reads the hands.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void handsSetToTheShownTimeAreRightAndTenRightEndTheGame() {
        Clock a = Robolectric.buildActivity(Clock.class).setup().get();
        face = (MyClockView) a.findViewById(R.id.clock_myclock);
        TextView time = (TextView) a.findViewById(R.id.clock_time);
        for (int right = 0; right < 10; right++) {
            String[] hm = time.getText().toString().split(":");
            // For "3:20" this gives 90 for the hour mark and 120 for the minute hand.
            int hour = Integer.parseInt(hm[0]) % 12 * 30;
            int minute = Integer.parseInt(hm[1]) * 6;
            // Adding 345 and taking the remainder subtracts 15 without going negative: 90 becomes
            // 75, and 0 becomes 345.
            drag(true, (hour + 345) % 360);
            drag(false, minute + 3);
            // For 3:20 the drag to 123 leaves the hand at 126, the next six-degree mark above.
            assertEquals("the minute hand snaps to whole minutes", minute + 6, face.kedu_min);
            assertEquals("an hour hand just short of the hour is wrong", right + 1, Clock.stepIndex);
            // 29 degrees past the hour mark, 119 for 3:20, is accepted, while 15 short was not.
            drag(true, hour + 29);
            drag(false, minute);
            assertEquals(right + 2, Clock.stepIndex);
            // No dialog may appear before the tenth round.
            assertTrue(ShadowDialog.getLatestDialog() == null || right == 9);
        }
        Dialog end = ShadowDialog.getLatestDialog();
        assertEquals(a.getString(R.string.score10),
                ((TextView) end.findViewById(R.id.dialog_alert_content)).getText().toString());
        int before = face.kedu_min;
        drag(false, (before + 90) % 360);
        assertEquals("the finished clock no longer turns", before, face.kedu_min);
        end.findViewById(R.id.dialog_alert_closeButton).performClick();
        assertTrue(a.isFinishing());
    }
}
