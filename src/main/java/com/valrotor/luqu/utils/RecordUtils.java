/*
 * Records microphone audio to a new MP3 file and plays recordings or remote audio, including items
 * whose audio is a comma-joined list of segments, all through one shared lazily created instance.
 * resolveRecord creates and starts the recorder and sets AppConstant.IsRecord; resolveStopRecord
 * stops it, clears the flag and returns the recorded file's path. Each play call builds a new
 * AudioPalyers whose Handler turns its messages into OnPlayListen callbacks. For segmented items
 * the completion message advances postion and calls resolvePlayRecord again, so postion and list
 * carry state from one call to the next. Callbacks are skipped while no listener has been set
 * through setOnPlayListen.
 */
package com.valrotor.luqu.utils;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.czt.mp3recorder.MP3Recorder;
import com.valrotor.luqu.app.AppConstant;
import com.shuyu.waveview.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

public class RecordUtils {
    private static RecordUtils instance = null;
    /**
     * Briefly holds the app directory while resolveRecord checks it, then the full path of the
     * file being recorded.
     */
    String filePath;
    public MP3Recorder mRecorder;

    public AudioPalyers audioPlayer;
    OnPlayListen onPlayListen;

    private List<String> urlList = new ArrayList<>();

    /**
     * Index into list of the segment now playing; 0 means the next play call starts a new item.
     */
    private int postion = 0;
    /**
     * Segments of the current item; Arrays.asList gives a fixed-size list backed by the split
     * array.
     */
    private List<String> list = new ArrayList<>();

    RecordUtils recordUtils;

    /**
     * Creates the instance on the first call; every later call returns that same object.
     */
    public static RecordUtils Instense() {
        if (instance == null) {
            instance = new RecordUtils();
        }
        return instance;
    }

    public void resolveRecord(final Context context) {
        filePath = FileUtils.getAppPath();
        File file = new File(filePath);
        if (!file.exists()) {
            boolean isDirectoryCreated = file.mkdirs();
            if (!isDirectoryCreated) {
                Toast.makeText(context, "创建文件失败",
                        Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // A random UUID name gives each recording its own file, so earlier recordings are not
        // overwritten.
        filePath = FileUtils.getAppPath() + UUID.randomUUID().toString() + ".mp3";

        mRecorder = new MP3Recorder(new File(filePath));
        // Of the recorder's error messages, only what == 22 is acted on here, with a toast about
        // missing microphone permission.
        mRecorder.setErrorHandler(new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 22) {
                    Toast.makeText(context, "没有麦克风权限",
                            Toast.LENGTH_SHORT).show();
                }
            }
        });
        try {
            mRecorder.start();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(context, "录音出现异常",
                    Toast.LENGTH_SHORT).show();
            // Returning before the flag is set leaves AppConstant.IsRecord unchanged when the
            // recorder fails to start.
            return;
        }
        AppConstant.IsRecord = true;
    }

