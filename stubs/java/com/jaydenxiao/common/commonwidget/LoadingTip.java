// Stand-in for the app's base library (com.jaydenxiao.common): the loading / empty / error tip of a list.
package com.jaydenxiao.common.commonwidget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Starts hidden. empty and error show a line of text; a tap on either shows loading and calls
 * the reload listener. finish hides the tip again.
 */
public class LoadingTip extends LinearLayout {
    public enum LoadStatus {
        loading, empty, error, finish
    }

    public interface onReloadListener {
        void reload();
    }

    private final ProgressBar progressBar;
    private final TextView textView;
    private LoadStatus status;
    private onReloadListener reloadListener;

    public LoadingTip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        progressBar = new ProgressBar(context);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        textView = new TextView(context);
        textView.setTextColor(Color.GRAY);
        textView.setGravity(Gravity.CENTER);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (status == LoadStatus.empty || status == LoadStatus.error) {
                    setLoadingTip(LoadStatus.loading);
                    if (reloadListener != null) {
                        reloadListener.reload();
                    }
                }
            }
        });
        setLoadingTip(LoadStatus.finish);
    }

    public void setLoadingTip(LoadStatus loadStatus) {
        status = loadStatus;
        switch (loadStatus) {
            case loading:
                setVisibility(VISIBLE);
                progressBar.setVisibility(VISIBLE);
                textView.setText("加载中...");
                break;
            case empty:
                setVisibility(VISIBLE);
                progressBar.setVisibility(GONE);
                textView.setText("暂无数据");
                break;
            case error:
                setVisibility(VISIBLE);
                progressBar.setVisibility(GONE);
                textView.setText("网络异常，点击重试");
                break;
            case finish:
                setVisibility(GONE);
                break;
        }
    }

    public void setOnReloadListener(onReloadListener listener) {
        reloadListener = listener;
    }
}
