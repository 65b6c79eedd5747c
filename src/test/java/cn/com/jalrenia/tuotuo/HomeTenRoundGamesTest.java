package cn.com.jalrenia.tuotuo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static cn.com.jalrenia.tuotuo.Play.startFromHome;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.WebStandIn;

/** Each game of issue [C] starts from its entry in Home's game grid and runs. */
@RunWith(RobolectricTestRunner.class)
public class HomeTenRoundGamesTest {

    @Test
    public void eachGameStartsFromItsHomeEntry() throws Exception {
        WebStandIn.start();
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        String[] games = { ".chaiqianggong.ChaiQiangGong", ".dahaidao.DaHaiDao", ".dds.Dds", ".zuofeiji.ZuoFeiJi",
                ".renxingzimu.RenXingZiMu", ".shuiguopeidui.ShuiGuoPeiDui", ".sport.Sport", ".mogu.Mogu", ".eraser.Eraser" };
        for (String name : games) {
            Activity game = startFromHome(home, name);
            assertEquals(home.getPackageName() + name, game.getClass().getName());
            assertFalse(game.isFinishing());
        }
    }
}
