/*
 * Plays each of the twenty drag-and-drop steps once, in a parameterized run where n picks the
 * activity class Step1 to Step20 by name. A drop on a wrong outline must play "wrong" and leave
 * the outline as it was. Each piece dropped on its matching outline must play its own sound,
 * vanish and lend its picture to the outline. After the final drop "pass" plays and a toast shows;
 * steps 1 to 19 then start the next step, while step 20 only lets its toast close.
 */
package cn.com.jalrenia.tuotuo.tuotuole;

import static cn.com.jalrenia.tuotuo.Play.dropOn;
import static cn.com.jalrenia.tuotuo.Play.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.com.jalrenia.tuotuo.SoundLog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import cn.com.jalrenia.tuotuo.R;

/** The twenty steps share one game; each is played through once. */
@Config(instrumentedPackages = "cn.com.jalrenia.tuotuo.util", shadows = SoundLog.class)
@RunWith(ParameterizedRobolectricTestRunner.class)
public class StepTest {
    /**
     * PIECES[k] and OUTLINES[k] are a pair: the piece ivK belongs on the outline ibK.
     */
    private static final int[] PIECES = { R.id.iv1, R.id.iv2, R.id.iv3, R.id.iv4, R.id.iv5 };
    private static final int[] OUTLINES = { R.id.ib1, R.id.ib2, R.id.ib3, R.id.ib4, R.id.ib5 };

    /**
     * The name template makes each run show up as Step1 to Step20.
     */
    @Parameters(name = "Step{0}")
    public static List<Object[]> steps() {
        List<Object[]> steps = new ArrayList<Object[]>();
        for (int n = 1; n <= 20; n++) {
            steps.add(new Object[] { n });
        }
        return steps;
    }

    private final int n;

    public StepTest(int n) {
        this.n = n;
    }

    @Test
    public void piecesOnTheirOutlinesPassTheStep() throws Exception {
        // The class name is built from this test's package, so n = 7 loads the tuotuole Step7
        // class; asSubclass fails at once if that class is not an Activity.
        Class<? extends Activity> step = Class.forName(getClass().getPackage().getName() + ".Step" + n)
                .asSubclass(Activity.class);
        Activity a = Robolectric.buildActivity(step).setup().get();
        idle(0);
        // Clearing after idle(0) keeps sounds made while the step opened out of the checks below.
        SoundLog.heard.clear();

        // A piece dropped on another outline shakes back, "wrong" plays; the first touch hid the hint.
        ImageView first = a.findViewById(R.id.iv1);
        ImageView other = a.findViewById(R.id.ib2);
        Drawable outline = other.getDrawable();
        dropOn(first, other);
        assertTrue(SoundLog.heard.contains("wrong"));
        // After 1600 ms the piece must be back in view and ib2 must still show its own picture.
        idle(1600);
        assertEquals(View.VISIBLE, first.getVisibility());
        assertSame(outline, other.getDrawable());
        assertEquals(View.GONE, a.findViewById(R.id.step_tip).getVisibility());

        // Each piece dropped on its own outline is placed there.
        for (int k = 0; k < PIECES.length && a.findViewById(PIECES[k]) != null; k++) {
            // The loop stops at the first piece id that the layout lacks, so steps with fewer than
            // five pieces are covered too.
            ImageView piece = a.findViewById(PIECES[k]);
            ImageView target = a.findViewById(OUTLINES[k]);
            assertNotSame(piece.getDrawable(), target.getDrawable());
            dropOn(piece, target);
            // The sound name carries step and piece: in step 3, k = 1 gives tuotuo_3_2.
            assertTrue(SoundLog.heard.contains("tuotuo_" + n + "_" + (k + 1)));
            idle(1100);
            assertEquals(View.GONE, piece.getVisibility());
            // assertSame requires the outline to hold the very Drawable object of the piece.
            assertSame(piece.getDrawable(), target.getDrawable());
        }
        assertTrue(SoundLog.heard.contains("pass"));

        Dialog toast = ShadowDialog.getLatestDialog();
        TextView text = toast.findViewById(R.id.toast_text);
        // Only the last step differs: it shows passover and, after 15100 ms, has closed its toast
        // without starting another screen.
        if (n < 20) {
            assertEquals(a.getString(R.string.passtip), text.getText().toString());
            idle(1600);
            Intent next = shadowOf(a).getNextStartedActivity();
            assertEquals(getClass().getPackage().getName() + ".Step" + (n + 1), next.getComponent().getClassName());
            assertTrue(a.isFinishing());
        } else {
            assertEquals(a.getString(R.string.passover), text.getText().toString());
            idle(15100);
            assertFalse(toast.isShowing());
            assertNull(shadowOf(a).getNextStartedActivity());
        }
    }
}
