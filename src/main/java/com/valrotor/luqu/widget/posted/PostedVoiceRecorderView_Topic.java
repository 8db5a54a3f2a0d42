/*
 * Records a voice clip, plays it back and discards it, inside one compound view. Clicks on the
 * start button step through the state kept in type. The permission check leads to startVoice,
 * which takes a wake lock, starts a 200 ms timer that animates two ripple images, and begins a
 * VoiceRecorder session. recordingFinished stops the recorder, reads the length it returns and
 * turns the mic image into a play/stop toggle, while both delete buttons return everything to idle
 * through recordDefault. Elapsed length arrives as message 10 on micImageHandler, and
 * runtime-permission results come back as IssUerCode events on EventBus, whose registration
 * follows attach and detach.
 */
package com.valrotor.luqu.widget.posted;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaydenxiao.common.commonutils.ToastUitl;
import com.jaydenxiao.common.compressorutils.FileUtil;
import com.valrotor.luqu.R;
import com.valrotor.luqu.bean.IssUerCode;
import com.valrotor.luqu.ui.main.IssueActivity;
import com.valrotor.luqu.utils.LogUtils;
import com.valrotor.luqu.widget.view.CustomTypeDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The view is the click listener for its own child buttons, so onClick tells them apart by view
 * id.
 */
public class PostedVoiceRecorderView_Topic extends RelativeLayout implements View.OnClickListener {

