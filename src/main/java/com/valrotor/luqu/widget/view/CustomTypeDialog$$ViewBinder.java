/*
 * Connects CustomTypeDialog's view fields to the views in its inflated layout and releases them
 * again. bind looks up each id in the source, requires it to be present, and casts it to the
 * field's declared type; unbind clears the same seven fields.
 */
package com.valrotor.luqu.widget.view;

import android.view.View;

import butterknife.ButterKnife;

import com.valrotor.luqu.R;

public class CustomTypeDialog$$ViewBinder<T extends CustomTypeDialog> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an exception naming the field when the id is absent, so
        // every one of these ids must exist in the dialog's layout.
        view = finder.findRequiredView(source, R.id.title_name, "field 'mtitle_name'");
        target.mtitle_name = finder.castView(view, R.id.title_name, "field 'mtitle_name'");
        view = finder.findRequiredView(source, R.id.customdialog_content, "field 'mcustomdialog_content'");
        target.mcustomdialog_content = finder.castView(view, R.id.customdialog_content, "field 'mcustomdialog_content'");
        view = finder.findRequiredView(source, R.id.btn_ok, "field 'mbtn_ok'");
        target.mbtn_ok = finder.castView(view, R.id.btn_ok, "field 'mbtn_ok'");
        view = finder.findRequiredView(source, R.id.btn_cancel, "field 'mbtn_cancel'");
        target.mbtn_cancel = finder.castView(view, R.id.btn_cancel, "field 'mbtn_cancel'");
        view = finder.findRequiredView(source, R.id.customdialog_edit, "field 'mcustomdialog_edit'");
        target.mcustomdialog_edit = finder.castView(view, R.id.customdialog_edit, "field 'mcustomdialog_edit'");
        view = finder.findRequiredView(source, R.id.short_line_custiomDialog, "field 'mshort_line_custiomDialog'");
        // The separator is held as a plain View, so no cast is needed.
        target.mshort_line_custiomDialog = view;
        view = finder.findRequiredView(source, R.id.tv_two, "field 'tv_two'");
        target.tv_two = finder.castView(view, R.id.tv_two, "field 'tv_two'");
    }

    @Override public void unbind(T target) {
        // Clearing the fields drops the dialog's references to its views; after this, any dialog
        // method that touches them throws NullPointerException until bind runs again.
        target.mtitle_name = null;
        target.mcustomdialog_content = null;
        target.mbtn_ok = null;
        target.mbtn_cancel = null;
        target.mcustomdialog_edit = null;
        target.mshort_line_custiomDialog = null;
        target.tv_two = null;
    }
}
