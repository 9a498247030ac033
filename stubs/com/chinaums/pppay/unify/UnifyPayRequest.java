// Stand-in for China UMS's com.chinaums.pppay.unify.UnifyPayRequest, which no registry serves.
package com.chinaums.pppay.unify;

/**
 * One payment: the order's pay data from the server and the channel ("03" Alipay, "05" WeChat).
 */
public class UnifyPayRequest {

    public String payData;
    public String payChannel;
}
