/*
 * Checks helpers of T under Robolectric: the signature check, the timed toast that finishes its
 * screen and may start another, random picking from a list and lenient integer parsing.
 */
package cn.com.jalrenia.tuotuo.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import cn.com.jalrenia.tuotuo.Home;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TTest {

    @Test
    public void theSignatureCheckRefusesThisBuild() {
        // Under the test application the check must fail, so signCheck returns false.
        assertFalse(T.signCheck(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void theToastWithANextScreenEndsThisOneAndStartsIt() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        T.customToast(screen, "过关", 1500, "yes", Home.class);
        // Looper time is moved by hand: 1000 ms into a 1500 ms toast the screen is still open, and
        // by 1600 ms it has finished and started Home.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertFalse(screen.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(screen.isFinishing());
        assertEquals(Home.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        Activity last = Robolectric.buildActivity(Activity.class).setup().get();
        // With null as the next screen the toast still finishes the screen but starts nothing.
        T.customToast(last, "全部通过", 1500, "yes", null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertTrue(last.isFinishing());
        assertNull(shadowOf(last).getNextStartedActivity());
    }

    @Test
    public void randomPicksAreDistinctInANewListAndLeaveTheSourceAlone() {
        List<String> source = Arrays.asList("a", "b", "c", "d", "e");
        List<String> picked = T.randomListByCount(source, 3);
        assertEquals(3, new HashSet<String>(picked).size());
        // Arrays.asList gives a fixed-size list, so this add succeeds only because picked is a
        // separate list; the source keeps its five items in order.
        picked.add("z");
        assertEquals(Arrays.asList("a", "b", "c", "d", "e"), new ArrayList<String>(source));
        // A leading space is accepted, while text that is not a number falls back to the given
        // default 0.
        assertEquals(7, T.intValue(" 7", 0));
        assertEquals(0, T.intValue("x", 0));
    }
}
