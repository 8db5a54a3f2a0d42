package com.valrotor.luqu.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Registered by the Application for every activity; logs each lifecycle step.
 */
public class ActivityLifecycleListener implements Application.ActivityLifecycleCallbacks {

    private static void log(Activity activity, String step) {
        LogUtils.d("ActivityLifecycle", activity.getClass().getSimpleName() + " " + step);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        log(activity, "created");
    }

    @Override
    public void onActivityStarted(Activity activity) {
        log(activity, "started");
    }

    @Override
    public void onActivityResumed(Activity activity) {
        log(activity, "resumed");
    }

    @Override
    public void onActivityPaused(Activity activity) {
        log(activity, "paused");
    }

    @Override
    public void onActivityStopped(Activity activity) {
        log(activity, "stopped");
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        log(activity, "destroyed");
    }
}
