package cn.com.jalrenia.tuotuo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.WebStandIn;

@RunWith(RobolectricTestRunner.class)
public class HomeLetterAndPuzzleGamesTest {

    @Test
    public void eachGameOpensFromHomesGrid() throws Exception {
        WebStandIn.start();
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        Frames.run(home.getWindow().getDecorView(), 200);
        GridView games = home.findViewById(R.id.home_gv_1);
        String[] names = {".abccheck.AbcCheckMenu", ".abclisten.AbcListen", ".bihua.BiHua",
                ".baihuocai.BaiHuoCai", ".farm.Farm", ".paint.Painter",
                ".tuotuole.TuotuoMenu", ".piano.Piano", ".pingping.Level", ".shuaya.ShuaYa"};
        for (String name : names) {
            for (int i = 0; i < games.getAdapter().getCount(); i++) {
                View item = games.getAdapter().getView(i, null, games);
                if (((String) item.getTag()).endsWith(name)) {
                    games.performItemClick(item, i, i);
                }
            }
            Frames.run(home.getWindow().getDecorView(), 1000);
            Intent next = shadowOf(home).getNextStartedActivity();
            assertEquals(home.getPackageName() + name, next.getComponent().getClassName());
            home.getPackageManager().getActivityInfo(next.getComponent(), 0);
            Activity game = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            assertFalse(game.isFinishing());
        }
    }
}
