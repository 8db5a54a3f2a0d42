/*
 * Connects SplashActivity's five view fields to views found by id in the given source, and clears
 * them again on unbind.
 */
package com.valrotor.luqu.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valrotor.luqu.R;

public class SplashActivity$$ViewBinder<T extends com.valrotor.luqu.ui.SplashActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the source instead of returning null, and
    // the quoted field description goes into that error. castView then casts to the field's
    // declared type, so a layout view of the wrong kind fails here.
    view = finder.findRequiredView(source, R.id.login_yes, "field 'mlogin_yes'");
    target.mlogin_yes = finder.castView(view, R.id.login_yes, "field 'mlogin_yes'");
    view = finder.findRequiredView(source, R.id.login_no, "field 'mlogin_no'");
    target.mlogin_no = finder.castView(view, R.id.login_no, "field 'mlogin_no'");
    view = finder.findRequiredView(source, R.id.glide_title_login, "field 'mglide_title_login'");
    target.mglide_title_login = finder.castView(view, R.id.glide_title_login, "field 'mglide_title_login'");
    view = finder.findRequiredView(source, R.id.glide_content_login, "field 'mglide_content_login'");
    target.mglide_content_login = finder.castView(view, R.id.glide_content_login, "field 'mglide_content_login'");
    view = finder.findRequiredView(source, R.id.splash_login_image, "field 'msplash_login_image'");
    target.msplash_login_image = finder.castView(view, R.id.splash_login_image, "field 'msplash_login_image'");
  }

  @Override
  public void unbind(T target) {
    // Setting the fields to null drops the activity's references to the views after unbinding.
    target.mlogin_yes = null;
    target.mlogin_no = null;
    target.mglide_title_login = null;
    target.mglide_content_login = null;
    target.msplash_login_image = null;
  }
}
