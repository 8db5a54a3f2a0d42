/*
 * Toggles playback of one row's voice clip through the RecordUtils singleton, and shows the state
 * by swapping the left icon of voiceBar between a still drawable and an animated one. The static
 * fields isPlaying, playForumId and currentPlayListener are shared by every row's listener, so
 * they describe the single active row. onClick has three outcomes: it pauses if this row is
 * playing, resumes if this row was paused at a stored position, and otherwise starts fresh. Before
 * a fresh start, any other row that is playing is stopped first. A fresh start registers a
 * completion callback that clears the stored position and calls stopPlayVoice.
 */
package com.valrotor.luqu.widget.voice;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valrotor.luqu.R;
import com.valrotor.luqu.utils.LogUtils;
import com.valrotor.luqu.utils.RecordUtils;

import java.io.File;

public class RowVoicePlayClickListener implements View.OnClickListener {
    public static final String DM_TARGET_FOLDER = File.separator + "download/voice/" + File.separator;
    /**
     * Static, so every row's listener reads and writes the same flag.
     */
    public static boolean isPlaying = false;
    public static String playForumId;
    /**
     * The row whose icon onClick resets when a different row takes over the shared player.
     */
    public static RowVoicePlayClickListener currentPlayListener = null;
    public boolean isProgressBarGone = false;
    /**
     * Position returned by PausePlayer when this row paused. While it is above zero, the next
     * click on the same row resumes instead of restarting, and the completion callback sets it
     * back to 0.
     */
    public int duration = 0;
    String voiceurl = "";
    MediaPlayer mediaPlayer = null;
    private ProgressBar progressBar;
    private TextView voiceBar;
    private String forumId;
    private String voiceUrl;
    private Activity activity;
    private String destFileDir;
    private String destFileName;
    private AnimationDrawable voiceAnimation = null;
    private boolean isChatVocie = false;
    private static boolean isClick = false;

    public RowVoicePlayClickListener(Activity activity, String forumId, String voiceUrl, TextView voiceBar, ProgressBar progressBar) {
        this.activity = activity;
        this.forumId = forumId;
        this.voiceUrl = voiceUrl;
        this.voiceBar = voiceBar;
        this.progressBar = progressBar;
    }


    /**
     * Keeps the leading slash, e.g. "a/b/c.amr" gives "/c.amr"; a path with no slash throws, since
     * lastIndexOf gives -1 and substring(-1) throws.
     */
    private String getPathName(String path) {
        if (TextUtils.isEmpty(path)) return "";
        return path.substring(path.lastIndexOf("/"));
    }

    /**
     * Marks this listener as the active row and starts the icon animation, without calling
     * RecordUtils.
     */
    public void playVoice(String filePath) {
        playForumId = forumId;
        isPlaying = true;
        currentPlayListener = this;
        showAnimation();
    }

    /**
     * Resets the icon, stops and releases this listener's own mediaPlayer if one is set, and
     * clears all shared state so the next click on any row starts fresh.
     */
    public void stopPlayVoice() {
        LogUtils.e("停止了");
        if (voiceAnimation != null) {
            voiceAnimation.stop();
        }
        Drawable drawable = ContextCompat.getDrawable(activity, R.drawable.icon_voice_topic);
        // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are set
        // to the drawable's minimum size first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        voiceBar.setCompoundDrawables(drawable, null, null, null);
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }
        isPlaying = false;
        playForumId = null;
        currentPlayListener = null;
    }

    /**
     * Unlike stopPlayVoice, this keeps playForumId and currentPlayListener, so this row stays the
     * owner of playback.
     */
    public void pausePlayVoice() {
        LogUtils.e("暂停了");
        voiceAnimation.stop();
        Drawable drawable = ContextCompat.getDrawable(activity, R.drawable.icon_voice_topic);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        voiceBar.setCompoundDrawables(drawable, null, null, null);
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
        isPlaying = false;
    }

    // show the voice playing animation
    public void showAnimation() {
        if (voiceBar != null) {
            Drawable drawable = ContextCompat.getDrawable(activity, R.drawable.voice_play_icon);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            voiceBar.setCompoundDrawables(drawable, null, null, null);
            // The cast relies on voice_play_icon being an animation drawable; index 0 is the left
            // drawable that was just set.
            voiceAnimation = (AnimationDrawable) voiceBar.getCompoundDrawables()[0];
            if (voiceAnimation != null) voiceAnimation.start();
        }
    }

    @Override
    public void onClick(View v) {
        // Only one row can be playing at a time, so a click first settles whichever row is
        // currently active.
        if (isPlaying) {
            // Same row is playing: pause it, store the position, show the still icon and return.
            // If audioPlayer is null, the click returns with nothing changed.
            if (playForumId != null && playForumId.equals(forumId)) {
                if (RecordUtils.Instense().audioPlayer != null) {
                    RecordUtils.Instense().audioPlayer.pause();
                    duration = (int) RecordUtils.Instense().PausePlayer();
                    Drawable drawable = ContextCompat.getDrawable(activity, R.drawable.icon_voice_topic);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    voiceBar.setCompoundDrawables(drawable, null, null, null);
                    isPlaying = false;
                }
                return;
            } else {
                // Another row is playing: stop the shared player and reset that row's icon through
                // currentPlayListener, then fall through to start this row.
                if (RecordUtils.Instense().audioPlayer != null) {
                    RecordUtils.Instense().audioPlayer.stop();
                    Drawable drawable = ContextCompat.getDrawable(activity, R.drawable.icon_voice_topic);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    currentPlayListener.voiceBar.setCompoundDrawables(drawable, null, null, null);
                    isPlaying = false;
                    playForumId = null;
                }
            }
        }

        // Resume case. For example, after a pause that stored duration 3000, isPlaying is false
        // but playForumId still equals forumId, so play() continues from that point.
        if (playForumId != null && playForumId.equals(forumId) && duration > 0) {
            RecordUtils.Instense().audioPlayer.play();
            showAnimation();
            isPlaying = true;
        } else {
            RecordUtils.Instense().resolvePlayRecordQuestion(activity, voiceUrl);
            isPlaying = true;
            playForumId = forumId;
            currentPlayListener = this;
            showAnimation();
            // The listener is replaced on every fresh start, so only the latest row receives
            // completion.
            RecordUtils.Instense().setOnPlayListen(new RecordUtils.OnPlayListen() {
                @Override
                public void playStart() {
                }

                @Override
                public void playling() {

                }

                @Override
                public void palySuccess() {
                    // Clearing the position makes the next click restart the clip instead of
                    // resuming it.
                    duration = 0;
                    stopPlayVoice();
                }

                @Override
                public void playError() {

                }
            });
        }
    }
}
