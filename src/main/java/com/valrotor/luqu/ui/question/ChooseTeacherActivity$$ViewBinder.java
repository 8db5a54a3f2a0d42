/*
 * Connects ChooseTeacherActivity's six view fields and its jin_boshi click handler to the views
 * found by id in source. bind looks up each required view, casts it to the field's declared type
 * and stores it on the target; the quoted field or method name is what the finder reports if that
 * id is missing from the layout. unbind sets the same six fields back to null.
 */
package com.valrotor.luqu.ui.question;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valrotor.luqu.R;

public class ChooseTeacherActivity$$ViewBinder<T extends ChooseTeacherActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_title_bar, "field 'msetSearchTitle'");
    target.msetSearchTitle = finder.castView(view, R.id.id_title_bar, "field 'msetSearchTitle'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'mid_recycler_refresh'");
    target.mid_recycler_refresh = finder.castView(view, R.id.refreshLayout, "field 'mid_recycler_refresh'");
    view = finder.findRequiredView(source, R.id.index_list, "field 'mindex_list'");
    target.mindex_list = finder.castView(view, R.id.index_list, "field 'mindex_list'");
    view = finder.findRequiredView(source, R.id.message_tip, "field 'mLoadingTip'");
    target.mLoadingTip = finder.castView(view, R.id.message_tip, "field 'mLoadingTip'");
    view = finder.findRequiredView(source, R.id.teacher_boshi_image, "field 'mteacher_boshi_image'");
    target.mteacher_boshi_image = finder.castView(view, R.id.teacher_boshi_image, "field 'mteacher_boshi_image'");
    view = finder.findRequiredView(source, R.id.teacher_boshi_name, "field 'mteacher_boshi_name'");
    target.mteacher_boshi_name = finder.castView(view, R.id.teacher_boshi_name, "field 'mteacher_boshi_name'");
    view = finder.findRequiredView(source, R.id.jin_boshi, "method 'jin_boshi'");
    // ButterKnife's debouncing listener drops clicks that arrive before it re-enables itself on
    // the main thread, so a rapid double tap calls jin_boshi once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.jin_boshi();
      }
    });
  }

  /**
   * Only the fields are cleared; the click listener set in bind stays on the jin_boshi view.
   */
  @Override public void unbind(T target) {
    target.msetSearchTitle = null;
    target.mid_recycler_refresh = null;
    target.mindex_list = null;
    target.mLoadingTip = null;
    target.mteacher_boshi_image = null;
    target.mteacher_boshi_name = null;
  }
}
