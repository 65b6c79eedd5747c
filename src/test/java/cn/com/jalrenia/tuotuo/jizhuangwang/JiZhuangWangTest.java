package cn.com.jalrenia.tuotuo.jizhuangwang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import cn.com.jalrenia.tuotuo.R;
import cn.com.jalrenia.tuotuo.RiddleListCase;
import cn.com.jalrenia.tuotuo.util.T;

import com.huawei.hms.ads.banner.BannerView;

import org.junit.Test;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
        T.putSP(screen, "AD", "ad", "false");
        assertEquals(View.GONE, start().findViewById(R.id.adview_layout).getVisibility());
    }
}
