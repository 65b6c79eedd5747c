/*
 * Checks the points wall screens. DLjifenqiang starts at 0 points. Exchanging with no points shows
 * the price message and leaves ads on. With a naifeng_count of 6 the exchange succeeds and turns
 * isAD off. The earn button starts JalreniaService and a JalreniaView with an empty offer list.
 * Leaving by Home turns the background music off but keeps sound effects. Jifenqiang only reports
 * a network error. Toast texts are read through JiHuoMaTest.toast().
 */
package cn.com.jalrenia.tuotuo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.jalrenia.tuotuo.util.JalreniaService;
import cn.com.jalrenia.tuotuo.util.JalreniaView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PointsWallTest {

    /**
     * Set per test instance, after Robolectric has created the application for that test.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    private SharedPreferences ads() {
        return app.getSharedPreferences("AD_SETTING_SP", 0);
    }

    @Test
    public void pointsComeFromTheWallAndExchangeNeedsThemOrSixBottles() {
        DLjifenqiang screen = Robolectric.buildActivity(DLjifenqiang.class).setup().get();
        // The result is ignored; the call only lets the main looper catch up before the label is
        // read.
        JiHuoMaTest.toast();
        assertEquals("我的积分：0", ((TextView) screen.findViewById(R.id.points)).getText().toString());

        screen.findViewById(R.id.exchange_btn).performClick();
        // The message is formatted with ExchangeClickListener.PRICE, the number of points an
        // exchange needs.
        assertEquals(app.getString(R.string.dianle_no_points, ExchangeClickListener.PRICE), JiHuoMaTest.toast());
        assertTrue(ads().getBoolean("isAD", true));

        // Six bottles are enough even with 0 points, so this exchange succeeds.
        app.getSharedPreferences("NAIFENG_SP", 0).edit().putInt("naifeng_count", 6).commit();
        screen.findViewById(R.id.exchange_btn).performClick();
        assertEquals(app.getString(R.string.dianle_premium), JiHuoMaTest.toast());
        assertFalse(ads().getBoolean("isAD", true));
    }

    @Test
    public void theEarnButtonOpensTheOfferWallWithItsService() {
        DLjifenqiang screen = Robolectric.buildActivity(DLjifenqiang.class).setup().get();
        screen.findViewById(R.id.reward_btn).performClick();
        assertEquals(JalreniaService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
        JalreniaView wall = Robolectric.buildActivity(JalreniaView.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        assertEquals(0, ((ListView) wall.findViewById(R.id.offer_list)).getAdapter().getCount());
    }

    @Test
    public void leavingByHomeStopsTheMusicAndKeepsTheSoundEffects() {
        ActivityController<DLjifenqiang> screen = Robolectric.buildActivity(DLjifenqiang.class).setup();
        Tuotuoapp tuotuo = (Tuotuoapp) app;
        screen.userLeaving();
        // userLeaving clears the background music flag only; the sound effects flag stays on.
        assertFalse(tuotuo.isBgsound());
        assertTrue(tuotuo.isSound());
    }

    @Test
    public void theOfflineWallOnlyReportsANetworkError() {
        Jifenqiang screen = Robolectric.buildActivity(Jifenqiang.class).setup().get();
        screen.findViewById(R.id.make_money).performClick();
        assertEquals("检测到网络异常，请连接网络后进行重试", JiHuoMaTest.toast());
    }
}
