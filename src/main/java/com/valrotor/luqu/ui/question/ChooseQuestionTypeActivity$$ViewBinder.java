/*
 * Connects a ChooseQuestionTypeActivity to its layout. bind looks up five required views and casts
 * each into the matching field of the target. The reply button also gets a debounced click
 * listener that calls huida_btn. unbind sets all five fields back to null.
 */
package com.valrotor.luqu.ui.question;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valrotor.luqu.R;

public class ChooseQuestionTypeActivity$$ViewBinder<T extends ChooseQuestionTypeActivity>
    implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.put_question_edittext, "field 'mput_question_edittext'");
    target.mput_question_edittext = finder.castView(view, R.id.put_question_edittext, "field 'mput_question_edittext'");
    view = finder.findRequiredView(source, R.id.put_question_textview, "field 'mput_question_textview'");
    target.mput_question_textview = finder.castView(view, R.id.put_question_textview, "field 'mput_question_textview'");
    view = finder.findRequiredView(source, R.id.fluid_layout, "field 'mfluid_layout'");
    target.mfluid_layout = finder.castView(view, R.id.fluid_layout, "field 'mfluid_layout'");
    // A single lookup fills the button field and attaches its click handler, which is why the
    // description names both the field and the method.
    view = finder.findRequiredView(source, R.id.huida_btn, "field 'mconfim_send_btn' and method 'huida_btn'");
    target.mconfim_send_btn = finder.castView(view, R.id.huida_btn, "field 'mconfim_send_btn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.huida_btn();
      }
    });
    view = finder.findRequiredView(source, R.id.id_title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.id_title_bar, "field 'titleBar'");
  }

  @Override
  public void unbind(T target) {
    target.mput_question_edittext = null;
    target.mput_question_textview = null;
    target.mfluid_layout = null;
    target.mconfim_send_btn = null;
    target.titleBar = null;
  }
}
