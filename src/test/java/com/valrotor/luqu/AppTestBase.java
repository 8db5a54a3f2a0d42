package com.valrotor.luqu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import com.valrotor.luqu.app.MtApplication;
import com.valrotor.stubserver.StubServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the backend replacement in stubs/server, started on a free
 * port of 127.0.0.1; the app reaches it through its own address setting ("sharedIpList"/"Ip").
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static StubServer server;

    @Before
    public void pointAppAtServer() throws Exception {
        if (server == null) {
            server = StubServer.start(0);
        }
        useServer(RuntimeEnvironment.getApplication(), server);
    }

    @AfterClass
    public static void stopServer() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    public static void useServer(Context context, StubServer server) {
        context.getSharedPreferences("sharedIpList", Context.MODE_PRIVATE).edit().putString("Ip", server.baseUrl()).commit();
    }

    /** Runs the main looper until the condition holds, while background calls are in flight. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /** Opens the activity the app started last, as Android would. */
    @SuppressWarnings("unchecked")
    public static <A extends Activity> A openStarted(Class<A> cls) throws Exception {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue("no activity started", intent != null);
        org.junit.Assert.assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    public static <A extends Activity> ActivityController<A> start(Class<A> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup();
    }
}
