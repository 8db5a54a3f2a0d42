// Stand-in for the Grant library: the callback of a permission request.
package com.anthonycr.grant;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/** Waits for a set of permissions: onGranted once all are granted, or onDenied for the first one refused. */
public abstract class PermissionsResultAction {
    private final Set<String> mPending = new HashSet<>();

    public abstract void onGranted();

    public abstract void onDenied(String permission);

    void registerPermissions(String[] permissions) {
        Collections.addAll(mPending, permissions);
    }

    /** Returns true when the action has finished (granted all, or one denied). */
    boolean onResult(String permission, boolean granted) {
        if (!granted) {
            onDenied(permission);
            return true;
        }
        mPending.remove(permission);
        if (mPending.isEmpty()) {
            onGranted();
            return true;
        }
        return false;
    }
}
