/*
 * Exercises RegisterActivity for both sign-up and password reset, with LoginActivity as the way
 * into reset and as the final check that a reset password logs in. Codes come from the test
 * server's record of the last SMS per number, read through server.lastSmsCode, so a test first
 * triggers a send, waits for the success toast and only then reads the code. The countdown on the
 * code button is driven by advancing the main looper's clock.
 */
package com.valrotor.luqu.login;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.valrotor.luqu.AppTestBase;
import com.valrotor.luqu.R;
import com.valrotor.luqu.db.DBManager;
import com.valrotor.luqu.ui.login.LoginActivity;
import com.valrotor.luqu.ui.login.RegisterActivity;
import com.valrotor.luqu.ui.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import android.text.InputType;

/** Jobs 4 and 5: register with the SMS code, reset the password; bad number and wrong code refused. */
public class RegisterTest extends AppTestBase {

    /**
     * Sets the field found by id with setText, so its text watchers run.
     */
    private static void text(RegisterActivity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    /** Asks for the code for the mobile and returns what the SMS stand-in received. */
    private String askCode(RegisterActivity a, String mobile) throws Exception {
        text(a, R.id.input_phone, mobile);
        a.findViewById(R.id.code_tv).performClick();
        // The code is read only after the success toast, since until the send completes the server
        // holds no code for the number.
        waitFor(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        return server.lastSmsCode(mobile);
    }

    @Test
    public void registerWithTheSmsCode() throws Exception {
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        TextView codeButton = (TextView) reg.findViewById(R.id.code_tv);
        EditText phone = (EditText) reg.findViewById(R.id.input_phone);
        // Appending one character at a time runs the formatter once per keystroke, as typing
        // would; eleven digits come out grouped 3-4-4, so 13700000001 reads as 137 0000 0001.
        for (char c : "13700000001".toCharArray()) {
            phone.append(String.valueOf(c));
        }
        assertEquals("137 0000 0001", phone.getText().toString());
        codeButton.performClick();
        waitFor(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        String code = server.lastSmsCode("13700000001");
        // The label may already have ticked once, so either 59 or 60 seconds left is accepted.
        assertTrue(codeButton.getText().toString().matches("剩余(59|60)s"));
        assertFalse(codeButton.isClickable());
        // Advancing the main looper 61 seconds runs every posted tick of the 60-second countdown,
        // which restores the label and clickability.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("获取验证码", codeButton.getText().toString());
        assertTrue(codeButton.isClickable());

        text(reg, R.id.input_code, code);
        text(reg, R.id.input_pwd, "abcdef");
        reg.findViewById(R.id.confirm).performClick();
        waitFor(reg::isFinishing);
        assertEquals("恭喜,注册成功~", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void badNumberAndWrongCodeAreRefused() throws Exception {
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        text(reg, R.id.input_phone, "1370000");
        reg.findViewById(R.id.code_tv).performClick();
        assertEquals("请输入正确手机号11位", ShadowToast.getTextOfLatestToast());
        // A 7-digit number is refused locally with a toast, and the server records no SMS for it,
        // so no request went out.
        assertNull(server.lastSmsCode("1370000"));

        String code = askCode(reg, "13700000002");
        // Picks a code sure to differ from the real one: 222222 if the real one is 111111,
        // otherwise 111111.
        text(reg, R.id.input_code, code.equals("111111") ? "222222" : "111111");
        text(reg, R.id.input_pwd, "abcdef");
        reg.findViewById(R.id.confirm).performClick();
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(reg.isFinishing());
    }

    @Test
    public void forgetPasswordResetsItAndTheNewOneLogsIn() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.forget_pwd).performClick();
        Intent intent = shadowOf(login).getNextStartedActivity();
        // Building with the captured intent hands the activity the extras that the forget-password
        // tap set, so it runs as the form LoginActivity asked for.
        RegisterActivity reset = Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
        String code = askCode(reset, "13900000002");
        text(reset, R.id.input_code, code);
        text(reset, R.id.input_pwd, "654321");
        reset.findViewById(R.id.confirm).performClick();
        waitFor(reset::isFinishing);

        // The original login activity is still alive, so the new password is typed into it and
        // confirmed there.
        LoginTest.type(login, "13900000002", "654321");
        login.findViewById(R.id.confirm).performClick();
        waitFor(login::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refusedCodeFreesTheButtonAndTheShownPasswordStaysText() throws Exception {
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        TextView codeButton = (TextView) reg.findViewById(R.id.code_tv);
        text(reg, R.id.input_phone, "13900000001");
        codeButton.performClick();
        // A number already registered is refused by the server; the button then shows its idle
        // label and is clickable again, so no countdown is left running.
        waitFor(() -> "手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("获取验证码", codeButton.getText().toString());
        assertTrue(codeButton.isClickable());
        reg.findViewById(R.id.isShowPwd).performClick();
        assertEquals(InputType.TYPE_CLASS_TEXT, ((EditText) reg.findViewById(R.id.input_pwd)).getInputType() & InputType.TYPE_MASK_CLASS);
    }
}
