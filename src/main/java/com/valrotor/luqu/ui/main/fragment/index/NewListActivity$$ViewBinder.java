/*
 * Binds the four views of the news list screen into NewListActivity's fields by resource id, and
 * clears those fields again on unbind.
 */
package com.valrotor.luqu.ui.main.fragment.index;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.jaydenxiao.common.commonwidget.LoadingTip;
import com.jaydenxiao.common.view.refush.BGARefreshLayout;
import com.valrotor.luqu.R;
import com.valrotor.luqu.widget.view.CustomTitleBar;

public class NewListActivity$$ViewBinder<T extends NewListActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each required lookup fails with the quoted field text if the id is not found under source;
   * castView then gives the view the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_title_bar, "field 'mid_title_bar'");
    target.mid_title_bar = finder.castView(view, R.id.id_title_bar, "field 'mid_title_bar'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'mrefreshLayout'");
    target.mrefreshLayout = finder.castView(view, R.id.refreshLayout, "field 'mrefreshLayout'");
    view = finder.findRequiredView(source, R.id.new_list, "field 'mnew_list'");
    target.mnew_list = finder.castView(view, R.id.new_list, "field 'mnew_list'");
    // The LoadingTip field index_tip comes from the view with id order_tip, not an id named after
    // the field.
    view = finder.findRequiredView(source, R.id.order_tip, "field 'index_tip'");
    target.index_tip = finder.castView(view, R.id.order_tip, "field 'index_tip'");
  }

  /**
   * Nulls every bound field so the activity stops holding its views; later code that touches them,
   * such as the list request's onAfter, checks for null first.
   */
  @Override public void unbind(T target) {
    target.mid_title_bar = null;
    target.mrefreshLayout = null;
    target.mnew_list = null;
    target.index_tip = null;
  }
}
