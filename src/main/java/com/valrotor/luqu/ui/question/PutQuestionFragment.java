/*
 * Question entry fragment: a length-limited edit box with a live "count/limit" counter and a hint
 * taken from its arguments. It also reports the whole text to a listener on every change.
 * setArguments must run first to store the hint and limit strings. initPresenter then applies them
 * to the bound views and installs the text watcher. The limit is 200 whenever Length is null or
 * empty.
 */
package com.valrotor.luqu.ui.question;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import com.valrotor.luqu.R;
import com.valrotor.luqu.app.AppConstant;
import com.valrotor.luqu.app.MtBaseFragment;

/**
 * 提问页面
 */

public class PutQuestionFragment extends MtBaseFragment {
    @Bind(R.id.put_question_edittext)
    EditText mput_question_edittext;
    @Bind(R.id.put_question_textview)
    TextView mput_question_textview;
    private String length;
    private String value;

    @Override
    protected void initData() {

    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        // Only stored here; initPresenter applies them once the views are bound.
        value = args.getString(AppConstant.Name);
        length = args.getString(AppConstant.Length);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_putquestion_layout;
    }

    @Override
    public void initPresenter() {
        mput_question_edittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // For example, with Length "100", typing the 12th character shows "12/100"; with
                // no Length it shows "12/200".
                mput_question_textview.setText(s.length() + "/" + (TextUtils.isEmpty(length) ? 200 : length));
                if (onTextChange != null)
                    onTextChange.getText(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        mput_question_edittext.setHint(value);
        // A non-numeric Length makes Integer.parseInt throw a NumberFormatException here.
        if (!TextUtils.isEmpty(length))
            mput_question_edittext.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Integer.parseInt(length))});
        else
            mput_question_edittext.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200)});
        mput_question_textview.setText("0/" + (TextUtils.isEmpty(length) ? 200 : length));
    }

    /**
     * Position 0 selects the public hint, any other position the private one; either replaces the
     * hint set from the arguments.
     */
    public void selectPosition(int position) {
        if (position == 0) {
            //公开
            mput_question_edittext.setHint(getContext().getResources().getString(R.string.public_tips));
        } else {
            //私有
            mput_question_edittext.setHint(getContext().getResources().getString(R.string.private_tips));
        }
    }

    /**
     * Null until setOnTextchange is called; once set, it gets the full text on each change.
     */
    onTextChange onTextChange;

    public interface onTextChange {
        void getText(String s);
    }

    /**
     * Returns the edit box itself, not its text.
     */
    public EditText getText() {
        return mput_question_edittext;
    }

    public void setOnTextchange(PutQuestionFragment.onTextChange onTextchange) {
        this.onTextChange = onTextchange;
    }
}
