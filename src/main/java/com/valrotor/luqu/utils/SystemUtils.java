package com.valrotor.luqu.utils;

import android.app.Activity;
import android.content.Context;

import com.jaydenxiao.common.baseapp.AppManager;

/**
 * System state queries.
 */
public class SystemUtils {

    /** Whether a screen of the app with this package is alive: the top of the app's own stack (AppManager). */
    public static boolean isAppAlive(Context context, String packageName) {
        // An empty AppManager stack gives null, which counts as not alive.
        Activity current = AppManager.getAppManager().currentActivity();
        return current != null && packageName.equals(current.getPackageName());
    }
}
