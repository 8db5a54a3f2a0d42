package com.valrotor.luqu.utils;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;

/**
 * One MediaPlayer for a URL or local path. Reports to the handler: what 2 when prepared and
 * playing, 1 every second while playing (arg1 position ms, arg2 duration ms), 0 when playback
 * completed, -28 on an error.
 */
public class AudioPalyers {

    private static final int MSG_COMPLETED = 0;
    private static final int MSG_POSITION = 1;
    private static final int MSG_PREPARED = 2;
    private static final int MSG_ERROR = -28;

    private static final long POSITION_INTERVAL = 1000;

    private final Handler handler;
    private MediaPlayer mediaPlayer;
    private boolean prepared;

    private final Runnable positionTask = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer != null && prepared && mediaPlayer.isPlaying()) {
                Message msg = handler.obtainMessage(MSG_POSITION, mediaPlayer.getCurrentPosition(), mediaPlayer.getDuration());
                handler.sendMessage(msg);
                handler.postDelayed(this, POSITION_INTERVAL);
            }
        }
    };

    /** context is not needed by the player itself; handler receives the messages. */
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
                    handler.sendEmptyMessage(MSG_PREPARED);
                    handler.removeCallbacks(positionTask);
                    handler.post(positionTask);
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    handler.removeCallbacks(positionTask);
                    handler.sendEmptyMessage(MSG_COMPLETED);
                }
            });
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    handler.removeCallbacks(positionTask);
                    handler.sendEmptyMessage(MSG_ERROR);
                    return true;
                }
            });
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            LogUtils.e("AudioPalyers", "cannot play " + url + ": " + e);
            release();
            handler.sendEmptyMessage(MSG_ERROR);
        }
    }

    /** Resumes after pause(). */
    public void play() {
        if (mediaPlayer != null && prepared && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
            handler.removeCallbacks(positionTask);
            handler.post(positionTask);
        }
    }

    public void pause() {
        if (mediaPlayer != null && prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        handler.removeCallbacks(positionTask);
    }

    /** Stops playback and releases the player; playUrl starts a new one. */
    public void stop() {
        if (mediaPlayer != null && prepared) {
            try {
                mediaPlayer.stop();
            } catch (IllegalStateException ignored) {
            }
        }
        release();
    }

    /** Where playback stands, in ms (the paused position after pause()); 0 when nothing is loaded. */
    public int getDuration() {
        if (mediaPlayer != null && prepared) {
            return mediaPlayer.getCurrentPosition();
        }
        return 0;
    }

    private void release() {
        handler.removeCallbacks(positionTask);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = false;
    }
}
