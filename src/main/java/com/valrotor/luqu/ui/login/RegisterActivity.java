/*
 * Drives one screen that serves both sign-up and password reset, chosen by whether the launching
 * intent carries a non-empty type extra. Text watchers on the phone, code and password fields
 * format the phone number and restyle the code and confirm buttons as fields fill. Tapping the
 * code button validates the phone, posts a send-code request and starts a 60-second countdown that
 * locks the button. Tapping confirm validates all three fields, then posts either a register or a
 * reset request and closes the screen on success. Requests are tagged with the activity so they
 * can be cancelled when it is destroyed.
 */
package com.valrotor.luqu.ui.login;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.Bind;

import com.valrotor.luqu.R;
import com.valrotor.luqu.app.AppConstant;
import com.valrotor.luqu.app.MtBaseActivity;
import com.valrotor.luqu.widget.okhttp.HttpUtils;
import com.valrotor.luqu.widget.okhttp.callback.DialogCallback;
import com.valrotor.luqu.widget.okhttp.json.HttpEntity;
import com.valrotor.luqu.widget.okhttp.json.TentativeJson;
import com.valrotor.luqu.widget.view.ClearEditText;
import com.valrotor.luqu.widget.view.CustomTitleBar;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class RegisterActivity extends MtBaseActivity implements View.OnClickListener {
    @Bind(R.id.id_title_bar)
    CustomTitleBar mid_title_bar;
    @Bind(R.id.input_phone)
    ClearEditText minput_phone;
    @Bind(R.id.input_code)
    ClearEditText minput_code;
    @Bind(R.id.input_pwd)
    ClearEditText minput_pwd;
    @Bind(R.id.code_tv)
    TextView mcode_tv;
    @Bind(R.id.confirm)
    TextView mconfirm;
    @Bind(R.id.isShowPwd)
    CheckBox isShowPwd;
    /**
     * Countdown for the code button; a new one is created on each valid code tap, and it is reset
     * in onPause and after a failed send.
     */
    private TimeCount mTimeCount;
    /**
     * Empty means registration; any non-empty value switches the title, the code type sent and the
     * endpoint to the password-reset flow.
     */
    private String type = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    public void initView() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey(AppConstant.Type))
                type = bundle.getString(AppConstant.Type);
        }
        // isEmpty also treats a null from getString as empty, so a key present without a string
        // value still gives registration mode.
        if (!TextUtils.isEmpty(type)) {
            mid_title_bar.setTitle(getString(R.string.forgetpwd));
        } else {
            mid_title_bar.setTitle(getString(R.string.register));
        }
        minput_pwd.setIsShowClear(false);
        setListen();
    }

    @Override
    public void initPresenter() {

    }

    private void setListen() {
        mcode_tv.setOnClickListener(this);
        mconfirm.setOnClickListener(this);
        // Runs after the click listeners are set because setOnClickListener makes a view clickable
        // again; this call then makes confirm unclickable while any field is empty.
        setBtnIsClick();
        minput_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                // 输入的内容变化的监听
                //判断输入的字符数，若为3，8就加入空格
                if (count == 1) {
                    // Only single-character inserts reach here. Typing 1, 3, 8 gives length 3 and
                    // becomes "138 ", and four more digits give length 8 and become "138 1234 ".
                    // The setText call re-enters this watcher with count equal to the whole new
                    // length, so no second space is added.
                    int length = s.toString().length();
                    if (length == 3 || length == 8) {
                        minput_phone.setText(s + " ");
                        // setText leaves the cursor at the start, so it is moved to the end to
                        // keep typing after the space.
                        minput_phone.setSelection(minput_phone.getText().toString().length());

                    }
                }
                // 13 characters is 11 digits plus the two inserted spaces. The highlight is only
                // visual, because code_tv's clickability is set by the countdown.
                if (s.length() == 13) {
                    mcode_tv.setBackgroundResource(R.drawable.bg_color_yellow);
                    mcode_tv.setTextColor(ContextCompat.getColor(RegisterActivity.this, R.color.black_000000));
                } else {
                    mcode_tv.setBackgroundResource(R.drawable.house_tag_grey_bg);
                    mcode_tv.setTextColor(ContextCompat.getColor(RegisterActivity.this, R.color.grey));
                }
                setBtnIsClick();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });
        minput_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                // 输入的内容变化的监听
                setBtnIsClick();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });
        minput_pwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                // 输入的内容变化的监听
                setBtnIsClick();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });
        //是否显示密码
        isShowPwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            // Changing the input type can move the cursor, so each branch puts it back at the end
            // of the entered password.
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    minput_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    minput_pwd.setSelection(minput_pwd.getText().toString().length());
                } else {

                    minput_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    minput_pwd.setSelection(minput_pwd.getText().toString().length());
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.code_tv:
                // Removes the spaces that the phone watcher inserted, so IsPhone sees the bare 11
                // digits.
                String phone = minput_phone.getText().toString().replace(" ", "");
                if (IsPhone(phone)) {
                    getVerifyCode(phone.trim());
                    mTimeCount = null;
                    // 60000 ms in steps of 1000 ms; its ticks keep code_tv unclickable until
                    // onFinish. The request above is asynchronous, so a failure reported later
                    // cancels this timer through onAfter.
                    mTimeCount = new TimeCount(60000, 1000);
                    mTimeCount.start();
                }
                break;
            case R.id.confirm:
                String mobile = minput_phone.getText().toString().replace(" ", "");
                String pwd = minput_pwd.getText().toString();
                String code = minput_code.getText().toString();
                // Code and password are checked first, and && stops at the first failure, so only
                // one toast shows.
                if (isCodeAndPwdFilled() && IsPhone(mobile)) {
                    regisTer(mobile, pwd, code);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returns true when both code and password are filled; shows a toast for the first empty field.
     */
    private boolean isCodeAndPwdFilled() {
        if (TextUtils.isEmpty(minput_code.getText().toString())) {
            showShortToast("请输入验证码");
            return false;
        } else if (TextUtils.isEmpty(minput_pwd.getText().toString())) {
            showShortToast("请输入密码");
            return false;
        }
        return true;
    }

    /**
     * Accepts any non-empty 11-character string; each failure shows its own toast and returns
     * false.
     */
    private boolean IsPhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            showShortToast("请输入手机号");
            return false;
        } else if (phone.length() != 11) {
            showShortToast("请输入正确手机号11位");
            return false;
        }
        return true;
    }

    /**
     * Confirm is enabled only when all three fields hold text. The check uses the raw text, so the
     * phone's inserted spaces count as content.
     */
    private void setBtnIsClick() {
        if (TextUtils.isEmpty(minput_phone.getText().toString())
                || TextUtils.isEmpty(minput_code.getText().toString())
                || TextUtils.isEmpty(minput_pwd.getText().toString())) {
            mconfirm.setBackgroundResource(R.drawable.bg_color_gley);
            mconfirm.setClickable(false);
            mconfirm.setTextColor(ContextCompat.getColor(RegisterActivity.this, R.color.deep_grey));
        } else {
            mconfirm.setBackgroundResource(R.drawable.bg_color_yellow);
            mconfirm.setClickable(true);
            mconfirm.setTextColor(ContextCompat.getColor(RegisterActivity.this, R.color.black_000000));
        }
    }

    //获取验证码
    public void getVerifyCode(String userPhone) {
        Map<String, Object> map = new HashMap<>();
        map.put("Mobile", userPhone);
        // Sends CodeType 4 in reset mode and 1 in registration, keyed by the same type field that
        // picks the title.
        if (!TextUtils.isEmpty(type))
            map.put("CodeType", 4);
        else
            map.put("CodeType", 1);
        HttpEntity entity = new HttpEntity();
        entity.setMap(map);
        entity.setTag("Enroll/Common/SendCode");
        // tag(this) ties the request to this activity, so HttpUtils.cancelTag in onDestroy can
        // cancel it.
        HttpUtils.post(entity).tag(this)
                .execute(new DialogCallback<Boolean>(this, false) {
                    @Override
                    public void onSuccess(Boolean aBoolean, Call call, Response response) {
                        showShortToast("发送成功");
                        // Restores the grey style even if the phone field still holds 13
                        // characters, since the watcher restyles only on the next edit.
                        mcode_tv.setBackgroundResource(R.drawable.house_tag_grey_bg);
                        mcode_tv.setTextColor(ContextCompat.getColor(RegisterActivity.this, R.color.grey));
                    }

                    @Override
                    public void onFailure(TentativeJson jso) {

                    }

                    @Override
                    public void onAfter(Boolean aBoolean, Exception e) {
                        super.onAfter(aBoolean, e);
                        // No code was sent, so the countdown ends and the button can be tapped again.
                        if (e != null && mTimeCount != null) {
                            mTimeCount.cancel();
                            mTimeCount.onFinish();
                        }
                    }
                });
    }

    //注册
    public void regisTer(String userPhone, String pwd, String verfifycode) {
        Map<String, String> map = new HashMap<>();
        map.put("Mobile", userPhone);
        map.put("Password", pwd);
        map.put("VerifyCode", verfifycode);
        // The password and code are sent as typed, while the phone number has already had its
        // spaces removed in onClick.
        HttpEntity entity = new HttpEntity();
        entity.setMap(map);
        // Uses the same type switch as getVerifyCode: a non-empty type posts to the reset endpoint
        // and an empty one to the register endpoint.
        if (!TextUtils.isEmpty(type))
            entity.setTag("Enroll/Pass/ForgetPwd");
        else
            entity.setTag("Enroll/Pass/Register");
        HttpUtils.post(entity).tag(this)
                .execute(new DialogCallback<Boolean>(this, true) {
                    @Override
                    public void onSuccess(Boolean aBoolean, Call call, Response response) {
                        // The toast appears only in registration mode; both modes close the screen
                        // on success.
                        if (TextUtils.isEmpty(type))
                            showLongToast("恭喜,注册成功~");
                        finish();
                    }

                    @Override
                    public void onFailure(TentativeJson jso) {

                    }
                });
    }

    /* 定义一个倒计时的内部类 */
    private class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            // Guards against the bound view being null when a tick or finish arrives.
            if (mcode_tv != null) {
                mcode_tv.setClickable(false);
                // Shows whole seconds left, truncated: with 45300 ms remaining it shows "剩余45s".
                mcode_tv.setText("剩余" + millisUntilFinished / 1000 + "s");
            }
        }

        @Override
        public void onFinish() {//计时完毕时触发
            // Also called directly by onPause and onAfter, because cancel alone does not run
            // onFinish and would leave the button locked.
            if (mcode_tv != null) {
                mcode_tv.setClickable(true);
                mcode_tv.setText("获取验证码");
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen ends the countdown and restores the button, so a new code can be
        // requested at once on return; it also closes any progress dialog a request left open.
        if (mTimeCount != null) {
            mTimeCount.cancel();
            mTimeCount.onFinish();
        }
        stopProgressDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels requests posted with tag(this) in getVerifyCode and regisTer.
        HttpUtils.cancelTag(this);
    }
}
