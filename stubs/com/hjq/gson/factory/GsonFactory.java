// Stand-in for com.hjq.gson.factory.GsonFactory (GsonFactory library), written from its callers.
package com.hjq.gson.factory;

import com.google.gson.Gson;

/**
 * Holds the one Gson instance that the app and the HTTP layer share.
 */
public final class GsonFactory {

    private static volatile Gson sGson;

    private GsonFactory() {}

    /** Returns the shared Gson, creating it on first use. */
    public static Gson getSingletonGson() {
        if (sGson == null) {
            synchronized (GsonFactory.class) {
                if (sGson == null) {
                    sGson = new Gson();
                }
            }
        }
        return sGson;
    }
}
