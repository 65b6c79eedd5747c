/*
 * Tests the Star and StarView screens against pages that WebStandIn serves from a root the tests
 * switch. The usual root is stubs/web; one test uses target, where the first load fails, and one
 * uses a JUnit temporary folder. start taps shizhi on Star, checks the started intent asks for
 * leo, and builds StarView from that intent. text and rows run frames until a view has text or a
 * list has rows. The tests cover the four period tabs, recovery through the retry button, and a
 * day page with fewer tab blocks.
 */
package cn.com.jalrenia.tuotuo.star;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.jalrenia.tuotuo.Frames;
import cn.com.jalrenia.tuotuo.R;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.WebStandIn;

@RunWith(RobolectricTestRunner.class)
public class StarTest {
    @Rule
    public TemporaryFolder web = new TemporaryFolder();

    private StarView screen;

    @Before
    public void setUp() throws Exception {
        // Started before each test, ahead of any activity that loads pages.
        WebStandIn.start();
    }

    private void start() {
        Star star = Robolectric.buildActivity(Star.class).setup().get();
        star.findViewById(R.id.shizhi).performClick();
        Intent next = shadowOf(star).getNextStartedActivity();
        assertEquals("leo", next.getStringExtra("xinzuo"));
        screen = Robolectric.buildActivity(StarView.class, next).setup().get();
    }

    private String text(int id) {
        TextView view = screen.findViewById(id);
        // Up to 100 rounds of 50 ms frames; empty text counts as still loading, so a view that
        // stays empty returns "" only after all rounds.
        for (int i = 0; i < 100 && view.getText().length() == 0; i++) {
            Frames.run(view, 50);
        }
        return view.getText().toString();
    }

    /** Taps a period's tab and gives the number of rows its page fills with. */
    private int rows(int tab, int list) {
        // The tab's list fills only after the tap, so rows polls until its adapter has at least
        // one row.
        screen.findViewById(tab).performClick();
        ListView rows = screen.findViewById(list);
        for (int i = 0; i < 100 && rows.getAdapter().getCount() == 0; i++) {
            Frames.run(rows, 50);
        }
        return rows.getAdapter().getCount();
    }

    @Test
    public void theFourPeriodsFillFromTheirPages() {
        start();
        assertEquals("狮子座今日运势", text(R.id.xinzuo));
        assertEquals("射手座", text(R.id.pipei));
        assertEquals(4, rows(R.id.bt2, R.id.weeklylst));
        assertEquals("有效日期：2025-06-01 至 2025-06-07", text(R.id.youxiaoq));
        assertEquals(4, rows(R.id.bt3, R.id.monthlylst));
        assertEquals(4, rows(R.id.bt4, R.id.yearlst));
        assertEquals(screen.getString(R.string.bnys), text(R.id.xinzuosta));
    }

    @Test
    public void aPageThatFailedLoadsOnRetry() {
        // With target as root the first load fails; finally restores stubs/web, so the retry below
        // succeeds and later tests see the usual pages.
        WebStandIn.setRoot(new File("target"));
        try {
            start();
            Frames.run(screen.getWindow().getDecorView(), 500);
        } finally {
            WebStandIn.setRoot(new File("stubs/web"));
        }
        View retry = screen.findViewById(R.id.shuaxday);
        assertEquals(View.VISIBLE, retry.getVisibility());
        // The retry runs with stubs/web restored, so the figure appears and the button hides
        // again.
        retry.performClick();
        assertEquals("78%", text(R.id.jiankang));
        assertEquals(View.GONE, retry.getVisibility());
    }

    /** A day page with only three tab blocks still shows its title and text. */
    @Test
    public void aShortDayPageStillShows() throws Exception {
        // The page is written under the temporary root at the path the day page is read from.
        File day = new File(web.getRoot(), "vip.astro.sina.com.cn/iframe/astro/view/leo/day/index.html");
        day.getParentFile().mkdirs();
        // Written as UTF-8, so the Chinese text reaches the screen as written.
        Files.write(day.toPath(), ("<html><body><span>狮子座今日运势</span><div class=\"datea\">有效日期：2025-06-01</div>"
                + "<div class=\"tab\"><h4>综合运势</h4><img src=\"s.gif\"><p></p></div>"
                + "<div class=\"tab\"><h4>爱情运势</h4><p></p></div><div class=\"tab\"><h4>健康指数</h4><p>78%</p></div>"
                + "<div class=\"lotconts\">今天心情不错。</div></body></html>").getBytes("UTF-8"));
        // Switched only around start, which is where the day page is loaded; the finally restores
        // stubs/web.
        WebStandIn.setRoot(web.getRoot());
        try {
            start();
            assertEquals("狮子座今日运势", text(R.id.xinzuo));
        } finally {
            WebStandIn.setRoot(new File("stubs/web"));
        }
        assertEquals("有效日期：2025-06-01", text(R.id.youxiaoq));
        // The content text comes back with two leading tabs.
        assertEquals("\t\t今天心情不错。", text(R.id.contex));
    }
}
