package com.valrotor.luqu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.jaydenxiao.common.baseapp.AppManager;
import com.jaydenxiao.common.baserx.RxBus;
import com.google.gson.JsonObject;
import com.valrotor.luqu.app.AppUtils;
import com.valrotor.luqu.bean.UserEntity;
import com.valrotor.luqu.db.DBManager;
import com.valrotor.luqu.utils.HttpInstance;
import com.valrotor.luqu.utils.RecordUtils;
import com.valrotor.luqu.widget.voice.RowVoicePlayClickListener2;
import com.valrotor.stubserver.StubServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedSystemClock;
import org.robolectric.util.ReflectionHelpers;

import butterknife.internal.DebouncingOnClickListener;

import java.util.concurrent.Callable;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the backend replacement in stubs/server, started on a free
 * port of 127.0.0.1; the app reaches it through its own address setting ("sharedIpList"/"Ip").
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * Shared by the tests of one class and stopped after the last of them. Tests see the same
     * server state.
     */
    protected static StubServer server;

    @Before
    public void pointAppAtServer() throws Exception {
        if (server == null) {
            // Port 0 lets the system pick a free port, and baseUrl() reports it.
            server = StubServer.start(0);
        }
        // Written before each test so that every app read of the address finds this server.
        useServer(RuntimeEnvironment.getApplication(), server);
        // One process runs every test: state that the app keeps in statics starts afresh, as at a launch.
        ReflectionHelpers.setStaticField(DBManager.class, "mInstance", null);
        ReflectionHelpers.setStaticField(RxBus.class, "instance", null);
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        // ButterKnife turns clicks off after one click until a posted task turns them back on. A
        // test that ends before that task runs would otherwise swallow the next test's first
        // click.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        ReflectionHelpers.setStaticField(RecordUtils.class, "instance", null);
        // getLastSentReq then only reports requests sent during this test.
        ReflectionHelpers.setStaticField(WXAPIFactory.class, "sLastSentReq", null);
        ReflectionHelpers.setStaticField(JPushInterface.class, "sAlias", null);
        ReflectionHelpers.setStaticField(HttpInstance.class, "instance", null);
        // The voice-row play state is static, so a test would otherwise start as if a voice were
        // still playing or paused.
        RowVoicePlayClickListener2.currentPlayListener = null;
        RowVoicePlayClickListener2.playForumId = null;
        RowVoicePlayClickListener2.isPlaying = false;
        RowVoicePlayClickListener2.isPause = false;
        ((java.util.List<?>) ReflectionHelpers.getField(AppManager.getAppManager(), "activities")).clear();
        // Every test starts on a connected mobile network. A test may call onNetwork again to
        // change it.
        onNetwork(ConnectivityManager.TYPE_MOBILE, "MOBILE");
    }

    /** As on a device, SystemClock.sleep off the main thread really waits (the recorders' timing threads). */
    @Implements(SystemClock.class)
    public static class DeviceSleep extends ShadowPausedSystemClock {
        @Implementation
        protected static void sleep(long millis) {
            // On the main thread only the paused clock moves and there is no real wait. Other
            // threads really sleep, so recorders get time to write.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                ShadowPausedSystemClock.sleep(millis);
            } else {
                try {
                    Thread.sleep(millis);
                } catch (InterruptedException ignored) {
                }
            }
        }
    }

    /** A phone reports its network with a type name (the host's default network has none). */
    public static void onNetwork(int type, String name) {
        NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED);
        // newInstance takes no type name, so the name the app reads is set on the field directly.
        ReflectionHelpers.setField(info, "mTypeName", name);
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(info);
    }

    @AfterClass
    public static void stopServer() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    public static void useServer(Context context, StubServer server) {
        // commit writes before returning, so the address is in place before any activity starts.
        context.getSharedPreferences("sharedIpList", Context.MODE_PRIVATE).edit().putString("Ip", server.baseUrl()).commit();
    }

    /** Logs in at the server as the app does and stores the user through DBManager, as after a login. */
    public static UserEntity storeUser(String mobile, String password) throws Exception {
        // Built by concatenation, so mobile and password must not hold quotes or backslashes.
        String json = "{\"Mobile\":\"" + mobile + "\",\"Password\":\"" + password + "\"}";
        Request request = new Request.Builder().url(server.baseUrl() + "Enroll/Pass/Login")
                .header("Sign", AppUtils.getSign(json))
                .post(RequestBody.create(MediaType.parse("application/json"), json)).build();
        String reply = new OkHttpClient().newCall(request).execute().body().string();
        // Only the reply's "Data" member becomes the user. Its access token is what later pages
        // use.
        UserEntity user = new Gson().fromJson(new Gson().fromJson(reply, JsonObject.class).get("Data"), UserEntity.class);
        // Stored the way the app keeps a logged-in user, so screens opened after this are logged
        // in.
        new DBManager(RuntimeEnvironment.getApplication()).insertUser(user);
        return user;
    }

    /** The latest dialog on screen that holds the view (a progress dialog of another call may be newer). */
    public static android.app.Dialog dialogWith(int viewId) {
        android.app.Dialog found = null;
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            // Keeps the last showing match in the order shown, so the newest dialog wins. Returns
            // null if none holds the view.
            found = d.isShowing() && d.findViewById(viewId) != null ? d : found;
        }
        return found;
    }

    /** Runs the main looper until the condition holds, while background calls are in flight. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // Gives background calls 20 s of real time, checked after each pass of the main looper.
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            // The real sleep lets server replies and worker threads make progress between passes.
            Thread.sleep(20);
        }
    }

    /** Opens the activity the app started last, as Android would. */
    @SuppressWarnings("unchecked")
    public static <A extends Activity> A openStarted(Class<A> cls) throws Exception {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue("no activity started", intent != null);
        // Fails when a different activity was started last, naming the expected and actual class.
        org.junit.Assert.assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    public static <A extends Activity> ActivityController<A> start(Class<A> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup();
    }
}
