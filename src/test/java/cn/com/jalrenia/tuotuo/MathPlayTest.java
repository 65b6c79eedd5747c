/*
 * Plays the math quiz the way a player would. option() reads the two numbers and the operator
 * shown, works out the answer and picks a button that matches it or one that does not. Six right
 * answers must raise the score one by one and reach level 2. A wrong answer then shows an
 * AlertDialog and resets the score. A second test checks that leaving by Home stops the music even
 * with sound effects turned off.
 */
package cn.com.jalrenia.tuotuo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import cn.com.jalrenia.tuotuo.dialog.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MathPlayTest {

    private static long number(MathPlay game, int id) {
        return Long.parseLong(((TextView) game.findViewById(id)).getText().toString());
    }

    /** The option the question on screen makes right; the others are wrong. */
    private static Button option(MathPlay game, boolean right) {
        long a = number(game, R.id.question);
        long b = number(game, R.id.operand);
        String op = ((TextView) game.findViewById(R.id.operator)).getText().toString();
        // Any operator other than "+", "-" or "×" is treated as division, and long division
        // truncates. For example, 7 and 3 with "-" give 4, so the button reading "4" is the right
        // one.
        long answer = op.equals("+") ? a + b : op.equals("-") ? a - b : op.equals("×") ? a * b : a / b;
        for (int id : new int[] {R.id.button1, R.id.button2, R.id.button3, R.id.button4}) {
            Button button = (Button) game.findViewById(id);
            // Compares the match with right: with right true this returns the first button showing
            // the answer, with false the first one that does not.
            if (button.getText().toString().equals(String.valueOf(answer)) == right) {
                return button;
            }
        }
        // Thrown when no button fits, for example when a wrong option is asked for and all four
        // show the answer.
        throw new AssertionError("no such option");
    }

    private static String score(MathPlay game) {
        return ((TextView) game.findViewById(R.id.score)).getText().toString();
    }

    @Test
    public void rightAnswersScoreAndGoOnAndAWrongOneEndsTheRound() {
        Context app = RuntimeEnvironment.getApplication();
        MathPlay game = Robolectric.buildActivity(MathPlay.class).setup().get();
        assertEquals("得分：0", score(game));
        for (int i = 1; i <= 6; i++) {
            option(game, true).performClick();
            assertEquals("得分：" + i, score(game));
        }
        assertEquals(2, game.level);

        option(game, false).performClick();
        // The dialog is posted, so the main looper must run before it can be read.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(app.getString(R.string.playing_dialog_number_dead_pass_text_title),
                ((TextView) dialog.findViewById(R.id.dialog_alert_content)).getText().toString());
        assertEquals("得分：0", score(game));
    }

    @Test
    public void leavingByHomeStopsTheMusicWhateverTheSoundEffects() {
        Tuotuoapp app = (Tuotuoapp) RuntimeEnvironment.getApplication();
        // Sound effects are turned off before the screen is built, to show the music stops
        // regardless.
        app.setSound(false);
        ActivityController<MathPlay> game = Robolectric.buildActivity(MathPlay.class).setup();
        // userLeaving() sends the user-leave hint that a press of the Home key causes.
        game.userLeaving();
        assertNotNull(shadowOf(app).getNextStoppedService());
    }
}
