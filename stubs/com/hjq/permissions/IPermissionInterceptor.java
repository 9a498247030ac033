// Stand-in for com.hjq.permissions.IPermissionInterceptor (XXPermissions library), written from its callers.
package com.hjq.permissions;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import java.util.List;

/**
 * Steps of a permission request that an app can override, e.g. to explain the request first.
 * The activity is null when the request was made from a context without one.
 */
public interface IPermissionInterceptor {

    /** Asks the system for the permissions; the answer goes to the two methods below. */
    default void launchPermissionRequest(Activity activity, List<String> allPermissions,
                                         OnPermissionCallback callback) {
        PermissionFragment.launch((FragmentActivity) activity, allPermissions, this, callback);
    }

    /** Hands the granted permissions to the callback. */
    default void grantedPermissionRequest(Activity activity, List<String> allPermissions,
                                          List<String> grantedPermissions, boolean all,
                                          OnPermissionCallback callback) {
        callback.onGranted(grantedPermissions, all);
    }

    /** Hands the denied permissions to the callback. */
    default void deniedPermissionRequest(Activity activity, List<String> allPermissions,
                                         List<String> deniedPermissions, boolean never,
                                         OnPermissionCallback callback) {
        callback.onDenied(deniedPermissions, never);
    }
}
