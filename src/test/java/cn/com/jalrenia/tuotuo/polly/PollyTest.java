/*
 * Drives the Polly screen through touches and clicks. setUp makes every media file report one
 * second of playing time, grants audio and storage permissions, builds the activity and runs its
 * first frames. Holding the Polly view records and letting go plays the recording back; the bubble
 * and replay button return only once playback ends. An effect button sets the static
 * SoundTouchThread.newPitch. Other tests check the replay hint shown before any recording, and
 * that the watch button starts BrowserActivity, whose web view then loads the address the test
 * stored just before building it.
 */
package cn.com.jalrenia.tuotuo.polly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import cn.com.jalrenia.tuotuo.BrowserActivity;
import cn.com.jalrenia.tuotuo.Frames;
import cn.com.jalrenia.tuotuo.R;
import cn.com.jalrenia.tuotuo.util.T;

import com.example.soundtouchdemo.SoundTouchThread;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class PollyTest {
    private Polly screen;
    private View polly, bubble, root;

    @Before
    public void setUp() {
        // Every recording plays for a second.
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            @Override
            public ShadowMediaPlayer.MediaInfo get(DataSource source) {
                return new ShadowMediaPlayer.MediaInfo(1000, 0);
            }
        });
        // Granted before the activity is built, so its setup finds both permissions already held.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        screen = Robolectric.buildActivity(Polly.class).setup().get();
        polly = screen.findViewById(R.id.polly_polly);
        bubble = screen.findViewById(R.id.polly_qipao);
        root = screen.getWindow().getDecorView();
        // Runs 1100 ms of frames so the screen has settled before any test touches it.
        Frames.run(root, 1100);
    }

    private void touch(int action) {
        long now = SystemClock.uptimeMillis();
        // Down and up both land at (10, 10) inside the Polly view with no meta state; the event
        // comes from the MotionEvent pool, so it is recycled once dispatched.
        MotionEvent event = MotionEvent.obtain(now, now, action, 10, 10, 0);
        polly.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void holdingPollyRecordsAndLettingGoPlaysItBack() {
        touch(MotionEvent.ACTION_DOWN);
        // While the finger is still down, the bubble must be showing.
        Frames.run(root, 500);
        assertEquals(View.VISIBLE, bubble.getVisibility());
        touch(MotionEvent.ACTION_UP);
        Frames.run(root, 100);
        // Playing: the bubble is away and the buttons wait for the end.
        assertEquals(View.GONE, bubble.getVisibility());
        assertFalse(screen.findViewById(R.id.polly_btn_replay).isEnabled());
        // 100 + 1200 ms runs past the one-second playback, so the bubble is back and replay is
        // enabled again.
        Frames.run(root, 1200);
        assertEquals(View.VISIBLE, bubble.getVisibility());
        assertTrue(screen.findViewById(R.id.polly_btn_replay).isEnabled());

        screen.findViewById(R.id.polly_yinxiao_zhubaba).performClick();
        Frames.run(root, 400);
        // The effect click sets the pitch to -11 and hides the bubble while the changed sound
        // plays.
        assertEquals(-11, SoundTouchThread.newPitch);
        assertEquals(View.GONE, bubble.getVisibility());
    }

    @Test
    public void replayingBeforeAnyRecordingAsksForOne() {
        screen.findViewById(R.id.polly_btn_replay).performClick();
        Frames.run(root, 400);
        // With nothing recorded, replay only shows a toast asking to long-press Polly first, and
        // the button stays enabled.
        assertEquals("请先长按波利开始录音", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.findViewById(R.id.polly_btn_replay).isEnabled());
    }

    @Test
    public void theWatchButtonOpensTheAppsPage() {
        screen.findViewById(R.id.polly_btn_kan).performClick();
        Frames.run(root, 400);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), next.getComponent().getClassName());

        // Stored before BrowserActivity is built, because the assertion below expects the web view
        // to load exactly this value.
        T.putSP(screen, "CHANNEL", "channel", "http://www.studio.example/tuotuo/");
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class, next).setup().get();
        WebView web = browser.findViewById(R.id.browser_web);
        assertEquals("http://www.studio.example/tuotuo/", shadowOf(web).getLastLoadedUrl());
    }
}
