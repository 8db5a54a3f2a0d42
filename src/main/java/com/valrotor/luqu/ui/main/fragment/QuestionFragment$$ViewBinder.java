/*
 * Connects a QuestionFragment's layout views to its fields and routes the floating button's click
 * to the fragment, acting as its ButterKnife view binder. bind looks up each view by id, casts it
 * to the field's type and assigns it, and unbind later clears those four fields.
 */
package com.valrotor.luqu.ui.main.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jaydenxiao.common.commonwidget.LoadingTip;
import com.valrotor.luqu.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class QuestionFragment$$ViewBinder<T extends QuestionFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // The quoted field description is what the library puts in its error when this id is missing
    // from the inflated layout.
    View view = finder.findRequiredView(source, R.id.message_tip, "field 'mmessage_tip'");
    target.mmessage_tip = finder.castView(view, R.id.message_tip, "field 'mmessage_tip'");
    View view1 = finder.findRequiredView(source, R.id.vp, "field 'mvp'");
    target.mvp = finder.castView(view1, R.id.vp, "field 'mvp'");
    View view2 = finder.findRequiredView(source, R.id.magic_indicator, "field 'mMagicIndicator'");
    target.mMagicIndicator = finder.castView(view2, R.id.magic_indicator, "field 'mMagicIndicator'");
    View view3 = finder.findRequiredView(source, R.id.yingyin, "field 'myingyin'");
    target.myingyin = finder.castView(view3, R.id.yingyin, "field 'myingyin'");
    View view4 = finder.findRequiredView(source, R.id.tab_float_button, "method 'tab_float_button'");
    // The debouncing listener ignores taps that arrive in quick succession, so one burst of taps
    // opens the teacher chooser only once.
    view4.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tab_float_button();
      }
    });
  }

  /**
   * Only the four view fields are cleared; the click listener set in bind stays on the button.
   */
  @Override
  public void unbind(T target) {
    target.mmessage_tip = null;
    target.mvp = null;
    target.mMagicIndicator = null;
    target.myingyin = null;
  }
}
