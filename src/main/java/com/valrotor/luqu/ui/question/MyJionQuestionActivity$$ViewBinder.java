/*
 * Binds the question activity's view fields to views in its inflated layout and clears them again.
 * bind looks up each id as a required view, casts it to the field's type and assigns it to the
 * target. Only the all_layout view also gets a click listener, which calls the target's
 * mall_layout() method. unbind sets the same seven fields back to null.
 */
package com.valrotor.luqu.ui.question;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.flyco.tablayout.SlidingTabLayout;
import com.valrotor.luqu.R;
import com.valrotor.luqu.widget.view.CustomTitleBar;

public class MyJionQuestionActivity$$ViewBinder<T extends MyJionQuestionActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vp, "field 'mvp'");
    target.mvp = finder.castView(view, R.id.vp, "field 'mvp'");
    view = finder.findRequiredView(source, R.id.tl_2, "field 'mMagicIndicator'");
    target.mMagicIndicator = finder.castView(view, R.id.tl_2, "field 'mMagicIndicator'");
    // The description names both the field and the click method, because this one id serves both.
    view = finder.findRequiredView(source, R.id.all_layout, "field 'mall_layout' and method 'mall_layout'");
    target.mall_layout = finder.castView(view, R.id.all_layout, "field 'mall_layout'");
    // Butter Knife's debouncing listener ignores a second click that arrives before the first has
    // finished its frame, so a fast double tap toggles the popup only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mall_layout();
      }
    });
    view = finder.findRequiredView(source, R.id.jiantou_image, "field 'mjiantou_image'");
    target.mjiantou_image = finder.castView(view, R.id.jiantou_image, "field 'mjiantou_image'");
    view = finder.findRequiredView(source, R.id.id_title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.id_title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.view_line, "field 'mview_line'");
    // The field is a plain View, so no cast is needed.
    target.mview_line = view;
    view = finder.findRequiredView(source, R.id.question_type, "field 'mquestion_type'");
    target.mquestion_type = finder.castView(view, R.id.question_type, "field 'mquestion_type'");
  }

  @Override
  public void unbind(T target) {
    target.mvp = null;
    target.mMagicIndicator = null;
    target.mall_layout = null;
    target.mjiantou_image = null;
    target.titleBar = null;
    target.mview_line = null;
    target.mquestion_type = null;
  }
}
