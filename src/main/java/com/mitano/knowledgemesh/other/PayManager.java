package com.mitano.knowledgemesh.other;

import android.content.Context;

import com.chinaums.pppay.unify.UnifyPayPlugin;
import com.chinaums.pppay.unify.UnifyPayRequest;

/**
 * Hands an order's pay data from the server to the unified pay plugin. The plugin's answer goes to
 * the context when it is a {@link PayResultCallback}; the order's paid state is read from the
 * server afterwards.
 */
public final class PayManager {

    /** The pay type of Alipay in {@link #pay}; any other type pays with WeChat. */
    private static final int TYPE_ALIPAY = 3;

    private final Context context;

    private PayManager(Context context) {
        this.context = context;
    }

    /** The manager that pays for this screen. */
    public static PayManager getInstance(Context context) {
        return new PayManager(context);
    }

    /**
     * Opens the plugin's pay screen.
     *
     * @param payType 3 Alipay, 1 WeChat
     * @param payData the server's appPayRequest as JSON
     */
    public void pay(int payType, String payData) {
        UnifyPayRequest request = new UnifyPayRequest();
        request.payChannel = payType == TYPE_ALIPAY ? "03" : "05";
        request.payData = payData;
        UnifyPayPlugin plugin = UnifyPayPlugin.getInstance(context);
        plugin.setListener((resultCode, resultInfo) -> {
            if (context instanceof PayResultCallback) {
                ((PayResultCallback) context).onResult(resultCode, resultInfo);
            }
        });
        plugin.sendPayRequest(request);
    }
}
