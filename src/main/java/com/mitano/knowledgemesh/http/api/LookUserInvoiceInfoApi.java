/*
 * Describes one request for invoice details by id and the shape of the reply. The request object
 * carries a single id, which the HTTP library reads from the field and sends form-encoded to the
 * path returned by getApi. The nested bean is the record a caller expects back, filled field by
 * field from the response keys. Callers build the request with new
 * LookUserInvoiceInfoApi().setId(...) before handing it to the library, since an unset id simply
 * stays null.
 */
package com.mitano.knowledgemesh.http.api;

import com.hjq.http.config.IRequestBodyType;
import com.hjq.http.config.IRequestApi;

import com.hjq.http.model.BodyType;

import androidx.annotation.NonNull;

import java.io.Serializable;

public final class LookUserInvoiceInfoApi implements IRequestApi, IRequestBodyType {
    /**
     * Sent as the request parameter named after this field, so renaming the field changes what the
     * server receives; it stays null until setId is called.
     */
    private String id;

    /**
     * Relative path only; the HTTP library joins it to its configured base address.
     */
    @Override
    public String getApi() {
        return "zw-order/invoice/getInvoiceDetailInfoRespDTO";
    }

    /**
     * Overrides the library's default body encoding for this request so the id goes out as a form
     * field rather than in another format.
     */
    @NonNull
    @Override
    public BodyType getBodyType() {
        return BodyType.FORM;
    }

    /**
     * Returns this so the call can be chained straight into building the request.
     */
    public LookUserInvoiceInfoApi setId(String id) {
        this.id = id;

        return this;
    }

    /**
     * Reply record in which every field is a String, so numeric or date values arrive as text and
     * callers parse them themselves. Being Serializable, the whole record can be passed between
     * Android components, for example as an Intent extra.
     */
    public final static class LookUserInvoiceInfoBean implements Serializable {

        private String id;
        private String userId;
        private String headerType;
        private String invoiceType;
        private String invoiceHeader;
        private String taxpayerNm;
        private String bankAccount;
        private String unitAddr;
        private String unitPhone;
        private String openingBank;
        private String filePath;
        private String fileName;
        private String fgDis;
        private String dtmCrt;
        private String dtmEdt;
        private String progressStatus;
        private String fgDel;
        private String refuseReason;
        public String getBankAccount() {
            return bankAccount;
        }

        public String getDtmCrt() {
            return dtmCrt;
        }

        public String getDtmEdt() {
            return dtmEdt;
        }

        public String getFgDel() {
            return fgDel;
        }

        public String getFgDis() {
            return fgDis;
        }

        public String getFileName() {
            return fileName;
        }

        public String getFilePath() {
            return filePath;
        }

        public String getHeaderType() {
            return headerType;
        }

        public String getId() {
            return id;
        }

        public String getInvoiceHeader() {
            return invoiceHeader;
        }

        public String getInvoiceType() {
            return invoiceType;
        }

        public String getOpeningBank() {
            return openingBank;
        }

        public String getProgressStatus() {
            return progressStatus;
        }

        public String getRefuseReason() {
            return refuseReason;
        }

        public String getTaxpayerNm() {
            return taxpayerNm;
        }

        public String getUnitAddr() {
            return unitAddr;
        }

        public String getUnitPhone() {
            return unitPhone;
        }

        public String getUserId() {
            return userId;
        }

        public void setBankAccount(String bankAccount) {
            this.bankAccount = bankAccount;
        }

        public void setDtmCrt(String dtmCrt) {
            this.dtmCrt = dtmCrt;
        }

        public void setDtmEdt(String dtmEdt) {
            this.dtmEdt = dtmEdt;
        }

        public void setFgDel(String fgDel) {
            this.fgDel = fgDel;
        }

        public void setFgDis(String fgDis) {
            this.fgDis = fgDis;
        }

        /**
         * Only this setter and the file path, progress status and refuse reason setters return
         * this; the rest return void, so a chain of setters has to stay within those four.
         */
        public LookUserInvoiceInfoBean setFileName(String fileName) {
            this.fileName = fileName;
            return this;
        }

        public LookUserInvoiceInfoBean setFilePath(String filePath) {
            this.filePath = filePath;
            return this;
        }

        public void setHeaderType(String headerType) {
            this.headerType = headerType;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setInvoiceHeader(String invoiceHeader) {
            this.invoiceHeader = invoiceHeader;
        }

        public void setInvoiceType(String invoiceType) {
            this.invoiceType = invoiceType;
        }

        public void setOpeningBank(String openingBank) {
            this.openingBank = openingBank;
        }

        public LookUserInvoiceInfoBean setProgressStatus(String progressStatus) {
            this.progressStatus = progressStatus;
            return this;
        }

        public LookUserInvoiceInfoBean setRefuseReason(String refuseReason) {
            this.refuseReason = refuseReason;
            return this;
        }

        public void setTaxpayerNm(String taxpayerNm) {
            this.taxpayerNm = taxpayerNm;
        }

        public void setUnitAddr(String unitAddr) {
            this.unitAddr = unitAddr;
        }

        public void setUnitPhone(String unitPhone) {
            this.unitPhone = unitPhone;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
