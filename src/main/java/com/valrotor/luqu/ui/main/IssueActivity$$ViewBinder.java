/*
 * Connects an IssueActivity to its inflated views. bind looks up ten views by resource id in the
 * given source through ButterKnife's Finder and stores each one, cast to its field's type, in the
 * activity's matching package-visible field; unbind sets those same ten fields back to null. The
 * activity's view fields stay null until bind has run, so nothing may read them before that.
 */
package com.valrotor.luqu.ui.main;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valrotor.luqu.R;
import com.valrotor.luqu.widget.view.CustomTitleBar;

public class IssueActivity$$ViewBinder<T extends com.valrotor.luqu.ui.main.IssueActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so a layout that lacks any of these ids makes the Finder
   * fail with the quoted field description rather than leave a field null; the one local view is
   * reused for each find-then-cast pair.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.scrollview, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollview, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.id_title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.id_title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.et_content, "field 'et_content'");
    target.et_content = finder.castView(view, R.id.et_content, "field 'et_content'");
    view = finder.findRequiredView(source, R.id.tv_count, "field 'tv_count'");
    target.tv_count = finder.castView(view, R.id.tv_count, "field 'tv_count'");
    view = finder.findRequiredView(source, R.id.ll_layout, "field 'll_layout'");
    target.ll_layout = finder.castView(view, R.id.ll_layout, "field 'll_layout'");
    view = finder.findRequiredView(source, R.id.iv_pic, "field 'iv_pic'");
    target.iv_pic = finder.castView(view, R.id.iv_pic, "field 'iv_pic'");
    view = finder.findRequiredView(source, R.id.iv_video, "field 'iv_video'");
    target.iv_video = finder.castView(view, R.id.iv_video, "field 'iv_video'");
    view = finder.findRequiredView(source, R.id.iv_voice, "field 'iv_voice'");
    target.iv_voice = finder.castView(view, R.id.iv_voice, "field 'iv_voice'");
    view = finder.findRequiredView(source, R.id.iv_link, "field 'iv_link'");
    target.iv_link = finder.castView(view, R.id.iv_link, "field 'iv_link'");
    view = finder.findRequiredView(source, R.id.fl_addview, "field 'fl_addview'");
    target.fl_addview = finder.castView(view, R.id.fl_addview, "field 'fl_addview'");
  }

  /**
   * Clears the references that bind set, in the same order; after this the fields must not be used
   * until bind runs again.
   */
  @Override public void unbind(T target) {
    target.scrollView = null;
    target.titleBar = null;
    target.et_content = null;
    target.tv_count = null;
    target.ll_layout = null;
    target.iv_pic = null;
    target.iv_video = null;
    target.iv_voice = null;
    target.iv_link = null;
    target.fl_addview = null;
  }
}
