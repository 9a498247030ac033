/*
 * Builds a paged, form-encoded request for the "signUpList" path and defines a serializable holder
 * for meeting records. The caller sets pageNo and pageSize through chaining setters and then hands
 * the object to the HTTP layer. That layer reads the relative path from getApi and the encoding
 * from getBodyType. The nested bean is a plain mutable record with one getter and one setter per
 * field; every field is a String or a boxed Integer, so any of them can be null.
 */
package com.mitano.knowledgemesh.http.api;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestBodyType;

import com.hjq.http.model.BodyType;

import androidx.annotation.NonNull;

import java.io.Serializable;

/**
 * Request descriptor with no validation. Both paging fields start as null, and they stay null
 * until their setters are called.
 */
public final class MeetingMineApplyApi implements IRequestApi, IRequestBodyType {

    /**
     * Kept as a String, so the page index goes out exactly as given, with no range check. A value
     * of "0", "-1" or null is passed through unchanged.
     */
    private String pageNo;
    /**
     * The page size has the same rules as pageNo: it is a plain String with no bounds, and it is
     * null when never set.
     */
    private String pageSize;

    /**
     * This path is relative, with no leading slash or host. The HTTP layer joins it to its
     * configured base address.
     */
    @Override
    public String getApi() {
        return "zw-information/articleMeetingMember/signUpList";
    }

    /**
     * FORM makes the request fields travel as key=value form pairs rather than as a JSON body.
     */
    @NonNull
    @Override
    public BodyType getBodyType() {
        return BodyType.FORM;
    }


    /**
     * Returns this so calls can be chained, as in new
     * MeetingMineApplyApi().setPageNo("1").setPageSize("10"). Calling it again replaces the
     * earlier value.
     */
    public MeetingMineApplyApi setPageNo(String pageNo) {
        this.pageNo = pageNo;
        return this;
    }

    /**
     * Works the same way as setPageNo. The last value written before the request is sent is the
     * one used.
     */
    public MeetingMineApplyApi setPageSize(String pageSize) {
        this.pageSize = pageSize;
        return this;
    }


    /**
     * Serializable works here because every field is a String or an Integer, and both of those
     * types are themselves Serializable. That lets a whole record be written out, for example as
     * an Android Intent extra.
     */
    public final static class MeetingMineApplyBean implements Serializable {

        private String         address;
        private String         artSummary;
        /**
         * The status fields are boxed Integer rather than int, so a missing value stays null.
         * Unboxing it into an int without a null check throws NullPointerException.
         */
        private Integer        auditStatus;
        private String         auditStatusTime;
        /**
         * Time values are kept as raw Strings and are never parsed here. Any formatting or
         * comparison is up to the caller.
         */
        private String         beginTime;
        private String         city;
        private String         cityCode;
        private String         companyId;
        private String         contactsInfo;
        private String         contactsName;
        private String         cover;
        private String         createTime;
        private String         createUser;
        private String         endTime;
        private String         goodsId;
        private String         id;
        private String         keyword;
        private String         meetingCode;
        /**
         * The numeric codes meetingType, open, status, subOrMain and userType are stored as
         * received. Nothing in this class limits or checks their range.
         */
        private Integer        meetingType;
        private Integer        open;
        private String         province;
        private String         provinceCode;
        private String         signUp;
        private String         solicitContent;
        private Integer        status;
        private Integer        subOrMain;
        private String         timeStatus;
        private String         title;
        private String         updTime;
        private Integer        userType;

        /**
         * Each getter returns the stored reference unchanged. It gives null for any field never
         * set.
         */
        public String getAddress() {
            return address;
        }

        public String getArtSummary() {
            return artSummary;
        }

        public Integer getAuditStatus() {
            return auditStatus;
        }

        public String getAuditStatusTime() {
            return auditStatusTime;
        }

        public String getBeginTime() {
            return beginTime;
        }

        public String getCity() {
            return city;
        }

        public String getCityCode() {
            return cityCode;
        }

        public String getCompanyId() {
            return companyId;
        }

        public String getContactsInfo() {
            return contactsInfo;
        }

        public String getContactsName() {
            return contactsName;
        }

        public String getCover() {
            return cover;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getCreateUser() {
            return createUser;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getGoodsId() {
            return goodsId;
        }

        public String getId() {
            return id;
        }

        public String getKeyword() {
            return keyword;
        }

        public String getMeetingCode() {
            return meetingCode;
        }

        public Integer getMeetingType() {
            return meetingType;
        }

        public Integer getOpen() {
            return open;
        }

        public String getProvince() {
            return province;
        }

        public String getProvinceCode() {
            return provinceCode;
        }

        public String getSignUp() {
            return signUp;
        }

        public String getSolicitContent() {
            return solicitContent;
        }

        public Integer getStatus() {
            return status;
        }

        public Integer getSubOrMain() {
            return subOrMain;
        }

        public String getTimeStatus() {
            return timeStatus;
        }

        public String getTitle() {
            return title;
        }

        public String getUpdTime() {
            return updTime;
        }

        public Integer getUserType() {
            return userType;
        }

        /**
         * The setters assign directly, with no copying or checks. Most return void, so they cannot
         * be chained.
         */
        public void setAddress(String address) {
            this.address = address;
        }

        public void setArtSummary(String artSummary) {
            this.artSummary = artSummary;
        }

        public void setAuditStatus(Integer auditStatus) {
            this.auditStatus = auditStatus;
        }

        public void setAuditStatusTime(String auditStatusTime) {
            this.auditStatusTime = auditStatusTime;
        }

        public void setBeginTime(String beginTime) {
            this.beginTime = beginTime;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setCityCode(String cityCode) {
            this.cityCode = cityCode;
        }

        public void setCompanyId(String companyId) {
            this.companyId = companyId;
        }

        public void setContactsInfo(String contactsInfo) {
            this.contactsInfo = contactsInfo;
        }

        public void setContactsName(String contactsName) {
            this.contactsName = contactsName;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setCreateUser(String createUser) {
            this.createUser = createUser;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        /**
         * Unlike the other setters, this one returns this. Chaining works only when setGoodsId
         * comes first in an expression, for example bean.setGoodsId("g").getId().
         */
        public MeetingMineApplyBean setGoodsId(String goodsId) {
            this.goodsId = goodsId;
            return this;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }

        public void setMeetingCode(String meetingCode) {
            this.meetingCode = meetingCode;
        }

        public void setMeetingType(Integer meetingType) {
            this.meetingType = meetingType;
        }

        public void setOpen(Integer open) {
            this.open = open;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public void setProvinceCode(String provinceCode) {
            this.provinceCode = provinceCode;
        }

        public void setSignUp(String signUp) {
            this.signUp = signUp;
        }

        public void setSolicitContent(String solicitContent) {
            this.solicitContent = solicitContent;
        }

        public void setStatus(Integer status) {
            this.status = status;
        }

        public void setSubOrMain(Integer subOrMain) {
            this.subOrMain = subOrMain;
        }

        public void setTimeStatus(String timeStatus) {
            this.timeStatus = timeStatus;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUpdTime(String updTime) {
            this.updTime = updTime;
        }

        public void setUserType(Integer userType) {
            this.userType = userType;
        }

    }
}
