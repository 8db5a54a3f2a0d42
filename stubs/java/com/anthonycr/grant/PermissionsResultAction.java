// Stand-in for the Grant library: the callback of a permission request.
package com.anthonycr.grant;

import java.util.HashSet;
import java.util.Set;

/**
 * Waits for a set of permissions: onGranted once all are granted, or onDenied for the first one
 * refused. Either is called at most once.
 */
public abstract class PermissionsResultAction {
    private final Set<String> mPending = new HashSet<>();
    private boolean mDone;

    public abstract void onGranted();

    public abstract void onDenied(String permission);

    final synchronized void registerPermissions(String[] permissions) {
        for (String p : permissions) {
            mPending.add(p);
        }
    }

    /** Returns true when the action has finished (granted all, or one denied). */
    final synchronized boolean onResult(String permission, boolean granted) {
        if (mDone) {
            return true;
        }
        if (!granted) {
            mDone = true;
            onDenied(permission);
            return true;
        }
        mPending.remove(permission);
        if (mPending.isEmpty()) {
            mDone = true;
            onGranted();
            return true;
        }
        return false;
    }
}
