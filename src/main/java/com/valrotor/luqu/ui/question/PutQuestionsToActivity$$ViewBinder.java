/*
 * Connects the views of the ask screen's layout to the fields of PutQuestionsToActivity and routes
 * three clicks to its methods. bind runs once for each inflated layout. For each id it asks the
 * finder for a required view, casts it to the field's type and stores it on the target. For
 * ask_btn, tip_image and is_follow it also installs a click listener that calls the target method
 * of the same name. unbind later sets every bound field back to null, so the fields are only
 * usable between the two calls.
 */
package com.valrotor.luqu.ui.question;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fynn.fluidlayout.FluidLayout;
import com.jaydenxiao.common.commonwidget.LoadingTip;
import com.ms.square.android.expandabletextview.ExpandableTextView;
import com.valrotor.luqu.R;
import com.valrotor.luqu.widget.view.CustomTitleBar;
import com.valrotor.luqu.widget.view.EaseImageView;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * T may be the activity or a subclass of it. The fields are written directly, so they must stay
 * non-private and the activity must stay in this package.
 */
public class PutQuestionsToActivity$$ViewBinder<T extends PutQuestionsToActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup fails at once with an error built from the quoted description when the id is
   * missing from source. castView fails the same way when the view is not of the field's type, so
   * a layout change shows up here rather than as a later null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_title_bar, "field 'id_title_bar'");
    target.id_title_bar = finder.castView(view, R.id.id_title_bar, "field 'id_title_bar'");
    view = finder.findRequiredView(source, R.id.tag_put_question, "field 'mtag_put_question'");
    target.mtag_put_question = finder.castView(view, R.id.tag_put_question, "field 'mtag_put_question'");
    view = finder.findRequiredView(source, R.id.expand_text_view, "field 'expandableTextView'");
    target.expandableTextView = finder.castView(view, R.id.expand_text_view, "field 'expandableTextView'");
    // This view is both a field and a click target, so its description names both. The same view
    // variable receives the listener right after the cast.
    view = finder.findRequiredView(source, R.id.ask_btn, "field 'mask_btn' and method 'ask_btn'");
    target.mask_btn = finder.castView(view, R.id.ask_btn, "field 'mask_btn'");
    // The debouncing listener drops further clicks that arrive before the current one has been
    // handled, so a quick double tap triggers only one call. The clicked view p0 is ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.ask_btn();
      }
    });
    view = finder.findRequiredView(source, R.id.tip_image, "field 'mtip_image' and method 'mtip_image'");
    target.mtip_image = finder.castView(view, R.id.tip_image, "field 'mtip_image'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.mtip_image();
      }
    });
    view = finder.findRequiredView(source, R.id.teacher_Portrait, "field 'mteacher_Portrait'");
    target.mteacher_Portrait = finder.castView(view, R.id.teacher_Portrait, "field 'mteacher_Portrait'");
    view = finder.findRequiredView(source, R.id.teacher_name, "field 'mteacher_name'");
    target.mteacher_name = finder.castView(view, R.id.teacher_name, "field 'mteacher_name'");
    view = finder.findRequiredView(source, R.id.floow_count, "field 'mfloow_count'");
    target.mfloow_count = finder.castView(view, R.id.floow_count, "field 'mfloow_count'");
    view = finder.findRequiredView(source, R.id.is_follow, "field 'mis_follow' and method 'mis_follow'");
    target.mis_follow = finder.castView(view, R.id.is_follow, "field 'mis_follow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.mis_follow();
      }
    });
    view = finder.findRequiredView(source, R.id.tearcher_pro, "field 'mtearcher_pro'");
    target.mtearcher_pro = finder.castView(view, R.id.tearcher_pro, "field 'mtearcher_pro'");
    view = finder.findRequiredView(source, R.id.isvip, "field 'misvip'");
    target.misvip = finder.castView(view, R.id.isvip, "field 'misvip'");
    view = finder.findRequiredView(source, R.id.vp, "field 'mvp'");
    target.mvp = finder.castView(view, R.id.vp, "field 'mvp'");
    view = finder.findRequiredView(source, R.id.magic_indicator, "field 'mMagicIndicator'");
    target.mMagicIndicator = finder.castView(view, R.id.magic_indicator, "field 'mMagicIndicator'");
    view = finder.findRequiredView(source, R.id.fluid_layout, "field 'mFluidLayout'");
    target.mFluidLayout = finder.castView(view, R.id.fluid_layout, "field 'mFluidLayout'");
    view = finder.findRequiredView(source, R.id.tips, "field 'mtips'");
    target.mtips = finder.castView(view, R.id.tips, "field 'mtips'");
    view = finder.findRequiredView(source, R.id.message_tip, "field 'mLoadingTip'");
    target.mLoadingTip = finder.castView(view, R.id.message_tip, "field 'mLoadingTip'");
  }

  /**
   * Only the field references are cleared here. The listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.id_title_bar = null;
    target.mtag_put_question = null;
    target.expandableTextView = null;
    target.mask_btn = null;
    target.mtip_image = null;
    target.mteacher_Portrait = null;
    target.mteacher_name = null;
    target.mfloow_count = null;
    target.mis_follow = null;
    target.mtearcher_pro = null;
    target.misvip = null;
    target.mvp = null;
    target.mMagicIndicator = null;
    target.mFluidLayout = null;
    target.mtips = null;
    target.mLoadingTip = null;
  }
}
