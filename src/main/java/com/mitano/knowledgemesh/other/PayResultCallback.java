package com.mitano.knowledgemesh.other;

/**
 * Receives the outcome of a payment that PayManager started from this screen.
 */
public interface PayResultCallback {

    /**
     * @param resultCode the pay plugin's code, "0000" when paid
     * @param resultInfo the plugin's JSON text about the result
     */
    void onResult(String resultCode, String resultInfo);
}
