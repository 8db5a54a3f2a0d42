// Stand-in for the Grant library: requests runtime permissions and delivers the results to waiting actions.
package com.anthonycr.grant;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Permissions already granted count at once; if all are, onGranted is called immediately.
 * Otherwise the missing ones are requested with ActivityCompat.requestPermissions, and the
 * activity's onRequestPermissionsResult must pass the answer to notifyPermissionsChange.
 */
public class PermissionsManager {
    private static final int REQUEST_CODE = 1;
    private static PermissionsManager sInstance;

    private final List<PermissionsResultAction> mPendingActions = new ArrayList<>();

    public static PermissionsManager getInstance() {
        if (sInstance == null) {
            sInstance = new PermissionsManager();
        }
        return sInstance;
    }

    /** Requests every permission the app's manifest declares. */
    public void requestAllManifestPermissionsIfNecessary(Activity activity, PermissionsResultAction action) {
        PackageInfo info;
        try {
            info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), PackageManager.GET_PERMISSIONS);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        List<String> missing = new ArrayList<>();
        for (String permission : info.requestedPermissions) {
            if (!hasPermission(activity, permission)) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            action.onGranted();
            return;
        }
        String[] request = missing.toArray(new String[0]);
        action.registerPermissions(request);
        mPendingActions.add(action);
        ActivityCompat.requestPermissions(activity, request, REQUEST_CODE);
    }

    public boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Passes the results of onRequestPermissionsResult to the waiting actions. */
    public void notifyPermissionsChange(String[] permissions, int[] results) {
        Iterator<PermissionsResultAction> iterator = mPendingActions.iterator();
        while (iterator.hasNext()) {
            PermissionsResultAction action = iterator.next();
            for (int i = 0; i < permissions.length; i++) {
                if (action.onResult(permissions[i], results[i] == PackageManager.PERMISSION_GRANTED)) {
                    iterator.remove();
                    break;
                }
            }
        }
    }
}
