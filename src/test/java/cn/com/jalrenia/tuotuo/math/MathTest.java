/*
 * Tests the four maths game modes: counting, comparing, ordering and arithmetic. play builds a
 * mode and asks an Answer to read the right answer off the screen. It clicks a wrong button once
 * and a right one nine times, checking the score line after each click, then lets 600 ms pass for
 * the result stamp. Each Answer works only from the visible question, so it also checks that
 * question's consistency. The last test checks that each mode's buttons start every other mode and
 * finish the current one.
 */
package cn.com.jalrenia.tuotuo.math;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.com.jalrenia.tuotuo.R;

@RunWith(RobolectricTestRunner.class)
public class MathTest {

    /**
     * Called before every click, because each right answer brings a new question.
     */
    interface Answer {
        String of(Activity a);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Collects those of result1 to result4 that exist in the layout; ids a mode lacks are skipped.
     */
    private static List<Button> results(Activity a) {
        List<Button> list = new ArrayList<Button>();
        for (int id : new int[] {R.id.result1, R.id.result2, R.id.result3, R.id.result4}) {
            if (a.findViewById(id) != null) {
                list.add((Button) a.findViewById(id));
            }
        }
        return list;
    }

    /**
     * With right true it returns the first button whose text equals the answer, and with right
     * false the first that differs. It throws if none qualifies, for example when every button
     * shows the answer.
     */
    private static Button pick(Activity a, String answer, boolean right) {
        for (Button b : results(a)) {
            if (b.getText().toString().equals(answer) == right) {
                return b;
            }
        }
        throw new AssertionError("no button for " + answer);
    }

    /** One wrong answer, then nine right ones: only the right ones score, then the stamp shows. */
    private static void play(Class<? extends Activity> mode, Answer answer) {
        Activity a = Robolectric.buildActivity(mode).setup().get();
        // A wrong click must leave the score at 0.
        pick(a, answer.of(a), false).performClick();
        assertEquals("得分：0", text(a, R.id.score));
        for (int n = 1; n <= 9; n++) {
            pick(a, answer.of(a), true).performClick();
            assertEquals("得分：" + n, text(a, R.id.score));
        }
        ImageView stamp = (ImageView) a.findViewById(R.id.jige_result);
        // After 600 ms of looper time, nine right answers and one wrong one must show the youxiu
        // stamp with the answer buttons disabled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(stamp.isShown());
        assertEquals(R.drawable.youxiu, shadowOf(stamp.getDrawable()).getCreatedFromResId());
        assertTrue(!results(a).get(0).isEnabled());
    }

    @Test
    public void countingScoresTheCount() {
        play(MathSYS.class, new Answer() {
            public String of(Activity a) {
                // The count to give is the number of children in ready_ll.
                return String.valueOf(((LinearLayout) a.findViewById(R.id.ready_ll)).getChildCount());
            }
        });
    }

    @Test
    public void comparingScoresTheSign() {
        play(MathBDX.class, new Answer() {
            public String of(Activity a) {
                int left = Integer.parseInt(text(a, R.id.left_number));
                int right = Integer.parseInt(text(a, R.id.right_number));
                // Each side's grid must also hold as many items as the number shown above it.
                assertEquals(left, ((GridView) a.findViewById(R.id.left_number_gv)).getAdapter().getCount());
                assertEquals(right, ((GridView) a.findViewById(R.id.right_number_gv)).getAdapter().getCount());
                return left > right ? ">" : left < right ? "<" : "=";
            }
        });
    }

    /** The tip says which of the four numbers is asked for. */
    @Test
    public void orderingScoresTheNumberTheTipAsksFor() {
        play(MathDXPX.class, new Answer() {
            public String of(Activity a) {
                List<Integer> n = new ArrayList<Integer>();
                for (Button b : results(a)) {
                    n.add(Integer.valueOf(b.getText().toString()));
                }
                Collections.sort(n);
                List<String> tips = java.util.Arrays.asList("哪个数最小？", "哪个数第二小？", "哪个数第二大？", "哪个数最大？",
                        "从大到小数，第三个是哪个数？", "从小到大数，第三个是哪个数？");
                int tip = tips.indexOf(text(a, R.id.math_type));
                assertTrue(tip >= 0);
                // After an ascending sort, tips 0 to 3 map straight to indexes 0 to 3. Tip 4,
                // third from the largest, maps to index 1, and tip 5, third from the smallest,
                // maps to index 2. Example: 3, 7, 8, 9 with tip 4 gives 7.
                return String.valueOf(n.get(tip < 4 ? tip : tip - 3));
            }
        });
    }

    /**
     * Counts division questions across the arithmetic test's games. JUnit creates a new instance
     * for each test, so the count starts at 0.
     */
    private int divisions;

    /** Plays games until some questions were divisions: each must come out even. */
    @Test
    public void arithmeticScoresTheResultAndDividesExactly() {
        // Plays up to five games and stops once three divisions have been seen. At least one
        // division must have come up.
        for (int game = 0; game < 5 && divisions < 3; game++) {
            play(MathJJCC.class, new Answer() {
                public String of(Activity a) {
                    long x = Long.parseLong(text(a, R.id.math1));
                    long y = Long.parseLong(text(a, R.id.math2));
                    String op = text(a, R.id.math_type);
                    if (op.equals("÷")) {
                        divisions++;
                        // A division must leave no remainder. A divisor of 0 would throw
                        // ArithmeticException here.
                        assertEquals("division is exact", 0, x % y);
                        return String.valueOf(x / y);
                    }
                    // Any op text other than +, - or ÷ is scored as multiplication.
                    return String.valueOf(op.equals("+") ? x + y : op.equals("-") ? x - y : x * y);
                }
            });
        }
        assertTrue(divisions > 0);
    }

    @Test
    public void modeButtonsSwitchModes() {
        Class<?>[] modes = {MathSYS.class, MathBDX.class, MathDXPX.class, MathJJCC.class};
        int[] buttons = {R.id.math_sys, R.id.math_bdx, R.id.math_dxpx, R.id.math_jjcc};
        // Covers all 12 ordered pairs of different modes. The target mode's button must start that
        // activity and finish the current one.
        for (int from = 0; from < 4; from++) {
            for (int to = 0; to < 4; to++) {
                if (from != to) {
                    Activity a = Robolectric.buildActivity(modes[from].asSubclass(Activity.class)).setup().get();
                    a.findViewById(buttons[to]).performClick();
                    assertEquals(modes[to].getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
                    assertTrue(a.isFinishing());
                }
            }
        }
    }
}
