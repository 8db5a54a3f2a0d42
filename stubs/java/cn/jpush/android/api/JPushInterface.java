// Stand-in for the JPush push service SDK: no push server; records the state the app sets (alias), readable by getAlias().
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    /** Broadcast action sent when the user opens a push notification. */
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    /** Extra of that broadcast: the JSON extras of the push message. */
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    private static volatile String sAlias;

    /** No push service here: nothing to log. */
    public static void setDebugMode(boolean debugMode) {
    }

    /** No push service here: nothing to connect to. */
    public static void init(Context context) {
    }

    /** Binds this device to the alias (the user); sequence identifies the call. */
    public static void setAlias(Context context, int sequence, String alias) {
        // Only stored here; the real SDK reports the result asynchronously.
        sAlias = alias;
    }

    /** Unbinds the device from its alias. */
    public static void deleteAlias(Context context, int sequence) {
        sAlias = null;
    }

    /** The alias currently set, or null when none (never set or deleted). */
    public static String getAlias() {
        return sAlias;
    }
}
