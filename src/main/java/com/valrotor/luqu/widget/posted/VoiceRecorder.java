/*
 * Records voice clips through two separate paths: a MediaRecorder path (startRecording, then
 * stopRecoding or discardRecording) and an MP3Recorder path (resolveRecord, then
 * resolveStopRecord). Both paths share the isRecording flag, file, voiceFilePath and startTime.
 * While isRecording is true, a background thread sends a what-10 message to the constructor's
 * handler every 100 ms carrying elapsed whole seconds in arg2, plus a 0–13 level in arg1 on the
 * MediaRecorder path. The stop methods measure seconds from startTime and delete an output file
 * that came out empty.
 */
package com.valrotor.luqu.widget.posted;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.format.Time;

import com.czt.mp3recorder.MP3Recorder;
import com.jaydenxiao.common.commonutils.TimeUtil;
import com.jaydenxiao.common.commonutils.ToastUitl;
import com.valrotor.luqu.utils.LogUtils;
import com.valrotor.luqu.utils.PathUtil;
import com.shuyu.waveview.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.UUID;

public class VoiceRecorder {
    static final String PREFIX = "voice";
    static final String EXTENSION = ".mp3";
    public final static String DM_TARGET_FOLDER = File.separator + "Bridge/voice/" + File.separator;
    private boolean isRecording = false;
    private String voiceFilePath = null;
    private String voiceFileName = null;
    private File file;
    MediaRecorder recorder;
    private long startTime;
    private Handler handler;

    public VoiceRecorder(Handler handler) {
        this.handler = handler;
    }

