// Stand-in for the app's base library (com.jaydenxiao.common): the header and footer views of BGARefreshLayout.
package com.jaydenxiao.common.view.refush;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.jaydenxiao.common.commonutils.DisplayUtil;

/**
 * A text header that grows as the list is pulled down, and, when loading more is enabled, a text
 * footer shown while the next page loads.
 */
public class BGANormalRefreshViewHolder {
    private final boolean loadingMoreEnabled;
    private final TextView header;
    private final TextView footer;
    final int refreshHeight;

    public BGANormalRefreshViewHolder(Context context, boolean isLoadingMoreEnabled) {
        loadingMoreEnabled = isLoadingMoreEnabled;
        refreshHeight = DisplayUtil.dip2px(50);
        header = makeText(context);
        footer = makeText(context);
        footer.setText("加载中...");
        footer.setVisibility(View.GONE);
    }

    private static TextView makeText(Context context) {
        TextView text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        text.setTextColor(Color.GRAY);
        return text;
    }

    public void setLoadingMoreText(String loadMoreText) {
        footer.setText(loadMoreText);
    }

    boolean isLoadingMoreEnabled() {
        return loadingMoreEnabled;
    }

    View getRefreshHeaderView() {
        return header;
    }

    View getLoadMoreFooterView() {
        return footer;
    }

    /** Header while being pulled down by distance pixels. */
    void onPull(int distance) {
        header.setText(distance >= refreshHeight ? "释放立即刷新" : "下拉刷新");
        setHeaderHeight(distance);
    }

    void onRefreshing() {
        header.setText("正在刷新...");
        setHeaderHeight(refreshHeight);
    }

    void onIdle() {
        setHeaderHeight(0);
    }

    void showFooter(boolean show) {
        footer.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void setHeaderHeight(int height) {
        header.getLayoutParams().height = Math.max(0, height);
        header.requestLayout();
    }
}
