/*
 * Connects the seven view fields of RegisterActivity to views in its layout through ButterKnife,
 * and releases them again. Each lookup is by resource id within source, so bind needs the layout
 * to be in place first. unbind is its counterpart and drops every reference it set.
 */
package com.valrotor.luqu.ui.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valrotor.luqu.R;
import com.valrotor.luqu.widget.view.ClearEditText;
import com.valrotor.luqu.widget.view.CustomTitleBar;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    /**
     * Each field is found by id, then cast to the field's declared type. A missing view makes
     * findRequiredView fail with the quoted field description, so a layout without one of these
     * ids stops binding here instead of leaving a null field.
     */
    @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.id_title_bar, "field 'mid_title_bar'");
        target.mid_title_bar = finder.castView(view, R.id.id_title_bar, "field 'mid_title_bar'");
        view = finder.findRequiredView(source, R.id.input_phone, "field 'minput_phone'");
        target.minput_phone = finder.castView(view, R.id.input_phone, "field 'minput_phone'");
        view = finder.findRequiredView(source, R.id.input_code, "field 'minput_code'");
        target.minput_code = finder.castView(view, R.id.input_code, "field 'minput_code'");
        view = finder.findRequiredView(source, R.id.input_pwd, "field 'minput_pwd'");
        target.minput_pwd = finder.castView(view, R.id.input_pwd, "field 'minput_pwd'");
        view = finder.findRequiredView(source, R.id.code_tv, "field 'mcode_tv'");
        target.mcode_tv = finder.castView(view, R.id.code_tv, "field 'mcode_tv'");
        view = finder.findRequiredView(source, R.id.confirm, "field 'mconfirm'");
        target.mconfirm = finder.castView(view, R.id.confirm, "field 'mconfirm'");
        view = finder.findRequiredView(source, R.id.isShowPwd, "field 'isShowPwd'");
        target.isShowPwd = finder.castView(view, R.id.isShowPwd, "field 'isShowPwd'");
    }

    /**
     * Nulls exactly the fields that bind set, so the activity no longer holds the views after
     * unbinding.
     */
    @Override public void unbind(T target) {
        target.mid_title_bar = null;
        target.minput_phone = null;
        target.minput_code = null;
        target.minput_pwd = null;
        target.mcode_tv = null;
        target.mconfirm = null;
        target.isShowPwd = null;
    }
}
