/*
 * Drives Settings, the account switcher and logout through Robolectric, then asserts on the stored
 * users, the JPush alias and which activity starts next. login() deletes the database users and
 * logs in through LoginActivity. It waits until the saved login list starts with that mobile, then
 * empties the start queue so next() sees only starts the test triggers. Logging in twice leaves
 * the newer login at index 0 and the older one at index 1. chooseSecondAccount() and the
 * expired-token test both rely on that order.
 */
package com.valrotor.luqu.main;

import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrotor.luqu.AppTestBase;
import com.valrotor.luqu.R;
import com.valrotor.luqu.bean.UserEntity;
import com.valrotor.luqu.db.DBManager;
import com.valrotor.luqu.login.LoginTest;
import com.valrotor.luqu.ui.login.IndexActivity;
import com.valrotor.luqu.ui.login.LoginActivity;
import com.valrotor.luqu.ui.main.AccountManageActivity;
import com.valrotor.luqu.ui.main.MainActivity;
import com.valrotor.luqu.ui.main.SettingActivity;
import com.valrotor.luqu.utils.SharedPreferencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 7, 8 and 6: settings, switching between saved logins, forced logout on an expired token. */
public class SettingsAccountsTest extends AppTestBase {

    /** Logs out (as Settings does) and in through the login screen; the login is saved for switching. */
    private static void login(String mobile) throws Exception {
        // Only the database users are deleted; the list under loginentity/loginkey is kept, which
        // is how an earlier login stays available as a second row.
        DBManager db = new DBManager(RuntimeEnvironment.getApplication());
        for (UserEntity u : db.queryUserList()) {
            db.deleteUser(u);
        }
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        LoginTest.type(login, mobile, "123456");
        login.findViewById(R.id.confirm).performClick();
        // Login finishes asynchronously, so this waits for two things. The emptiness check comes
        // first so get(0) cannot throw while the list is still empty. After a second login the
        // first entry changes, so the mobile check is what tells the two logins apart.
        waitFor(() -> !SharedPreferencesUtils.readList(login, "loginentity", "loginkey", UserEntity.class).isEmpty()
                && mobile.equals(SharedPreferencesUtils.readList(login, "loginentity", "loginkey", UserEntity.class).get(0).getMobile()));
        // Drops the activities started during the login, so the next call to next() returns a
        // start caused by the test itself.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    /**
     * Each call consumes the oldest queued start, so successive calls walk the starts in order;
     * with nothing queued the call chain throws NullPointerException and the test fails.
     */
    private static String next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName();
    }

    private static AccountManageActivity chooseSecondAccount() {
        AccountManageActivity accounts = Robolectric.buildActivity(AccountManageActivity.class).setup().get();
        RecyclerView rows = (RecyclerView) accounts.findViewById(R.id.recycleview);
        // A RecyclerView creates no child views until it is measured and laid out; a 1000x1000 box
        // is enough for both rows, so getChildAt can reach them.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 1000);
        // After login("13900000002") then login("13900000001"), row 0 is the current account and
        // shows the selected marker, and row 1 is the older login.
        assertEquals(2, rows.getChildCount());
        assertEquals(View.VISIBLE, rows.getChildAt(0).findViewById(R.id.iv_selete).getVisibility());
        assertEquals("13900000002", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_phone)).getText().toString());
        rows.getChildAt(1).performClick();
        // Tapping the row opens a confirming dialog, found by its btn_ok view and confirmed here.
        dialogWith(R.id.btn_ok).findViewById(R.id.btn_ok).performClick();
        return accounts;
    }

    @Test
    public void settingsShowAvatarSwitchAndLogOut() throws Exception {
        login("13900000001");
        // A logged-in user's id becomes the JPush alias; the logout below must reset it to null.
        assertEquals(LoginTest.stored().get(0).getUserId(), JPushInterface.getAlias());
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        ImageView avatar = (ImageView) settings.findViewById(R.id.iv_icon);
        // The avatar loads asynchronously: wait for a bitmap that was not created from the youkemr
        // placeholder resource.
        waitFor(() -> avatar.getDrawable() instanceof BitmapDrawable && shadowOf(avatar.getDrawable()).getCreatedFromResId() != R.drawable.youkemr);

        settings.findViewById(R.id.rl_change).performClick();
        assertEquals(AccountManageActivity.class.getName(), next());

        settings.findViewById(R.id.rl_exit).performClick();
        Dialog confirm = dialogWith(R.id.btn_ok);
        confirm.findViewById(R.id.btn_ok).performClick();
        assertTrue(LoginTest.stored().isEmpty());
        assertEquals(IndexActivity.class.getName(), next());
        assertTrue(settings.isFinishing());
        assertNull(JPushInterface.getAlias());
    }

    @Test
    public void switchAccountVerifiesTheSavedLoginAndOpensMain() throws Exception {
        login("13900000002");
        login("13900000001");
        AccountManageActivity accounts = chooseSecondAccount();
        // Switching checks the saved login before finishing, so wait for the switcher to finish
        // before reading the start queue.
        waitFor(accounts::isFinishing);
        assertEquals(MainActivity.class.getName(), next());
        List<UserEntity> users = LoginTest.stored();
        assertEquals(1, users.size());
        // Exactly one stored user remains, and it is the chosen account, not the one that was
        // current.
        assertEquals("13900000002", users.get(0).getMobile());
    }

    @Test
    public void expiredTokenLogsOut() throws Exception {
        login("13900000002");
        login("13900000001");
        List<UserEntity> saved = SharedPreferencesUtils.readList(RuntimeEnvironment.getApplication(), "loginentity", "loginkey", UserEntity.class);
        // Index 1 is the older login, 13900000002, the row chooseSecondAccount picks; writing the
        // changed list back makes the switch use the token "expired", and the test expects
        // IndexActivity instead of MainActivity.
        saved.get(1).setAccessToken("expired");
        SharedPreferencesUtils.writeList(RuntimeEnvironment.getApplication(), "loginentity", "loginkey", saved);
        AccountManageActivity accounts = chooseSecondAccount();
        waitFor(accounts::isFinishing);
        assertEquals(IndexActivity.class.getName(), next());
        assertTrue(LoginTest.stored().isEmpty());
        assertNull(JPushInterface.getAlias());
    }
}
