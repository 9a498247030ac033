// Stand-in for Tencent Cloud's AVIF decoder (com.tencent.qcloud.image.avif.AvifInitProvider), which no registry serves.
package com.tencent.qcloud.image.avif;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * A provider with no data, declared in the manifest only so that the system creates it at start
 * and the decoder gets the application's context from it.
 */
public class AvifInitProvider extends ContentProvider {

    private static Context initContext;

    public static Context getInitContext() {
        return initContext;
    }

    @Override
    public boolean onCreate() {
        initContext = getContext().getApplicationContext();
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
