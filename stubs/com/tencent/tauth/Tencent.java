// Stand-in for Tencent's QQ open SDK (com.tencent.tauth.Tencent), which no registry serves.
package com.tencent.tauth;

/**
 * Holds whether the user allowed the QQ SDK to run; QQ and Qzone shares need it.
 */
public final class Tencent {

    private static boolean permissionGranted;

    private Tencent() {}

    public static void setIsPermissionGranted(boolean granted) {
        permissionGranted = granted;
    }

    public static boolean isPermissionGranted() {
        return permissionGranted;
    }
}
