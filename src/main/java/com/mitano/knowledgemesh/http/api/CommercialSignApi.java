/*
 * Defines a form-encoded request carrying a single type value, and the record returned for it.
 * getApi supplies the path, getBodyType tells the HTTP library to send fields as a form body
 * rather than as JSON, and setType is the only parameter setter, chained so the request is built
 * in one expression. CommercialSignBean is a flat holder of contract, company, payment and
 * bank-account fields with no logic, bound by JSON field name.
 */
package com.mitano.knowledgemesh.http.api;

import com.hjq.http.config.IRequestBodyType;
import com.hjq.http.config.IRequestApi;

import com.hjq.http.model.BodyType;

import androidx.annotation.NonNull;

/*
* 查询商家签约状态
* */
public final  class CommercialSignApi implements IRequestApi, IRequestBodyType{

    @Override
    public String getApi() {
        return "zw-user/contractInfo/nf/lastDetail";
    }

    @Override
    @NonNull
    public BodyType getBodyType() {
        return BodyType.FORM;
    }
    /**
     * The only request parameter; left null if setType is never called, and no check is made on
     * its value.
     */
    private String type;

    public CommercialSignApi setType(String type) {
        this.type = type;
        return this;
    }

    /**
     * One contract record as bound from the response JSON, every field matched by name.
     */
    public static final class CommercialSignBean {

        private String id;
        private String userId;
        /**
         * The int fields read 0 when their key is missing, so a missing value looks the same as an
         * explicit 0.
         */
        private int selfContractType;
        /**
         * status is an int while applyStatus is a String, so the two are separate values read from
         * separate keys; compare applyStatus with equals.
         */
        private int status;
        private String applyStatus;
        private String tid;
        private String bid;
        private String companyNo;
        private String umsRegId;
        private String merNo;
        private String zwPayMerchantId;
        private int companyType;
        private String shopName;
        private String failReason;
        private String createTime;
        /**
         * Response code and message arrive as strings inside the record itself, separate from any
         * code on the outer response.
         */
        private String resCode;
        private String resMsg;
        private int accountType;
        private String applyStatusMsg;
        /**
         * Bank numbers are kept as strings, so a value starting with 0 keeps that 0, which a
         * numeric type would drop.
         */
        private String bankAcctNo;
        private String bankAcctName;
        private String bankNo;
        /**
         * The two booleans read false when their key is absent.
         */
        private boolean shareholderIsJuridicalPerson;
        private boolean beneficiaryIsJuridicalPerson;

        public String getId() {
            return id;
        }

        public String getUserId() {
            return userId;
        }

        public int getSelfContractType() {
            return selfContractType;
        }

        public int getStatus() {
            return status;
        }

        public String getApplyStatus() {
            return applyStatus;
        }

        public String getTid() {
            return tid;
        }

        public String getBid() {
            return bid;
        }

        public String getCompanyNo() {
            return companyNo;
        }

        public String getUmsRegId() {
            return umsRegId;
        }

        public String getMerNo() {
            return merNo;
        }

        public String getZwPayMerchantId() {
            return zwPayMerchantId;
        }

        public int getCompanyType() {
            return companyType;
        }

        public String getShopName() {
            return shopName;
        }

        public String getFailReason() {
            return failReason;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getResCode() {
            return resCode;
        }

        public String getResMsg() {
            return resMsg;
        }

        public int getAccountType() {
            return accountType;
        }

        public String getApplyStatusMsg() {
            return applyStatusMsg;
        }

        public String getBankAcctNo() {
            return bankAcctNo;
        }

        public String getBankAcctName() {
            return bankAcctName;
        }

        public String getBankNo() {
            return bankNo;
        }

        /**
         * Getter names follow the JavaBean is-prefix for booleans, but Gson binds by field name,
         * so the JSON key is shareholderIsJuridicalPerson, not this method name.
         */
        public boolean isShareholderIsJuridicalPerson() {
            return shareholderIsJuridicalPerson;
        }

        public boolean isBeneficiaryIsJuridicalPerson() {
            return beneficiaryIsJuridicalPerson;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setSelfContractType(int selfContractType) {
            this.selfContractType = selfContractType;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setApplyStatus(String applyStatus) {
            this.applyStatus = applyStatus;
        }

        public void setTid(String tid) {
            this.tid = tid;
        }

        public void setBid(String bid) {
            this.bid = bid;
        }

        public void setCompanyNo(String companyNo) {
            this.companyNo = companyNo;
        }

        public void setUmsRegId(String umsRegId) {
            this.umsRegId = umsRegId;
        }

        public void setMerNo(String merNo) {
            this.merNo = merNo;
        }

        public void setZwPayMerchantId(String zwPayMerchantId) {
            this.zwPayMerchantId = zwPayMerchantId;
        }

        public void setCompanyType(int companyType) {
            this.companyType = companyType;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public void setFailReason(String failReason) {
            this.failReason = failReason;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setResCode(String resCode) {
            this.resCode = resCode;
        }

        public void setResMsg(String resMsg) {
            this.resMsg = resMsg;
        }

        public void setAccountType(int accountType) {
            this.accountType = accountType;
        }

        public void setApplyStatusMsg(String applyStatusMsg) {
            this.applyStatusMsg = applyStatusMsg;
        }

        public void setBankAcctNo(String bankAcctNo) {
            this.bankAcctNo = bankAcctNo;
        }

        public void setBankAcctName(String bankAcctName) {
            this.bankAcctName = bankAcctName;
        }

        public void setBankNo(String bankNo) {
            this.bankNo = bankNo;
        }

        public void setShareholderIsJuridicalPerson(boolean shareholderIsJuridicalPerson) {
            this.shareholderIsJuridicalPerson = shareholderIsJuridicalPerson;
        }

        public void setBeneficiaryIsJuridicalPerson(boolean beneficiaryIsJuridicalPerson) {
            this.beneficiaryIsJuridicalPerson = beneficiaryIsJuridicalPerson;
        }
    }
}
