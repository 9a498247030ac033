// Stand-in for China UMS's unified pay plugin (com.chinaums.pppay.unify.UnifyPayPlugin), which no registry serves.
package com.chinaums.pppay.unify;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * The billing stand-in. It takes no payment: every request is answered unpaid, on the main
 * thread after the request returns, as the real plugin answers once its pay screen closes.
 */
public final class UnifyPayPlugin {

    private static final String UNPAID_CODE = "1000";
    private static final String UNPAID_INFO = "{\"resultMsg\":\"支付未完成\"}";

    private static UnifyPayPlugin instance;

    private UnifyPayListener listener;
    private UnifyPayRequest lastRequest;

    private UnifyPayPlugin() {}

    public static synchronized UnifyPayPlugin getInstance(Context context) {
        if (instance == null) {
            instance = new UnifyPayPlugin();
        }
        return instance;
    }

    public void setListener(UnifyPayListener listener) {
        this.listener = listener;
    }

    public void sendPayRequest(UnifyPayRequest request) {
        lastRequest = request;
        UnifyPayListener target = listener;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (target != null) {
                target.onResult(UNPAID_CODE, UNPAID_INFO);
            }
        });
    }

    /** The last request sent, as the pay screen would have shown it. */
    public UnifyPayRequest getLastRequest() {
        return lastRequest;
    }
}
