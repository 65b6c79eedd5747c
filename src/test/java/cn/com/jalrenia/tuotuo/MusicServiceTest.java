/*
 * Drives MusicService with Robolectric's media player shadow. Every data source gets a 1000 ms
 * track, and each player created is recorded in a list. The test checks that one start with the
 * "home" track creates a single player that is playing and looping, that a second start creates
 * none, and that destroy leaves that player out of the STARTED state.
 */
package cn.com.jalrenia.tuotuo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.media.MediaPlayer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class MusicServiceTest {

    @Test
    public void theMusicLoopsUntilStoppedAndASecondStartDoesNotRestartIt() {
        final List<MediaPlayer> players = new ArrayList<MediaPlayer>();
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            @Override
            public ShadowMediaPlayer.MediaInfo get(DataSource source) {
                // Duration 1000 ms and preparation delay 0. Without a provider, the shadow rejects
                // data sources it does not know.
                return new ShadowMediaPlayer.MediaInfo(1000, 0);
            }
        });
        ShadowMediaPlayer.setCreateListener(new ShadowMediaPlayer.CreateListener() {
            @Override
            public void onCreate(MediaPlayer player, ShadowMediaPlayer shadow) {
                players.add(player);
            }
        });
        ServiceController<MusicService> service = Robolectric.buildService(MusicService.class,
                new Intent().putExtra("bgmusic", "home")).create().startCommand(0, 1);
        assertEquals(1, players.size());
        MediaPlayer player = players.get(0);
        assertEquals(true, player.isPlaying() && player.isLooping());

        service.withIntent(new Intent()).startCommand(0, 2);
        // Still one player, so the second start neither recreated the player nor replaced it.
        assertEquals(1, players.size());

        service.destroy();
        assertFalse(org.robolectric.Shadows.shadowOf(player).getState() == ShadowMediaPlayer.State.STARTED);
    }
}
