/*
 * Tests the update check, both from MainActivity at start and from Settings' rl_code row, against
 * a server whose latest version, notes and package each test sets through setLatestVersion. The
 * @Before method prepares a signed-in phone on Wi-Fi with MainActivity as the top task. Tests wait
 * for an UpdateDialog showing the version and notes, then compare download/mt_lub.apk with the
 * served bytes. Most of them also look for the ACTION_VIEW install intent. Passing null as the
 * package makes the download fail, and an installed versionCode equal to the server's means no
 * dialog.
 */
package com.valrotor.luqu.main;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.valrotor.luqu.AppTestBase;
import com.valrotor.luqu.R;
import com.valrotor.luqu.ui.main.MainActivity;
import com.valrotor.luqu.ui.main.SettingActivity;
import com.valrotor.luqu.widget.update.CustomDialogProGress;
import com.valrotor.luqu.widget.update.UpdateDialog;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Job 13: the update check at start and from Settings, the download of the package and its MD5 check. */
public class UpdateTest extends AppTestBase {
    /**
     * Bytes the server serves as the package; tests compare the downloaded file with them byte for
     * byte.
     */
    private static final byte[] APK = "stand-in package of version 1.0.4".getBytes(StandardCharsets.UTF_8);
    /**
     * Release notes; the dialog must show them unchanged, newline included.
     */
    private static final String NOTES = "1. 问答支持余额支付\n2. 修复已知问题";
    /**
     * Path the download is expected to land on under external storage; tests read it, pre-seed it
     * or check that it is absent.
     */
    private final File apk = new File(Environment.getExternalStorageDirectory() + "/download/mt_lub.apk");

    /** A phone on Wi-Fi with MainActivity in front, as UpdateManager and MainActivity ask the system. */
    @Before
    public void phone() throws Exception {
        storeUser("13900000001", "123456");
        Context app = RuntimeEnvironment.getApplication();
        onNetwork(ConnectivityManager.TYPE_WIFI, "WIFI");
        // A single running task whose top activity is MainActivity; setTasks replaces whatever the
        // ActivityManager shadow reported before.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, MainActivity.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
    }

    /**
     * Scans every dialog shown so far and returns the first UpdateDialog still showing, or null;
     * dialogs dismissed by an earlier check are skipped by isShowing.
     */
    private static UpdateDialog shownUpdateDialog() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof UpdateDialog && d.isShowing()) {
                return (UpdateDialog) d;
            }
        }
        return null;
    }

    /**
     * Waits for the dialog, then requires version 1.0.4 and NOTES, so only tests that serve 1.0.4
     * can use it.
     */
    private static UpdateDialog waitForUpdateDialog() throws Exception {
        waitFor(() -> shownUpdateDialog() != null);
        UpdateDialog dialog = shownUpdateDialog();
        assertEquals("1.0.4", ((TextView) dialog.findViewById(R.id.update_title)).getText().toString());
        assertEquals(NOTES, ((TextView) dialog.findViewById(R.id.update_content)).getText().toString());
        return dialog;
    }

    private static void assertInstallStarted(File apk) {
        shadowOf(Looper.getMainLooper()).idle(); // also lets ButterKnife take the next tap
        // Pops started intents until one is ACTION_VIEW; if the queue runs out first,
        // getNextStartedActivity gives null and the loop throws, failing the test.
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (!Intent.ACTION_VIEW.equals(install.getAction())) { // the permission request at start comes first
            install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The install intent's data must point at the exact downloaded file.
        assertEquals(apk.getAbsolutePath(), install.getData().getPath());
    }

    /**
     * Counts every CustomDialogProGress ever shown, dismissed or not, so repeated checks in one
     * test add up.
     */
    private static int progressDialogs() {
        int n = 0;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            n += d instanceof CustomDialogProGress ? 1 : 0;
        }
        return n;
    }

    @Test
    public void newerVersionAtStartIsDownloadedThenOfferedForInstall() throws Exception {
        // Version code 4 counts as newer here, so the check at start offers 1.0.4.
        server.store().setLatestVersion("1.0.4", 4, NOTES, APK);
        Robolectric.buildActivity(MainActivity.class).setup();
        UpdateDialog dialog = waitForUpdateDialog();
        // By the time the dialog shows at start, the package is already fully on disk and matches
        // the served bytes.
        assertArrayEquals(APK, Files.readAllBytes(apk.toPath()));
        dialog.findViewById(R.id.update_btn).performClick();
        assertInstallStarted(apk);
    }

    @Test
    public void settingsDownloadsOnMismatchAndInstallsAFileWhoseMd5Matches() throws Exception {
        server.store().setLatestVersion("1.0.4", 4, NOTES, APK);
        apk.getParentFile().mkdirs();
        // A file with different content has a different MD5 from the server's, so the first tap
        // from Settings must download again.
        Files.write(apk.toPath(), "an older package".getBytes(StandardCharsets.UTF_8));
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.rl_code).performClick();
        waitForUpdateDialog().findViewById(R.id.update_btn).performClick();
        // The install start is queued only after the download ends, so its presence means the file
        // is complete.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertArrayEquals(APK, Files.readAllBytes(apk.toPath()));
        assertInstallStarted(apk);

        // the package on disk now has the server's FileCheckCode: offered for install, not downloaded again
        settings.findViewById(R.id.rl_code).performClick();
        waitForUpdateDialog().findViewById(R.id.update_btn).performClick();
        assertInstallStarted(apk);
        // One progress dialog over both taps: the second tap went straight to install without a
        // download.
        assertEquals(1, progressDialogs());
    }

    @Test
    public void noNewerVersionShowsNothingAtStartAndSettingsSaysLatest() throws Exception {
        server.store().setLatestVersion("1.0.3", 3, NOTES, APK);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView feed = (RecyclerView) main.findViewById(R.id.index_list);
        // Waiting for more than 10 feed items gives the start-up work time to run, so an update
        // dialog would be showing by now if one had been opened.
        waitFor(() -> feed.getAdapter().getItemCount() > 10);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.rl_code).performClick();
        waitFor(() -> "已是最新版".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shownUpdateDialog());
        // No download either: the package file was never created.
        assertFalse(apk.exists());
    }

    @Test
    public void failedDownloadSaysSo() throws Exception {
        // A null package makes the download fail on the server side.
        server.store().setLatestVersion("1.0.4", 4, NOTES, null);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.rl_code).performClick();
        waitForUpdateDialog().findViewById(R.id.update_btn).performClick();
        waitFor(() -> "下载失败，请稍后重试！".equals(ShadowToast.getTextOfLatestToast()));
        // The most recently shown dialog is dismissed after the failure, and no install intent is
        // queued.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void settingsSaysLatestWhenTheInstalledVersionIsTheServers() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Sets the installed versionCode to 5, equal to the server's code, so Settings must report
        // the latest version.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 5;
        server.store().setLatestVersion("1.0.5", 5, NOTES, APK);
        Robolectric.buildActivity(SettingActivity.class).setup().get().findViewById(R.id.rl_code).performClick();
        waitFor(() -> "已是最新版".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shownUpdateDialog());
    }
}
