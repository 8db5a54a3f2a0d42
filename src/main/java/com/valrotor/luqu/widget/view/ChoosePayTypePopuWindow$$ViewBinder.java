/*
 * Binds the payment popup's list: bind finds the required view with id payList and stores it in
 * mpay_type_list, and unbind sets that field back to null so the view can be released.
 */
package com.valrotor.luqu.widget.view;

import android.view.View;

import butterknife.ButterKnife;

import com.valrotor.luqu.R;

public class ChoosePayTypePopuWindow$$ViewBinder<T extends ChoosePayTypePopuWindow> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
      View view;
      view = finder.findRequiredView(source, R.id.payList, "field 'mpay_type_list'");
      target.mpay_type_list = finder.castView(view, R.id.payList, "field 'mpay_type_list'");
    }

    @Override public void unbind(T target) {
      target.mpay_type_list = null;
    }
}
