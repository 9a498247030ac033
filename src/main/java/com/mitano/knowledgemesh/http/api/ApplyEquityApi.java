package com.mitano.knowledgemesh.http.api;

import com.hjq.http.config.IRequestApi;

/**
 *    desc   : 提交权益申请
 */
public final class ApplyEquityApi implements IRequestApi {

    /**
     * None of these values is checked here; an unset one stays null.
     */
    private String merchantName;
    private String merchantNo;
    private String permitPic;
    private String roleId;

    @Override
    public String getApi() {
        return "zw-user/partnerBusiness/nf/apply";
    }

    public ApplyEquityApi setMerchantName(String merchantName) {
        this.merchantName = merchantName;
        return this;
    }

    public ApplyEquityApi setMerchantNo(String merchantNo) {
        this.merchantNo = merchantNo;
        return this;
    }

    public ApplyEquityApi setPermitPic(String permitPic) {
        this.permitPic = permitPic;
        return this;
    }

    public ApplyEquityApi setRoleId(String roleId) {
        this.roleId = roleId;
        return this;
    }


    /**
     * Declares no fields, so none of the response data is kept in it.
     */
    public static final class ApplyEquityBean {

    }

}
