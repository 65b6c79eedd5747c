package cn.com.jalrenia.tuotuo.jizhuangwang;

import android.app.Activity;

import cn.com.jalrenia.tuotuo.RiddleListCase;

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
}
