/*
 * Defines a request whose path is zw-user/org/authInfo, plus the Serializable holders for the
 * record it deals with. AuthOrgShowApi declares no fields, so it adds no parameters of its own,
 * and getApi supplies only the path. AuthOrgShowBean holds the top-level record, and its
 * jsonDataObj field nests a JsonDataObjBean with the organization details. Each bean's fields
 * follow the JSON keys listed in its comment. Both beans are plain get/set holders with no logic
 * and no checks.
 */
package com.mitano.knowledgemesh.http.api;

import com.hjq.http.config.IRequestApi;

import java.io.Serializable;

public final class AuthOrgShowApi implements IRequestApi {

    /**
     * Returns only a relative path, with no host and no leading slash.
     */
    @Override
    public String getApi() {
        return "zw-user/org/authInfo";
    }


    /**
     * Top-level holder; every field starts as null, or 0 for the two ints, until a setter or a
     * parser fills it.
     */
    public static class AuthOrgShowBean implements Serializable {

        /**
         * cause : string
         * createTime : 0
         * extraBid : string
         * id : string
         * jsonData : string
         * jsonDataObj : {"adminUserName":"string","businessLicense":"string","idNumber":"string","idNumberBack":"string","identityCardFront":"string","logo":"string","orgName":"string","socialUnifiedCode":"string"}
         * reviewTime : 0
         * reviewUserId : 0
         * status : 0
         * type : 0
         */

        private String cause;
        /**
         * createTime and reviewTime are kept as Strings even though the sample above shows
         * numbers, so a reader has to parse them before doing any date arithmetic.
         */
        private String createTime;
        private String extraBid;
        private String id;
        /**
         * jsonData is a separate String from the structured jsonDataObj below; nothing here keeps
         * the two in step, so setting one leaves the other unchanged.
         */
        private String jsonData;
        private JsonDataObjBean jsonDataObj;
        private String reviewTime;
        /**
         * reviewUserId is a String even though the sample shows 0, so numeric ids travel as text.
         */
        private String reviewUserId;
        /**
         * status and type are primitive ints, so an unset value reads as 0 and these getters can't
         * tell it apart from a real 0.
         */
        private int status;
        private int type;

        public String getCause() {
            return cause;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getExtraBid() {
            return extraBid;
        }

        public String getId() {
            return id;
        }

        public String getJsonData() {
            return jsonData;
        }

        public JsonDataObjBean getJsonDataObj() {
            return jsonDataObj;
        }

        public String getReviewTime() {
            return reviewTime;
        }

        public String getReviewUserId() {
            return reviewUserId;
        }

        public int getStatus() {
            return status;
        }

        public int getType() {
            return type;
        }

        public void setCause(String cause) {
            this.cause = cause;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setExtraBid(String extraBid) {
            this.extraBid = extraBid;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setJsonData(String jsonData) {
            this.jsonData = jsonData;
        }

        /**
         * Stores the reference as given; the nested bean is shared, not copied, so later changes
         * to it show through getJsonDataObj.
         */
        public void setJsonDataObj(JsonDataObjBean jsonDataObj) {
            this.jsonDataObj = jsonDataObj;
        }

        public void setReviewTime(String reviewTime) {
            this.reviewTime = reviewTime;
        }

        public void setReviewUserId(String reviewUserId) {
            this.reviewUserId = reviewUserId;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setType(int type) {
            this.type = type;
        }

        /**
         * Also implements Serializable, which Java serialization needs for the enclosing bean's
         * jsonDataObj field to serialize along with it.
         */
        public static class JsonDataObjBean implements Serializable {
            /**
             * adminUserName : string
             * businessLicense : string
             * idNumber : string
             * idNumberBack : string
             * identityCardFront : string
             * logo : string
             * orgName : string
             * socialUnifiedCode : string
             */

            private String adminUserName;
            private String businessLicense;
            private String idNumber;
            private String idNumberBack;
            private String identityCardFront;
            private String logo;
            private String orgName;
            /**
             * All eight fields are Strings and none is checked, so empty or null values pass
             * through unchanged.
             */
            private String socialUnifiedCode;

            public String getAdminUserName() {
                return adminUserName;
            }

            public String getBusinessLicense() {
                return businessLicense;
            }

            public String getIdNumber() {
                return idNumber;
            }

            public String getIdNumberBack() {
                return idNumberBack;
            }

            public String getIdentityCardFront() {
                return identityCardFront;
            }

            public String getLogo() {
                return logo;
            }

            public String getOrgName() {
                return orgName;
            }

            public String getSocialUnifiedCode() {
                return socialUnifiedCode;
            }

            public void setAdminUserName(String adminUserName) {
                this.adminUserName = adminUserName;
            }

            public void setBusinessLicense(String businessLicense) {
                this.businessLicense = businessLicense;
            }

            public void setIdNumber(String idNumber) {
                this.idNumber = idNumber;
            }

            public void setIdNumberBack(String idNumberBack) {
                this.idNumberBack = idNumberBack;
            }

            public void setIdentityCardFront(String identityCardFront) {
                this.identityCardFront = identityCardFront;
            }

            public void setLogo(String logo) {
                this.logo = logo;
            }

            public void setOrgName(String orgName) {
                this.orgName = orgName;
            }

            public void setSocialUnifiedCode(String socialUnifiedCode) {
                this.socialUnifiedCode = socialUnifiedCode;
            }
        }
    }
}
