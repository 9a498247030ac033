// Stand-in for com.hjq.http.listener.OnDownloadListener (EasyHttp library), written from its callers.
package com.hjq.http.listener;

import java.io.File;

/**
 * Receives the progress of a download, always on the main thread: onStart, any number of
 * onProgress, onComplete or onError, then onEnd.
 */
public interface OnDownloadListener {

    void onStart(File file);

    /** progress is a percentage (0 to 100); not reported when the server sends no length. */
    void onProgress(File file, int progress);

    void onComplete(File file);

    void onError(File file, Exception e);

    void onEnd(File file);
}
