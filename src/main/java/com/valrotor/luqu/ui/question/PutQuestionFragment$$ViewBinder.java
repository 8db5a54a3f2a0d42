/*
 * Assigns PutQuestionFragment's edit box and counter text view by looking up each required id and
 * casting it to the field's type. unbind sets both fields back to null.
 */
package com.valrotor.luqu.ui.question;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valrotor.luqu.R;

public class PutQuestionFragment$$ViewBinder<T extends PutQuestionFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A layout missing either id fails here, since both views are required.
    view = finder.findRequiredView(source, R.id.put_question_edittext, "field 'mput_question_edittext'");
    target.mput_question_edittext = finder.castView(view, R.id.put_question_edittext, "field 'mput_question_edittext'");
    view = finder.findRequiredView(source, R.id.put_question_textview, "field 'mput_question_textview'");
    target.mput_question_textview = finder.castView(view, R.id.put_question_textview, "field 'mput_question_textview'");
  }

  @Override
  public void unbind(T target) {
    target.mput_question_edittext = null;
    target.mput_question_textview = null;
  }
}
