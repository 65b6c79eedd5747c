/*
 * Checks the third page of Home's pager, reached with the interflow button, and the screens its
 * grid opens. setUp starts WebStandIn, builds Home, clicks the interflow button and checks that
 * page index 2 is showing. tap(i) then clicks grid entry i and returns the intent Home started.
 * One test checks that each of the four entries names its screen and that the screen builds
 * without finishing. The other follows the Letter screen: it stops MusicService while it shows,
 * and when it is stopped it starts MusicService again and finishes.
 */
package cn.com.jalrenia.tuotuo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.GridView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.WebStandIn;

@RunWith(RobolectricTestRunner.class)
public class HomePage2Test {
    private Application app;
    private Home home;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        WebStandIn.start();
        home = Robolectric.buildActivity(Home.class).setup().get();
        Frames.run(home.getWindow().getDecorView(), 200);
        home.findViewById(R.id.home_interflow_btn).performClick();
        Frames.run(home.getWindow().getDecorView(), 500);
        // Every test relies on zero-based page 2 being current, so setUp fails early if the button
        // lands anywhere else.
        assertEquals(2, ((ViewPager) home.findViewById(R.id.myMesPager)).getCurrentItem());
    }

    /** Taps entry i of page 2 and returns the intent it starts. */
    private Intent tap(int i) {
        GridView grid = home.findViewById(R.id.home_gv_2);
        // getChildAt counts only the children on screen, so child i matches position i only while
        // the grid starts at its first entry.
        grid.performItemClick(grid.getChildAt(i), i, i);
        // getNextStartedActivity gives null when nothing has started yet, and the callers would
        // then throw on getComponent(), so time is let pass before the intent is read.
        Frames.run(home.getWindow().getDecorView(), 1000);
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void eachEntryOpensItsScreen() throws Exception {
        // The order follows the grid positions 0 to 3, and the names are relative to the app
        // package; Letter sits directly in it.
        String[] screens = {"zhezhidaquan.ZhezhiList", "jizhuangwang.JiZhuangWang", "caidengmi.CaiDengMi", "Letter"};
        for (int i = 0; i < screens.length; i++) {
            Intent next = tap(i);
            assertEquals("cn.com.jalrenia.tuotuo." + screens[i], next.getComponent().getClassName());
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            // The screen is built with the same intent Home sent, so it sees any extras;
            // isFinishing() is false when setup did not end the screen.
            Activity screen = Robolectric.buildActivity(type, next).setup().get();
            assertFalse(screen.isFinishing());
        }
    }

    @Test
    public void theLetterPosterShowsWhileTheMusicRests() {
        Intent next = tap(3);
        // Each getNextStoppedService call removes one entry and returns null when none is left, so
        // this empty loop drains what Home recorded.
        while (shadowOf(app).getNextStoppedService() != null) {
            // Forget what Home did before.
        }
        ActivityController<Letter> letter = Robolectric.buildActivity(Letter.class, next).setup();
        assertTrue(letter.get().findViewById(R.id.letter_ll).getBackground() instanceof BitmapDrawable);
        // After the drain, the first stopped service can only come from Letter's setup.
        assertEquals(MusicService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        // The started-service queue is drained the same way, so the check below sees only what
        // pause and stop cause.
        while (shadowOf(app).getNextStartedService() != null) {
            // Only what happens when the poster goes counts below.
        }
        letter.pause().stop();
        assertEquals(MusicService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertTrue(letter.get().isFinishing());
    }
}
