package cn.com.jalrenia.tuotuo;

import static org.junit.Assert.assertEquals;

import android.widget.CompoundButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameSettingTest {
    @Test
    public void soundSwitchTurnsSoundOff() {
        GameSetting activity = Robolectric.buildActivity(GameSetting.class).setup().get();
        CompoundButton sound = activity.findViewById(R.id.music_game);
        sound.performClick();
        assertEquals(false, ((Tuotuoapp) activity.getApplication()).isSound());
    }
}
