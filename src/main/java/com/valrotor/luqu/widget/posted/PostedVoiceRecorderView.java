/*
 * Records a voice clip of up to MAXVOICELENGTh seconds inside a RelativeLayout, then lets the user
 * replay it, redo it or pass it on. The field type drives the start_record button: the first press
 * checks runtime permissions and starts recording, the second stops it through recordingFinished,
 * and the third reports the file through LuYinSuccess. The VoiceRecorder is given micImageHandler,
 * whose what-10 messages carry the elapsed seconds in arg2; a Timer pulses two background images
 * through handler. Permission results come back as ConstantEntity events over EventBus, and a
 * screen wake lock is acquired when recording starts and released when it stops, is discarded or
 * fails.
 */
package com.valrotor.luqu.widget.posted;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaydenxiao.common.commonutils.ToastUitl;
import com.jaydenxiao.common.compressorutils.FileUtil;
import com.valrotor.luqu.R;
import com.valrotor.luqu.bean.ConstantEntity;
import com.valrotor.luqu.utils.LogUtils;
import com.valrotor.luqu.widget.view.CustomTypeDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PostedVoiceRecorderView extends RelativeLayout implements View.OnClickListener {

    /**
     * Limit in seconds that micImageHandler checks to end a recording; it is also the base of the
     * countdown text.
     */
    public final static int MAXVOICELENGTh = 120;
    /**
     * Static, so every instance of this view shares it; true while a recording is in progress.
     */
    public static boolean isRecoing = false;
    /**
     * Static like isRecoing; set just before playback starts and cleared by stopPlayVoice.
     */
    public static boolean isPlaying = false;
    protected VoiceRecorder voiceRecorder;
    /**
     * Set through setVoiceRecorderCallback; only the delete_voice click calls it.
     */
    VoiceRecorderCallback getVoiceRecorderCallback;
    /**
     * Set through setVoiceRocordrListen; it gets onVoiceRecordComplete when a recording ends with
     * a usable length, and LuYinSuccess on the third start_record press.
     */
    VoiceRecorderCallback voiceRecorderCallback;
    private TextView mcount_down;
    private ImageView btn_voice;
    private ImageView btn_voice_bg_o;
    private ImageView btn_voice_bg_t;
    private TextView voice_long;
    private TextView cursor_voice_long;

    /**
     * Updated by each what-10 message while recording, then overwritten with the stopped length in
     * recordingFinished.
     */
    private int voiceLength;                                           //记录录音时间
    private Context context;
    private TextView mrecorder_btn;
    private TextView mstart_record;
    private TextView delete_voice;
    /**
     * 1 开始录音，2 录音中，3 录音完成
     */
    private int type = 1;

    private Timer timer;
    /**
     * Set when the user stops by hand, so a late what-10 message hides the countdown instead of
     * showing it again; cleared before each new recording.
     */
    boolean isstop = false;
    boolean isok = false;

    public PostedVoiceRecorderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public PostedVoiceRecorderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PostedVoiceRecorderView(Context context) {
        super(context);
        init(context);
    }

    /**
     * Shared by all three constructors. It registers on EventBus at once, which is why
     * onAttachedToWindow checks isRegistered first. The wake lock is only created here;
     * startRecording acquires it.
     */
    private void init(Context context) {
        this.context=context;
        EventBus.getDefault().register(this);
        inflate(getContext(), R.layout.widget_posted_voice_recorder, this);
        mcount_down = (TextView) findViewById(R.id.count_down);
        btn_voice = (ImageView) findViewById(R.id.btn_recorder_voice);
        btn_voice_bg_o = (ImageView) findViewById(R.id.btn_recorder_voice_bg_o);
        btn_voice_bg_t = (ImageView) findViewById(R.id.btn_recorder_voice_bg);
        voice_long = (TextView) findViewById(R.id.voice_long);
        mrecorder_btn = (TextView) findViewById(R.id.recorder_btn);
        mstart_record = (TextView) findViewById(R.id.start_record);
        delete_voice = (TextView) findViewById(R.id.delete_voice);
        mstart_record.setOnClickListener(this);
        delete_voice.setOnClickListener(this);
        mrecorder_btn.setOnClickListener(this);

        voice_long.setText("最长120''");
        cursor_voice_long = (TextView) findViewById(R.id.cursor_voice_long);
        btn_voice.setOnClickListener(this);
        voice_long.setVisibility(VISIBLE);
        // Handing micImageHandler to the recorder routes its progress messages into the countdown
        // logic below.
        voiceRecorder = new VoiceRecorder(micImageHandler);
        wakeLock = ((PowerManager) getContext().getSystemService(Context.POWER_SERVICE))
                .newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "demo");
    }

    /**
     * Ends a recording, whether the user pressed stop (type 2) or the limit was reached. The UI
     * switches to its finished look, the pulse timer is cancelled, and message 0 hides both pulse
     * images (0 % 3 is 0). The length from stopRecoding then decides the outcome: a positive value
     * other than 401 keeps the clip, and anything else, or any exception, resets the view through
     * disAbleRecord.
     */
    public void recordingFinished() {
        mcount_down.setVisibility(INVISIBLE);
        mrecorder_btn.setVisibility(VISIBLE);
        cursor_voice_long.setVisibility(INVISIBLE);
        btn_voice.setImageResource(R.drawable.icon_btn_voice_pressed);
        mstart_record.setVisibility(VISIBLE);
        mstart_record.setText("下一步");
        if (timer != null) {
            timer.cancel();
        }
        type = 3;
        handler.sendEmptyMessage(0);
        try {
            int time = stopRecoding();
            // For example, 7 keeps the clip and shows 7 ", 401 shows the permission toast, and 0
            // shows the too-short toast.
            if (time > 0 && time != 401) {
                btn_voice.setImageResource(R.drawable.icon_btn_voice_pause);
                voice_long.setVisibility(VISIBLE);
                mrecorder_btn.setVisibility(VISIBLE);
                voice_long.setText(time + " \"");
                voiceLength = time;
                // From here on, taps on btn_voice play or stop the clip through clickListener
                // instead of reaching onClick; clearType and recorder_btn put this listener back.
                btn_voice.setOnTouchListener(null);
                btn_voice.setOnClickListener(clickListener);
                if (voiceRecorderCallback != null) {
                    voiceRecorderCallback.onVoiceRecordComplete(voiceRecorder.getVoiceFilePath(), voiceLength);
                }
            } else if (time == 401) {
                ToastUitl.showShort(R.string.Recording_without_permission);
                disAbleRecord();
            } else {
                ToastUitl.showShort(R.string.The_recording_time_is_too_short);
                disAbleRecord();
            }
        } catch (Exception e) {
            LogUtils.e(e.toString() + "-------录音失败");
            ToastUitl.showShort("录音未成功");
            disAbleRecord();
        }
    }

    @Override
    public void onClick(View v) {
        // start_record steps through type, delete_voice hands the current path and length to
        // getVoiceRecorderCallback, and recorder_btn throws the clip away and returns to type 1.
        switch (v.getId()) {
            case R.id.start_record:
                switch (type) {
                    case 1:
                        isHavepermissions();
                        break;
                    case 2:
                        // Drops any queued progress message, so none can reach the limit check and
                        // call recordingFinished a second time.
                        micImageHandler.removeMessages(10);
                        isstop = true;
                        recordingFinished();
                        break;
                    case 3:
                        //进入下一页
                        if (voiceRecorderCallback != null) {
                            voiceRecorderCallback.LuYinSuccess(voiceRecorder.getVoiceFilePath(), voiceLength);
                        }
                        break;
                }
                break;
            case R.id.delete_voice:
                if (getVoiceRecorderCallback != null) {
                    getVoiceRecorderCallback.onVoiceRecordComplete(getVoiceFilePath(), getVoiceLength());
                }
                LogUtils.e(getVoiceFilePath() + "" + getVoiceLength());
                break;
            // The same reset as clearType, but without discarding the recorder first.
            case R.id.recorder_btn:
                btn_voice.setOnClickListener(this);
                mstart_record.setVisibility(VISIBLE);
                mstart_record.setText("开始录音");
                type = 1;
                delete_voice.setVisibility(GONE);
                isRecoing = false;
                if (isPlaying) {
                    stopPlayVoice();
                }
                // clearRecorder runs only when the file was really deleted; on failure the
                // recorder keeps its old path.
                boolean deleted = FileUtil.deleteFile(getVoiceFilePath());
                if (! deleted) {
                    LogUtils.e("删除录音文件未完成！");
                } else {
                    clearRecorder();
                }
                btn_voice.setImageResource(R.drawable.icon_btn_voice_pressed);
                voice_long.setVisibility(INVISIBLE);
                mrecorder_btn.setVisibility(GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Toggles recording. If none is in progress it starts the pulse timer and the recorder;
     * otherwise it finishes. Every caller in this view clears isRecoing just before, so from them
     * it always starts. Exceptions from startRecording are swallowed here because that method
     * handles its own failures.
     */
    private void startRecord() {
        if (! isRecoing) {
            LogUtils.e("来了recoing=true" + isRecoing);
            btn_voice.setImageResource(R.drawable.icon_btn_voice_pressed);
            startTimer();
            voice_long.setVisibility(INVISIBLE);
            isRecoing = true;
            try {
                startRecording();
            } catch (Exception e) {
            }
        } else {
            LogUtils.e("来了recoing=false");
            recordingFinished();
            isRecoing = false;
        }
    }

    private int curIndex;


    /**
     * Every 200 ms, on the Timer's own thread, curIndex is bumped and posted to handler, which
     * runs on the thread that created the view. One pulse cycle is three ticks, or 600 ms, and
     * each restart begins again from 0.
     */
    private void startTimer() {
        curIndex = 0;
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                curIndex++;
                handler.sendEmptyMessage(curIndex);
            }
        }, 200, 200);
    }

    /**
     * Only what 10 is handled, and arg2 is the elapsed seconds. For example, arg2 45 shows a
     * countdown of 75 and 45 "; at 120 the recording is finished. A value of 0 hides the
     * countdown.
     */
    protected Handler micImageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 10:
                    voiceLength = msg.arg2;
                    if (voiceLength == 0) {
                        mcount_down.setVisibility(GONE);
                    } else {
                        if (isstop) {
                            mcount_down.setVisibility(GONE);
                        } else {
                            mcount_down.setVisibility(VISIBLE);
                            mcount_down.setText("倒计时" + (MAXVOICELENGTh - voiceLength) + "\"");
                        }
                        LogUtils.e("laile------倒计时");
                    }
                    cursor_voice_long.setText(voiceLength + " \"");
                    // Using >= rather than == also stops the recording if a message skips past the
                    // limit.
                    if (voiceLength >= MAXVOICELENGTh) {
                        recordingFinished();
                    }
                    break;
            }
        }

    };

    public Handler getMicImageHandler() {
        return micImageHandler;
    }

    /**
     * The remainder of the tick count by 3 sets how many of the two rings show: 1 shows one, 2
     * shows both, 0 shows none. Ticks 4, 5 and 6 give 1, 2 and 0.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what % 3) {
                case 0:
                    btn_voice_bg_o.setVisibility(INVISIBLE);
                    btn_voice_bg_t.setVisibility(INVISIBLE);
                    break;
                case 1:
                    btn_voice_bg_o.setVisibility(VISIBLE);
                    btn_voice_bg_t.setVisibility(INVISIBLE);
                    break;
                case 2:
                    btn_voice_bg_o.setVisibility(VISIBLE);
                    btn_voice_bg_t.setVisibility(VISIBLE);
                    break;
            }
        }
    };
    public Handler gethandler() {
        return handler;
    }

    /**
     * Needs external storage; without it, it shows a toast and returns without touching the
     * recorder. The wake lock is acquired before resolveRecord and released in the catch block, so
     * a failed start does not keep the screen on. A failure also stops the recorder and hides the
     * whole view.
     */
    private void startRecording() {
        if (! FileUtil.isSdcardExist()) {
            ToastUitl.showShort(R.string.voice_need_sdcard_support);
            return;
        }
        try {
            wakeLock.acquire();
            voiceRecorder.resolveRecord();
            cursor_voice_long.setVisibility(VISIBLE);
        } catch (Exception e) {
            LogUtils.e(e.toString() + "录音失败" + e.toString());
            e.printStackTrace();
            if (wakeLock.isHeld()) {
                wakeLock.release();
            }
            if (voiceRecorder != null) {
                voiceRecorder.resolveStopRecord();
            }
            setVisibility(INVISIBLE);
            ToastUitl.showShort(R.string.recoding_fail);

            return;
        }
    }

    /**
     * 录音失败
     */
    public void discardRecording() {
        // The wake lock is released first. The recording is dropped only if the recorder reports
        // one in progress, and any exception is ignored.
        if (wakeLock.isHeld()) {
            wakeLock.release();
        }
        try {
            if (voiceRecorder.isRecording()) {
                voiceRecorder.discardRecording();
            }
        } catch (Exception e) {
        }
    }

    /**
     * 结束录音,返回录音时长
     */
    public int stopRecoding() {
        // Releasing before stopping frees the wake lock even if resolveStopRecord throws.
        if (wakeLock.isHeld()) {
            wakeLock.release();
        }
        // recordingFinished reads this value as the clip length, treating 401 and values of 0 or
        // less as failures.
        return voiceRecorder.resolveStopRecord();
    }

    /**
     * 录音文件路径
     */
    public String getVoiceFilePath() {
        return voiceRecorder.getVoiceFilePath();
    }

    /**
     * 获取音频时间
     */
    public int getVoiceLength() {
        return voiceLength;
    }

    /**
     * 删除之前的录音数据
     */
    public void clearRecorder() {
        if (voiceRecorder != null) {
            voiceRecorder.clearPath();
        }
    }

    public MediaPlayer mediaPlayer = null;

    /**
     * Returns quietly if the file does not exist. Any earlier player is stopped and released
     * first, so at most one player is kept in the field. prepare() is synchronous and blocks until
     * the file is ready. When playback completes, the player releases itself and clears the field
     * before stopPlayVoice, which then only resets the flag and the icon.
     */
    public void playVoice(String filePath) {
        mcount_down.setVisibility(GONE);
        if (! (new File(filePath)).exists()) {
            return;
        }
        if (mediaPlayer != null) {
            try {
                mediaPlayer.stop();
                mediaPlayer.release();
            } catch (Exception e) {
            }
            mediaPlayer = null;
        }
        AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(filePath);
            mediaPlayer.prepare();
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mediaPlayer.release();
                    mediaPlayer = null;
                    stopPlayVoice();
                }

            });
            isPlaying = true;
            mediaPlayer.start();
        } catch (Exception e) {
            System.out.println();
        }
    }

    /**
     * 停止播放录音
     */
    public void stopPlayVoice() {
        // Does nothing unless isPlaying is set, so a repeated call has no effect; otherwise it
        // puts back the pause icon.
        if (isPlaying) {
            if (mediaPlayer != null) {
                try {
                    mediaPlayer.stop();
                    mediaPlayer.release();
                } catch (Exception e) {}
            }
            isPlaying = false;
            btn_voice.setImageResource(R.drawable.icon_btn_voice_pause);
        }
    }

    public void clear() {

    }

    /**
     * Installed on btn_voice once a recording has a usable length; it toggles playback based on
     * isPlaying.
     */
    private OnClickListener clickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            if (! isPlaying) {
                playVoice(getVoiceFilePath());
                btn_voice.setImageResource(R.drawable.icon_btn_voice_play);
            } else {
                stopPlayVoice();
            }
        }
    };


    /**
     * 录音失败
     */
    public void disAbleRecord() {
        // Used when a recording fails or is too short: it discards the recorder's data, drops
        // pending progress messages, then returns to type 1 through clearType.
        voiceRecorder.discardRecording();

        micImageHandler.removeMessages(10);
        isRecoing = false;
        clearType();
    }

    /**
     * Puts the view back in its type-1 state: start label, no delete button, playback stopped,
     * file deleted, and btn_voice routed to onClick again.
     */
    public void clearType() {
        btn_voice.setOnClickListener(this);
        mstart_record.setVisibility(VISIBLE);
        mstart_record.setText("开始录音");
        type = 1;
        delete_voice.setVisibility(GONE);
        isRecoing = false;
        if (isPlaying) {
            stopPlayVoice();
        }
        boolean deleted = FileUtil.deleteFile(getVoiceFilePath());
        if (! deleted) {
            LogUtils.e("删除录音文件未完成！");
        } else {
            clearRecorder();
        }
        btn_voice.setImageResource(R.drawable.icon_btn_voice_pressed);
        voice_long.setVisibility(INVISIBLE);
        mrecorder_btn.setVisibility(GONE);
    }
    private List<String> missingPermissions = new ArrayList<>();
    private List<Integer> deniedResults = new ArrayList<>();
    /**
     * The order matters, because isHavepermissions reads these by index: 0 record audio, 1 modify
     * audio settings, 2 read storage, 3 write storage.
     */
    private String[] permissions = new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Passed to requestPermissions and matched in onEventMainThread, so only this view's result is
     * acted on.
     */
    private static final int permissionRequestCode = 321;
    protected PowerManager.WakeLock wakeLock;

    /**
     * From API 23 on, if any of the four permissions is missing, it requests just the missing ones
     * and returns; recording then starts from onEventMainThread once all are granted. Otherwise,
     * or below API 23 where permissions are granted at install, it starts recording at once and
     * moves to type 2.
     */
    public void isHavepermissions() { // 检查权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int RECORD_AUDIO_Result = ContextCompat.checkSelfPermission(context, permissions[0]);
            int WRITE_EXTERNAL_STORAGE_Result = ContextCompat.checkSelfPermission(context, permissions[3]);
            int MODIFY_AUDIO_SETTINGS_Result = ContextCompat.checkSelfPermission(context, permissions[1]);
            int READ_EXTERNAL_STORAGE_Result = ContextCompat.checkSelfPermission(context, permissions[2]);
            if (missingPermissions != null) {
                missingPermissions.clear();
            } else {
                missingPermissions = new ArrayList<>();
            }
            if (RECORD_AUDIO_Result != PackageManager.PERMISSION_GRANTED
                    || MODIFY_AUDIO_SETTINGS_Result != PackageManager.PERMISSION_GRANTED
                    || READ_EXTERNAL_STORAGE_Result != PackageManager.PERMISSION_GRANTED
                    || WRITE_EXTERNAL_STORAGE_Result != PackageManager.PERMISSION_GRANTED) {
                for (int i = 0; i < permissions.length; i++) {
                    int permission = ContextCompat.checkSelfPermission(getContext(), permissions[i]);
                    if (permission != PackageManager.PERMISSION_GRANTED) {
                        missingPermissions.add(permissions[i]);
                    }
                }
                // The request result is not handled here. It comes back as a ConstantEntity event
                // checked against permissionRequestCode.
                permissionsToRequest = missingPermissions.toArray(new String[ missingPermissions.size() ]);
                startRequestPermission();
            }else {
                isstop = false;
                isRecoing = false;
                // isRecoing was cleared just above, so startRecord takes its start branch.
                startRecord();
                type = 2;
                mstart_record.setText("结束录音");
            }
        } else {
            isstop = false;
            isRecoing = false;
            startRecord();
            type = 2;
            mstart_record.setText("结束录音");
        }
    }

    private String[] permissionsToRequest;

    public void setVoiceRocordrListen(VoiceRecorderCallback voiceRocordrListen) {
        this.voiceRecorderCallback = voiceRocordrListen;
    }

    public TextView sendBtn() {
        return delete_voice;
    }


    public void setVoiceRecorderCallback(VoiceRecorderCallback voiceRecorderCallback) {
        getVoiceRecorderCallback = voiceRecorderCallback;
    }

    public interface VoiceRecorderCallback {
        void onVoiceRecordComplete(String filePath, int voiceLength);

        void LuYinSuccess(String filePath, int voiceLength);
    }

    /**
     * Casts the view's context to Activity, so the view must live in an Activity, which receives
     * the permission result.
     */
    private void startRequestPermission() {
        ActivityCompat.requestPermissions(((Activity)getContext()), permissionsToRequest, permissionRequestCode);

    }
    /**
     * Shows a one-button dialog at the bottom asking the user to turn on the permissions in
     * settings; the button only dismisses it.
     */
    private void AskForPermission(){
        CustomTypeDialog dialog = new CustomTypeDialog(context);
        dialog.setDialogType(CustomTypeDialog.DIALOG_BOTTOM_ONE_BTN);
        dialog.setContent("请到应用权限管理打开录音和读写权限");
        dialog.setRightText("确定");
        dialog.getMbtn_ok().setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();

    }
    /**
     * Ignores null events, other request codes and empty result arrays, which Android delivers
     * when a request is interrupted. A single denial shows the settings dialog; if all are
     * granted, recording starts through ToRecord.
     */
    @Subscribe
    public void onEventMainThread(ConstantEntity entry) {
        if (entry != null) {
            int requestcode = entry.getRequestcode();
            int[] grantResults = entry.getGrantResults();
            if (requestcode == permissionRequestCode) {
                if (grantResults.length != 0) {
                    if (deniedResults != null) {
                        deniedResults.clear();
                    } else {
                        deniedResults = new ArrayList<>();
                    }
                    for (int i = 0; i < grantResults.length; i++) {
                        if (grantResults[ i ] != PackageManager.PERMISSION_GRANTED) {
                            deniedResults.add(grantResults[ i ]);
                        }
                    }
                    if (deniedResults.size() > 0) {
                        AskForPermission();
                    } else {
                        ToRecord();
                    }
                }
            }
        }
    }
    /**
     * The same start steps as the granted branch of isHavepermissions, plus setting isok.
     */
    private void ToRecord(){
        isok=true;
        isstop = false;
        isRecoing = false;
        startRecord();
        type = 2;
        mstart_record.setText("结束录音");
    }
    //跳转到系统的应用详情设置页
    private void getAppDetailSettingIntent(Context context) {
        // Opens this app's page in the system settings. FLAG_ACTIVITY_NEW_TASK lets it start from
        // a context that is not an Activity. API 9 and up use the details-settings action with a
        // package URI; API 8 and below name the InstalledAppDetails class and pass the package as
        // an extra.
        Intent localIntent = new Intent();
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            localIntent.setData(Uri.fromParts("package", context.getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
            localIntent.setAction(Intent.ACTION_VIEW);
            localIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            localIntent.putExtra("com.android.settings.ApplicationPkgName", context.getPackageName());
        }
        context.startActivity(localIntent);
    }

    /**
     * Leaves EventBus while off screen, so a closed screen's view is not kept and gets no events;
     * coming back on screen registers it again.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // init has already registered this view, and EventBus throws when the same subscriber
        // registers twice, so the check is needed.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }
}
