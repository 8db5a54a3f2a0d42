/*
 * Inflates a link input layout into itself and hands out its EditText through getEditLink. Every
 * constructor runs initView, so the field is set however the view is created.
 */
package com.valrotor.luqu.widget.posted;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.valrotor.luqu.R;

/**
 * 发布页面的链接布局
 */

public class IssueLinkLayout extends LinearLayout {

    private EditText et_link;

    public IssueLinkLayout(Context context) {
        super(context);
       initView(context);
    }

    public IssueLinkLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public IssueLinkLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    /**
     * 初始化
     * @param context
     */
    private void initView(Context context) {
        // View.inflate with this as root attaches the layout and returns this, so findViewById
        // searches the new children; if no child has that id, getEditLink returns null.
        et_link = (EditText) View.inflate(context, R.layout.link_layout, this).findViewById(R.id.et_link);
    }

    /**
     * 获取链接的编辑框
     */
    public EditText getEditLink() {
        return et_link;
    }
}
