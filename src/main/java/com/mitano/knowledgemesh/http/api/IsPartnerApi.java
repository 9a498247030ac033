/*
 * Asks whether the signed-in user has a knowledge partner application and returns it. The request
 * has no parameters, and its answer parses into IsPartnerBean, whose review holds the submitted
 * application. The file also holds BusinessListBean, which is one partner equity with its state,
 * merchants and revenue split, and PayMerchantBean, the user's pay merchant. Both are
 * Serializable, like ReviewBean, which lets them go whole into an Intent or a Bundle.
 */
package com.mitano.knowledgemesh.http.api;

import com.hjq.http.config.IRequestApi;

import java.io.Serializable;
import java.util.List;

/**
 * The signed-in user's knowledge partner application: data.review, null when there is none.
 */
public final class IsPartnerApi implements IRequestApi {

    @Override
    public String getApi() {
        return "zw-user/partner/nf/isPartner";
    }

    public static final class IsPartnerBean {

        /**
         * Check for null before calling getReview().getAuditStatus(), or the call throws.
         */
        private ReviewBean review;

        public ReviewBean getReview() {
            return review;
        }

        /**
         * The application as submitted, with its audit state ("1" pending, "3" rejected with
         * auditOpinion). Its fields are copied by name into SubmitPartnerApi.SubmitPartnerBean,
         * so names and types match that class.
         */
        public static final class ReviewBean implements Serializable {

            /**
             * Each name must match both the answer's JSON key and the field in SubmitPartnerBean;
             * renaming one here stops that field from being filled, or from being copied over.
             */
            private String auditOpinion;
            /**
             * A String: compare it with equals, e.g. "3".equals(auditStatus) before showing
             * auditOpinion.
             */
            private String auditStatus;
            private String businessLicense;
            /**
             * Each place comes as a code with its name (province, city and district), and the code
             * and the name travel together into the copied bean.
             */
            private String cityCode;
            private String cityName;
            private String detailAddress;
            private String districtCode;
            private String districtName;
            private String enterpriseName;
            /**
             * A primitive, so it reads false when the key is absent from the answer.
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
            private String validityPeriod;
            private String validityPeriodBegin;

            public String getAuditOpinion() {
                return auditOpinion;
            }

            public String getAuditStatus() {
                return auditStatus;
            }

            /**
             * The only setter in ReviewBean, so auditStatus is the one state a caller can rewrite
             * after parsing.
             */
            public void setAuditStatus(String auditStatus) {
                this.auditStatus = auditStatus;
            }

            public String getBusinessLicense() {
                return businessLicense;
            }

            public String getCityCode() {
                return cityCode;
            }

            public String getCityName() {
                return cityName;
            }

            public String getDetailAddress() {
                return detailAddress;
            }

            public String getDistrictCode() {
                return districtCode;
            }

            public String getDistrictName() {
                return districtName;
            }

            public String getEnterpriseName() {
                return enterpriseName;
            }

            public boolean isLongTerm() {
                return longTerm;
            }

            public String getLpName() {
                return lpName;
            }

            public String getLpidCardBack() {
                return lpidCardBack;
            }

            public String getLpidCardFront() {
                return lpidCardFront;
            }

            public String getLpidCardNum() {
                return lpidCardNum;
            }

            public String getProvinceCode() {
                return provinceCode;
            }

            public String getProvinceName() {
                return provinceName;
            }

            public String getResponsibleName() {
                return responsibleName;
            }

            public String getResponsiblePhone() {
                return responsiblePhone;
            }

            public String getSocialUnifiedCode() {
                return socialUnifiedCode;
            }

            public String getValidityPeriod() {
                return validityPeriod;
            }

            public String getValidityPeriodBegin() {
                return validityPeriodBegin;
            }
        }

        /**
         * One partner equity and its application state: statusCode "-1" not applied, "1"
         * pending, "2" opened, "3" rejected (reason), "4" closed.
         */
        public static final class BusinessListBean implements Serializable {

            /**
             * accountSplit lists every merchant sharing the proceeds; payee and promotion are
             * single merchants of the same type.
             */
            private List<AccountSplitBean> accountSplit;
            private String auditTime;
            private String bid;
            private String creditPeriod;
            private String divideAccountNode;
            private String extraInfo;
            private String merchantName;
            private String merchantNo;
            private String name;
            private AccountSplitBean payee;
            private AccountSplitBean promotion;
            private String reason;
            private String roleId;
            /**
             * Like the other states it is a String; "-1" is a real value meaning not applied,
             * while a missing key gives null.
             */
            private String statusCode;

            public List<AccountSplitBean> getAccountSplit() {
                return accountSplit;
            }

            public String getAuditTime() {
                return auditTime;
            }

            public String getBid() {
                return bid;
            }

            public String getCreditPeriod() {
                return creditPeriod;
            }

            public String getDivideAccountNode() {
                return divideAccountNode;
            }

            /** A JSON object of the equity's extra form values. */
            public String getExtraInfo() {
                return extraInfo;
            }

            /**
             * Takes the JSON text whole; nothing here checks that it parses.
             */
            public void setExtraInfo(String extraInfo) {
                this.extraInfo = extraInfo;
            }

            public String getMerchantName() {
                return merchantName;
            }

            public String getMerchantNo() {
                return merchantNo;
            }

            public String getName() {
                return name;
            }

            public AccountSplitBean getPayee() {
                return payee;
            }

            public AccountSplitBean getPromotion() {
                return promotion;
            }

            public String getReason() {
                return reason;
            }

            public String getRoleId() {
                return roleId;
            }

            public String getStatusCode() {
                return statusCode;
            }

            /**
             * Together with setExtraInfo, the only setters in this class, so these two fields are
             * what a caller can change on a parsed equity.
             */
            public void setStatusCode(String statusCode) {
                this.statusCode = statusCode;
            }

            /** A merchant sharing the proceeds, with its ratio in percent. */
            public static final class AccountSplitBean implements Serializable {

                /**
                 * The sharing merchant's own name, separate from the equity's merchantName.
                 */
                private String merchantName;
                /**
                 * Percent as text, so parse it before arithmetic: new BigDecimal("30") divided by
                 * 100 and times 200.00 gives a share of 60.00.
                 */
                private String ratio;

                public String getMerchantName() {
                    return merchantName;
                }

                public String getRatio() {
                    return ratio;
                }
            }
        }

        /** The user's pay merchant, filling a first equity application. */
        public static final class PayMerchantBean implements Serializable {

            private String merchantName;
            private String mid;

            public String getMerchantName() {
                return merchantName;
            }

            public String getMid() {
                return mid;
            }
        }
    }
}
