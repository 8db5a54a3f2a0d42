package com.valrotor.luqu.utils;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;

/**
 * One MediaPlayer for a URL or local path. Reports to the handler: what 2 when prepared and
 * playing, 0 when playback completed, -28 on an error.
 */
public class AudioPalyers {

    private final Handler handler;
    private MediaPlayer mediaPlayer;
    private boolean prepared;

    /** context is not needed by the player; handler receives the messages. */
    public AudioPalyers(Context context, Handler handler) {
        this.handler = handler;
    }

    /** Starts playing url (http(s) URL or local file path) as soon as it is prepared. */
    public void playUrl(String url) {
        release();
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    prepared = true;
                    mp.start();
                    handler.sendEmptyMessage(2);
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    handler.sendEmptyMessage(0);
                }
            });
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    handler.sendEmptyMessage(-28);
                    return true;
                }
            });
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            LogUtils.e("AudioPalyers", "cannot play " + url + ": " + e);
            release();
            handler.sendEmptyMessage(-28);
        }
    }

    /** Resumes after pause(). */
    public void play() {
        if (mediaPlayer != null && prepared && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
        }
    }

    public void pause() {
        if (mediaPlayer != null && prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    /** Stops playback and releases the player; playUrl starts a new one. */
    public void stop() {
        release();
    }

    /** Where playback stands, in ms (the paused position after pause()); 0 when nothing is loaded. */
    public int getDuration() {
        return mediaPlayer != null && prepared ? mediaPlayer.getCurrentPosition() : 0;
    }

    private void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = false;
    }
}
