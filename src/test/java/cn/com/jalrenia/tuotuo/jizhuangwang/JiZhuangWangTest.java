/*
 * Runs the shared riddle-list checks of RiddleListCase on JiZhuangWang. start builds the screen,
 * and answers gives 水 and 瀑布 as the answers those checks expect. Two checks are added. One is that
 * the ad layout holds a BannerView unless ads are turned off. The other is that pulling up still
 * shows questions after the first page fails to load. screen, pull and list are fields inherited
 * from RiddleListCase.
 */
package cn.com.jalrenia.tuotuo.jizhuangwang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import cn.com.jalrenia.tuotuo.Frames;
import cn.com.jalrenia.tuotuo.R;
import cn.com.jalrenia.tuotuo.RiddleListCase;
import cn.com.jalrenia.tuotuo.util.T;

import com.huawei.hms.ads.banner.BannerView;

import java.io.File;

import org.junit.Test;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.WebStandIn;

@RunWith(RobolectricTestRunner.class)
public class JiZhuangWangTest extends RiddleListCase {

    @Override
    protected Activity start() {
        return Robolectric.buildActivity(JiZhuangWang.class).setup().get();
    }

    @Override
    protected String[] answers() {
        return new String[] {"水", "瀑布"};
    }

    @Test
    public void theBannerTakesTheAdPlaceUnlessAdsAreOff() {
        ViewGroup ad = screen.findViewById(R.id.adview_layout);
        assertTrue(ad.getChildAt(0) instanceof BannerView);
        // The value is stored under "ad" in the AD preferences; only a newly started screen is
        // checked, and it must hide the ad layout.
        T.putSP(screen, "AD", "ad", "false");
        assertEquals(View.GONE, start().findViewById(R.id.adview_layout).getVisibility());
    }

    @Test
    public void afterTheFirstPageFailsPullingUpStillShowsQuestions() {
        WebStandIn.setRoot(new File("target")); // no pages there: the first load fails
        try {
            // The inherited fields are rebound to the new screen, so the waits here and pullUntil
            // act on the one whose first load failed.
            screen = start();
            pull = screen.findViewById(R.id.refresh_view);
            list = (ExpandableListView) screen.findViewById(R.id.jzw_exlist_lv);
            View loading = screen.findViewById(R.id.loading_ll);
            for (int i = 0; i < 100 && loading.getVisibility() == View.VISIBLE; i++) {
                Frames.run(pull, 50);
            }
            assertEquals(View.GONE, loading.getVisibility());
        } finally {
            // finally restores the page root even when an assert fails, so later tests load pages
            // again.
            WebStandIn.setRoot(new File("stubs/web"));
        }
        // This runs after the root is restored, so the pulls made after the failed first load can
        // reach the pages.
        pullUntil(false, 3);
    }
}