    protected Handler micImageHandler;
    protected VoiceRecorder voiceRecorder;
    protected PowerManager.WakeLock wakeLock;
    private TextView mcount_down;
    private ImageView btn_voice, btn_voice_bg_o, btn_voice_bg_t;
    private TextView voice_long;
    private TextView cursor_voice_long;
    private TextView mrecorder_btn;
    private TextView mstart_record;
    private TextView delete_voice;
    private Timer timer;
    /**
     * The length carried by message 10 is compared with this limit; when it is reached, recording
     * is finished automatically, and the same value appears in the maximum-length hint.
     */
    public static final int MAXVOICELENGTh = 120;
    private Context context;
    /**
     * Both lists are reused buffers, cleared on each permission check or result rather than
     * rebuilt.
     */
    private List<String> missingPermissions = new ArrayList<>();
    private List<Integer> deniedResults = new ArrayList<>();
    private String[] permissionsToRequest;
    /**
     * All four must be granted before recording starts; only the ones still missing are put into
     * the request.
     */
    private String[] permissions = {Manifest.permission.RECORD_AUDIO,
            Manifest.permission.MODIFY_AUDIO_SETTINGS,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Ripple tick counter, reset to 0 by each startTimer and read modulo 3 by handler.
     */
    private int curIndex;
    /**
     * 1---开始录音
     * 2----结束录音
     * 3-----播放
     */
    private int type = 1;
    /**
     * Set true once the user stops or the recorder listener fires; while true, message 10 hides
     * the countdown instead of showing it.
     */
    boolean isstop = false;

    VoiceRecorderCallback getVoiceRecorderCallback;
    /**
     * Follows arg2 while recording, is replaced by the stopRecoding result on success and is
     * zeroed by discardRecording.
     */
    private int voiceLength;

    public PostedVoiceRecorderView_Topic(Context context) {
        super(context);
        init(context);
    }

    public PostedVoiceRecorderView_Topic(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PostedVoiceRecorderView_Topic(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // Paired with the isRegistered check in onAttachedToWindow and the unregister in
        // onDetachedFromWindow.
        EventBus.getDefault().register(this);
        inflate(getContext(), R.layout.widget_posted_voice_recorder_topic, this);
        this.mcount_down = (TextView) findViewById(R.id.count_down);
        this.btn_voice = (ImageView) findViewById(R.id.btn_recorder_voice);
        this.btn_voice_bg_o = (ImageView) findViewById(R.id.btn_recorder_voice_bg_o);
        this.btn_voice_bg_t = (ImageView) findViewById(R.id.btn_recorder_voice_bg);
        this.voice_long = (TextView) findViewById(R.id.voice_long);
        this.mrecorder_btn = (TextView) findViewById(R.id.recorder_btn);
        this.mstart_record = (TextView) findViewById(R.id.start_record);
        this.delete_voice = (TextView) findViewById(R.id.delete_voice);
        this.mstart_record.setOnClickListener(this);
        this.delete_voice.setOnClickListener(this);
        this.mrecorder_btn.setOnClickListener(this);

        voice_long.setText("最长" + MAXVOICELENGTh + "''");
        cursor_voice_long = (TextView) findViewById(R.id.cursor_voice_long);
        // btn_voice also routes to onClick, but its id matches no case there, so taps do nothing
        // until recordingFinished swaps in clickListener.
        btn_voice.setOnClickListener(this);
        voice_long.setVisibility(View.VISIBLE);
        // Message 10 carries the elapsed length in arg2. Example: arg2 = 30 with isstop false
        // shows a countdown of 90 and a cursor of 30; arg2 = 0 hides the countdown; arg2 = 120
        // also calls recordingFinished.
        micImageHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 10:
                        voiceLength = msg.arg2;
                        if (voiceLength == 0) {
                            mcount_down.setVisibility(GONE);
                        } else {
                            if (!isstop) {
                                mcount_down.setVisibility(VISIBLE);
                                mcount_down.setText("倒计时" + (MAXVOICELENGTh - voiceLength) + "\"");
                            } else {
                                mcount_down.setVisibility(GONE);
                            }
                        }
                        cursor_voice_long.setText(voiceLength + " " + "\"");
                        if (voiceLength >= MAXVOICELENGTh) {
                            recordingFinished();
                        }
                        break;
                }
            }
        };
        // The recorder is given micImageHandler, the handler that processes message 10.
        voiceRecorder = new VoiceRecorder(micImageHandler);
        // A screen-dim wake lock keeps the screen on during a recording; it is acquired in
        // startRecording and released in stopRecoding, discardRecording and the recorder listener.
        wakeLock = ((PowerManager) getContext().getSystemService(Context.POWER_SERVICE))
                .newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "demo");
    }

    public void recordingFinished() {
        // The UI moves to the finished state before the recorder is stopped, so the delete button
        // is visible even if stopping fails.
        mcount_down.setVisibility(INVISIBLE);
        mrecorder_btn.setVisibility(VISIBLE);
        cursor_voice_long.setVisibility(INVISIBLE);
        btn_voice.setImageResource(R.drawable.icon_btn_voice_normal);
        delete_voice.setVisibility(VISIBLE);
        delete_voice.setText("取消录音");
        mstart_record.setVisibility(View.GONE);
        // timer stays null until startTimer has run once.
        if (timer != null) {
            timer.cancel();
        }
        // With type 3, start_record clicks match no case in onClick, so only the delete buttons
        // act.
        type = 3;
        // A what of 0 gives 0 % 3 == 0 in handler, which hides both ripple images.
        handler.sendEmptyMessage(0);
        try {
            // The result is read as 401 for missing record permission, 0 or less for too short,
            // and anything else as the clip length; for example, 15 is shown as 15 ".
            int length = stopRecoding();
            if (length > 0 && length != 401) {
                btn_voice.setImageResource(R.drawable.icon_btn_voice_pause);
                voice_long.setVisibility(VISIBLE);
                mrecorder_btn.setVisibility(View.VISIBLE);
                voice_long.setText(length + " " + "\"");
                voiceLength = length;
                // Dropping the touch listener and installing clickListener turns the mic image
                // into a play/stop toggle for the recorded file.
                btn_voice.setOnTouchListener(null);
                btn_voice.setOnClickListener(clickListener);
            } else if (length == 401) {
                ToastUitl.showShort(R.string.Recording_without_permission);
                // disAbleRecord only discards recorder state; the file and the finished UI stay
                // until a delete button calls recordDefault.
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

        switch (v.getId()) {
            case R.id.start_record:
                // 1 starts through the permission check and 2 stops.
                switch (type) {
                    case 1:
                        isHavepermissions();
                        break;
                    case 2:
                        // Queued length updates are dropped first, so none of them can show the
                        // countdown again or reach the limit and call recordingFinished a second
                        // time.
                        micImageHandler.removeMessages(10);
                        isstop = true;
                        recordingFinished();
                        break;
                }
                break;
            case R.id.recorder_btn://删录音
            // Both delete buttons share the reset path.
            case R.id.delete_voice:
                recordDefault();
                break;
        }
    }

    /**
     * Returns to idle by stopping any playback and deleting the recorded file; the recorder path
     * is cleared only when deleteFile reports success, so after a failed delete it still points at
     * the old file.
     */
    private void recordDefault(){
        // Undoes the clickListener swap made by recordingFinished.
        btn_voice.setOnClickListener(this);
        mstart_record.setVisibility(VISIBLE);
        mstart_record.setText("开始录音");
        cursor_voice_long.setVisibility(GONE);
        type = 1;
        delete_voice.setVisibility(GONE);
        isRecoing = false;
        if (isPlaying) {
            stopPlayVoice();
        }
        boolean result = FileUtil.deleteFile(getVoiceFilePath());
        if (!result) {
            LogUtils.e("删除录音文件未完成！");
        } else {
            clearRecorder();
        }
        btn_voice.setImageResource(R.drawable.icon_btn_voice_pressed);
        voice_long.setVisibility(View.INVISIBLE);
        mrecorder_btn.setVisibility(View.GONE);
    }


    private void startRecord() {
        // isRecoing is static, so every instance of this view shares it. startVoice resets it to
        // false before calling here, which means the usual path always takes the start branch.
        if (!isRecoing) {
            LogUtils.e("来了recoing=true" + isRecoing);
            btn_voice.setImageResource(R.drawable.icon_btn_voice_pressed);
            startTimer();
            voice_long.setVisibility(View.INVISIBLE);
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

    private int permissionRequestCode = 147;
    private void startTimer() {
        curIndex = 0;
        timer = new Timer();
        // Ticks run on the Timer's own thread, so they only post a message and handler changes the
        // views on its looper thread. Example: ticks 1, 2, 3 and 4 give remainders 1, 2, 0 and 1,
        // so the ripple grows over 400 ms and clears every 600 ms.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                curIndex++;
                handler.sendEmptyMessage(curIndex);
            }
        }, 200, 200);
    }

    private void startRecording() {
        // Recording needs external storage; without it a toast is shown and no recorder session
        // starts.
        if (!FileUtil.isSdcardExist()) {
            ToastUitl.showShort(R.string.voice_need_sdcard_support);
            return;
        } else {

            try {
                wakeLock.acquire();
                voiceRecorder.resolveRecord();
                // The callback tears the session down and returns the view to idle: it releases
                // the lock, stops the recorder, drops pending messages from both handlers and
                // cancels the timer.
                voiceRecorder.setOnRecordListen(new VoiceRecorder.OnRecordListen() {

                    @Override
                    public void onrecord() {
                        if (wakeLock.isHeld())
                            wakeLock.release();
                        if (voiceRecorder != null)
                            voiceRecorder.resolveStopRecord();
                        micImageHandler.removeMessages(10);
                        handler.removeMessages(0);
                        // timer is non-null here because startRecord calls startTimer before
                        // startRecording.
                        timer.cancel();
                        recordDefault();
                        isstop = true;
                    }
                });
                cursor_voice_long.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                LogUtils.e(e.toString() + "录音失败" + e.toString());
                e.printStackTrace();
                if (wakeLock.isHeld())
                    wakeLock.release();
                if (voiceRecorder != null)
                    voiceRecorder.resolveStopRecord();
                // On failure the whole widget is hidden, not just reset.
                setVisibility(INVISIBLE);
                ToastUitl.showShort(R.string.recoding_fail);
                return;
            }

        }
    }

    /**
     * cancel the voice recoding
     */
    public void discardRecording() {

        // Cancels without reporting a length, and any exception ends the method quietly after the
        // lock has already been released.
        if (wakeLock.isHeld())
            wakeLock.release();
        try {
            // stop recording
            if (voiceRecorder.isRecording()) {
                voiceRecorder.discardRecording();
            }
            if (voiceLength > 0) {
                voiceLength = 0;
            }
            // The path is cleared from the recorder only if the file was actually deleted.
            if (getVoiceFilePath() != null) {
                boolean result = FileUtil.deleteFile(getVoiceFilePath());
                if (!result) {
                    LogUtils.e("删除录音文件未完成！");
                } else {
                    clearRecorder();
                }
            }
        } catch (Exception e) {
            return;
        }
    }

    public int stopRecoding() {
        // The lock is released first; the value from resolveStopRecord passes through unchanged
        // for recordingFinished to interpret.
        if (wakeLock.isHeld())
            wakeLock.release();
        return voiceRecorder.resolveStopRecord();
    }

    public String getVoiceFilePath() {
        return voiceRecorder.getVoiceFilePath();
    }

    public int getVoiceLength() {
        return voiceLength;
    }

    public void clearRecorder() {

        // Only forgets the stored path; the file itself is removed by the callers before this
        // runs.
        if (voiceRecorder != null) {
            voiceRecorder.clearPath();
        }
    }

    // 处理语音播放
    MediaPlayer mediaPlayer = null;

    /**
     * Static, so every instance of the view shares one playback state; clickListener,
     * recordDefault and stopPlayVoice all read it.
     */
    public static boolean isPlaying = false;

    public static boolean isRecoing = false;

    /**
     * Drives the two ripple images from msg.what % 3: 0 hides both, 1 shows bg_o only and 2 shows
     * both. It receives ticks from startTimer and message 0 from recordingFinished.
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

    public void playVoice(String filePath) {
        mcount_down.setVisibility(GONE);
        // A missing file returns without playing or setting isPlaying, although clickListener
        // still switches to the play icon afterwards.
        if (!(new File(filePath).exists())) {
            return;
        }
        AudioManager am = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        mediaPlayer = new MediaPlayer();

        try {
            mediaPlayer.setDataSource(filePath);
            // prepare is synchronous, so start can follow directly once it returns.
            mediaPlayer.prepare();
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // The player is released and nulled before stopPlayVoice, so that call skips
                    // stop and release and only resets isPlaying and the icon.
                    mediaPlayer.release();
                    mediaPlayer = null;
                    stopPlayVoice();
                }

            });
            // isPlaying becomes true only after setDataSource and prepare succeed; if either
            // throws, it stays false.
            isPlaying = true;
            mediaPlayer.start();
        } catch (Exception e) {
            System.out.println();
        }
    }


    private OnClickListener clickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // Toggles playback on each tap, using the shared isPlaying flag to choose between play
            // and stop.
            if (!isPlaying) {
                playVoice(getVoiceFilePath());
                btn_voice.setImageResource(R.drawable.icon_btn_voice_play);
            } else {
                stopPlayVoice();
            }
        }
    };

    public void stopPlayVoice() {
        // Does nothing unless playback is marked active.
        if (isPlaying) {
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
            }
            isPlaying = false;
            btn_voice.setImageResource(R.drawable.icon_btn_voice_pause);
        }
    }

    public void clear() {
    }

    /**
     * 禁止录音设置
     */
    public void disAbleRecord() {
        // Stops and drops the recorder session and pending length updates, but leaves the file and
        // the UI as they are.
        voiceRecorder.discardRecording();
        micImageHandler.removeMessages(10);
        isRecoing = false;
    }

    /**
     * 检查是否可以添加语音权限
     */

    public void isHavepermissions() {
        // From API 23 permissions are checked at run time; on older versions they are granted at
        // install, so recording starts at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int record_audio = ContextCompat.checkSelfPermission(context, permissions[0]);
            int Write_EXTERNAL_STORAGE = ContextCompat.checkSelfPermission(context, permissions[3]);
            int modify_audio = ContextCompat.checkSelfPermission(context, permissions[1]);
            int read = ContextCompat.checkSelfPermission(context, permissions[2]);
            if (missingPermissions != null) {
                missingPermissions.clear();
            } else {
                missingPermissions = new ArrayList<>();
            }
            if (record_audio == PackageManager.PERMISSION_GRANTED &&
                    modify_audio == PackageManager.PERMISSION_GRANTED &&
                    read == PackageManager.PERMISSION_GRANTED &&
                    Write_EXTERNAL_STORAGE == PackageManager.PERMISSION_GRANTED) {
                startVoice();
            } else {
                // Only the permissions not yet granted are requested, so permissionsToRequest is a
                // subset of permissions, in the same order.
                for (int i = 0; i < permissions.length; i++) {
                    int permission = ContextCompat.checkSelfPermission(getContext(), permissions[i]);
                    if (permission != PackageManager.PERMISSION_GRANTED) {
                        missingPermissions.add(permissions[i]);
                    }
                }
                // The request array is sized to the missing list, so it never contains permissions
                // that are already granted.
                permissionsToRequest = missingPermissions.toArray(new String[missingPermissions.size()]);
                startRequestPermission();
            }
        } else {
            startVoice();
        }
    }

    /**
     * 确定了后重新请求
     */
    private void startRequestPermission() {
        // The context must be an Activity, or this cast throws. The result arrives by way of the
        // IssUerCode event below, which is matched on permissionRequestCode 147.
        ActivityCompat.requestPermissions(((Activity) getContext()), permissionsToRequest, permissionRequestCode);
    }

    /**
     * Ask for permission
     */
    private void AskForPermission() {
        // Shown when any requested permission was denied; it only tells the user to enable them in
        // settings, its button hides the keyboard and closes it, and recording does not start.
        final CustomTypeDialog dialog = new CustomTypeDialog(context);
        dialog.setDialogType(CustomTypeDialog.DIALOG_BOTTOM_ONE_BTN);
        dialog.setContent("请到应用权限管理打开录音和读写权限");
        dialog.setRightText("确定");
        dialog.getMbtn_ok().setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                closeinput();
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /***************************************
     * 把请求结果发回来，是同意还是拒绝
     **********************************************/


    @Subscribe
    public void onEventMainThread(IssUerCode entry) {
        if (entry != null) {
            int requestcode = entry.getRequestcode();
            int[] grantResults = entry.getGrantResults();
            // Only results for request code 147 are handled.
            if (requestcode == permissionRequestCode) {
                // An empty result array is ignored, which leaves the view idle.
                if (grantResults.length != 0) {
                    if (deniedResults != null) {
                        deniedResults.clear();
                    } else {
                        deniedResults = new ArrayList<Integer>();
                    }
                    LogUtils.e("=================" + requestcode);
                    // Example: results {0, -1} put -1 into deniedResults, so the dialog appears;
                    // results that are all PERMISSION_GRANTED (0) start recording.
                    for (int i = 0; i < grantResults.length; i++) {
                        if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                            deniedResults.add(grantResults[i]);
                        }
                    }
                    if (deniedResults.size() > 0) {
                        AskForPermission();
                    } else {
                        startVoice();
                    }
                }

            }
        }
    }

    /**
     * Starts recording and shows the stop button.
     */
    private void startVoice() {
        isstop = false;
        isRecoing = false;
        startRecord();
        // type is set to 2 after startRecord, so the next start_record click takes the stop case.
        type = 2;
        mstart_record.setText("结束录音");
    }

    public void setVoiceRecorderCallback(VoiceRecorderCallback callback) {
        // Stores into getVoiceRecorderCallback; setVoiceRocordrListen below fills the separate
        // voiceRecorderCallback field.
        getVoiceRecorderCallback = callback;
    }

    VoiceRecorderCallback voiceRecorderCallback;

    public interface VoiceRecorderCallback {
        void onVoiceRecordComplete(String voiceFilePath, int voiceTimeLength);
    }

    public void setVoiceRocordrListen(VoiceRecorderCallback voiceRocordrListen) {
        this.voiceRecorderCallback = voiceRocordrListen;
    }

    /**
     * Returns the delete/cancel button, whose clicks onClick sends to recordDefault.
     */
    public TextView sendBtn() {
        return delete_voice;
    }

    public void closeinput() {
        // The casts need an Activity context; the window is switched to adjust-resize through
        // IssueActivity before the keyboard is hidden using the decor view's token.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            IssueActivity.updateSoftInputMethod(((Activity) context), WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            imm.hideSoftInputFromWindow(((Activity) context).getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    public Handler getMicImageHandler() {
        // Gives callers the handler that processes message 10.
        return micImageHandler;
    }

    public Handler gethandler() {
        // Gives callers the handler that drives the ripple images.
        return handler;
    }

    /**
     * Leaves EventBus while off screen, so a closed screen's view is not kept and gets no events;
     * coming back on screen registers it again.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // init has already registered this view, and EventBus throws when one subscriber is
        // registered twice, so the check stops a duplicate on the first attach.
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
