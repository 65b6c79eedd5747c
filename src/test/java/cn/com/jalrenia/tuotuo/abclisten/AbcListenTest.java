/*
 * Tests the listening game, in which a letter is chosen and the player taps it in a 26-letter
 * grid. spoken() reads the static current_letter and turns its first character into a grid
 * position, so "c" gives 2. The score button shows "n/100": 10 for each right tap and 5 off for
 * each replay, shown as 0 once it would go lower. The round button shows "n/10".
 */
package cn.com.jalrenia.tuotuo.abclisten;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;

import cn.com.jalrenia.tuotuo.Frames;
import cn.com.jalrenia.tuotuo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AbcListenTest {

    static void tap(AbcListen game, int position) {
        GridView grid = game.findViewById(R.id.letters_list);
        // Builds the item view from the adapter and clicks it with position and id both equal to
        // the index.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
    }

    static int spoken() {
        return AbcListen.current_letter.charAt(0) - 'a';
    }

    @Test
    public void theSpokenLetterScoresAndReplayCostsFive() {
        AbcListen game = Robolectric.buildActivity(AbcListen.class).setup().get();
        // Runs frames before reading current_letter so that the first round has started.
        Frames.run(game.getWindow().getDecorView(), 500);
        Button score = game.findViewById(R.id.abc_listen_score_top2);
        Button replay = game.findViewById(R.id.abc_listen_po);
        tap(game, spoken());
        // One right tap gives 10 points and moves the round counter to 2.
        assertEquals("10/100", score.getText().toString());
        assertEquals("2/10", ((Button) game.findViewById(R.id.abc_listen_score_top1)).getText().toString());
        replay.performClick();
        assertEquals("5/100", score.getText().toString());
        replay.performClick();
        replay.performClick();
        // From 5, the first replay reaches 0 and the second must leave it at 0.
        assertEquals("0/100", score.getText().toString());
    }

    @Test
    public void aDoubleTapScoresTheLetterOnce() {
        AbcListen game = Robolectric.buildActivity(AbcListen.class).setup().get();
        Frames.run(game.getWindow().getDecorView(), 500);
        int letter = spoken();
        tap(game, letter);
        // The second tap of the same letter comes 300 later and must not score again.
        Frames.run(game.getWindow().getDecorView(), 300);
        tap(game, letter);
        assertEquals("10/100", ((Button) game.findViewById(R.id.abc_listen_score_top2)).getText().toString());
        assertEquals("2/10", ((Button) game.findViewById(R.id.abc_listen_score_top1)).getText().toString());
    }

    @Test
    public void tenRoundsEndInTheResultDialog() {
        AbcListen game = Robolectric.buildActivity(AbcListen.class).setup().get();
        Frames.run(game.getWindow().getDecorView(), 500);
        // The first round is missed on purpose; the modulo wraps "z" to "a". Nine right rounds
        // then give 90.
        tap(game, (spoken() + 1) % 26);
        for (int round = 2; round <= 10; round++) {
            Frames.run(game.getWindow().getDecorView(), 1500);
            tap(game, spoken());
        }
        assertEquals("90/100", ((Button) game.findViewById(R.id.abc_listen_score_top2)).getText().toString());
        AlertDialog end = ShadowAlertDialog.getLatestAlertDialog();
        ImageView image = end.getWindow().findViewById(R.id.zdy_alert_dialog_content);
        // For a final score of 90 the dialog shows score10.
        assertEquals(R.drawable.score10, shadowOf(image.getDrawable()).getCreatedFromResId());
        end.getWindow().findViewById(R.id.zdy_alert_dialog_confirm).performClick();
        assertTrue(game.isFinishing());
    }
}
