// Stand-in for com.hjq.toast.ToastUtils (Toaster library), written from its callers.
package com.hjq.toast;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Shows short toasts from any thread. Until {@link #init} is called there is no context to show
 * them with, so they are dropped.
 */
public final class ToastUtils {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private static Application application;

    private ToastUtils() {}

    public static void init(Application application) {
        ToastUtils.application = application;
    }

    public static void show(int id) {
        if (application != null) {
            show(application.getText(id));
        }
    }

    public static void show(CharSequence text) {
        Application context = application;
        if (context == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        } else {
            HANDLER.post(() -> Toast.makeText(context, text, Toast.LENGTH_SHORT).show());
        }
    }
}
