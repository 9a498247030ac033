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
    /** The JSON of a website equity's form values (see {@link ExtraInfo}). */
    private String extraInfo;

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

    public ApplyEquityApi setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
        return this;
    }


    /**
     * Declares no fields, so none of the response data is kept in it.
     */
    public static final class ApplyEquityBean {

    }

    /**
     * A website equity's form values as sent in extraInfo: isDomain is "true" when the site has
     * its own domain; rr is the bare prefix of a site without one.
     */
    public static final class ExtraInfo {

        private String webSiteName;
        private String isDomain;
        private String webAddress;
        private String rr;
        private String recordNumber;
        private String certificateDomain;
        private String otherMaterial;

        public String getWebSiteName() {
            return webSiteName;
        }

        public String getIsDomain() {
            return isDomain;
        }

        public String getWebAddress() {
            return webAddress;
        }

        public String getRr() {
            return rr;
        }

        public String getRecordNumber() {
            return recordNumber;
        }

        public String getCertificateDomain() {
            return certificateDomain;
        }

        public String getOtherMaterial() {
            return otherMaterial;
        }
    }

}
