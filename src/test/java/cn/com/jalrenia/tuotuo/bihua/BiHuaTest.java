/*
 * Plays the BiHua stroke-count game in Robolectric and checks its table of stroke counts. button()
 * finds the right answer by asking CnToStrokeCount for the count of the character on screen. It
 * then returns the first of the four answer buttons whose label does, or does not, match that
 * count. The game test answers six times right and four times wrong, checks the score and the end
 * dialog's picture, and closes the game. The second test checks sample counts and sweeps a block
 * of GB2312 codes.
 */
package cn.com.jalrenia.tuotuo.bihua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.jalrenia.tuotuo.R;
import cn.com.jalrenia.tuotuo.util.CnToStrokeCount;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class BiHuaTest {

    /** The answer button of the character shown, or one of the others. */
    static Button button(BiHua game, boolean right) {
        // Only the first character of bihua_word is counted, and the count is compared as text, so
        // "7" matches a button labelled "7" and nothing else.
        String count = String.valueOf(CnToStrokeCount.getStrokeCount(
                ((TextView) game.findViewById(R.id.bihua_word)).getText().charAt(0)));
        for (int id : new int[] {R.id.result1, R.id.result2, R.id.result3, R.id.result4}) {
            Button b = game.findViewById(id);
            if (count.equals(b.getText().toString()) == right) {
                return b;
            }
        }
        // Null when no button fits, for example when a wrong one is asked for and every label
        // equals the right count.
        return null;
    }

    @Test
    public void theStrokeCountScoresAndTenTapsEndTheGame() {
        BiHua game = Robolectric.buildActivity(BiHua.class).setup().get();
        TextView score = game.findViewById(R.id.score);
        for (int tap = 1; tap <= 10; tap++) {
            // Taps 1 to 6 pick the matching button and taps 7 to 10 a wrong one, so the score
            // stays at 6 from tap 6 to the end.
            button(game, tap <= 6).performClick();
            if (tap == 6 || tap == 10) {
                assertEquals(game.getString(R.string.score) + "6", score.getText().toString());
            }
        }
        AlertDialog end = ShadowAlertDialog.getLatestAlertDialog();
        ImageView image = end.getWindow().findViewById(R.id.zdy_alert_dialog_content);
        // Ten taps end the game, and the dialog shows the score10 picture although only six were
        // right.
        assertEquals(R.drawable.score10, shadowOf(image.getDrawable()).getCreatedFromResId());
        end.getWindow().findViewById(R.id.zdy_alert_dialog_cancel).performClick();
        // Cancel on the end dialog finishes the activity.
        assertTrue(game.isFinishing());
    }

    @Test
    public void everyCharacterThePickerGivesHasItsStrokeCount() throws Exception {
        Robolectric.buildActivity(BiHua.class).setup();
        assertEquals(1, CnToStrokeCount.getStrokeCount('一'));
        assertEquals(7, CnToStrokeCount.getStrokeCount('我'));
        assertEquals(13, CnToStrokeCount.getStrokeCount('鼠'));
        // The sweep decodes 39 lead bytes from 176 and 93 trail bytes from 161, 3,627 two-byte
        // codes, and each decoded char must have a count above zero; a failure names the two bytes
        // in hex.
        for (int hi = 176; hi < 176 + 39; hi++) {
            for (int lo = 161; lo < 161 + 93; lo++) {
                char c = new String(new byte[] {(byte) hi, (byte) lo}, "GB2312").charAt(0);
                assertTrue(Integer.toHexString(hi) + Integer.toHexString(lo), CnToStrokeCount.getStrokeCount(c) > 0);
            }
        }
    }
}