    public String resolveStopRecord() {
        // Resetting postion makes the next playback begin at the first segment of whatever item is
        // played.
        postion = 0;
        if (mRecorder != null && mRecorder.isRecording()) {
            mRecorder.setPause(false);
            mRecorder.stop();
        }
        AppConstant.IsRecord = false;
        // Null is returned when no recording path has been set, as when resolveRecord was never
        // called.
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }
        return filePath;
    }


    /**
     * When postion is 0, lurl is a player id looked up in AppConstant.urlsList, whose comma-joined
     * urls give the segment list and its first entry is played; a lurl no player has (a recording's
     * path, a voice URL) is played as it is. Otherwise lurl is the current segment URL, and any
     * other lurl starts over as a new item. For urls "a.mp3,b.mp3" the first call plays a.mp3 and
     * the completion message plays b.mp3.
     */
    public void resolvePlayRecord(final Context context, String lurl) {
        String url = lurl;
        if (postion > 0 && !lurl.equals(list.get(postion))) {
            postion = 0; // a new item, not the next segment of the one that played
        }
        if (postion == 0) {
            // The loop has no break, so if several players share the id, the last match sets list
            // and url.
            if (AppConstant.urlsList.size() > 0) {
                for (int i = 0; i < AppConstant.urlsList.size(); i++) {
                    if (lurl.equals(AppConstant.urlsList.get(i).getPlayerId())) {
                        url = AppConstant.urlsList.get(i).getUrls();
                        // String.split drops trailing empty strings: "a.mp3,b.mp3" gives two
                        // segments, while "," gives none, leaving url as the whole string.
                        String[] splits = url.split(",");
                        list = Arrays.asList(splits);
                        if (list.size() > 0) {
                            url = list.get(postion);
                            LogUtils.e(postion+"position");
                        }
                    }
                }
            }
        } else {
            url=lurl;
        }

        // Because && binds tighter than ||, this reads as (non-empty and an existing file) or a
        // string starting with http; a remote URL skips the file check.
        if (!TextUtils.isEmpty(url) && new File(url).exists()||url.startsWith("http")||url.startsWith("https")) {
            // A new player and handler are built for each call; message 2 reports the start, 1
            // goes to playling, 0 is completion.
            audioPlayer = new AudioPalyers(context, new Handler() {
                @Override

                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    switch (msg.what) {
                        case 2:
                            LogUtils.e("开始播放");
                            if (onPlayListen != null) {
                                onPlayListen.playStart();
                            }
                            break;
                        case 0:
                            // For list [a, b, c]: when a ends postion becomes 1 and b is played by
                            // calling this method again, which passes the check at the top because
                            // b equals list.get(1); when c ends at index 2 (size - 1), palySuccess
                            // fires and postion returns to 0.
                            if (list.size() > 1) {
                                if (postion == list.size() - 1) {
                                    if (onPlayListen != null) {
                                        onPlayListen.palySuccess();
                                    }
                                    postion = 0;
                                    LogUtils.e("播放结束");
                                } else {
                                    postion = postion + 1;
                                    resolvePlayRecord(context, list.get(postion));
                                    LogUtils.e("播放第二段"+list.get(postion));
                                }
                            } else {
                                if (onPlayListen != null) {
                                    onPlayListen.palySuccess();
                                }
                                postion = 0;
                                LogUtils.e("播放结束");
                            }
                            break;
                        // Message -28 reports a playback error; postion is left as is, and a later
                        // call with another item starts over from its first segment.
                        case -28:
                            LogUtils.e("播放错误");
                            if (onPlayListen != null) {
                                onPlayListen.playError();
                            }
                            break;

                        case 1: {
                            if (onPlayListen != null) {
                                onPlayListen.playling();
                            }
                        }
                        break;
                    }
                }
            });
            audioPlayer.playUrl(url);
        } else {
            // A missing file both shows a toast and reports playError, so callers get an error
            // callback either way.
            Toast.makeText(context, "文件不存在",
                    Toast.LENGTH_SHORT).show();
            if (onPlayListen != null) {
                onPlayListen.playError();
            }
            return;

        }
    }

    /**
     * Plays one URL without the segment lookup and without touching postion or list; completion
     * reports palySuccess at once, and message 1 is not handled, so playling is never called from
     * here.
     */
    public void resolvePlayRecordQuestion(final Context context, String url) {

        if (!TextUtils.isEmpty(url) || new File(url).exists()||url.startsWith("http")||url.startsWith("https")) {
            audioPlayer = new AudioPalyers(context, new Handler() {
                @Override

                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    switch (msg.what) {

                        case 2:
                            LogUtils.e("开始播放");
                            if (onPlayListen != null) {
                                onPlayListen.playStart();
                            }
                            break;
                        case 0:
                            if (onPlayListen != null) {
                                onPlayListen.palySuccess();
                            }
                            LogUtils.e("播放结束");
                            break;
                        case -28:
                            LogUtils.e("播放错误");
                            if (onPlayListen != null) {
                                onPlayListen.playError();
                            }
                            break;

                    }
                }
            });
            audioPlayer.playUrl(url);
        } else {
            Toast.makeText(context, "文件不存在",
                    Toast.LENGTH_SHORT).show();
            if (onPlayListen != null) {
                onPlayListen.playError();
            }
            return;

        }
    }


    /**
     * Reuses the player built by the last play call, so one of them must have run first;
     * audioPlayer starts null.
     */
    public void xuPlay(String url) {
        audioPlayer.playUrl(url);
    }

    /**
     * Pauses the current player and returns what its getDuration reports, or 0 when nothing has
     * been played yet.
     */
    public long PausePlayer() {
        if (audioPlayer != null) {
            audioPlayer.pause();
            return audioPlayer.getDuration();
        }
        return 0;
    }

    /**
     * Callbacks fired from the play handlers: playStart on message 2, playling on message 1,
     * palySuccess after the last segment ends, playError on message -28 or when the file is
     * missing.
     */
    public interface OnPlayListen {
        void playling();

        void palySuccess();

        void playError();

        void playStart();
    }


    /**
     * Prepares a temporary MediaPlayer synchronously on the calling thread to read the length,
     * which MediaPlayer gives in milliseconds, then releases it.
     */
    public int getDuration(String filePath) {
        int duration = 0;
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(filePath);
            mediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }
        duration = mediaPlayer.getDuration();
        mediaPlayer.release();
        return duration;
    }


    public void setUrls(List<String> url) {
        // Keeps the caller's list itself, not a copy.
        urlList = url;
    }

    public void setOnPlayListen(OnPlayListen onPlayListen) {

        // Replaces any earlier listener; passing null silences every callback.
        this.onPlayListen = onPlayListen;
    }
}
