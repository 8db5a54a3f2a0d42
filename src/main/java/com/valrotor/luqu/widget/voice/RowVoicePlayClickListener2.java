/*
 * Mirrors one row's playback in two views: the voiceBar icon, which is animated or still, and the
 * widget_voice_txt status text. The text is set through handler message codes 0, 2, 3, 4 and 5.
 * onClick resumes or pauses when this row is already the active one; otherwise it stops the active
 * row and starts the segment at position. The callback from setOnPlayListener moves to the next
 * segment after each completion, and after the last one it resets position to 0 and restores the
 * still icon. FLAG_KEEP_SCREEN_ON is added while audio plays and cleared on pause, stop, error or
 * end.
 */
package com.valrotor.luqu.widget.voice;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valrotor.luqu.R;
import com.valrotor.luqu.ui.main.fragment.QuestionFragment;
import com.valrotor.luqu.utils.LogUtils;
import com.valrotor.luqu.utils.RecordUtils;

import java.util.List;

/**
 * Plays a list of voice segments in order for one row; static fields share play state across all
 * rows, while forumId belongs to each row's instance.
 */
public class RowVoicePlayClickListener2 implements View.OnClickListener {
    public String forumId;
    public static boolean isPlaying = false;
    /**
     * True only between a pause click and the following resume click. It is read only while
     * isPlaying is true and playForumId matches this row.
     */
    public static boolean isPause = false;
    public static String playForumId;
    public static RowVoicePlayClickListener2 currentPlayListener = null;
    /**
     * Last status code handled by the handler, or 4 when onClick starts playback directly.
     */
    public int typePlay;
    MediaPlayer mediaPlayer = null;
    /**
     * Row index that each click copies into QuestionFragment.position.
     */
    public int mposition = -1;
    /**
     * A Handler with no arguments binds to the looper of the thread that builds the listener, so
     * setText runs there. Codes with no matching branch, such as 1, only update typePlay.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            typePlay = msg.what;
            if (msg.what == 0) {
                widget_voice_txt.setText("准备中");
            } else if (msg.what == 2) {
                widget_voice_txt.setText("立即播放");
            } else if (msg.what == 3) {
                widget_voice_txt.setText("已暂停");
            } else if (msg.what == 4) {
                widget_voice_txt.setText("播放中");
            } else if (msg.what == 5) {
                widget_voice_txt.setText("播放失败");
            }
        }
    };
    private ProgressBar progressBar;
    private TextView voiceBar;
    private TextView widget_voice_txt;
    private Activity activity;
    private List<String> voiceUrl;
    private AnimationDrawable voiceAnimation = null;
    /**
     * Index of the segment being played. It is kept across clicks and reset to 0 only after the
     * last segment, so starting again after a mid-list stop begins at that same segment.
     */
    private int position = 0;
    private static boolean isClick = false;

    public void setVoiceBar(TextView voiceBar) {
        this.voiceBar = voiceBar;
    }

    public void setWidget_voice_txt(TextView widget_voice_txt) {
        this.widget_voice_txt = widget_voice_txt;
    }

    public RowVoicePlayClickListener2(Activity activity, String forumId, List<String> voiceUrl, TextView voiceBar, ProgressBar progressBar, TextView widget_voice_txt, int position) {
        this.activity = activity;
        this.forumId = forumId;
        this.voiceUrl = voiceUrl;
        mposition = position;
        this.voiceBar = voiceBar;
        this.progressBar = progressBar;
        this.widget_voice_txt = widget_voice_txt;
    }

    /**
     * Clears all shared state including playForumId, but leaves FLAG_KEEP_SCREEN_ON as it is.
     */
    public void stopPlay() {
        handler.sendEmptyMessage(2);
        voiceAnimation.stop();
        Drawable drawable = ContextCompat.getDrawable(activity, R.drawable.icon_voice_topic);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        voiceBar.setCompoundDrawables(drawable, null, null, null);
        isPlaying = false;
        isPause = false;
        playForumId = null;
        if (RecordUtils.Instense().audioPlayer != null) {
            try {
                // Exceptions from stop are swallowed so the method always completes its reset.
                RecordUtils.Instense().audioPlayer.stop();
            } catch (Exception e) {
            }
        }
    }

