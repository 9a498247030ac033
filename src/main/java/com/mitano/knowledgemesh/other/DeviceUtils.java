package com.mitano.knowledgemesh.other;

import android.content.Context;
import android.provider.Settings;

import com.blankj.utilcode.util.SPUtils;

import java.util.UUID;

/**
 * The device id that requests send as mobileFlag.
 */
public final class DeviceUtils {

    private DeviceUtils() {}

    /** The Android id, or a random id kept in the preferences where the system gives none. */
    public static String getUniqueID(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (id == null || id.isEmpty()) {
            id = SPUtils.getInstance().getString("deviceId");
            if (id.isEmpty()) {
                id = UUID.randomUUID().toString();
                SPUtils.getInstance().put("deviceId", id);
            }
        }
        return id;
    }
}
