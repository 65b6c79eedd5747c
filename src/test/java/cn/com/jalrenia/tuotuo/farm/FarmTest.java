/*
 * Taps animals in the farm grid and checks that the name label follows the tapped position: 马 at 2
 * and 猪 at 6. It then sends the back key straight to onKeyDown, which must finish the activity and
 * start MusicService.
 */
package cn.com.jalrenia.tuotuo.farm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.widget.GridView;
import android.widget.TextView;

import cn.com.jalrenia.tuotuo.MusicService;
import cn.com.jalrenia.tuotuo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FarmTest {
    @Test
    public void aTappedAnimalShowsItsNameAndBackBringsTheMusicBack() {
        Farm farm = Robolectric.buildActivity(Farm.class).setup().get();
        GridView animals = farm.findViewById(R.id.farm_gv);
        // A row built by getView with no view to reuse stands in as the clicked view; the position
        // and the id passed are both the grid index.
        animals.performItemClick(animals.getAdapter().getView(2, null, animals), 2, 2);
        assertEquals("马", ((TextView) farm.findViewById(R.id.farm_name)).getText().toString());
        animals.performItemClick(animals.getAdapter().getView(6, null, animals), 6, 6);
        assertEquals("猪", ((TextView) farm.findViewById(R.id.farm_name)).getText().toString());

        farm.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(farm.isFinishing());
        assertEquals(MusicService.class.getName(),
                shadowOf(farm).getNextStartedService().getComponent().getClassName());
    }
}