    public void stopPlayAnim() {
        if (voiceAnimation != null) {
            voiceAnimation.stop();
        }
        Drawable drawable = ContextCompat.getDrawable(activity, R.drawable.icon_voice_topic);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        voiceBar.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * onClick calls this on the previously active row. It leaves that row's status text and
     * playForumId unchanged, because onClick sets playForumId to the new row right afterwards.
     */
    public void stopPlayNoTeVoic() {
        voiceAnimation.stop();
        Drawable drawable = ContextCompat.getDrawable(activity, R.drawable.icon_voice_topic);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        voiceBar.setCompoundDrawables(drawable, null, null, null);
        if (RecordUtils.Instense().audioPlayer != null) {
            try {
                RecordUtils.Instense().audioPlayer.stop();
            } catch (Exception e) {
            }
        }
        isPlaying = false;
        isPause = false;
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public void stopPlayVoic() {
        // Sets the text directly rather than through a handler message, so it changes before this
        // method returns.
        widget_voice_txt.setText("立即播放");
        voiceAnimation.stop();
        Drawable drawable = ContextCompat.getDrawable(activity, R.drawable.icon_voice_topic);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        voiceBar.setCompoundDrawables(drawable, null, null, null);
        if (RecordUtils.Instense().audioPlayer != null) {
            try {
                RecordUtils.Instense().audioPlayer.stop();
            } catch (Exception e) {
            }
        }
        isPlaying = false;
        isPause = false;
        playForumId = null;
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public void stopPlayVoice() {
        handler.sendEmptyMessage(2);
        voiceAnimation.stop();
        Drawable drawable = ContextCompat.getDrawable(activity, R.drawable.icon_voice_topic);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        voiceBar.setCompoundDrawables(drawable, null, null, null);
        if (RecordUtils.Instense().audioPlayer != null) {
            try {
                RecordUtils.Instense().audioPlayer.stop();
            } catch (Exception e) {
            }
        }
        isPlaying = false;
        isPause = false;
        playForumId = null;
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    // show the voice playing animation
    public void showAnimation() {
        if (voiceBar != null) {
            handler.sendEmptyMessage(4);
            Drawable drawable = ContextCompat.getDrawable(activity, R.drawable.voice_play_icon);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            voiceBar.setCompoundDrawables(drawable, null, null, null);
            voiceAnimation = (AnimationDrawable) voiceBar.getCompoundDrawables()[0];
            if (voiceAnimation != null) voiceAnimation.start();
            // Keeps the screen on while audio plays; every stop, pause, error and end path clears
            // it again.
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    @Override
    public void onClick(View v) {
        // Runs on every click, even one that only pauses or resumes.
        QuestionFragment.position = mposition;
        // This row is the active one: resume if it is paused, otherwise try to pause.
        if (isPlaying && (playForumId != null) && playForumId.equals(forumId)) {
            if (isPause) {
                handler.sendEmptyMessage(4);
                RecordUtils.Instense().audioPlayer.play();
                isPause = false;
                isPlaying = true;
                showAnimation();
                return;
            } else {
                if (RecordUtils.Instense().audioPlayer == null)
                    return;
                // The pause happens only when PausePlayer returns above zero. A value of 0 or less
                // falls through and restarts this row from the segment at position.
                int duration = (int) RecordUtils.Instense().PausePlayer();
                if (duration > 0) {
                    RecordUtils.Instense().audioPlayer.pause();
                    Drawable drawable = ContextCompat.getDrawable(activity, R.drawable.icon_voice_topic);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    voiceBar.setCompoundDrawables(drawable, null, null, null);
                    isPause = true;
                    activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    handler.sendEmptyMessage(3);
                    return;
                }
            }
        }
        // Any other case stops the shared player and resets the previously active row, which may
        // be this same instance.
        if (RecordUtils.Instense().audioPlayer != null) {
            RecordUtils.Instense().audioPlayer.stop();
            currentPlayListener.stopPlayNoTeVoic();
        }
        // An empty list starts nothing, but the completion listener below is still registered.
        if (voiceUrl.size() > 0) {
            handler.sendEmptyMessage(0);
            RecordUtils.Instense().resolvePlayRecordQuestion(activity, voiceUrl.get(position));
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            isPlaying = true;
            isPause = false;
            typePlay = 4;
            playForumId = forumId;
            currentPlayListener = this;
            showAnimation();
        }
        setOnPlayListener();

    }

    /**
     * Replaces the single RecordUtils listener, so callbacks reach only the row that started last.
     */
    public void setOnPlayListener() {
        RecordUtils.Instense().setOnPlayListen(new RecordUtils.OnPlayListen() {
            @Override
            public void palySuccess() {
                handler.sendEmptyMessage(2);
                isPlaying = false;
                isPause = false;
                LogUtils.e("播放完了");
                if (RecordUtils.Instense().audioPlayer != null) {
                    RecordUtils.Instense().audioPlayer.pause();
                    RecordUtils.Instense().audioPlayer.stop();
                }
                // With three URLs, finishing segment 0 makes position 1 and plays URL 1. After
                // segment 2 finishes, position becomes 3, which is not less than 3, so it is reset
                // to 0 and the still icon returns.
                position++;
                if (position < voiceUrl.size()) {
                    handler.sendEmptyMessage(4);
                    RecordUtils.Instense().resolvePlayRecordQuestion(activity, voiceUrl.get(position));
                    LogUtils.e("播放第" + voiceUrl.get(position) + "+段");

                    activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                } else {
                    isPlaying = false;
                    isPause = false;
                    position = 0;
                    LogUtils.e("播放结束");
                    Drawable drawablestop = ContextCompat.getDrawable(activity, R.drawable.icon_voice_topic);
                    drawablestop.setBounds(0, 0, drawablestop.getMinimumWidth(), drawablestop.getMinimumHeight());
                    voiceBar.setCompoundDrawables(drawablestop, null, null, null);
                    activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    handler.sendEmptyMessage(2);
                }

            }

            @Override
            public void playStart() {
                handler.sendEmptyMessage(4);
            }

            @Override
            public void playling() {
            }

            @Override
            public void playError() {
                // position and playForumId are left as they are, and isPlaying becomes false, so
                // the next click restarts the same segment that failed.
                isPlaying = false;
                isPlaying = false;
                Drawable drawable = ContextCompat.getDrawable(activity, R.drawable.icon_voice_topic);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                voiceBar.setCompoundDrawables(drawable, null, null, null);
                LogUtils.e("播放失败");
                handler.sendEmptyMessage(5);
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        });
    }
}
