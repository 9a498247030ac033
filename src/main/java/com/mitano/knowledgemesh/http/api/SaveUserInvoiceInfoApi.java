/*
 * Carries a user's invoice details and sends them either to store the invoice profile or to apply
 * for an invoice. The constructor flag fixes which of the two services getApi targets, and chained
 * setters fill the invoice fields that are sent as parameters. The flag itself is excluded from
 * the parameters, so one set of fields serves both calls.
 */
package com.mitano.knowledgemesh.http.api;

import com.hjq.http.config.IRequestApi;

import com.hjq.http.annotation.HttpIgnore;

/**
 * @description: 保存用户开票信息或申请开票
 */
public final class SaveUserInvoiceInfoApi implements IRequestApi {
    /**
     * 银行账户
     */
    private String bankAccount;
    /**
     * 创建时间
     */
    private String createTime;
    /**
     * 抬头类型
     */
    private String headerType;
    /**
     * 发票抬头
     */
    private String invoiceHeader;
    /**
     * 开票金额
     */
    private String invoicePrice;
    /**
     * 发票类型
     */
    private String invoiceType;
    /**
     * 开户银行
     */
    private String openingBank;
    /**
     * 需要开具发票的订单id
     */
    private String orderId;
    /**
     * 纳税人名称
     */
    private String taxpayerNm;
    /**
     * 单位地址
     */
    private String unitAddr;
    /**
     * 单位电话
     */
    private String unitPhone;
    /**
     * 用户id
     */
    private String userId;
    /**
     * 开票接口参数 true 保存开票信息接口，否则申请开票
     */
    @HttpIgnore
    private boolean openInvoiceType;

    /**
     * There is no no-argument constructor, so each caller must choose the target when creating the
     * request, and no setter exists to change that choice afterwards.
     */
    public SaveUserInvoiceInfoApi(boolean openInvoiceType) {
        this.openInvoiceType = openInvoiceType;
    }

    public SaveUserInvoiceInfoApi setBankAccount(String bankAccount) {
        this.bankAccount = bankAccount;
        return this;
    }

    public SaveUserInvoiceInfoApi setCreateTime(String createTime) {
        this.createTime = createTime;
        return this;
    }

    public SaveUserInvoiceInfoApi setHeaderType(String headerType) {
        this.headerType = headerType;
        return this;
    }

    public SaveUserInvoiceInfoApi setInvoiceHeader(String invoiceHeader) {
        this.invoiceHeader = invoiceHeader;
        return this;
    }

    /**
     * The amount is a String, so the caller formats it, for example "100.00", in the form the
     * server accepts.
     */
    public SaveUserInvoiceInfoApi setInvoicePrice(String invoicePrice) {
        this.invoicePrice = invoicePrice;
        return this;
    }

    public SaveUserInvoiceInfoApi setInvoiceType(String invoiceType) {
        this.invoiceType = invoiceType;
        return this;
    }

    public SaveUserInvoiceInfoApi setOpeningBank(String openingBank) {
        this.openingBank = openingBank;
        return this;
    }

    public SaveUserInvoiceInfoApi setOrderId(String orderId) {
        this.orderId = orderId;
        return this;
    }

    public SaveUserInvoiceInfoApi setTaxpayerNm(String taxpayerNm) {
        this.taxpayerNm = taxpayerNm;
        return this;
    }

    public SaveUserInvoiceInfoApi setUnitAddr(String unitAddr) {
        this.unitAddr = unitAddr;
        return this;
    }

    public SaveUserInvoiceInfoApi setUnitPhone(String unitPhone) {
        this.unitPhone = unitPhone;
        return this;
    }

    public SaveUserInvoiceInfoApi setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    @Override
    public String getApi() {
        // Example: new SaveUserInvoiceInfoApi(true) gives "zw-user/invoice/saveUserInvoiceInfo",
        // while false gives "zw-order/invoice/userApplyInvoice", which sits under a different
        // service prefix.
        return openInvoiceType ? "zw-user/invoice/saveUserInvoiceInfo" : "zw-order/invoice/userApplyInvoice";
    }
}
