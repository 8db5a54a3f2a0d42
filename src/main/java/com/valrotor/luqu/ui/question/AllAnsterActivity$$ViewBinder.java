/*
 * Connects an AllAnsterActivity to its layout. bind looks up four required views by id and casts
 * each into the matching field of the target. It also gives the floating button a debounced click
 * listener that calls tab_float_button. unbind sets those four fields back to null.
 */
package com.valrotor.luqu.ui.question;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valrotor.luqu.R;

public class AllAnsterActivity$$ViewBinder<T extends AllAnsterActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'mrefreshLayout'");
    target.mrefreshLayout = finder.castView(view, R.id.refreshLayout, "field 'mrefreshLayout'");
    view = finder.findRequiredView(source, R.id.index_list, "field 'mindex_list'");
    target.mindex_list = finder.castView(view, R.id.index_list, "field 'mindex_list'");
    view = finder.findRequiredView(source, R.id.id_title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.id_title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.message_tip, "field 'mLoadingTip'");
    target.mLoadingTip = finder.castView(view, R.id.message_tip, "field 'mLoadingTip'");
    // The floating button is looked up only to attach its click handler, so no field holds it and
    // unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.tab_float_button, "method 'tab_float_button'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tab_float_button();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mrefreshLayout = null;
    target.mindex_list = null;
    target.titleBar = null;
    target.mLoadingTip = null;
  }
}
