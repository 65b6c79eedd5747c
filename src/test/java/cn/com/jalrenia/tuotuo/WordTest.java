/*
 * Checks the word-card screen: it holds 25 cards, a slow swipe moves the selection by one card,
 * and tapping the Chinese or English label plays the clip for the selected card. SoundLog is
 * installed as a shadow on Constant, so every clip name played is appended to SoundLog.heard. The
 * test clears that list first because it is static and outlives a single test.
 */
package cn.com.jalrenia.tuotuo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import cn.com.jalrenia.tuotuo.coverflow.CoverFlow;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "cn.com.jalrenia.tuotuo.util", shadows = SoundLog.class)
public class WordTest {

    /**
     * Lets the cards come to rest. Robolectric runs a message that posts itself again at once (the
     * gallery's scroll runnable) within one idle without moving the clock, so step it by frames.
     */
    private static void settle() {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // At most 200 frames; each runs one task and then moves the clock 16 ms, so a scroll that
        // reposts itself sees time pass. The loop stops early once the looper is idle.
        for (int frame = 0; frame < 200 && !looper.isIdle(); frame++) {
            looper.runOneTask();
            ShadowSystemClock.advanceBy(Duration.ofMillis(16));
        }
    }

    /** Drags a finger across the cards by dx, slowly enough not to fling. */
    private static void swipe(View v, float dx) {
        long t = SystemClock.uptimeMillis();
        // Starts half of dx to one side of centre so the drag stays centred: width 1000 and dx
        // -600 go from x 800 to x 200.
        float x = v.getWidth() / 2f - dx / 2;
        float y = v.getHeight() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves 100 ms apart spread the distance over a second, which keeps the speed low.
        for (int i = 1; i <= 10; i++) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(100));
            v.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x + dx * i / 10, y, 0));
        }
        ShadowSystemClock.advanceBy(Duration.ofMillis(100));
        v.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x + dx, y, 0));
        settle();
    }

    @Test
    public void swipingTheCardsAndSayingTheWord() {
        SoundLog.heard.clear();
        Word a = Robolectric.buildActivity(Word.class).setup().get();
        CoverFlow cards = (CoverFlow) a.findViewById(R.id.coverFlow);
        assertEquals(25, cards.getCount());
        assertEquals(0, cards.getSelectedItemPosition());
        a.findViewById(R.id.word_chinese).performClick();

        View card = cards.getSelectedView();
        // Dragging left by one card's width plus 15 px must move the selection forward by exactly
        // one card.
        swipe(cards, -(card.getWidth() + 15));
        assertEquals(1, cards.getSelectedItemPosition());
        a.findViewById(R.id.word_english).performClick();
        swipe(cards, -(card.getWidth() + 15));
        swipe(cards, card.getWidth() + 15);
        a.findViewById(R.id.word_chinese).performClick();
        // Card 0 in Chinese, card 1 in English, then after going to card 2 and back, card 1 in
        // Chinese; the swipes themselves add no entries.
        assertEquals(Arrays.asList("s_0_zh", "s_1_en", "s_1_zh"), SoundLog.heard);
    }
}
