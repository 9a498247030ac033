// Stand-in for com.hjq.permissions.OnPermissionCallback (XXPermissions library), written from its callers.
package com.hjq.permissions;

import java.util.List;

/**
 * The result of a permission request. Callers pass a lambda for {@link #onGranted}.
 */
public interface OnPermissionCallback {

    /**
     * Some or all permissions are granted.
     *
     * @param permissions the granted permissions
     * @param all         whether every requested permission is granted
     */
    void onGranted(List<String> permissions, boolean all);

    /**
     * Some permissions are denied.
     *
     * @param permissions the denied permissions
     * @param never       whether the user chose not to be asked again for one of them
     */
    default void onDenied(List<String> permissions, boolean never) {}
}
