package com.mitano.knowledgemesh.other;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.mitano.knowledgemesh.manager.AppManager;

/**
 * Where the app's server is, and the app's own version facts. The server address is a setting:
 * the system property "knowledgemesh.server", by default the backend stand-in on this machine.
 */
public final class ApiConfig {

    private static final String DEFAULT_SERVER = "http://127.0.0.1:8085/";

    private ApiConfig() {}

    /** The base URL of the JSON api. */
    public static String getHostUrl() {
        String server = System.getProperty("knowledgemesh.server", DEFAULT_SERVER);
        return server.endsWith("/") ? server : server + "/";
    }

    /** Uploaded files and pictures are served at this base plus their path. */
    public static String getHostImgUrl() {
        return getHostUrl();
    }

    /** The in-app H5 pages. */
    public static String getHostH5Url() {
        return getHostUrl() + "h5/";
    }

    /** The contributions service. */
    public static String getHostUrlTSG() {
        return getHostUrl();
    }

    public static String getPackageName() {
        return AppManager.getInstance().getApplication().getPackageName();
    }

    public static String getVersionName() {
        try {
            return AppManager.getInstance().getApplication().getPackageManager()
                    .getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** Requests are logged in a debuggable build. */
    public static boolean isLogEnable() {
        return (AppManager.getInstance().getApplication().getApplicationInfo().flags
                & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
