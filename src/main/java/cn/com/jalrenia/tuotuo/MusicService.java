package cn.com.jalrenia.tuotuo;

import android.app.Service;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.IBinder;

/**
 * Loops the background music from startService until stopService. The "bgmusic" extra names the
 * track in assets/music/; without it the current track goes on, or "home" starts. A start while
 * the track plays does not restart it.
 */
public class MusicService extends Service {
	private MediaPlayer player;
	private String track;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		String name = intent == null ? null : intent.getStringExtra("bgmusic");
		if (name == null) {
			name = track == null ? "home" : track;
		}
		if (player != null && name.equals(track)) {
			return START_STICKY;
		}
		release();
		try {
			AssetFileDescriptor afd = getAssets().openFd("music/" + name + ".wav");
			player = new MediaPlayer();
			player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
			afd.close();
			player.setLooping(true);
			player.prepare();
			player.start();
			track = name;
		} catch (Exception e) {
			e.printStackTrace();
			release();
		}
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		release();
		super.onDestroy();
	}

	private void release() {
		if (player != null) {
			player.stop();
			player.release();
			player = null;
		}
		track = null;
	}
}
