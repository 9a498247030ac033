/*
 * Pairs a request for the "zw-user/partner/nf/apply" path with SubmitPartnerBean, a holder for a
 * partner application. The bean covers enterprise and legal-person identity data, province, city
 * and district codes with their names, a responsible contact, a validate code and validity-period
 * values. The bean is filled through chained setters that each store one value and return the same
 * bean. It has no getters, so its private values can only be read by reflection-based
 * serialization, not by ordinary calls.
 */
package com.mitano.knowledgemesh.http.api;

import com.hjq.http.config.IRequestApi;

import java.io.Serializable;

public final class SubmitPartnerApi implements IRequestApi {
    public SubmitPartnerApi() {
    }

    @Override
    public String getApi() {
        return "zw-user/partner/nf/apply";
    }

    /**
     * Implementing Serializable lets a filled bean be written with Java serialization, for example
     * into an Android Bundle; every field is a String or a boolean, which serialize without extra
     * work.
     */
    public static final class SubmitPartnerBean implements Serializable {

        private String businessLicense;
        /**
         * Each region level comes as a code and a name pair set through two separate setters;
         * nothing checks that they match, so callers must set both from the same selection.
         */
        private String cityCode;
        private String cityName;
        private String detailAddress;
        private String districtCode;
        private String districtName;
        private String enterpriseName;
        /**
         * longTerm is a primitive boolean, so an unfilled bean carries false rather than null,
         * unlike each String field here, which stays null until its setter runs.
         */
        private boolean longTerm;
        private String lpName;
        private String lpidCardBack;
        private String lpidCardFront;
        private String lpidCardNum;
        private String provinceCode;
        private String provinceName;
        private String responsibleName;
        private String responsiblePhone;
        private String socialUnifiedCode;
        private String validateCode;
        /**
         * validityPeriod and validityPeriodBegin are free-form strings; no date format and no
         * order between them is checked here.
         */
        private String validityPeriod;
        private String validityPeriodBegin;

        /**
         * Each setter returns this, so a bean can be built in one expression such as new
         * SubmitPartnerBean().setEnterpriseName(a).setLpName(b).
         */
        public SubmitPartnerBean setBusinessLicense(String businessLicense) {
            this.businessLicense = businessLicense;
            return this;
        }

        public SubmitPartnerBean setCityCode(String cityCode) {
            this.cityCode = cityCode;
            return this;
        }

        public SubmitPartnerBean setCityName(String cityName) {
            this.cityName = cityName;
            return this;
        }

        public SubmitPartnerBean setDetailAddress(String detailAddress) {
            this.detailAddress = detailAddress;
            return this;
        }

        public SubmitPartnerBean setDistrictCode(String districtCode) {
            this.districtCode = districtCode;
            return this;
        }

        public SubmitPartnerBean setDistrictName(String districtName) {
            this.districtName = districtName;
            return this;
        }

        public SubmitPartnerBean setEnterpriseName(String enterpriseName) {
            this.enterpriseName = enterpriseName;
            return this;
        }

        /**
         * The flag is stored on its own; setting it to true does not clear or change
         * validityPeriod or validityPeriodBegin.
         */
        public SubmitPartnerBean setLongTerm(boolean longTerm) {
            this.longTerm = longTerm;
            return this;
        }

        public SubmitPartnerBean setLpName(String lpName) {
            this.lpName = lpName;
            return this;
        }

        public SubmitPartnerBean setLpidCardBack(String lpidCardBack) {
            this.lpidCardBack = lpidCardBack;
            return this;
        }

        public SubmitPartnerBean setLpidCardFront(String lpidCardFront) {
            this.lpidCardFront = lpidCardFront;
            return this;
        }

        public SubmitPartnerBean setLpidCardNum(String lpidCardNum) {
            this.lpidCardNum = lpidCardNum;
            return this;
        }

        public SubmitPartnerBean setProvinceCode(String provinceCode) {
            this.provinceCode = provinceCode;
            return this;
        }

        public SubmitPartnerBean setProvinceName(String provinceName) {
            this.provinceName = provinceName;
            return this;
        }

        public SubmitPartnerBean setResponsibleName(String responsibleName) {
            this.responsibleName = responsibleName;
            return this;
        }

        public SubmitPartnerBean setResponsiblePhone(String responsiblePhone) {
            this.responsiblePhone = responsiblePhone;
            return this;
        }

        public SubmitPartnerBean setSocialUnifiedCode(String socialUnifiedCode) {
            this.socialUnifiedCode = socialUnifiedCode;
            return this;
        }

        public SubmitPartnerBean setValidateCode(String validateCode) {
            this.validateCode = validateCode;
            return this;
        }

        public SubmitPartnerBean setValidityPeriod(String validityPeriod) {
            this.validityPeriod = validityPeriod;
            return this;
        }

        public SubmitPartnerBean setValidityPeriodBegin(String validityPeriodBegin) {
            this.validityPeriodBegin = validityPeriodBegin;
            return this;
        }
    }
}
