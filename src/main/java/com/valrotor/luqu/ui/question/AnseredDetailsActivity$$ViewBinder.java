/*
 * Binds the views of the answered-question details layout into the activity's fields and wires one
 * click handler. bind looks up each id in source, casts the found view to the field's type and
 * stores it on target; unbind sets every one of those fields back to null. Each lookup is
 * required, so the layout passed as source must contain every id listed here, or bind stops at the
 * first missing one. The activity's null checks on mLoadingTip and mrecord_view guard callbacks
 * that may run after unbind has cleared them.
 */
package com.valrotor.luqu.ui.question;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valrotor.luqu.R;

/**
 * Generic over T so the same binder serves the activity and any subclass of it; it only touches
 * package-visible fields and one package-visible method of AnseredDetailsActivity.
 */
public class AnseredDetailsActivity$$ViewBinder<T extends AnseredDetailsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * finder resolves each id against source, and the quoted text names the field or method, so an
   * error message points at the member that failed.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; it only carries the found view from findRequiredView
    // to castView and to the click wiring.
    View view;
    // findRequiredView fails with an exception when the id is absent from source, so a layout
    // missing id_title_bar stops binding here, before any later field is set.
    view = finder.findRequiredView(source, R.id.id_title_bar, "field 'titleBar'");
    // castView converts the view to titleBar's declared type; a view of another type in the layout
    // fails here instead of later at first use.
    target.titleBar = finder.castView(view, R.id.id_title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.anser_details_user_image, "field 'mAsyncImageView'");
    target.mAsyncImageView = finder.castView(view, R.id.anser_details_user_image, "field 'mAsyncImageView'");
    view = finder.findRequiredView(source, R.id.ask_isvip, "field 'maskisvip'");
    target.maskisvip = finder.castView(view, R.id.ask_isvip, "field 'maskisvip'");
    view = finder.findRequiredView(source, R.id.user_name, "field 'muser_name'");
    target.muser_name = finder.castView(view, R.id.user_name, "field 'muser_name'");
    view = finder.findRequiredView(source, R.id.askdetails_time, "field 'maskdetails_time'");
    target.maskdetails_time = finder.castView(view, R.id.askdetails_time, "field 'maskdetails_time'");
    view = finder.findRequiredView(source, R.id.ans_details_money, "field 'mans_details_money'");
    target.mans_details_money = finder.castView(view, R.id.ans_details_money, "field 'mans_details_money'");
    view = finder.findRequiredView(source, R.id.askdetails_content, "field 'maskdetails_content'");
    target.maskdetails_content = finder.castView(view, R.id.askdetails_content, "field 'maskdetails_content'");
    view = finder.findRequiredView(source, R.id.ask_type_image, "field 'mask_type_image'");
    target.mask_type_image = finder.castView(view, R.id.ask_type_image, "field 'mask_type_image'");
    view = finder.findRequiredView(source, R.id.ask_type_tv, "field 'mask_type_tv'");
    target.mask_type_tv = finder.castView(view, R.id.ask_type_tv, "field 'mask_type_tv'");
    view = finder.findRequiredView(source, R.id.Qdetails_teacherIcon, "field 'mQdetails_teacherIcon'");
    target.mQdetails_teacherIcon = finder.castView(view, R.id.Qdetails_teacherIcon, "field 'mQdetails_teacherIcon'");
    view = finder.findRequiredView(source, R.id.teacher_isvip, "field 'mteacher_isvip'");
    target.mteacher_isvip = finder.castView(view, R.id.teacher_isvip, "field 'mteacher_isvip'");
    view = finder.findRequiredView(source, R.id.Qdetails_teacherName, "field 'mQdetails_teacherName'");
    target.mQdetails_teacherName = finder.castView(view, R.id.Qdetails_teacherName, "field 'mQdetails_teacherName'");
    view = finder.findRequiredView(source, R.id.Qdetails_teacherZhanji, "field 'mQdetails_teacherZhanji'");
    target.mQdetails_teacherZhanji = finder.castView(view, R.id.Qdetails_teacherZhanji, "field 'mQdetails_teacherZhanji'");
    view = finder.findRequiredView(source, R.id.Qdetails_teacherRank, "field 'mQdetails_teacherRank'");
    target.mQdetails_teacherRank = finder.castView(view, R.id.Qdetails_teacherRank, "field 'mQdetails_teacherRank'");
    view = finder.findRequiredView(source, R.id.questiondetails_zhi, "field 'mquestiondetails_zhi'");
    target.mquestiondetails_zhi = finder.castView(view, R.id.questiondetails_zhi, "field 'mquestiondetails_zhi'");
    view = finder.findRequiredView(source, R.id.questiondetails_voice, "field 'mquestiondetails_voice'");
    target.mquestiondetails_voice = finder.castView(view, R.id.questiondetails_voice, "field 'mquestiondetails_voice'");
    view = finder.findRequiredView(source, R.id.questiondetails_tinggguo, "field 'mquestiondetails_tinggguo'");
    target.mquestiondetails_tinggguo = finder.castView(view, R.id.questiondetails_tinggguo, "field 'mquestiondetails_tinggguo'");
    // The description names both the field and the method because this one view is stored in
    // mallansered and also gets the click handler below.
    view = finder.findRequiredView(source, R.id.allansered, "field 'mallansered' and method 'allansered'");
    target.mallansered = finder.castView(view, R.id.allansered, "field 'mallansered'");
    // ButterKnife's DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap
    // calls allansered once rather than opening the answers list twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // allansered only opens the next screen once a question has been loaded, so taps before
        // the request succeeds do nothing.
        target.allansered();
      }
    });
    view = finder.findRequiredView(source, R.id.expand_text_view, "field 'mExpandableTextView'");
    target.mExpandableTextView = finder.castView(view, R.id.expand_text_view, "field 'mExpandableTextView'");
    view = finder.findRequiredView(source, R.id.scroll_view_anster_details, "field 'mscroll_view_anster_details'");
    target.mscroll_view_anster_details = finder.castView(view, R.id.scroll_view_anster_details, "field 'mscroll_view_anster_details'");
    view = finder.findRequiredView(source, R.id.username_all, "field 'musername_all'");
    target.musername_all = finder.castView(view, R.id.username_all, "field 'musername_all'");
    view = finder.findRequiredView(source, R.id.yihuoda, "field 'myihuoda'");
    target.myihuoda = finder.castView(view, R.id.yihuoda, "field 'myihuoda'");
    view = finder.findRequiredView(source, R.id.yiGuoqi, "field 'myiGuoqi'");
    target.myiGuoqi = finder.castView(view, R.id.yiGuoqi, "field 'myiGuoqi'");
    view = finder.findRequiredView(source, R.id.show_text, "field 'mshow_text'");
    target.mshow_text = finder.castView(view, R.id.show_text, "field 'mshow_text'");
    view = finder.findRequiredView(source, R.id.guoqi_btn, "field 'mguoqi_btn'");
    target.mguoqi_btn = finder.castView(view, R.id.guoqi_btn, "field 'mguoqi_btn'");
    view = finder.findRequiredView(source, R.id.anster_layout, "field 'manster_layout'");
    target.manster_layout = finder.castView(view, R.id.anster_layout, "field 'manster_layout'");
    view = finder.findRequiredView(source, R.id.record_view, "field 'mrecord_view'");
    target.mrecord_view = finder.castView(view, R.id.record_view, "field 'mrecord_view'");
    view = finder.findRequiredView(source, R.id.guoqi_time, "field 'mguoqi_time'");
    target.mguoqi_time = finder.castView(view, R.id.guoqi_time, "field 'mguoqi_time'");
    view = finder.findRequiredView(source, R.id.tips, "field 'mtips'");
    target.mtips = finder.castView(view, R.id.tips, "field 'mtips'");
    // The id message_tip is stored in mLoadingTip; the field name, not the id, is what the
    // activity uses for loading and reload state.
    view = finder.findRequiredView(source, R.id.message_tip, "field 'mLoadingTip'");
    target.mLoadingTip = finder.castView(view, R.id.message_tip, "field 'mLoadingTip'");
  }

  /**
   * Clears the same fields in the same order as bind. The click listener set in bind is left on
   * the view, and code that runs later must treat these fields as possibly null.
   */
  @Override
  public void unbind(T target) {
    target.titleBar = null;
    target.mAsyncImageView = null;
    target.maskisvip = null;
    target.muser_name = null;
    target.maskdetails_time = null;
    target.mans_details_money = null;
    target.maskdetails_content = null;
    target.mask_type_image = null;
    target.mask_type_tv = null;
    target.mQdetails_teacherIcon = null;
    target.mteacher_isvip = null;
    target.mQdetails_teacherName = null;
    target.mQdetails_teacherZhanji = null;
    target.mQdetails_teacherRank = null;
    target.mquestiondetails_zhi = null;
    target.mquestiondetails_voice = null;
    target.mquestiondetails_tinggguo = null;
    target.mallansered = null;
    target.mExpandableTextView = null;
    target.mscroll_view_anster_details = null;
    target.musername_all = null;
    target.myihuoda = null;
    target.myiGuoqi = null;
    target.mshow_text = null;
    target.mguoqi_btn = null;
    target.manster_layout = null;
    target.mrecord_view = null;
    target.mguoqi_time = null;
    target.mtips = null;
    target.mLoadingTip = null;
  }
}
