/*
 * Connects IndexActivity's annotated fields to views in its inflated layout and attaches its
 * switch_id click handler. bind looks up each id with findRequiredView, treating every id as
 * required, and uses castView to convert the view to the field's declared type. unbind clears the
 * same fields so the activity no longer holds the views after teardown.
 */
package com.valrotor.luqu.ui.login;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.valrotor.luqu.R;

public class IndexActivity$$ViewBinder<T extends IndexActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The string passed with each lookup names the target field or method for the library's error
   * message when an id is not found.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.login_layout, "field 'layout_weixin'");
    target.layout_weixin = finder.castView(view, R.id.login_layout, "field 'layout_weixin'");
    view = finder.findRequiredView(source, R.id.layout_more, "field 'layout_more'");
    target.layout_more = finder.castView(view, R.id.layout_more, "field 'layout_more'");
    view = finder.findRequiredView(source, R.id.tv_youke, "field 'tv_youke'");
    target.tv_youke = finder.castView(view, R.id.tv_youke, "field 'tv_youke'");
    view = finder.findRequiredView(source, R.id.banner_main_alpha, "field 'mBGABanner'");
    target.mBGABanner = finder.castView(view, R.id.banner_main_alpha, "field 'mBGABanner'");
    // The four page-indicator dots are declared as plain View, so they are assigned without a
    // cast.
    view = finder.findRequiredView(source, R.id.index_one, "field 'mindex_one'");
    target.mindex_one = view;
    view = finder.findRequiredView(source, R.id.index_two, "field 'mindex_two'");
    target.mindex_two = view;
    view = finder.findRequiredView(source, R.id.index_three, "field 'mindex_three'");
    target.mindex_three = view;
    view = finder.findRequiredView(source, R.id.index_four, "field 'mindex_four'");
    target.mindex_four = view;
    view = finder.findRequiredView(source, R.id.glide_title, "field 'mglide_title'");
    target.mglide_title = finder.castView(view, R.id.glide_title, "field 'mglide_title'");
    view = finder.findRequiredView(source, R.id.glide_content, "field 'mglide_content'");
    target.mglide_content = finder.castView(view, R.id.glide_content, "field 'mglide_content'");
    view = finder.findRequiredView(source, R.id.musci, "field 'mmusci'");
    target.mmusci = finder.castView(view, R.id.musci, "field 'mmusci'");
    // The switch_id view is not stored in a field; it only receives a DebouncingOnClickListener
    // that calls target.switch_id().
    view = finder.findRequiredView(source, R.id.switch_id, "method 'switch_id'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0) {
        target.switch_id();
      }
    });
  }

  /**
   * Only the fields are cleared; the click listener set on the switch_id view remains attached to
   * that view.
   */
  @Override public void unbind(T target) {
    target.layout_weixin = null;
    target.layout_more = null;
    target.tv_youke = null;
    target.mBGABanner = null;
    target.mindex_one = null;
    target.mindex_two = null;
    target.mindex_three = null;
    target.mindex_four = null;
    target.mglide_title = null;
    target.mglide_content = null;
    target.mmusci = null;
  }
}
