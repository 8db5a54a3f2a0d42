/*
 * Builds a comment input bar from an inflated layout: an edit box, a send button and an ask row
 * holding a check box. A text watcher switches the send button's background and clickability each
 * time the text turns empty or non-empty. setSendEditType decides whether the ask row is shown,
 * and taps on that row flip the check box and the public isquiz flag together. Callers attach
 * their own send and editor-action listeners and read text, check state or views through the
 * getters.
 */
package com.valrotor.luqu.widget.posted;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaydenxiao.common.commonutils.KeyBordUtil;
import com.jaydenxiao.common.commonutils.ToastUitl;
import com.valrotor.luqu.R;

public class CommentEditText extends LinearLayout implements View.OnClickListener{
    private EditText cet_et;
    private LinearLayout medit_layout;
    private  TextView msend_message;
    private LinearLayout mask_layout;//问一问布局
    private CheckBox mask_check;
    /**
     * Starts at -1 until setSendEditType runs, and only 1 and 2 change any visibility.
     */
    private int TYPE = -1;
    private TextView masktext;
    /**
     * Mirrors the check box only through onClick; writing it directly or through setIsquiz leaves
     * the box as it was.
     */
    public boolean isquiz = false;

    /**
     * After this replaces the box, askisCheck and onClick act on the new one, not on the inflated
     * one.
     */
    public void setMask_check(CheckBox mask_check) {
        this.mask_check = mask_check;
    }

    public boolean isquiz() {
        return isquiz;
    }

    public void setIsquiz(boolean isquiz) {
        this.isquiz = isquiz;
    }

    private Context context;
    public CommentEditText(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public CommentEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }
    private void init(){
        // Inflating with this as root attaches the children directly, so every findViewById below
        // searches them; all other methods depend on these fields being set here.
        LayoutInflater.from(context).inflate(R.layout.commentedittext_layout,this);
        cet_et = (EditText)  findViewById(R.id.cet_et);
        medit_layout = (LinearLayout) findViewById(R.id.edit_layout);
        msend_message = (TextView) findViewById(R.id.send_message);
        mask_layout = (LinearLayout) findViewById(R.id.ask_layout);
        // This view is the row's listener, so a tap anywhere on the row runs onClick below.
        mask_layout.setOnClickListener(this);
        mask_check = (CheckBox) findViewById(R.id.ask_check);
        masktext = (TextView) findViewById(R.id.asktext);
        cet_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String textinput=cet_et.getText().toString();
                // TextUtils.isEmpty only treats zero length as empty, so text of a single space
                // still enables sending.
                if (!TextUtils.isEmpty(textinput)){
                    msend_message.setBackgroundResource(R.drawable.micro_reward_btn5);
                    msend_message.setClickable(true);
                }else {
                    msend_message.setBackgroundResource(R.drawable.send_message_nopress);
                    msend_message.setClickable(false);
                }

            }
        });




    }

    public void hideSoftKeyboard() {
        KeyBordUtil.hideSoftKeyboard(cet_et);
    }
    public String getText(){
        return cet_et.getText().toString();
    }
    public void setTexthintColor(int color){
        cet_et.setHintTextColor(color);
    }
    public void setAskBtnCoclo(int color){
        masktext.setTextColor(color);
    }
    public EditText getInputEditText(){
        return cet_et;
    }

    public CheckBox getMask_check() {
        return mask_check;
    }

    public void setText(String str){
        cet_et.setText(str);
    }

    /**
     * 设置发送类型
      * @param type  1为问
     *              2为答
     */
    public void setSendEditType(int type){
        // Type 1 shows the send button and the ask row; type 2 hides the ask row with GONE so it
        // takes no space; any other value is stored but changes nothing.
        TYPE = type;
        if (TYPE == 1){
            msend_message.setVisibility(VISIBLE);
            mask_layout.setVisibility(VISIBLE);
        }else if(TYPE == 2){
            msend_message.setVisibility(VISIBLE);
            mask_layout.setVisibility(GONE);
        }
    }
    public void setBgColor(int color){
        medit_layout.setBackgroundColor(color);
    }
    public void setsendOnclick(OnClickListener onClick){
        // A null listener is ignored, so a listener set earlier stays in place instead of being
        // cleared.
        if (onClick != null){
            msend_message.setOnClickListener(onClick);
        }
    }
    public boolean askisCheck(){
        return mask_check.isChecked();
    }
    public void setCheboxClick(boolean isclick){
        if (isclick){
            // With the row unclickable, onClick no longer fires from it, so isquiz and the check
            // state stay as they are.
            mask_layout.setClickable(true);
        }else {
            mask_layout.setClickable(false);
        }
    }

    public void setHintEdit(String str){
        cet_et.setHint(str);
    }
    public void setEditorAction(TextView.OnEditorActionListener onEditorActionListener){
        if (onEditorActionListener != null){
            cet_et.setOnEditorActionListener(onEditorActionListener);
        }
    }

    @Override
    public void onClick(View v) {
        // Unchecking clears isquiz silently; checking sets isquiz and shows a short toast, so only
        // turning it on gives feedback.
        if (mask_check.isChecked()){
            mask_check.setChecked(false);
            isquiz = false;
        }else{
            mask_check.setChecked(true);
            ToastUitl.showShort("导师会选择具有代表性的问题来回答~");
            isquiz = true;
        }
    }

    public View getSendView(){
        return msend_message;
    }
}
