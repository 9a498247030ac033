// Stand-in for China UMS's com.chinaums.pppay.unify.UnifyPayListener, which no registry serves.
package com.chinaums.pppay.unify;

/**
 * Receives a payment's outcome: "0000" is paid, any other code is not.
 */
public interface UnifyPayListener {

    void onResult(String resultCode, String resultInfo);
}
