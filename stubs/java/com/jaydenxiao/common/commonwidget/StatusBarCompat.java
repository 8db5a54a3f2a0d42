// Stand-in for the app's base library (com.jaydenxiao.common): status bar colouring.
package com.jaydenxiao.common.commonwidget;

import android.app.Activity;
import android.os.Build;
import android.view.WindowManager;

/** Colouring the status bar also ends a see-through one set by SetTranslanteBar. */
public class StatusBarCompat {
    public static void setStatusBarColor(Activity activity, int statusColor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().setStatusBarColor(statusColor);
        }
    }
}
