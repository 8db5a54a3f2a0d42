/*
 * Drives LoginActivity under Robolectric against the test server from AppTestBase and checks the
 * screen, the local user database and the saved-accounts list. The static helpers are shared: type
 * fills both fields as a user would, and stored re-reads the database, so assertions still work
 * after the activity has finished. RegisterTest reuses type to log in with a reset password.
 */
package com.valrotor.luqu.login;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.valrotor.luqu.AppTestBase;
import com.valrotor.luqu.R;
import com.valrotor.luqu.bean.UserEntity;
import com.valrotor.luqu.db.DBManager;
import com.valrotor.luqu.ui.login.LoginActivity;
import com.valrotor.luqu.ui.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import android.text.InputType;

/** Job 3: log in, the saved-accounts drop-down, the empty-field and wrong-password paths. */
public class LoginTest extends AppTestBase {

    /**
     * setText runs the fields' text watchers, which decide whether confirm is clickable; an empty
     * string clears a field.
     */
    public static void type(LoginActivity a, String phone, String pwd) {
        ((EditText) a.findViewById(R.id.input_phone)).setText(phone);
        ((EditText) a.findViewById(R.id.input_pwd)).setText(pwd);
    }

    /**
     * A new DBManager is opened on every call, so a condition polled through waitFor sees rows
     * written after its first check.
     */
    public static List<UserEntity> stored() {
        return new DBManager(RuntimeEnvironment.getApplication()).queryUserList();
    }

    @Test
    public void loginStoresUserOpensMainAndSavesTheAccount() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, "13900000001", "123456");
        login.findViewById(R.id.confirm).performClick();
        // Login answers asynchronously; the activity finishing marks the success path, so the
        // started activity and the stored row are checked only after it.
        waitFor(() -> login.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals("13900000001", stored().get(0).getMobile());
        assertEquals(stored().get(0).getUserId(), JPushInterface.getAlias());
        // The nickname is polled on its own, as it can still be empty at that point.
        waitFor(() -> stored().get(0).getNickName() != null && !stored().get(0).getNickName().isEmpty());

        // The next visit offers the saved account in the phone field and in the drop-down.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText phone = (EditText) again.findViewById(R.id.input_phone);
        assertEquals("13900000001", phone.getText().toString());
        assertEquals(View.VISIBLE, again.findViewById(R.id.showList).getVisibility());
        // Clearing the prefilled number makes the later check pass only if picking a row fills the
        // field.
        phone.setText("");
        again.findViewById(R.id.showList).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView rows = (RecyclerView) popup.getContentView().findViewById(R.id.loginlist);
        // The popup's list sits in no laid-out window, so it is measured and laid out by hand;
        // otherwise getChildAt(0) finds no row.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 1000);
        rows.getChildAt(0).findViewById(R.id.tv).performClick();
        assertEquals("13900000001", phone.getText().toString());
        assertEquals("123456", ((EditText) again.findViewById(R.id.input_pwd)).getText().toString());
        assertFalse(popup.isShowing());
        again.findViewById(R.id.showList).performClick();
        rows.getChildAt(0).findViewById(R.id.delete_history).performClick();
        // Deleting the only account empties the adapter and writes an empty JSON array under the
        // key rather than dropping it.
        assertEquals(0, rows.getAdapter().getItemCount());
        assertEquals("[]", RuntimeEnvironment.getApplication().getSharedPreferences("loginlistfilename", 0).getString("loginlistkeyname", ""));
    }

    @Test
    public void emptyFieldKeepsButtonOffAndWrongPasswordShowsServerMessage() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View confirm = login.findViewById(R.id.confirm);
        type(login, "13900000002", "");
        // Confirm stays unclickable while either field is empty.
        assertFalse(confirm.isClickable());
        type(login, "", "123456");
        assertFalse(confirm.isClickable());
        type(login, "13900000002", "654321");
        assertTrue(confirm.isClickable());
        confirm.performClick();
        waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A refused password writes no user and leaves the login screen open.
        assertTrue(stored().isEmpty());
        assertFalse(login.isFinishing());
    }

    @Test
    public void shownPasswordStaysText() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.isShowPwd).performClick();
        // Masking keeps only the class bits: a visible-password type is 0x91 (TYPE_CLASS_TEXT 0x01
        // plus variation 0x90), and 0x91 & 0x0F gives 0x01, while a number class would give 0x02.
        assertEquals(InputType.TYPE_CLASS_TEXT, ((EditText) login.findViewById(R.id.input_pwd)).getInputType() & InputType.TYPE_MASK_CLASS);
    }
}
