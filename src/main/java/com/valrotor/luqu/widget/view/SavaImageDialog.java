/*
 * A dialog on layout_saveimage_dialog with two actions that both close it. Only the save action
 * then calls the registered OnSaveClick, and when none is set it just closes.
 */
package com.valrotor.luqu.widget.view;

import android.content.Context;

import butterknife.OnClick;

import com.jaydenxiao.common.commonwidget.LocalDialog;
import com.valrotor.luqu.R;

public class SavaImageDialog extends LocalDialog {
    OnSaveClick onSaveClick;
    public SavaImageDialog(Context context) {
        super(context);
    }

    @Override
    public int getdialogLayoutId() {
        return R.layout.layout_saveimage_dialog;
    }

    @OnClick(R.id.collection)
    void collection() {
        dismiss();
    }

    @OnClick(R.id.sava_image)
    void sava_image() {
        dismiss();
        if (onSaveClick!=null)
            onSaveClick.save();
    }

    public void setOnSaveListen(
            OnSaveClick onSaveListen) {
        onSaveClick=onSaveListen;
    }

    public interface OnSaveClick
    {
        public void save();
    }
}
