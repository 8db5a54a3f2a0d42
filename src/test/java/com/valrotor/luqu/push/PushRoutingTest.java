/*
 * Sends JPush's notification-opened broadcast with an extras JSON, then checks which activity
 * starts and what route is stored under JPUSH_FILENAME/JPUSH_KEY. A param such as
 * news/info?newsid=N001 or ask/info?askid=Q001 opens a native detail screen, and a full URL opens
 * SecondActivity with that URL as its extra. A URL param is also stored. When no screen of the app
 * is alive nothing starts; MainActivity opens the stored URL at the next launch, after which the
 * stored value reads as empty. Extras without param start and store nothing.
 */
package com.valrotor.luqu.push;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TextView;

import com.jaydenxiao.common.baseapp.AppManager;
import com.valrotor.luqu.AppTestBase;
import com.valrotor.luqu.R;
import com.valrotor.luqu.app.AppConstant;
import com.valrotor.luqu.post.PublishPostTest;
import com.valrotor.luqu.ui.login.LoginActivity;
import com.valrotor.luqu.ui.main.MainActivity;
import com.valrotor.luqu.ui.main.SecondActivity;
import com.valrotor.luqu.ui.main.fragment.index.NewsDetailsActivity;
import com.valrotor.luqu.ui.question.AnseredDetailsActivity;
import com.valrotor.luqu.utils.SharedPreferencesUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Job 28: an opened notification reaches JpushReservice, which routes it now or at the next launch. */
public class PushRoutingTest extends AppTestBase {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Idling the main looper delivers the broadcast to the receiver before the test reads the
     * start queue.
     */
    private void notificationOpened(String extras) {
        app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).putExtra(JPushInterface.EXTRA_EXTRA, extras));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads as the empty string when no route is stored.
     */
    private String storedRoute() {
        return SharedPreferencesUtils.readString(app, AppConstant.JPUSH_FILENAME, AppConstant.JPUSH_KEY);
    }

    /**
     * Pops the next started intent and fails unless it targets cls, so these calls must follow the
     * order of the starts.
     */
    private Intent nextStarted(Class<?> cls) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void openedPushRoutesWhileTheAppIsAlive() throws Exception {
        Robolectric.buildActivity(LoginActivity.class).setup(); // a screen of the app is open
        notificationOpened("{\"param\":\"news/info?newsid=N001\"}");
        Intent news = nextStarted(NewsDetailsActivity.class);
        nextStarted(MainActivity.class); // under it, so back lands on the main shell
        // Launches the detail screen from the routed intent and waits for article N001's title to
        // load from the server.
        final NewsDetailsActivity article = start(NewsDetailsActivity.class, news).get();
        waitFor(() -> "沪指震荡收涨，成交额温和放大".equals(((TextView) article.findViewById(R.id.news_details_title)).getText().toString()));

        notificationOpened("{\"param\":\"ask/info?askid=Q001\"}");
        final AnseredDetailsActivity question = start(AnseredDetailsActivity.class, nextStarted(AnseredDetailsActivity.class)).get();
        waitFor(() -> "现在适合加仓银行股吗？".equals(((TextView) question.findViewById(R.id.askdetails_content)).getText().toString()));

        String page = server.baseUrl() + "moments/index";
        notificationOpened("{\"param\":\"" + page + "\"}");
        assertEquals(page, nextStarted(SecondActivity.class).getStringExtra(AppConstant.URL));
        // A URL route is stored even when it is opened at once.
        assertEquals(page, storedRoute());
    }

    @Test
    public void routeStoredWhileTheAppIsGoneOpensAtTheNextLaunch() throws Exception {
        AppManager.getAppManager().finishAllActivity(); // no screen of the app is alive
        String page = server.baseUrl() + "moments/index";
        notificationOpened("{\"param\":\"" + page + "\"}");
        // With no screen alive, the URL is only stored and nothing starts.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(page, storedRoute());

        // The next launch: the main shell is at the top of the app's task.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.baseActivity = task.topActivity = new ComponentName(app, MainActivity.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        // Grants every permission the app requests, so MainActivity's launch is not diverted into
        // a permission request before it reads the route.
        shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        start(MainActivity.class, new Intent(app, MainActivity.class));
        assertEquals(page, nextStarted(SecondActivity.class).getStringExtra(AppConstant.URL));
        // Opening the stored route clears it.
        assertEquals("", storedRoute());
    }

    @Test
    public void pushWithoutParamOpensNothing() throws Exception {
        Robolectric.buildActivity(LoginActivity.class).setup();
        notificationOpened("{\"title\":\"早盘提示\"}");
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals("", storedRoute());
    }

    @Test
    public void pushedRouteKeepsTheCaseOfItsValuesAndAddress() throws Exception {
        Robolectric.buildActivity(LoginActivity.class).setup();
        notificationOpened("{\"param\":\"news/info?newsid=N001\"}");
        // The route's query arrives as a map in the URL_KEY extra, and the value keeps its case:
        // N001, not n001.
        assertEquals("N001", ((java.util.Map<?, ?>) nextStarted(NewsDetailsActivity.class).getSerializableExtra(AppConstant.URL_KEY)).get("newsid"));
        nextStarted(MainActivity.class);
        // A mixed-case path and query value must reach the URL extra unchanged.
        String page = server.baseUrl() + "Moments/Index?Token=AbC";
        notificationOpened("{\"param\":\"" + page + "\"}");
        assertEquals(page, nextStarted(SecondActivity.class).getStringExtra(AppConstant.URL));
    }
}
