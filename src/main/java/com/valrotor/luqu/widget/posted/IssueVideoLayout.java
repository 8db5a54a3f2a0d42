/*
 * Inflates a video panel into itself and exposes its play button, snapshot image, delete button
 * and a text view through getters. It sets no listeners, images or text of its own, so callers
 * wire all behavior onto the returned views. Every constructor calls initView before returning, so
 * the getters work from the start.
 */
package com.valrotor.luqu.widget.posted;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrotor.luqu.R;

/**
 * 发布页面的视频布局
 */

public class IssueVideoLayout extends LinearLayout {

    private ImageView iv_play;
    private ImageView iv_video_pic;
    private ImageView iv_delete;
    private TextView tv_selete_xiaoke;
    public IssueVideoLayout(Context context) {
        super(context);
       initView(context);
    }

    public IssueVideoLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public IssueVideoLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    /**
     * 初始化
     * @param context
     */
    private void initView(Context context) {
        // Because inflate attaches to the given root and returns it, view is this layout and the
        // four lookups search the panel's children.
        View view = View.inflate(context, R.layout.issue_video_layout, this);
        iv_play = (ImageView) view.findViewById(R.id.iv_play);
        iv_video_pic =(ImageView)view.findViewById(R.id.iv_video_pic);
        iv_delete = (ImageView) view.findViewById(R.id.iv_delete);
        tv_selete_xiaoke = (TextView) view.findViewById(R.id.tv_selete_xiaoke);
    }

    /**
     * 获取视频的播放开始暂停View
      */
    public View getPlayView() {
        // Each getter returns its view typed as plain View, so callers cast to ImageView or
        // TextView before setting an image or text.
        return iv_play;
    }
    /**
     * 获取视频的截屏图
     */
    public View getVideoPicView() {
        return iv_video_pic;
    }
    /**
     * 获取视频的删除
     */
    public View getDeleteView() {
        return iv_delete;
    }
    /**
     * 获取视频的选择小课
     */
    public View getSeleteXiaokeView() {
        return tv_selete_xiaoke;
    }
}
