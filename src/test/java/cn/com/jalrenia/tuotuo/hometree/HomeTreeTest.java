/*
 * Tests the family-tree screen in two steps. Choosing a person in the list must relabel the eight
 * spots with the terms that person would use. Tapping a spot must then play one sound, whose name
 * SoundLog records in SoundLog.heard. The Config instruments the util package and installs
 * SoundLog as a shadow, so the app's sound calls reach that log.
 */
package cn.com.jalrenia.tuotuo.hometree;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.com.jalrenia.tuotuo.R;
import cn.com.jalrenia.tuotuo.SoundLog;
import cn.com.jalrenia.tuotuo.adatper.HomeTreeListAdapter;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "cn.com.jalrenia.tuotuo.util", shadows = SoundLog.class)
public class HomeTreeTest {

    /**
     * The order here sets the order of words in the string labels builds.
     */
    private static final String[] PEOPLE = {"meimei", "gege", "baba", "mama", "yeye", "nainai", "waigong", "waipo"};

    private static String labels(Activity a) {
        StringBuilder s = new StringBuilder();
        for (String p : PEOPLE) {
            // Label views are found by building their id name, as hometree_<person>_text; an
            // unknown name gives id 0, and the cast then fails on a null view.
            int id = a.getResources().getIdentifier("hometree_" + p + "_text", "id", a.getPackageName());
            s.append(((TextView) a.findViewById(id)).getText()).append(' ');
        }
        return s.toString().trim();
    }

    private static void choose(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    @Test
    public void choosingAPersonRelabelsTheFamilyAndATapSaysTheTerm() {
        Activity a = Robolectric.buildActivity(HomeTree.class).setup().get();
        ListView list = (ListView) a.findViewById(R.id.person_lv);
        choose(list, 2);
        assertEquals(2, ((HomeTreeListAdapter) list.getAdapter()).getSelectedPosition());
        assertEquals("女儿 儿子 我 老婆 爸爸 妈妈 岳父 岳母", labels(a));
        // The log is cleared right before the taps, so only these taps count. With person 2
        // chosen, mama is labelled 老婆 and gives hometree_laopo_father; baba is labelled 我 and
        // plays nothing.
        SoundLog.heard.clear();
        a.findViewById(R.id.hometree_mama).performClick();
        a.findViewById(R.id.hometree_baba).performClick();
        assertEquals("nothing for oneself", Arrays.asList("hometree_laopo_father"), SoundLog.heard);

        choose(list, 7);
        // With person 7 chosen, waigong is labelled 老公 and meimei 外孙女; their taps must log exactly
        // the two names below, in tap order.
        assertEquals("外孙女 外孙子 女婿 女儿 亲家公 亲家母 老公 我", labels(a));
        SoundLog.heard.clear();
        a.findViewById(R.id.hometree_waigong).performClick();
        a.findViewById(R.id.hometree_meimei).performClick();
        assertEquals(Arrays.asList("hometree_laogong_nainai", "hometree_waisunnv_waipo"), SoundLog.heard);
    }
}
