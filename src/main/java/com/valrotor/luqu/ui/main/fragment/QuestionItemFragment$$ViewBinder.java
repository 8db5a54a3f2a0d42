/*
 * Binds a QuestionItemFragment's refresh layout and question list to its fields by looking up each
 * required view id and casting it to the field's type; unbind sets both fields back to null.
 */
package com.valrotor.luqu.ui.main.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.jaydenxiao.common.view.refush.BGARefreshLayout;
import com.valrotor.luqu.R;

public class QuestionItemFragment$$ViewBinder<T extends QuestionItemFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view = finder.findRequiredView(source, R.id.refreshLayout, "field 'mrefreshLayout'");
    target.mrefreshLayout = finder.castView(view, R.id.refreshLayout, "field 'mrefreshLayout'");
    View view1 = finder.findRequiredView(source, R.id.index_list, "field 'mindex_list'");
    target.mindex_list = finder.castView(view1, R.id.index_list, "field 'mindex_list'");
  }

  @Override
  public void unbind(T target) {
    target.mrefreshLayout = null;
    target.mindex_list = null;
  }
}
