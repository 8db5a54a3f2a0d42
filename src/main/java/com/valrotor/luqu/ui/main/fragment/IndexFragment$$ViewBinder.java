/*
 * Binds the four views the index fragment uses: bind finds each required view by id in source and
 * casts it into the matching field, and unbind sets the same four fields back to null. The quoted
 * field names are the labels passed to the Finder with each lookup.
 */
package com.valrotor.luqu.ui.main.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.valrotor.luqu.R;

public class IndexFragment$$ViewBinder<T extends com.valrotor.luqu.ui.main.fragment.IndexFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_title_bar, "field 'mid_title_bar'");
    target.mid_title_bar = finder.castView(view, R.id.id_title_bar, "field 'mid_title_bar'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'mrefreshLayout'");
    target.mrefreshLayout = finder.castView(view, R.id.refreshLayout, "field 'mrefreshLayout'");
    view = finder.findRequiredView(source, R.id.order_tip, "field 'index_tip'");
    target.index_tip = finder.castView(view, R.id.order_tip, "field 'index_tip'");
    view = finder.findRequiredView(source, R.id.index_list, "field 'mindex_list'");
    target.mindex_list = finder.castView(view, R.id.index_list, "field 'mindex_list'");
  }

  @Override
  public void unbind(T target) {
    // Once these are cleared, IndexFragment's network callbacks touch mrefreshLayout and index_tip
    // only behind their null checks.
    target.mid_title_bar = null;
    target.mrefreshLayout = null;
    target.index_tip = null;
    target.mindex_list = null;
  }
}
