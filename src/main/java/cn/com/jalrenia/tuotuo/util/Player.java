package cn.com.jalrenia.tuotuo.util;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.widget.SeekBar;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Plays a URL with a MediaPlayer and keeps the SeekBar at the playing position, once a second.
 */
public class Player {
	public MediaPlayer mediaPlayer;
	private SeekBar seekBar;
	private Timer timer = new Timer();
	private Handler handler = new Handler(Looper.getMainLooper());

	public Player(SeekBar seekBar) {
		this.seekBar = seekBar;
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				handler.post(new Runnable() {
					@Override
					public void run() {
						showProgress();
					}
				});
			}
		}, 0, 1000);
	}

	private void showProgress() {
		if (mediaPlayer == null || !mediaPlayer.isPlaying()) {
			return;
		}
		int duration = mediaPlayer.getDuration();
		if (duration > 0) {
			seekBar.setProgress((int) ((long) seekBar.getMax() * mediaPlayer.getCurrentPosition() / duration));
		}
	}

	/**
	 * Loads the URL and starts it; called on a worker thread, since preparing waits for the stream.
	 */
	public void playUrl(String url) {
		try {
			mediaPlayer.reset();
			mediaPlayer.setDataSource(url);
			mediaPlayer.prepare();
			mediaPlayer.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Plays again from the start.
	 */
	public void play() {
		mediaPlayer.seekTo(0);
		mediaPlayer.start();
	}

	public void start() {
		mediaPlayer.start();
	}

	public void pause() {
		mediaPlayer.pause();
	}

	public void stop() {
		timer.cancel();
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}
}
