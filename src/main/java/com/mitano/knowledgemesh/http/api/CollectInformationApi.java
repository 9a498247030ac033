/*
 * Describes the paged request for information articles the user has collected, plus the type of
 * each listed entry. The request object carries only pageNo and pageSize, set through chaining
 * setters, and getApi names the relative path. The bean mirrors one entry of the reply. Its fluent
 * setters cover articleId, articleType, classificationName, originalPublishTime, pageViews and
 * periodical, while the rest return void.
 */
package com.mitano.knowledgemesh.http.api;

import com.hjq.http.config.IRequestApi;

public final class CollectInformationApi implements IRequestApi {


    @Override
    public String getApi() {
        return "zw-information/articleUserCore/nf/getUserCollectInformationList";
    }

    /**
     * Private and without getters, these reach the request only as fields read by name, so
     * renaming either changes what the server receives. Both are null when no setter was called.
     */
    private String pageNo;
    private String pageSize;

    /**
     * Returns this, so a caller can write new
     * CollectInformationApi().setPageNo("1").setPageSize("10") in one expression.
     */
    public CollectInformationApi setPageNo(String pageNo){
        this.pageNo = pageNo;
        return this;
    }
    public CollectInformationApi setPageSize(String pageSize){
        this.pageSize = pageSize;
        return this;
    }

    /**
     * One collected information entry. All fields are nullable references, so a missing key yields
     * null rather than zero or an empty string.
     */
    public static final class CollectInformationBean {

        /**
         * Held apart from id below; the two are independent strings, and nothing here keeps them
         * equal.
         */
        private String articleId;
        private String articleType;
        private Integer auditStatus;
        private String auditStatusTime;
        private String classificationName;
        private Integer collect;
        private String cover;
        private String createUser;
        private String id;
        private String originalPublishTime;
        /**
         * Views arrive as a String here while readPv is an Integer. Parsing pageViews needs a
         * guard, since Integer.parseInt throws NumberFormatException on null or non-numeric text.
         */
        private String pageViews;
        private String periodical;
        private String publisher;
        private String publisherImg;
        /**
         * Boxed, so summing or displaying readPv needs a null check first; auto-unboxing null
         * throws NullPointerException.
         */
        private Integer readPv;
        private Integer saleType;
        private Integer status;
        private String title;
        private String urlAddr;
        private Integer userType;

        public String getArticleId() {
            return articleId;
        }

        public String getArticleType() {
            return articleType;
        }

        public Integer getAuditStatus() {
            return auditStatus;
        }

        public String getAuditStatusTime() {
            return auditStatusTime;
        }

        public String getClassificationName() {
            return classificationName;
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

        public String getId() {
            return id;
        }

        public String getOriginalPublishTime() {
            return originalPublishTime;
        }

        public String getPageViews() {
            return pageViews;
        }

        public String getPeriodical() {
            return periodical;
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

        /**
         * Returns the bean for chaining, unlike setAuditStatus and the other void setters in this
         * class.
         */
        public CollectInformationBean setArticleId(String articleId) {
            this.articleId = articleId;
            return this;
        }

        public CollectInformationBean setArticleType(String articleType) {
            this.articleType = articleType;
            return this;
        }

        public void setAuditStatus(Integer auditStatus) {
            this.auditStatus = auditStatus;
        }

        public void setAuditStatusTime(String auditStatusTime) {
            this.auditStatusTime = auditStatusTime;
        }

        public CollectInformationBean setClassificationName(String classificationName) {
            this.classificationName = classificationName;
            return this;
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

        public void setId(String id) {
            this.id = id;
        }

        /**
         * Chained setter; the time stays a raw string and is not parsed or checked here.
         */
        public CollectInformationBean setOriginalPublishTime(String originalPublishTime) {
            this.originalPublishTime = originalPublishTime;
            return this;
        }

        public CollectInformationBean setPageViews(String pageViews) {
            this.pageViews = pageViews;
            return this;
        }

        public CollectInformationBean setPeriodical(String periodical) {
            this.periodical = periodical;
            return this;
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
