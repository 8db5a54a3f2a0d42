// Stand-in for the app's base library (com.jaydenxiao.common): a pull-to-refresh / load-more layout.
package com.jaydenxiao.common.view.refush;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * Wraps one RecyclerView (declared as its only child). Pulling down while the content is at its
 * top, far enough, starts a refresh; reaching the bottom of the content asks the delegate for the
 * next page. Both stay in progress until endRefreshing() / endLoadingMore().
 */
public class BGARefreshLayout extends LinearLayout {

    public interface BGARefreshLayoutDelegate {
        void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout);

        /** Returns true when a page is being loaded; endLoadingMore() then ends it. */
        boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout);
    }

    private final int touchSlop;
    private BGARefreshLayoutDelegate delegate;
    private BGANormalRefreshViewHolder viewHolder;
    private View contentView;
    private boolean refreshing;
    private boolean loadingMore;
    private boolean dragging;
    private float downY;
    private int pullDistance;

    public BGARefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        contentView = getChildAt(0);
        // The content takes the room the header and footer leave.
        LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
        lp.height = 0;
        lp.weight = 1;
        ((RecyclerView) contentView).addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                    beginLoadingMore();
                }
            }
        });
    }

    public void setDelegate(BGARefreshLayoutDelegate delegate) {
        this.delegate = delegate;
    }

    /** Called once, after setDelegate. */
    public void setRefreshViewHolder(BGANormalRefreshViewHolder refreshViewHolder) {
        viewHolder = refreshViewHolder;
        addView(viewHolder.getRefreshHeaderView(), 0, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        if (viewHolder.isLoadingMoreEnabled()) {
            addView(viewHolder.getLoadMoreFooterView(),
                    new LayoutParams(LayoutParams.MATCH_PARENT, viewHolder.refreshHeight));
        }
    }

    /** Shows the refreshing header and tells the delegate, unless a refresh is already running. */
    public void beginRefreshing() {
        if (refreshing) {
            return;
        }
        refreshing = true;
        viewHolder.onRefreshing();
        delegate.onBGARefreshLayoutBeginRefreshing(this);
    }

    public void endRefreshing() {
        refreshing = false;
        viewHolder.onIdle();
    }

    /**
     * Asks the delegate for the next page, unless a refresh or a page load is running or loading
     * more is disabled; the footer shows while the delegate's load runs.
     */
    public void beginLoadingMore() {
        if (refreshing || loadingMore || !viewHolder.isLoadingMoreEnabled()) {
            return;
        }
        loadingMore = true;
        viewHolder.showFooter(true);
        if (!delegate.onBGARefreshLayoutBeginLoadingMore(this)) {
            endLoadingMore();
        }
    }

    public void endLoadingMore() {
        loadingMore = false;
        viewHolder.showFooter(false);
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                return handleMove(ev.getY() - downY);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                handleMove(ev.getY() - downY);
                if (dragging) {
                    pullDistance = (int) ((ev.getY() - downY) / 2);
                    viewHolder.onPull(pullDistance);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    if (pullDistance >= viewHolder.refreshHeight) {
                        beginRefreshing();
                    } else if (!refreshing) {
                        viewHolder.onIdle();
                    }
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    /** Starts a pull when dragging down at the top; asks for more when dragging up at the bottom. */
    private boolean handleMove(float dy) {
        if (!dragging && !refreshing && dy > touchSlop && !contentView.canScrollVertically(-1)) {
            dragging = true;
            pullDistance = 0;
        } else if (!dragging && dy < -touchSlop && !contentView.canScrollVertically(1)) {
            beginLoadingMore();
        }
        return dragging;
    }
}
