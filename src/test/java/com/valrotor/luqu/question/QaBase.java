/*
 * Shared helpers for the question tests, built on AppTestBase. Before each test a media-info
 * provider is installed on ShadowMediaPlayer; it records every data source a player is given into
 * played and reports a 30-second duration, so tests can see what plays and run time forward. api
 * posts JSON straight to the test server with Token and Sign headers, as another user's app would,
 * and token logs in through it. The view helpers run the main looper after clicks, search for
 * visible text depth first, wait for it, climb to a clickable row and open the activity started
 * next.
 */
package com.valrotor.luqu.question;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.valrotor.luqu.AppTestBase;
import com.valrotor.luqu.app.AppUtils;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Helpers of the question tests: clicks, texts and what was played. */
public abstract class QaBase extends AppTestBase {
    /**
     * JUnit creates a fresh instance for each test, so the list starts empty every time.
     */
    protected final List<String> played = new ArrayList<>();

    @Before
    public void recordPlayback() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            // The path or URL is read from the DataSource's private "dataSource" field, so each
            // source handed to a player adds one string.
            played.add(ReflectionHelpers.<String>getField(source, "dataSource"));
            // A 30000 ms duration and no preparation delay.
            return new ShadowMediaPlayer.MediaInfo(30000, 0);
        });
    }

    /** A call to the server as another user's app would make it (login with token "" first). */
    static JsonObject api(String token, String path, String json) throws Exception {
        // The Sign header is computed from the exact JSON string that is sent as the body.
        Request r = new Request.Builder().url(server.baseUrl() + path).header("Token", token).header("Sign", AppUtils.getSign(json))
                .post(RequestBody.create(MediaType.parse("application/json"), json)).build();
        return new Gson().fromJson(new OkHttpClient().newCall(r).execute().body().string(), JsonObject.class);
    }

    static String token(String mobile) throws Exception {
        // Every test account here uses password "123456", and the call itself uses an empty token.
        return api("", "Enroll/Pass/Login", "{\"Mobile\":\"" + mobile + "\",\"Password\":\"123456\"}")
                .getAsJsonObject("Data").get("AccessToken").getAsString();
    }

    static void idle() {
        // Runs every task due now on the main looper without advancing its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(View v) {
        v.performClick();
        idle();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The first shown view under root whose text contains s, or null. */
    static TextView find(View root, String s) {
        // isShown makes text that sits only in a hidden view count as absent; children are
        // searched in order, so the first match wins.
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(s) && root.isShown()) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView t = find(((ViewGroup) root).getChildAt(i), s);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    static TextView waitText(View root, String s) throws Exception {
        waitFor(() -> find(root, s) != null);
        // find runs again after the wait to return the view it found.
        return find(root, s);
    }

    /** Clicks the row (the nearest clickable parent) showing text s. */
    static void clickRow(View root, String s) throws Exception {
        View v = waitText(root, s);
        // If the text view is clickable itself it is clicked directly; otherwise the nearest
        // clickable ancestor is clicked.
        while (!v.isClickable()) {
            v = (View) v.getParent();
        }
        click(v);
    }

    /** Opens the activity the app starts next, once it has been started. */
    static <A extends Activity> A started(Class<A> cls) throws Exception {
        // The one-element array lets the lambda keep the intent it polls for.
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so each started activity is
        // consumed once.
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(cls.getName(), next[0].getComponent().getClassName());
        // The activity is built and set up with the very intent the app sent, extras included.
        return Robolectric.buildActivity(cls, next[0]).setup().get();
    }
}
