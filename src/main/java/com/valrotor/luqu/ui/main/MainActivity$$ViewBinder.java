/*
 * Copies the four views this screen needs out of an inflated layout into the matching fields of a
 * MainActivity, and clears them again on unbind. bind looks up each view by id as a required view
 * and casts it to the field's declared type. The quoted field name travels with each lookup as the
 * description used if it fails.
 */
package com.valrotor.luqu.ui.main;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.flyco.tablayout.CommonTabLayout;
import com.valrotor.luqu.R;
import com.valrotor.luqu.widget.view.ControlSlipViewPager;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls finds one view by id in source and casts it to its field's type.
   * findRequiredView fails when the id is absent.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tab_layout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tab_layout, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.contact_body, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.contact_body, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.fl_emotionview_main, "field 'mfl_emotionview_main'");
    target.mfl_emotionview_main = finder.castView(view, R.id.fl_emotionview_main, "field 'mfl_emotionview_main'");
    view = finder.findRequiredView(source, R.id.main_layout, "field 'mmain_layout'");
    target.mmain_layout = finder.castView(view, R.id.main_layout, "field 'mmain_layout'");
  }

  /**
   * Nulls exactly the four fields that bind set, so the activity holds no views after unbinding.
   */
  @Override public void unbind(T target) {
    target.tabLayout = null;
    target.viewPager = null;
    target.mfl_emotionview_main = null;
    target.mmain_layout = null;
  }
}
