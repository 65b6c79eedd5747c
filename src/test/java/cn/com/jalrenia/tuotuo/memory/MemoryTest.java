/*
 * Tests the digit memory game. A row of digit pictures is shown while a countdown runs, then the
 * digits turn to question marks and the player taps them back in order on keys 0 to 9. shown reads
 * the row from each ImageView's drawable resource name, and idle advances the main looper clock so
 * the countdown can be stepped exactly. The tests play all ten steps to the end dialog, leave the
 * screen mid-countdown, and tap a key after the dialog is cancelled.
 */
package cn.com.jalrenia.tuotuo.memory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import cn.com.jalrenia.tuotuo.R;

@RunWith(RobolectricTestRunner.class)
public class MemoryTest {

    /**
     * Indexed by digit: KEYS[d] is the button for digit d, with R.id.o for 0.
     */
    private static final int[] KEYS = {R.id.o, R.id.one, R.id.two, R.id.three, R.id.four, R.id.five,
            R.id.six, R.id.seven, R.id.eight, R.id.nine};

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The digits as the player sees them: one picture per digit, memory_<d>. */
    private static String shown(Memory a) {
        LinearLayout row = (LinearLayout) a.findViewById(R.id.memory_rl);
        StringBuilder digits = new StringBuilder();
        for (int i = 0; i < row.getChildCount(); i++) {
            int res = shadowOf(((ImageView) row.getChildAt(i)).getDrawable()).getCreatedFromResId();
            // Hidden digits show memory_wenhao and read as ?. Other pictures are named memory_
            // plus the digit, so substring(7) drops the seven-character prefix; memory_4 gives 4.
            digits.append(res == R.drawable.memory_wenhao ? "?" : a.getResources().getResourceEntryName(res).substring(7));
        }
        return digits.toString();
    }

    @Test
    public void digitsHideThenAreTappedBackInOrderForTenSteps() {
        Memory a = Robolectric.buildActivity(Memory.class).setup().get();
        // Three steps of 5 digits, three of 8 and four of 10. The digits stay visible for one
        // second per digit.
        int[] lengths = {5, 5, 5, 8, 8, 8, 10, 10, 10, 10};
        for (int step = 0; step < 10; step++) {
            String digits = shown(a);
            assertEquals(lengths[step], digits.length());
            assertTrue(digits.matches("[0-9]+"));
            assertEquals(View.GONE, a.findViewById(R.id.button_ll).getVisibility());
            // After one second the timer must show the length minus one, for example 00:04 for
            // five digits.
            idle(1000);
            assertEquals(String.format("00:%02d", lengths[step] - 1),
                    ((TextView) a.findViewById(R.id.txt_time)).getText().toString());
            // The remaining length minus one seconds end the countdown: every digit becomes ? and
            // the keys appear.
            idle(lengths[step] * 1000 - 1000);
            assertEquals(digits.replaceAll(".", "?"), shown(a));
            assertTrue(a.findViewById(R.id.button_ll).isShown());

            int first = digits.charAt(0) - '0';
            // (first + 1) % 10 is always a digit other than the first, so 9 gives 0. Tapping it
            // must leave the first slot as ?.
            a.findViewById(KEYS[(first + 1) % 10]).performClick();
            assertEquals("a wrong digit is ignored", '?', shown(a).charAt(0));
            for (int i = 0; i < digits.length(); i++) {
                // Before each tap, the revealed prefix must match the digits entered so far.
                assertEquals(digits.substring(0, i), shown(a).substring(0, i));
                a.findViewById(KEYS[digits.charAt(i) - '0']).performClick();
            }
        }
        AlertDialog end = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(end.isShowing());
        ImageView picture = (ImageView) end.getWindow().findViewById(R.id.zdy_alert_dialog_content);
        assertEquals(R.drawable.memory_finish, shadowOf(picture.getDrawable()).getCreatedFromResId());
        // Confirming the end dialog finishes the activity.
        end.getWindow().findViewById(R.id.zdy_alert_dialog_confirm).performClick();
        assertTrue(a.isFinishing());
    }

    /** Leaving the screen stops the countdown; coming back goes on with the time that was left. */
    @Test
    public void countdownWaitsWhileTheScreenIsAway() {
        ActivityController<Memory> c = Robolectric.buildActivity(Memory.class).setup();
        Memory a = c.get();
        String digits = shown(a);
        // Two of five seconds pass, then the screen is away for ten. After it returns, the digits
        // are still shown 2.5 s later and hidden by 3 s, so only the three seconds that were left
        // count.
        idle(2000);
        c.pause().stop();
        idle(10000);
        c.restart().resume();
        assertEquals(digits, shown(a));
        idle(2500);
        assertEquals(digits, shown(a));
        idle(500);
        assertEquals(digits.replaceAll(".", "?"), shown(a));
    }

    /** Closing the end dialog with the back key, then tapping a key, leaves the finished row as it is. */
    @Test
    public void aKeyTappedAfterTheEndDialogIsClosedChangesNothing() {
        Memory a = Robolectric.buildActivity(Memory.class).setup().get();
        for (int step = 0; step < 10; step++) {
            String digits = shown(a);
            // Waiting the length times 1000 ms hides the digits, then every digit is tapped
            // correctly.
            idle(digits.length() * 1000);
            for (int i = 0; i < digits.length(); i++) {
                a.findViewById(KEYS[digits.charAt(i) - '0']).performClick();
            }
        }
        AlertDialog end = ShadowAlertDialog.getLatestAlertDialog();
        // cancel closes the dialog as the back key does. The next key tap must not change the row,
        // reopen the dialog or finish the activity.
        end.cancel();
        String row = shown(a);

        a.findViewById(KEYS[row.charAt(0) - '0']).performClick();

        assertFalse(end.isShowing());
        assertEquals(row, shown(a));
        assertFalse(a.isFinishing());
    }
}
