/*
 * Copies the two views of an AskMineQuestionItemFragment layout into its fields on bind and sets
 * both fields back to null on unbind, so the fragment keeps no views after that.
 */
package com.valrotor.luqu.ui.question.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.jaydenxiao.common.view.refush.BGARefreshLayout;
import com.valrotor.luqu.R;

public class AskMineQuestionItemFragment$$ViewBinder<T extends AskMineQuestionItemFragment> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is not found under source, and castView converts the
    // view to the field's type, so a layout without refreshLayout or index_list fails at bind
    // time.
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'mrefreshLayout'");
    target.mrefreshLayout = finder.castView(view, R.id.refreshLayout, "field 'mrefreshLayout'");
    view = finder.findRequiredView(source, R.id.index_list, "field 'mindex_list'");
    target.mindex_list = finder.castView(view, R.id.index_list, "field 'mindex_list'");
  }

  @Override
  public void unbind(T target) {
    target.mrefreshLayout = null;
    target.mindex_list = null;
  }
}
