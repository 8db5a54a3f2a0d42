/*
 * Binds an AccountManageActivity's title bar and recycler view. bind looks each one up by resource
 * id in the source, casts it to the field's type and stores it in the target. unbind sets both
 * fields back to null.
 */
package com.valrotor.luqu.ui.main;

import android.view.View;

import butterknife.ButterKnife;

import com.valrotor.luqu.R;

// Generated code from Butter Knife. Do not modify!
public class AccountManageActivity$$ViewBinder<T extends com.valrotor.luqu.ui.main.AccountManageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_title_bar, "field 'title_bar'");
    target.title_bar = finder.castView(view, R.id.id_title_bar, "field 'title_bar'");
    view = finder.findRequiredView(source, R.id.recycleview, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycleview, "field 'recyclerView'");
  }

  @Override public void unbind(T target) {
    target.title_bar = null;
    target.recyclerView = null;
  }
}
