package com.valrotor.luqu.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * System state queries.
 */
public class SystemUtils {

    /**
     * Whether the app with this package has a task with activities running, i.e. its UI is alive
     * (in the foreground or in the back stack).
     */
    public static boolean isAppAlive(Context context, String packageName) {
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
