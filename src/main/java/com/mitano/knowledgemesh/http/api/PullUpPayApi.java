/*
 * Builds the request that asks the payment service for the parameters needed to start a payment,
 * and defines the bean its reply is read into. Setters chain on the request to fill the creation
 * time, merchant app, batch, pay type and scene, and getApi supplies the path the client calls.
 * PullUpPayBean carries the result, including an error code and message.
 */
package com.mitano.knowledgemesh.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * @description: 拉取支付的参数
 */
public final class PullUpPayApi implements IRequestApi {
    /**
     * All request values are strings, so the caller formats createTime and any codes exactly as
     * the server expects.
     */
    private String createTime;
    private String merAppId;
    private String payBatchId;
    private String payType;
    private String sceneType;
    public PullUpPayApi setCreateTime(String createTime) {
        this.createTime = createTime;
        return this;
    }
    public PullUpPayApi setMerAppId(String merAppId) {
        this.merAppId = merAppId;
        return this;
    }
    public PullUpPayApi setPayBatchId(String payBatchId) {
        this.payBatchId = payBatchId;
        return this;
    }
    public PullUpPayApi setPayType(String payType) {
        this.payType = payType;
        return this;
    }
    public PullUpPayApi setSceneType(String sceneType) {
        this.sceneType = sceneType;
        return this;
    }

    @Override
    public String getApi() {
        return "zw-pay/pay";
    }
    /**
     * Only setAppPayRequest and setErrMsg return the bean for chaining; every other setter returns
     * void.
     */
    public final static class PullUpPayBean {


    /**
     * Typed as Object, so callers must check its runtime type before casting it.
     */
    private Object appPayRequest;
    private String errCode;//	错误代码
    private String errMsg;//	错误信息
    private String merName;//	商家名称
    private String merOrderId;//	商家订单号
    private String mid;//	 	商家ID
    private String responseTimestamp;//	 	响应的时间
    private String targetSys;//	 	目标系统
    private String tid;//	 	终端ID
    /**
     * Boxed Integer, so it can be null, and unboxing a null into an int throws
     * NullPointerException.
     */
    private Integer totalAmount;//	 	金额

        public Object getAppPayRequest() {
        return appPayRequest;
    }

        public String getErrCode() {
        return errCode;
    }

        public String getErrMsg() {
        return errMsg;
    }

        public String getMerName() {
        return merName;
    }

        public String getMerOrderId() {
        return merOrderId;
    }

        public String getMid() {
        return mid;
    }

        public String getResponseTimestamp() {
        return responseTimestamp;
    }

        public String getTargetSys() {
        return targetSys;
    }

        public String getTid() {
        return tid;
    }

        public Integer getTotalAmount() {
        return totalAmount;
    }

        public PullUpPayBean setAppPayRequest(Object appPayRequest) {
        this.appPayRequest = appPayRequest;
        return this;
    }

        public void setErrCode(String errCode) {
        this.errCode = errCode;
    }

        public PullUpPayBean setErrMsg(String errMsg) {
        this.errMsg = errMsg;
        return this;
    }

        public void setMerName(String merName) {
        this.merName = merName;
    }

        public void setMerOrderId(String merOrderId) {
        this.merOrderId = merOrderId;
    }

        public void setMid(String mid) {
        this.mid = mid;
    }

        public void setResponseTimestamp(String responseTimestamp) {
        this.responseTimestamp = responseTimestamp;
    }

        public void setTargetSys(String targetSys) {
        this.targetSys = targetSys;
    }

        public void setTid(String tid) {
        this.tid = tid;
    }

        public void setTotalAmount(Integer totalAmount) {
        this.totalAmount = totalAmount;
    }
    }
}
