/*
 * Binds IListenQuestionItemFragment's refresh layout, list and loading tip by id from source, with
 * the finder reporting the quoted field name when a required view is absent. unbind sets the same
 * three fields back to null, which is what the fragment's null checks in its request callback rely
 * on.
 */
package com.valrotor.luqu.ui.question;

import android.view.View;

import butterknife.ButterKnife;

import com.valrotor.luqu.R;

public class IListenQuestionItemFragment$$ViewBinder<T extends IListenQuestionItemFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'mrefreshLayout'");
    target.mrefreshLayout = finder.castView(view, R.id.refreshLayout, "field 'mrefreshLayout'");
    view = finder.findRequiredView(source, R.id.index_list, "field 'mindex_list'");
    target.mindex_list = finder.castView(view, R.id.index_list, "field 'mindex_list'");
    view = finder.findRequiredView(source, R.id.message_tip, "field 'mLoadingTip'");
    target.mLoadingTip = finder.castView(view, R.id.message_tip, "field 'mLoadingTip'");
  }

  @Override public void unbind(T target) {
    target.mrefreshLayout = null;
    target.mindex_list = null;
    target.mLoadingTip = null;
  }
}
