/*
 * Binds six views of a SettingActivity. bind finds each required view in the source by resource
 * id, casts it to the field's type and stores it in the target. unbind resets every one of those
 * fields to null.
 */
package com.valrotor.luqu.ui.main;

import android.view.View;

import butterknife.ButterKnife;

import com.valrotor.luqu.R;

// Generated code from Butter Knife. Do not modify!
public class SettingActivity$$ViewBinder<T extends com.valrotor.luqu.ui.main.SettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_change, "field 'rl_change'");
    target.rl_change = finder.castView(view, R.id.rl_change, "field 'rl_change'");
    view = finder.findRequiredView(source, R.id.rl_exit, "field 'rl_exit'");
    target.rl_exit = finder.castView(view, R.id.rl_exit, "field 'rl_exit'");
    view = finder.findRequiredView(source, R.id.iv_icon, "field 'iv_icon'");
    target.iv_icon = finder.castView(view, R.id.iv_icon, "field 'iv_icon'");
    // The resource id is tv_versionCode while the field is tv_versioncode; the quoted description
    // names the field, not the id.
    view = finder.findRequiredView(source, R.id.tv_versionCode, "field 'tv_versioncode'");
    target.tv_versioncode = finder.castView(view, R.id.tv_versionCode, "field 'tv_versioncode'");
    view = finder.findRequiredView(source, R.id.id_title_bar, "field 'title_bar'");
    target.title_bar = finder.castView(view, R.id.id_title_bar, "field 'title_bar'");
    view = finder.findRequiredView(source, R.id.rl_code, "field 'rl_code'");
    target.rl_code = finder.castView(view, R.id.rl_code, "field 'rl_code'");
  }

  /**
   * Runs in the same field order as bind, so each view bound above has a matching reset here.
   */
  @Override public void unbind(T target) {
    target.rl_change = null;
    target.rl_exit = null;
    target.iv_icon = null;
    target.tv_versioncode = null;
    target.title_bar = null;
    target.rl_code = null;
  }
}
