package com.valrotor.luqu.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

import com.jaydenxiao.common.baseapp.AppManager;

import java.util.List;

/**
 * System state queries.
 */
public class SystemUtils {

    /**
     * Whether the app with this package has screens alive (in the foreground or in the back
     * stack): one of its screens is on the app's own stack (AppManager), or a running task of the
     * system has one of its activities.
     */
    public static boolean isAppAlive(Context context, String packageName) {
        Activity current = AppManager.getAppManager().currentActivity();
        if (current != null && packageName.equals(current.getPackageName())) {
            return true;
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) return false;
        List<ActivityManager.RunningTaskInfo> tasks = manager.getRunningTasks(100);
        if (tasks == null) return false;
        for (ActivityManager.RunningTaskInfo task : tasks) {
            if ((task.baseActivity != null && packageName.equals(task.baseActivity.getPackageName()))
                    || (task.topActivity != null && packageName.equals(task.topActivity.getPackageName()))) {
                return true;
            }
        }
        return false;
    }
}
