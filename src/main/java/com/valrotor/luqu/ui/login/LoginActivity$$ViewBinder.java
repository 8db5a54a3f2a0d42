/*
 * Connects the login screen's views and click handlers to a LoginActivity. bind looks up each view
 * by id in the given source, casts it to the field's type and stores it on the target. It also
 * attaches debounced click handlers that call the activity's showList and forget_pwd. unbind later
 * clears the stored view fields.
 */
package com.valrotor.luqu.ui.login;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valrotor.luqu.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so bind has to run after the layout holding these ids is in place;
   * the quoted text names the field or method in the error that findRequiredView raises when an id
   * is missing.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_title_bar, "field 'mid_title_bar'");
    target.mid_title_bar = finder.castView(view, R.id.id_title_bar, "field 'mid_title_bar'");
    view = finder.findRequiredView(source, R.id.input_phone, "field 'minput_phone'");
    target.minput_phone = finder.castView(view, R.id.input_phone, "field 'minput_phone'");
    view = finder.findRequiredView(source, R.id.input_pwd, "field 'minput_pwd'");
    target.minput_pwd = finder.castView(view, R.id.input_pwd, "field 'minput_pwd'");
    view = finder.findRequiredView(source, R.id.confirm, "field 'mconfirm'");
    target.mconfirm = finder.castView(view, R.id.confirm, "field 'mconfirm'");
    view = finder.findRequiredView(source, R.id.isShowPwd, "field 'isShowPwd'");
    target.isShowPwd = finder.castView(view, R.id.isShowPwd, "field 'isShowPwd'");
    view = finder.findRequiredView(source, R.id.delete_login, "field 'mdelete_login'");
    target.mdelete_login = finder.castView(view, R.id.delete_login, "field 'mdelete_login'");
    view = finder.findRequiredView(source, R.id.showList, "field 'mshowList' and method 'showList'");
    target.mshowList = finder.castView(view, R.id.showList, "field 'mshowList'");
    // DebouncingOnClickListener drops clicks that come right after a handled one, so a quick
    // double tap reaches showList once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.showList();
      }
    });
    // forget_pwd gets a click handler but no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.forget_pwd, "method 'forget_pwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.forget_pwd();
      }
    });
  }

  /**
   * Only the view fields are nulled; the click listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.mid_title_bar = null;
    target.minput_phone = null;
    target.minput_pwd = null;
    target.mconfirm = null;
    target.isShowPwd = null;
    target.mdelete_login = null;
    target.mshowList = null;
  }
}
