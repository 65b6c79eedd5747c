/*
 * Drives the kid-song screens under Robolectric: the album menu with its two tabs and pull-up
 * paging, the track list an album opens, and the detail player for a story track. Each test builds
 * an activity from an Intent and lets frames run until a list reaches an expected row count. It
 * then clicks rows or buttons and reads the next started Intent to build the following screen.
 * setUp starts WebStandIn and makes every MediaPlayer data source report a one-minute duration, so
 * the player controls can be driven.
 */
package cn.com.jalrenia.tuotuo.kidsong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.com.jalrenia.tuotuo.Drag;
import cn.com.jalrenia.tuotuo.Frames;
import cn.com.jalrenia.tuotuo.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import standin.WebStandIn;

@RunWith(RobolectricTestRunner.class)
public class KidSongTest {

    @Before
    public void setUp() throws Exception {
        WebStandIn.start();
        // Every DataSource gets a 60000 ms duration and a 0 ms preparation delay, which leaves a
        // minute of track in which to pause, loop and stop.
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            @Override
            public ShadowMediaPlayer.MediaInfo get(DataSource source) {
                return new ShadowMediaPlayer.MediaInfo(60000, 0);
            }
        });
    }

    /**
     * Extras are alternating key and value strings, so ("tid", "1") puts one extra tid=1. An odd
     * count throws ArrayIndexOutOfBoundsException on the missing value.
     */
    private static Activity start(Class<? extends Activity> type, String... extras) {
        Intent intent = new Intent();
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Lets time pass until the list shows n rows; gives the first row's title. */
    private static String waitFor(Activity screen, int listId, int n) {
        AdapterView<?> list = screen.findViewById(listId);
        // Polls in 50 ms steps, at most 100 times (about five seconds), while the adapter is unset
        // or its count differs. The loop ends as soon as the count matches.
        for (int i = 0; i < 100 && (list.getAdapter() == null || list.getAdapter().getCount() != n); i++) {
            Frames.run(list, 50);
        }
        // A final second of frames lets the rows lay out before the first child is read. If
        // polling timed out, the assert reports the real count.
        Frames.run(list, 1000);
        assertEquals(n, list.getAdapter().getCount());
        return ((TextView) list.getChildAt(0).findViewById(R.id.kidsong_title)).getText().toString();
    }

    @Test
    public void albumsOfTheTwoTabsOpenTheirTrackList() {
        // With tid 1 the menu must be titled 儿歌 and its first tab must list four albums. Clicking
        // kidsong_new switches to the second tab, which must list six.
        Activity menu = start(KidSongMenuActivity.class, "tid", "1");
        assertEquals("儿歌", ((TextView) menu.findViewById(R.id.kidsong_title_txt)).getText().toString());
        assertEquals("经典儿歌", waitFor(menu, R.id.kidsong_menu_gv, 4));
        menu.findViewById(R.id.kidsong_new).performClick();
        assertEquals("节日儿歌", waitFor(menu, R.id.kidsong_menu_gv, 6));

        AdapterView<?> grid = menu.findViewById(R.id.kidsong_menu_gv);
        // Position 1 of the second tab must start KidSongListActivity with aid 105. That Intent is
        // then used as-is to build the list, which must show three tracks.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Intent next = shadowOf(menu).getNextStartedActivity();
        assertEquals(KidSongListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("105", next.getStringExtra("aid"));
        assertEquals("摇篮曲", waitFor(Robolectric.buildActivity(KidSongListActivity.class, next).setup().get(),
                R.id.kidsong_list_lv, 3));
    }

    @Test
    public void pullingUpLoadsTheNextPageUntilThereIsNone() {
        Activity menu = start(KidSongMenuActivity.class, "tid", "1");
        waitFor(menu, R.id.kidsong_menu_gv, 4);
        View pull = menu.findViewById(R.id.refresh_view);
        // The first Drag.vertical must load a second page and take the grid from 4 to 6 rows. The
        // second finds no more, so the pull view's first child shows no_more.
        Drag.vertical(pull, 400, 100);
        waitFor(menu, R.id.kidsong_menu_gv, 6);
        Drag.vertical(pull, 400, 100);
        // 300 ms of frames gives the pull view time to show its status text before it is read.
        Frames.run(pull, 300);
        assertEquals(menu.getString(R.string.no_more), ((TextView) ((android.view.ViewGroup) pull).getChildAt(0)).getText().toString());
        // Confirms the empty page left the grid at six rows.
        waitFor(menu, R.id.kidsong_menu_gv, 6);
    }

    @Test
    public void storiesOpenATrackThatPlaysPausesLoopsAndStops() {
        // Opening the list directly with tid 3 and album 302 must title it 故事 and show three
        // stories. Row 2 must pass its title to the detail screen through the title extra.
        Activity list = start(KidSongListActivity.class, "tid", "3", "aid", "302", "pic", "http://s.61ertong.com/pic/story.png");
        assertEquals("故事", ((TextView) list.findViewById(R.id.kidsong_title_txt)).getText().toString());
        assertEquals("白雪公主", waitFor(list, R.id.kidsong_list_lv, 3));
        AdapterView<?> rows = list.findViewById(R.id.kidsong_list_lv);
        rows.performItemClick(rows.getChildAt(2), 2, 2);
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals("丑小鸭", next.getStringExtra("title"));

        KidSongDetail detail = Robolectric.buildActivity(KidSongDetail.class, next).setup().get();
        View root = detail.getWindow().getDecorView();
        // KidSongDetail.player is static, so the MediaPlayer is reached through the class. The
        // loop polls up to 100 times 50 ms until playback has started.
        for (int i = 0; i < 100 && !KidSongDetail.player.mediaPlayer.isPlaying(); i++) {
            Frames.run(root, 50);
        }
        // The player must be given the track's audio address, compared as a DataSource.
        assertEquals(DataSource.toDataSource("http://s.61ertong.com/down/story.wav"),
                shadowOf(KidSongDetail.player.mediaPlayer).getDataSource());
        View play = detail.findViewById(R.id.kidsongdetail_play);
        // The play button toggles: the first click pauses and the second resumes.
        play.performClick();
        assertFalse(KidSongDetail.player.mediaPlayer.isPlaying());
        play.performClick();
        assertTrue(KidSongDetail.player.mediaPlayer.isPlaying());
        detail.findViewById(R.id.kidsongdetail_loop).performClick();
        assertTrue(KidSongDetail.player.mediaPlayer.isLooping());
        // Two seconds of frames move playback past zero, so the later zero position and seekbar
        // checks show that stop rewinds.
        Frames.run(root, 2000);
        detail.findViewById(R.id.kidsongdetail_stop).performClick();
        Frames.run(root, 100);
        assertFalse(KidSongDetail.player.mediaPlayer.isPlaying());
        assertEquals(0, KidSongDetail.player.mediaPlayer.getCurrentPosition());
        assertEquals(0, ((android.widget.SeekBar) detail.findViewById(R.id.kidsongdetail_seekbar)).getProgress());
    }
}
