/*
 * A LocalDialog that shows an update's title and text from layout_updatedialog and passes its two
 * button clicks to an optional OnDialogClickListener. The text views are filled in by the
 * generated ViewBinder, which also routes the clicks to update_btn and update_finish.
 */
package com.valrotor.luqu.widget.update;

import android.content.Context;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.jaydenxiao.common.commonwidget.LocalDialog;
import com.valrotor.luqu.R;

public class UpdateDialog extends LocalDialog {
    @Bind(R.id.update_title)
    TextView mupdate_title;
    @Bind(R.id.update_content)
    TextView mupdate_content;
    private OnDialogClickListener dialogClickListener;
    private String title;
    private String content;

    public interface OnDialogClickListener {
        public void onCustomDialogOKClick();

        public void onCustomDialogCancelClick();
    }

    /**
     * Protected, so only subclasses or classes in this package can create the dialog.
     */
    protected UpdateDialog(Context context) {
        super(context);
    }

    @Override
    public int getdialogLayoutId() {
        return R.layout.layout_updatedialog;
    }

    @Override
    public void initdata() {

    }

    /**
     * mupdate_title is assigned only by binding, so calling this before the dialog is bound throws
     * NullPointerException.
     */
    public void setTitle(String title) {
        this.title = title;
        mupdate_title.setText(title);
    }

    public void setContent(String content) {
        this.content = content;
        mupdate_content.setText(content);
    }

    @OnClick(R.id.update_btn)
    void update_btn() {
        // Clicks are ignored while no listener is set.
        if (dialogClickListener != null) {
            dialogClickListener.onCustomDialogOKClick();
        }
    }

    @OnClick(R.id.update_finish)
    void update_finish() {
        if (dialogClickListener != null) {
            dialogClickListener.onCustomDialogCancelClick();
        }
    }

    public void setOnDialogClickListener(OnDialogClickListener clickListener) {
        this.dialogClickListener = clickListener;
    }
}
