/*
 * Binds KnowledgeFragment's five annotated fields to views found in source, using each field's
 * layout id, and clears the same five fields on unbind.
 */
package com.valrotor.luqu.ui.main.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.valrotor.luqu.R;

public class KnowledgeFragment$$ViewBinder<T extends KnowledgeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    // findRequiredView treats each id as required: if the id is missing from source, ButterKnife
    // fails and reports the quoted field name. castView then converts the found view to the
    // field's declared type.
    view = finder.findRequiredView(source, R.id.id_title_bar, "field 'mtitle'");
    target.mtitle = finder.castView(view, R.id.id_title_bar, "field 'mtitle'");
    view = finder.findRequiredView(source, R.id.dialog_layout, "field 'mdialog_layout'");
    target.mdialog_layout = finder.castView(view, R.id.dialog_layout, "field 'mdialog_layout'");
    view = finder.findRequiredView(source, R.id.loading_image, "field 'mloading_image'");
    target.mloading_image = finder.castView(view, R.id.loading_image, "field 'mloading_image'");
    view = finder.findRequiredView(source, R.id.webview_layout, "field 'mwebview_layout'");
    target.mwebview_layout = finder.castView(view, R.id.webview_layout, "field 'mwebview_layout'");
    view = finder.findRequiredView(source, R.id.order_tip, "field 'order_tip'");
    target.order_tip = finder.castView(view, R.id.order_tip, "field 'order_tip'");
  }

  @Override
  public void unbind(T target) {
    // Nulling all five fields releases the fragment's view references. Once unbind has run, the
    // fragment must not touch these fields until bind runs again.
    target.mtitle = null;
    target.mdialog_layout = null;
    target.mloading_image = null;
    target.mwebview_layout = null;
    target.order_tip = null;
  }
}
