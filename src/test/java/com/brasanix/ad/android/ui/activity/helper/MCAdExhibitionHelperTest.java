/*
 * Tests MCAdExhibitionHelper, which turns ads on and off per key, fetches ads per position and
 * fills ad boxes from them. setUp builds a plain activity with an MCAdHelper and calls openAd, so
 * each test starts with ads on for KEY. One test fills two boxes at positions 203 and 202 and
 * checks their text, colour and images, and that only a full touch opens the ad page. The others
 * check that the application context also gets ads, and that an unknown position or ads turned off
 * give no data and a hidden box.
 */
package com.brasanix.ad.android.ui.activity.helper;

import static com.brasanix.ad.android.AdSdk.KEY;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.jalrenia.tuotuo.R;

import com.brasanix.ad.android.AdSdk;
import com.brasanix.ad.android.model.AdModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MCAdExhibitionHelperTest {

    /**
     * The activity and helper are rebuilt by setUp for every test, so no state carries over
     * between tests.
     */
    private Activity activity;
    private MCAdHelper helper;

    @Before
    public void setUp() throws Exception {
        AdSdk.fresh();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        helper = new MCAdHelper(activity);
        MCAdExhibitionHelper.openAd(activity, KEY);
    }

    @Test
    public void theBoxesShowTheStandInsTextAndTwoImagesAndATouchOnTheTextOpensIt() {
        // Two positions yield three ads, so one position carries more than one; position 202
        // supplies the two short images waited on below.
        List<AdModel> ads = AdSdk.ads(activity, helper, 202, 203);
        assertEquals(3, ads.size());
        final RelativeLayout[] boxes = AdSdk.boxes(activity, 2);
        // Both boxes get the same shared list and pick their ads by position: box 0 takes 203 and
        // box 1 takes 202.
        MCAdExhibitionHelper.setAdViewBox(boxes[0], 203, activity.getLayoutInflater(), ads, "publish", helper, KEY);
        MCAdExhibitionHelper.setAdViewBox(boxes[1], 202, activity.getLayoutInflater(), ads, "share", helper, KEY);
        // Only box 1's two short images are waited on, yet both boxes must be VISIBLE afterwards.
        AdSdk.until(activity, () -> AdSdk.loaded(boxes[1], R.id.mc_ad_first_short_img)
                && AdSdk.loaded(boxes[1], R.id.mc_ad_second_short_img));
        assertEquals(View.VISIBLE, boxes[0].getVisibility());
        assertEquals(View.VISIBLE, boxes[1].getVisibility());

        TextView text = (TextView) boxes[0].findViewById(R.id.mc_ad_one_long_text);
        assertEquals("小熊拼图，和宝宝一起拼一拼", text.getText().toString());
        assertEquals(activity.getColor(R.color.mc_ad_text), text.getCurrentTextColor());
        assertEquals(View.VISIBLE, boxes[0].findViewById(R.id.mc_ad_img).getVisibility());
        // ACTION_DOWN alone starts nothing; the ACTION_UP at the same point 9 ms later opens the
        // page, whose link names position 203 and ad 4.
        text.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertNull(shadowOf(activity).getNextStartedActivity());
        text.dispatchTouchEvent(MotionEvent.obtain(0, 9, MotionEvent.ACTION_UP, 1, 1, 0));
        assertTrue(shadowOf(activity).getNextStartedActivity().getStringExtra("goToUrl").contains("&po=203&uid=0&aid=4&"));
    }

    @Test
    public void adsComeForTheApplicationContextToo() {
        // A helper built on the application context rather than the activity still returns the one
        // ad at position 203.
        List ads = new MCAdHelper(activity.getApplicationContext()).getAdList(Arrays.asList(203), null, KEY);
        assertEquals(1, ads.size());
    }

    @Test
    public void withoutAdsOrWithAdsTurnedOffTheBoxStaysHidden() {
        final List<List<AdModel>> none = new ArrayList<List<AdModel>>();
        // Position 999 has no ads, so this fetch must never call none::add.
        MCAdExhibitionHelper.getAdData(activity, Arrays.asList(999), helper, null, none::add, KEY);
        // With ads closed, the fetch for 203 must deliver nothing, and reopening ads afterwards
        // must not revive it.
        MCAdExhibitionHelper.closeAd(activity, KEY);
        MCAdExhibitionHelper.getAdData(activity, Arrays.asList(203), helper, null, none::add, KEY);
        MCAdExhibitionHelper.openAd(activity, KEY);
        // the tasks run one after the other, so these ads come after the answer for 999
        AdSdk.ads(activity, helper, 203);
        // none stays empty only if neither fetch delivered any list, an empty list included.
        assertTrue(none.isEmpty());

        RelativeLayout box = AdSdk.boxes(activity, 1)[0];
        // A position with no ads and a null list leaves the box GONE.
        MCAdExhibitionHelper.setAdViewBox(box, 999, activity.getLayoutInflater(), null, "publish", helper, KEY);
        assertEquals(View.GONE, box.getVisibility());
    }
}
