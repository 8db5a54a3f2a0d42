/*
 * Wires the question-details screen's views into the fields of a QuestionDetailsActivity and
 * clears them again, as a ButterKnife.ViewBinder. bind looks up each of the twelve views by
 * resource id in source through the finder. It casts each one to the type of the matching field
 * and assigns it to target, and unbind sets the same twelve fields back to null. A field added to
 * the activity with @Bind needs a matching lookup here and a null assignment in unbind, or it
 * stays unset.
 */
package com.valrotor.luqu.ui.question;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valrotor.luqu.R;
import com.valrotor.luqu.widget.posted.PostedVoiceRecorderView;
import com.valrotor.luqu.widget.view.CustomTitleBar;
import com.valrotor.luqu.widget.view.EaseImageView;

public class QuestionDetailsActivity$$ViewBinder<T extends QuestionDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the layout has no view with this id, and the quoted field
    // description names the missing field in that error. castView likewise reports a view whose
    // type does not match the field.
    view = finder.findRequiredView(source, R.id.id_title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.id_title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.record_view, "field 'mrecord_view'");
    target.mrecord_view = finder.castView(view, R.id.record_view, "field 'mrecord_view'");
    view = finder.findRequiredView(source, R.id.no_ask_user_TeacherPortrait, "field 'mno_ask_user_TeacherPortrait'");
    target.mno_ask_user_TeacherPortrait = finder.castView(view, R.id.no_ask_user_TeacherPortrait, "field 'mno_ask_user_TeacherPortrait'");
    view = finder.findRequiredView(source, R.id.no_ask_user_isvip, "field 'mno_ask_user_isvip'");
    target.mno_ask_user_isvip = finder.castView(view, R.id.no_ask_user_isvip, "field 'mno_ask_user_isvip'");
    view = finder.findRequiredView(source, R.id.no_ask_user_username, "field 'mno_ask_user_username'");
    target.mno_ask_user_username = finder.castView(view, R.id.no_ask_user_username, "field 'mno_ask_user_username'");
    view = finder.findRequiredView(source, R.id.no_ask_user_time, "field 'mno_ask_user_time'");
    target.mno_ask_user_time = finder.castView(view, R.id.no_ask_user_time, "field 'mno_ask_user_time'");
    view = finder.findRequiredView(source, R.id.no_ask_user_money, "field 'mno_ask_user_money'");
    target.mno_ask_user_money = finder.castView(view, R.id.no_ask_user_money, "field 'mno_ask_user_money'");
    view = finder.findRequiredView(source, R.id.no_ask_s_time, "field 'mno_ask_s_time'");
    target.mno_ask_s_time = finder.castView(view, R.id.no_ask_s_time, "field 'mno_ask_s_time'");
    view = finder.findRequiredView(source, R.id.no_ask_user_content, "field 'mno_ask_user_content'");
    target.mno_ask_user_content = finder.castView(view, R.id.no_ask_user_content, "field 'mno_ask_user_content'");
    view = finder.findRequiredView(source, R.id.ask_type_image, "field 'mask_type_image'");
    target.mask_type_image = finder.castView(view, R.id.ask_type_image, "field 'mask_type_image'");
    view = finder.findRequiredView(source, R.id.ask_type_tv, "field 'mask_type_tv'");
    target.mask_type_tv = finder.castView(view, R.id.ask_type_tv, "field 'mask_type_tv'");
    view = finder.findRequiredView(source, R.id.anster_layout, "field 'manster_layout'");
    target.manster_layout = finder.castView(view, R.id.anster_layout, "field 'manster_layout'");
  }

  /**
   * Releases the view references so the activity no longer holds the old view tree. After this
   * call every bound field is null, so code that runs later must check before use, as onPause does
   * for mrecord_view.
   */
  @Override public void unbind(T target) {
    target.titleBar = null;
    target.mrecord_view = null;
    target.mno_ask_user_TeacherPortrait = null;
    target.mno_ask_user_isvip = null;
    target.mno_ask_user_username = null;
    target.mno_ask_user_time = null;
    target.mno_ask_user_money = null;
    target.mno_ask_s_time = null;
    target.mno_ask_user_content = null;
    target.mask_type_image = null;
    target.mask_type_tv = null;
    target.manster_layout = null;
  }
}
