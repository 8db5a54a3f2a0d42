/*
 * A dialog on customdialog_layout whose type switches it between a message, a text-input field, or
 * a single bottom button. Its view fields are filled through the @Bind ids, and initdata wires the
 * OK and cancel buttons. Both buttons close the dialog first and then report to whichever listener
 * matches the stored type. Callers choose the mode with setDialogType, fill text through the
 * setters, and register one of the two listener interfaces.
 */
package com.valrotor.luqu.widget.view;

import android.content.Context;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import com.jaydenxiao.common.commonwidget.LocalDialog;
import com.valrotor.luqu.R;

public class CustomTypeDialog extends LocalDialog {
    /**
     * DIALOGTYPE and DIALOG_DEFALUT share the value 1, so the click handlers' DIALOGTYPE check
     * also matches the default mode set by setDialogType.
     */
    public static final int DIALOGTYPE = 1;
    public static final int DIALOG_DEFALUT = 1;
    public static final int DIALOG_EDITTEXT = 2;
    public static final int DIALOG_BOTTOM_ONE_BTN = 3;
    @Bind(R.id.title_name)
    TextView mtitle_name;
    @Bind(R.id.customdialog_content)
    TextView mcustomdialog_content;
    @Bind(R.id.btn_ok)
    TextView mbtn_ok;
    @Bind(R.id.btn_cancel)
    TextView mbtn_cancel;
    @Bind(R.id.customdialog_edit)
    EditText mcustomdialog_edit;
    @Bind(R.id.short_line_custiomDialog)
    View mshort_line_custiomDialog;
    @Bind(R.id.tv_two)
    TextView tv_two;
    /**
     * Starts in the plain message mode (1), so clicks go to OnDialogClickListener until
     * setDialogType changes it.
     */
    private int type = DIALOGTYPE;
    private Context context;
    private OnDialogClickListener dialogClickListener;
    private OnEditTextDialogClickListener editdialogClickListener;

    public CustomTypeDialog(Context context) {
        super(context);
        this.context = context;
    }


    @Override
    public int getdialogLayoutId() {
        return R.layout.customdialog_layout;
    }

    @Override
    public void initdata() {
        mbtn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing before the type check means the dialog closes whether or not a
                // listener is registered.
                dismiss();
                if (type == DIALOGTYPE) {
                    if (dialogClickListener != null) {
                        dialogClickListener.onCustomDialogOKClick();
                    }
                } else if (type == DIALOG_EDITTEXT) {
                    // In edit mode the OK listener receives the field's text, read at click time
                    // after dismiss has already been called.
                    if (editdialogClickListener != null)
                        editdialogClickListener.onCustomEditDialogOKClick(mcustomdialog_edit.getText().toString());
                }
            }
        });

        mbtn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (type == DIALOGTYPE) {
                    if (dialogClickListener != null) {
                        dialogClickListener.onCustomDialogCancelClick();
                    }
                } else if (type == DIALOG_EDITTEXT) {
                    if (editdialogClickListener != null) {
                        editdialogClickListener.onCustomEditDialogCancelClick();
                    }
                }
            }
        });
    }

    /**
     * 设置弹出框类型
     *
     * @param type
     */
    public void setDialogType(int type) {
        // The views touched here must already be bound, or the field access throws
        // NullPointerException. Modes do not undo each other: moving to DIALOG_BOTTOM_ONE_BTN
        // keeps whatever content or edit visibility was set before, and no branch shows the cancel
        // button again.
        this.type = type;
        if (type == DIALOG_DEFALUT) {
            mcustomdialog_edit.setVisibility(View.GONE);
            mcustomdialog_content.setVisibility(View.VISIBLE);
        } else if (type == DIALOG_EDITTEXT) {
            mcustomdialog_edit.setVisibility(View.VISIBLE);
            mcustomdialog_content.setVisibility(View.GONE);
        } else if (type == DIALOG_BOTTOM_ONE_BTN) {
            mshort_line_custiomDialog.setVisibility(View.GONE);
            mbtn_cancel.setVisibility(View.GONE);
            // With the cancel button and separator gone, OK takes a background drawable for a
            // single bottom button.
            mbtn_ok.setBackgroundResource(R.drawable.customdialog_bottom_one_press);
        }
    }


    public void setTitle(String title) {
        mtitle_name.setText(title);
    }

    public void setContent(String content) {
        mcustomdialog_content.setText(content);
    }

    public void setRightText(String text) {
        // Concatenating with "" turns a null argument into the text "null" instead of passing null
        // to setText.
        mbtn_ok.setText("" + text);
    }

    /**
     * These getters hand out the bound views themselves, so callers can restyle them directly;
     * getOkView and getMbtn_ok return the same button.
     */
    public TextView getTvOne() {
        return mcustomdialog_content;
    }
    public TextView getTvtwo() {
        return tv_two;
    }

    public TextView getOkView() {
        return mbtn_ok;
    }

    public TextView getCancleview() {
        return mbtn_cancel;
    }

    public TextView getMbtn_ok() {
        return mbtn_ok;
    }

    public void setEditText(String content) {
        mcustomdialog_edit.setText(content);
        // Moves the cursor to the end of the new text; a null content throws NullPointerException
        // here.
        mcustomdialog_edit.setSelection(content.length());
    }

    public EditText InputEdittext() {
        return mcustomdialog_edit;
    }

    public void setContentTvGravity(int gravity) {
        mcustomdialog_content.setGravity(gravity);
    }

    public void setOnDialogClickListener(OnDialogClickListener clickListener) {
        dialogClickListener = clickListener;
    }

    public void setOnEditTextDialogClickListener(OnEditTextDialogClickListener clickListener) {
        editdialogClickListener = clickListener;
    }

    /**
     * Used in the message and default modes (value 1); each call comes after the dialog has been
     * dismissed.
     */
    public interface OnDialogClickListener {
        public void onCustomDialogOKClick();

        public void onCustomDialogCancelClick();
    }

    /**
     * Used in DIALOG_EDITTEXT mode; the OK call carries the entered text.
     */
    public interface OnEditTextDialogClickListener {
        public void onCustomEditDialogOKClick(String message);

        public void onCustomEditDialogCancelClick();
    }

    /**
     * Takes raw InputType flags, which also decide which soft keyboard is shown.
     */
    public void setEditType(int editType) {
        mcustomdialog_edit.setInputType(editType);
    }

    public void setMaxLeng(int leng) {
        // Replaces every filter already on the field with a single length cap, so a cap of 10 cuts
        // typed or pasted input after the tenth character.
        mcustomdialog_edit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(leng)});
    }
}
