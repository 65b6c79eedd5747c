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

/** Each learning game of issue [D] starts from its Home grid entry, is declared, and runs. */
@RunWith(RobolectricTestRunner.class)
public class HomeLearningGamesTest {

    private static final String[] GAMES = {"qiguang.QiGuang", "math.MathSYS", "hometree.HomeTree", "shapeBall.ShapeBall",
            "learnPhone.LearnPhone", "Word", "memory.Memory", "dangwei.DangWei", "jinzhiqi.JinZhiQi",
            "chengfabiao.Chengfabiao", "clock.Clock"};

    @Test
    public void eachGameStartsFromItsHomeEntry() throws Exception {
        WebStandIn.start();
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        View root = home.getWindow().getDecorView();
        home.findViewById(R.id.home_games_btn).performClick();
        GridView grid = (GridView) home.findViewById(R.id.home_gv_1);
        for (String game : GAMES) {
            String name = home.getPackageName() + "." + game;
            int position = 0;
            while (!name.equals(grid.getAdapter().getView(position, null, grid).getTag())) {
                position++;
            }
            grid.setSelection(position);
            Frames.run(root, 100);
            grid.performItemClick(grid.getChildAt(position - grid.getFirstVisiblePosition()), position, position);
            Frames.run(root, 1000);
            Intent start = shadowOf(home).getNextStartedActivity();
            assertEquals(name, start.getComponent().getClassName());
            assertEquals(name, home.getPackageManager().getActivityInfo(start.getComponent(), 0).name);
            Activity screen = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), start).setup().get();
            assertFalse(screen.isFinishing());
        }
    }
}
