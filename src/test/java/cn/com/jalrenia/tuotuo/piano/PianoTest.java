/*
 * Tests the piano screen: eight white keys play the chosen animal's notes, arrows step through
 * songs, and hint mode highlights the song strip and moves on only for the right key. SoundLog
 * shadows the util package so that heard lists the names of played sounds. press sends down and up
 * touches to key n, from 1 to 8, then idles 100 ms.
 */
package cn.com.jalrenia.tuotuo.piano;

import static cn.com.jalrenia.tuotuo.Play.idle;
import static cn.com.jalrenia.tuotuo.Play.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import cn.com.jalrenia.tuotuo.SoundLog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.RobolectricTestRunner;

import cn.com.jalrenia.tuotuo.R;

@Config(instrumentedPackages = "cn.com.jalrenia.tuotuo.util", shadows = SoundLog.class)
@RunWith(RobolectricTestRunner.class)
public class PianoTest {
    /**
     * KEYS[k - 1] is white key k, so the tests number keys 1 to 8.
     */
    private static final int[] KEYS = { R.id.white1, R.id.white2, R.id.white3, R.id.white4,
            R.id.white5, R.id.white6, R.id.white7, R.id.white8 };

    private Piano piano;

    @Before
    public void open() {
        piano = Robolectric.buildActivity(Piano.class).setup().get();
        // Idling after setup and then clearing heard drops any sounds played while the screen
        // opened.
        idle(0);
        SoundLog.heard.clear();
    }

    private void press(int key) {
        touch(piano.findViewById(KEYS[key - 1]), MotionEvent.ACTION_DOWN, 5, 5);
        touch(piano.findViewById(KEYS[key - 1]), MotionEvent.ACTION_UP, 5, 5);
        idle(100);
    }

    private String title() {
        return ((TextView) piano.findViewById(R.id.piano_song_title)).getText().toString();
    }

    /** The position of the song strip shown in the highlight colour, or -1. */
    private int highlighted() {
        GridView strip = piano.findViewById(R.id.piano_song_gv);
        for (int i = 0; i < strip.getChildCount(); i++) {
            TextView note = strip.getChildAt(i).findViewById(R.id.piano_song_item_txt);
            // A note counts as highlighted when its text colour is 0xff0ff4fc. Adding the first
            // visible position turns the child index into a strip position.
            if (note.getCurrentTextColor() == 0xff0ff4fc) {
                return strip.getFirstVisiblePosition() + i;
            }
        }
        return -1;
    }

    @Test
    public void eachKeyPlaysTheChosenAnimalsNote() throws Exception {
        // Key 2 is pressed before the cat is chosen, so dog_2 must be heard. The absence of dog_3
        // shows the later keys played cat notes.
        press(2);
        piano.findViewById(R.id.piano_cat).performClick();
        for (int k = 1; k <= 8; k++) {
            press(k);
            assertTrue("cat_" + k, SoundLog.heard.contains("cat_" + k));
        }
        assertTrue(SoundLog.heard.contains("dog_2"));
        assertEquals(false, SoundLog.heard.contains("dog_3"));
    }

    @Test
    public void arrowsChangeTheSong() {
        View left = piano.findViewById(R.id.piano_music_left);
        View right = piano.findViewById(R.id.piano_music_right);
        // One right click moves from 哈巴狗 to 小星星, and seven more reach 蜗牛与黄鹂鸟, where the right
        // arrow hides. The left arrow is hidden only on the first song, and stepping left from the
        // last gives 小毛驴.
        assertEquals("哈巴狗", title());
        assertEquals(View.INVISIBLE, left.getVisibility());
        right.performClick();
        assertEquals("小星星", title());
        assertEquals(View.VISIBLE, left.getVisibility());
        for (int i = 0; i < 7; i++) {
            right.performClick();
        }
        assertEquals("蜗牛与黄鹂鸟", title());
        assertEquals(View.INVISIBLE, right.getVisibility());
        left.performClick();
        assertEquals("小毛驴", title());
        assertEquals(View.VISIBLE, right.getVisibility());
    }

    @Test
    public void inHintModeTheSongMovesOnOnlyOnTheRightKey() {
        // 哈巴狗: "11123,33345,...": the keys 1, 1, 1, 2, 3, then past the comma 3.
        piano.findViewById(R.id.piano_mode).performClick();
        // Entering hint mode highlights position 0 and shows piano_sound_1.
        idle(100);
        assertEquals(0, highlighted());
        assertEquals(View.VISIBLE, piano.findViewById(R.id.piano_sound_1).getVisibility());
        assertEquals(View.INVISIBLE, piano.findViewById(R.id.piano_sound_2).getVisibility());
        // The wrong key 2, when 1 is due, leaves the highlight at 0. Three presses of 1 move it to
        // 3, the 2, and switch the indicator to piano_sound_2.
        press(2);
        assertEquals(0, highlighted());
        press(1);
        press(1);
        press(1);
        assertEquals(3, highlighted());
        assertEquals(View.VISIBLE, piano.findViewById(R.id.piano_sound_2).getVisibility());
        assertEquals(View.INVISIBLE, piano.findViewById(R.id.piano_sound_1).getVisibility());
        // Pressing 2 moves to 4, the 3. Pressing 3 then moves past the comma at 5 to 6, so commas
        // are skipped.
        press(2);
        press(3);
        assertEquals(6, highlighted());
        assertEquals(View.VISIBLE, piano.findViewById(R.id.piano_sound_3).getVisibility());
    }
}
