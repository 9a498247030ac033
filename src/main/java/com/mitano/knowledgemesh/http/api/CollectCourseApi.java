/*
 * Describes the paged request for courses the user has collected and the item type returned for
 * it. Paging values are set fluently on the request object before it is sent to the relative path
 * from getApi. The reply's entries map onto CollectCourseBean. Only some bean setters return the
 * bean, so chaining works just for curriculumPrice, enrollment, goodsId and salePrice.
 */
package com.mitano.knowledgemesh.http.api;

import com.hjq.http.config.IRequestApi;

import java.math.BigDecimal;

public final class CollectCourseApi implements IRequestApi {


    @Override
    public String getApi() {
        return "zw-information/articleUserCore/nf/getUserCollectCurriculumList";
    }

    /**
     * These are sent as request parameters by field name, since no getter exposes them. Both are
     * strings, so a caller converts numbers itself, e.g. String.valueOf(2) gives "2". Unset values
     * stay null.
     */
    private String pageNo;
    private String pageSize;

    public CollectCourseApi setPageNo(String pageNo) {
        this.pageNo = pageNo;
        return this;
    }

    public CollectCourseApi setPageSize(String pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    /**
     * One collected course. Every field is a String or a boxed number, so a value missing from the
     * reply is null, and unboxing getCollect or getStatus into an int without a check throws
     * NullPointerException.
     */
    public static final class CollectCourseBean {

        private Integer auditStatus;
        private String auditStatusTime;
        private Integer collect;
        private String cover;
        private String createUser;
        /**
         * Kept as text, while salePrice below is a BigDecimal; the two are separate fields, and
         * nothing in this class converts or compares them.
         */
        private String curriculumPrice;
        private String enrollment;
        private String goodsId;
        private String id;
        private String publisher;
        private String publisherImg;
        private Integer readPv;
        private BigDecimal salePrice;
        private Integer saleType;
        private Integer status;
        private String title;
        private String urlAddr;
        private Integer userType;

        public Integer getAuditStatus() {
            return auditStatus;
        }

        public String getAuditStatusTime() {
            return auditStatusTime;
        }

        public Integer getCollect() {
            return collect;
        }

        public String getCover() {
            return cover;
        }

        public String getCreateUser() {
            return createUser;
        }

        public String getCurriculumPrice() {
            return curriculumPrice;
        }

        public String getEnrollment() {
            return enrollment;
        }

        public String getGoodsId() {
            return goodsId;
        }

        public String getId() {
            return id;
        }

        public String getPublisher() {
            return publisher;
        }

        public String getPublisherImg() {
            return publisherImg;
        }

        public Integer getReadPv() {
            return readPv;
        }

        /**
         * May be null. Compare amounts with compareTo rather than equals, since BigDecimal equals
         * also compares scale, so 1.0 and 1.00 are not equal.
         */
        public BigDecimal getSalePrice() {
            return salePrice;
        }

        public Integer getSaleType() {
            return saleType;
        }

        public Integer getStatus() {
            return status;
        }

        public String getTitle() {
            return title;
        }

        public String getUrlAddr() {
            return urlAddr;
        }

        public Integer getUserType() {
            return userType;
        }

        public void setAuditStatus(Integer auditStatus) {
            this.auditStatus = auditStatus;
        }

        public void setAuditStatusTime(String auditStatusTime) {
            this.auditStatusTime = auditStatusTime;
        }

        public void setCollect(Integer collect) {
            this.collect = collect;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public void setCreateUser(String createUser) {
            this.createUser = createUser;
        }

        /**
         * Returns the bean for chaining; setters such as setCover return void, so a chain must not
         * include them.
         */
        public CollectCourseBean setCurriculumPrice(String curriculumPrice) {
            this.curriculumPrice = curriculumPrice;
            return this;
        }

        public CollectCourseBean setEnrollment(String enrollment) {
            this.enrollment = enrollment;
            return this;
        }

        public CollectCourseBean setGoodsId(String goodsId) {
            this.goodsId = goodsId;
            return this;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setPublisher(String publisher) {
            this.publisher = publisher;
        }

        public void setPublisherImg(String publisherImg) {
            this.publisherImg = publisherImg;
        }

        public void setReadPv(Integer readPv) {
            this.readPv = readPv;
        }

        public CollectCourseBean setSalePrice(BigDecimal salePrice) {
            this.salePrice = salePrice;
            return this;
        }

        public void setSaleType(Integer saleType) {
            this.saleType = saleType;
        }

        public void setStatus(Integer status) {
            this.status = status;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUrlAddr(String urlAddr) {
            this.urlAddr = urlAddr;
        }

        public void setUserType(Integer userType) {
            this.userType = userType;
        }
    }
}
