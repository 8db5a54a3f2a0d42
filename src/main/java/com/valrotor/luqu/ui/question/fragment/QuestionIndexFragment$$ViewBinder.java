/*
 * Fills a QuestionIndexFragment's three view fields (refresh layout, list and loading tip) from
 * its layout, and clears all three on unbind.
 */
package com.valrotor.luqu.ui.question.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.jaydenxiao.common.commonwidget.LoadingTip;
import com.jaydenxiao.common.view.refush.BGARefreshLayout;
import com.valrotor.luqu.R;

public class QuestionIndexFragment$$ViewBinder<T extends QuestionIndexFragment> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'mrefreshLayout'");
    target.mrefreshLayout = finder.castView(view, R.id.refreshLayout, "field 'mrefreshLayout'");
    view = finder.findRequiredView(source, R.id.index_list, "field 'mindex_list'");
    target.mindex_list = finder.castView(view, R.id.index_list, "field 'mindex_list'");
    // message_tip is required like the other two ids, so the layout must contain it for bind to
    // succeed.
    view = finder.findRequiredView(source, R.id.message_tip, "field 'mLoadingTip'");
    target.mLoadingTip = finder.castView(view, R.id.message_tip, "field 'mLoadingTip'");
  }

  @Override
  public void unbind(T target) {
    // The fragment's response handlers test mrefreshLayout and mLoadingTip for null, which is what
    // these cleared fields give them after unbind.
    target.mrefreshLayout = null;
    target.mindex_list = null;
    target.mLoadingTip = null;
  }
}
