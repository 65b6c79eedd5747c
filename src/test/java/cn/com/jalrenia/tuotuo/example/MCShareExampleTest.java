/*
 * Drives the MC share flow from the example's button to a published post. The button starts
 * MCShareAppActivity, which fills its grid of sites asynchronously; AdSdk.until waits for the
 * adapter. The test then selects the second site and publishes. The result is checked in three
 * places: the screen finishing, the toast it shows, and the last request recorded by ShareApi. The
 * grid must list 4 sites, and an unbound site carries the 未绑定 mark in its label.
 */
package cn.com.jalrenia.tuotuo.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import cn.com.jalrenia.tuotuo.R;

import com.brasanix.ad.android.AdSdk;
import com.brasanix.share.android.activity.MCShareAppActivity;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.ShareApi;

@RunWith(RobolectricTestRunner.class)
public class MCShareExampleTest {

    @Test
    public void theExampleOpensTheShareScreenWhichListsTheSitesAndPublishesToThePickedOne() throws Exception {
        AdSdk.fresh();
        MCShareExample example = Robolectric.buildActivity(MCShareExample.class).setup().get();
        example.findViewById(R.id.mc_share_example_button).performClick();
        Intent open = shadowOf(example).getNextStartedActivity();
        MCShareAppActivity screen = Robolectric.buildActivity(MCShareAppActivity.class, open).setup().get();
        GridView sites = (GridView) screen.findViewById(R.id.mcShareSitesGridView);
        AdSdk.until(screen, () -> sites.getAdapter() != null);
        assertEquals(4, sites.getCount());
        assertEquals("腾讯微博", ((TextView) sites.getAdapter().getView(1, null, sites)).getText());
        assertEquals("人人网（未绑定）", ((TextView) sites.getAdapter().getView(2, null, sites)).getText());

        // The click passes position 1 and id 2, and the published siteIds must then be "2".
        sites.performItemClick(null, 1, 2);
        assertTrue(sites.getAdapter().getView(1, null, sites).isSelected());
        screen.findViewById(R.id.mcSharePublishBtn).performClick();
        assertTrue(screen.isFinishing());
        AdSdk.until(screen, () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        List<Map<String, String>> published = ShareApi.published();
        // The last recorded request is the one this publish made, whatever came before it.
        Map<String, String> sent = published.get(published.size() - 1);
        assertEquals("2", sent.get("siteIds"));
        assertEquals("宝宝拼好了小熊拼图！", sent.get("content"));
        assertEquals(MCShareExample.LINK, sent.get("link"));
        // The pic value only has to be longer than 100 characters, which shows picture data was
        // sent rather than an empty field.
        assertTrue(sent.get("pic").length() > 100);
    }
}