    /**
     * start recording to the file
     */
    public String startRecording(Context appContext) {
        // Cleared first so that a failure below cannot leave an earlier take's file in place.
        file = null;
        try {
            // Releases a recorder left over from an earlier start before replacing it, so a second
            // call does not keep two native recorders.
            if (recorder != null) {
                recorder.release();
                recorder = null;
            }
            // MediaRecorder's state machine requires this order: source, format, encoder, output
            // file, prepare, start.
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.DEFAULT);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT);
            recorder.setAudioChannels(2);
            recorder.setAudioSamplingRate(8000);
            recorder.setAudioEncodingBitRate(64000);
            voiceFileName = TimeUtil.getStringByFormat(System.currentTimeMillis(), TimeUtil.dateFormatYMDHMS_f) + EXTENSION;
            voiceFilePath = PathUtil.getInstance().getVoicePath() + "/" + voiceFileName;
            file = new File(voiceFilePath);
            recorder.setOutputFile(file.getAbsolutePath());
            recorder.prepare();
            // Set only after prepare succeeds, so a failed prepare leaves the flag as it was; the
            // polling thread below loops on it.
            isRecording = true;
            recorder.start();
        } catch (IOException e) {
            LogUtils.e(PREFIX, "prepare() failed");
            recorder.release();
            recorder = null;
            return null;
        }
        startTime = new Date().getTime();
        //录制声音的大小
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    while (isRecording) {
                        Message msg = new Message();
                        msg.what = 10;
                        // Scales the 0–32767 amplitude to 0–13 by integer division, e.g. 16384 *
                        // 13 / 32767 = 6.
                        msg.arg1 = recorder.getMaxAmplitude() * 13 / 32767;
                        // Whole seconds since start, truncated, e.g. 2350 ms gives 2.
                        msg.arg2 = (int) ((System.currentTimeMillis() - startTime) / 1000);
                        handler.sendMessage(msg);
                        SystemClock.sleep(100);
                    }
                } catch (Exception e) {
                    LogUtils.e(PREFIX, e.toString());
                }

            }
        }).start();
        LogUtils.d(PREFIX, "start voice recording to file:" + file.getAbsolutePath());
        return file == null ? null : file.getAbsolutePath();
    }

    /**
     * State for the MP3 path; mIsRecord becomes true only after mRecorder.start() succeeds.
     */
    MP3Recorder mRecorder;
    boolean mIsRecord = false;

    public void resolveRecord() {
        isRecording = true;
        // `file` is first the directory and then the recording, which resolveStopRecord checks.
        voiceFilePath = FileUtils.getAppPath();
        file = new File(voiceFilePath);
        if (!file.exists() && !file.mkdirs()) {
            LogUtils.e("创建文件失败");
            return;
        }
        // A random UUID name keeps successive takes in the same directory from overwriting each
        // other.
        voiceFilePath = FileUtils.getAppPath() + UUID.randomUUID().toString() + ".mp3";
        file = new File(voiceFilePath);
        mRecorder = new MP3Recorder(file);
        mRecorder.setErrorHandler(new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // On error code 22 it clears isRecording, which ends the polling loop, and
                // notifies the listener.
                if (msg.what == 22) {
                    LogUtils.e("没有麦克风权限");
                    ToastUitl.showLong("没有麦克风权限");
                    isRecording = false;
                    if (onRecordListen != null) {
                        onRecordListen.onrecord();
                    }
                }
            }
        });
        try {
            mRecorder.start();
            startTime = new Date().getTime();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        while (isRecording) {
                            Message msg = new Message();
                            msg.what = 10;
                            // Unlike the MediaRecorder path, arg1 is never set here, so it stays
                            // 0.
                            msg.arg2 = (int) ((System.currentTimeMillis() - startTime) / 1000);
                            handler.sendMessage(msg);
                            SystemClock.sleep(100);
                        }
                    } catch (Exception e) {
                        LogUtils.e(PREFIX, e.toString());
                    }

                }
            }).start();
        } catch (IOException e) {
            e.printStackTrace();
            LogUtils.e("录音出现异常");
            return;
        }
        mIsRecord = true;
    }

    public int resolveStopRecord() {
        // Returned unchanged when no MP3 recording is running or when its file is missing or
        // empty.
        int seconds = 401;
        if (null != mRecorder && mRecorder.isRecording()) {
            mRecorder.setPause(false);
            mRecorder.stop();

            if (file == null || !file.exists()) {
                return seconds;
            }

            if (file.length() == 0) {
                file.delete();
                return seconds;
            }
            // The cast applies to the millisecond difference before dividing, e.g. 12500 ms gives
            // 12.
            seconds = (int) (new Date().getTime() - startTime) / 1000;
            isRecording = false;
            LogUtils.d(PREFIX, "voice recording finished. seconds:" + seconds
                    + " file length:" + file.length());
        }
        return seconds;
    }

    /*
     * 取消录音
     */
    public void discardRecording() {
        // Handles only the MediaRecorder path; an MP3 recording is not affected.
        if (recorder != null) {
            try {
                recorder.stop();
                recorder.release();
                recorder = null;

                if (file != null && file.exists() && !file.isDirectory()) {
                    file.delete();
                }
            } catch (IllegalStateException e) {
            } catch (RuntimeException e) {
            }
            // Runs whether or not stop or release threw, so the polling thread still ends.
            isRecording = false;

        }
    }

    /*
     * 停止录音
     */
    public int stopRecoding() {
        // Kept when the file is missing or empty; becomes 0 if stop threw, and 0 when there was no
        // recorder.
        int seconds = 401;
        if (recorder != null) {
            // Cleared before stop so the polling thread stops calling getMaxAmplitude on a
            // recorder about to be released.
            isRecording = false;
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                // Thrown when stopped before any audio was written: the take is too short.
                seconds = 0;
            }
            // Released even when stop threw, so the native recorder is not held.
            recorder.release();
            recorder = null;
            if (file == null || !file.exists() || !file.isFile()) {
                return seconds;
            }
            if (file.length() == 0) {
                file.delete();
                return seconds;
            }
            // Elapsed seconds from startTime, truncated toward zero.
            seconds = (int) (new Date().getTime() - startTime) / 1000;
            LogUtils.d(PREFIX, "voice recording finished. seconds:" + seconds + " file length:" + file.length());
        } else {
            seconds = 0;
        }
        return seconds;
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        // Frees a native recorder that was never stopped once this object is collected.
        if (recorder != null) {
            recorder.release();
        }
    }

    /**
     * 根据当前的用户名生成文件名
     *
     * @param username
     */
    private String getVoiceFileName(String username) {
        Time now = new Time();
        now.setToNow();
        // Keeps only the first 15 characters of the Time string and appends the extension.
        return username + now.toString().substring(0, 15) + EXTENSION;
    }

    public boolean isRecording() {
        return isRecording;
    }

    public String getVoiceFilePath() {
        return voiceFilePath;
    }

    /**
     * Only the path and name are cleared; file and any recorder are left untouched.
     */
    public void clearPath() {
        voiceFilePath = null;
        voiceFileName = null;
    }

    /**
     * Set only by startRecording; the MP3 path never updates it.
     */
    public String getVoiceFileName() {
        return voiceFileName;
    }

    public void setOnRecordListen(OnRecordListen onRecordListen) {
        this.onRecordListen = onRecordListen;
    }

    OnRecordListen onRecordListen;

    /**
     * Called only from the MP3 error handler, after isRecording has been cleared.
     */
    public interface OnRecordListen {
        void onrecord();
    }

}
