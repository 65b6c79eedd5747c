/*
 * Plays the DangWei number quiz by tapping its digit, backspace, clear and submit buttons.
 * cur_answer on the activity holds the expected answer, so the test types it exactly or with one
 * extra digit. After each judged submit a right or wrong mark shows, and a 1800 ms pause leads to
 * the next question. The second test double-taps submit through real touches and checks that only
 * one answer is scored.
 */
package cn.com.jalrenia.tuotuo.dangwei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.com.jalrenia.tuotuo.Play;
import cn.com.jalrenia.tuotuo.R;

@RunWith(RobolectricTestRunner.class)
public class DangWeiTest {

    private DangWei a;

    private void type(String digits) {
        for (char c : digits.toCharArray()) {
            // Digit buttons are looked up by name, so each char must be a digit with a matching
            // dangwei_m id.
            a.findViewById(a.getResources().getIdentifier("dangwei_m" + c, "id", a.getPackageName())).performClick();
        }
    }

    private String typed() {
        return ((TextView) a.findViewById(R.id.dangwei_content_xiahuaxian)).getText().toString();
    }

    private void submitAndWait(String expectedMark) {
        a.findViewById(R.id.dangwei_btn_tijiao).performClick();
        // The mark is checked right after the click, before the pause runs.
        assertTrue(a.findViewById(expectedMark.equals("right") ? R.id.dangwei_right : R.id.dangwei_wrong).isShown());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1800));
    }

    @Test
    public void typedAnswersAreCheckedExactlyForTenQuestions() {
        a = Robolectric.buildActivity(DangWei.class).setup().get();
        assertEquals("第1题", ((TextView) a.findViewById(R.id.dangwei_question_id_txt)).getText().toString());
        // One extra zero makes a different number, for example 35 becomes 350, so the answer is
        // judged wrong.
        type(a.cur_answer + "0");
        submitAndWait("wrong");

        assertEquals("第2题", ((TextView) a.findViewById(R.id.dangwei_question_id_txt)).getText().toString());
        // The answer field starts empty on each question.
        assertEquals("", typed());
        type(a.cur_answer + "7");
        // Backspace removes the 7 again, leaving the exact answer.
        a.findViewById(R.id.dangwei_btn_tuige).performClick();
        assertEquals(a.cur_answer, typed());
        submitAndWait("right");

        type("75");
        a.findViewById(R.id.dangwei_btn_qingkong).performClick();
        assertEquals("", typed());
        a.findViewById(R.id.dangwei_btn_tijiao).performClick();
        // The field is empty after clear, so submit is ignored and the title stays on question 3.
        assertEquals("an empty answer is not judged", "第3题",
                ((TextView) a.findViewById(R.id.dangwei_question_id_txt)).getText().toString());

        // Eight right answers for questions 3 to 10 make nine of ten right in total, which still
        // earns the youxiu stamp; the digit buttons are then disabled.
        for (int n = 3; n <= 10; n++) {
            type(a.cur_answer);
            submitAndWait("right");
        }
        ImageView stamp = (ImageView) a.findViewById(R.id.jige_result);
        assertTrue(stamp.isShown());
        assertEquals(R.drawable.youxiu, shadowOf(stamp.getDrawable()).getCreatedFromResId());
        assertTrue(!a.findViewById(R.id.dangwei_m1).isEnabled());
    }

    @Test
    public void aSecondTapOnSubmitDuringThePauseCountsNothing() {
        a = Robolectric.buildActivity(DangWei.class).setup().get();
        type(a.cur_answer);
        View submit = a.findViewById(R.id.dangwei_btn_tijiao);
        // Each tap is a full down and up on the button's centre, 200 ms apart, so both fall inside
        // the 1800 ms pause.
        for (int tap = 0; tap < 2; tap++) {
            Play.touch(submit, MotionEvent.ACTION_DOWN, submit.getWidth() / 2, submit.getHeight() / 2);
            Play.touch(submit, MotionEvent.ACTION_UP, submit.getWidth() / 2, submit.getHeight() / 2);
            Play.idle(200);
        }
        assertTrue(a.findViewById(R.id.dangwei_right).isShown());
        Play.idle(1800);
        // Only the first tap scores, and only one question passes.
        assertEquals(1, DangWei.score);
        assertEquals("第2题", ((TextView) a.findViewById(R.id.dangwei_question_id_txt)).getText().toString());
    }
}
