/*
 * Stand-in for the SoundTouch demo wrapper's client (the native SoundTouch voice changer is not
 * served): it records from the microphone into a file with MediaRecorder and plays that recording
 * back unchanged with MediaPlayer, telling the screen's handler what it does: 0 waiting (a press too
 * short to record anything), 2 the recording is ready to play, 3 playing has ended, 8 a replay was
 * asked for before anything was recorded.
 */
package com.example.soundtouchdemo;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Handler;

import java.io.File;

public class SoundTouchClient {
    private final Handler handler;
    private final File recording;
    private MediaRecorder recorder;
    private MediaPlayer player;
    private boolean recorded;

    public SoundTouchClient(Context context, Handler handler) {
        this.handler = handler;
        this.recording = new File(context.getCacheDir(), "polly.3gp");
    }

    /** Starts recording from the microphone. */
    public void start() {
        mediaPlayerStop();
        recorded = false;
        try {
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(recording.getPath());
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            release();
        }
    }

    /** Ends a recording under way; the recording is then ready to play. */
    public void stop() {
        if (recorder == null) {
            return;
        }
        try {
            recorder.stop();
            recorded = true;
        } catch (RuntimeException e) {
            // stopped before any sound was taken
            recorded = false;
        }
        release();
        handler.sendEmptyMessage(recorded ? 2 : 0);
    }

    /** Plays the last recording again, or says there is none. */
    public void playOld() {
        handler.sendEmptyMessage(recorded ? 2 : 8);
    }

    /** Plays the recording; when it ends the handler hears 3. */
    public void play(Context context) {
        mediaPlayerStop();
        try {
            player = new MediaPlayer();
            player.setDataSource(recording.getPath());
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mediaPlayerStop();
                    handler.sendEmptyMessage(3);
                }
            });
            player.prepare();
            player.start();
        } catch (Exception e) {
            mediaPlayerStop();
            handler.sendEmptyMessage(3);
        }
    }

    public void mediaPlayerStop() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    private void release() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }
}
