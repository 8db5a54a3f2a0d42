package com.valrotor.luqu.utils;

import android.util.Log;

/**
 * App log; silent until debug(tag, true) switches it on.
 */
public class LogUtils {

    private static String defaultTag = "LogUtils";
    private static boolean on = false;

    public static void debug(String tag, boolean isOn) {
        defaultTag = tag;
        on = isOn;
    }

    public static void d(String msg) {
        d(defaultTag, msg);
    }

    public static void d(String tag, String msg) {
        if (on) Log.d(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        e(defaultTag, msg);
    }

    public static void e(String tag, String msg) {
        if (on) Log.e(tag, String.valueOf(msg));
    }
}
