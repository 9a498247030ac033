/*
 * Describes the paged request for collected theses and two shapes an entry of the reply can take.
 * The request object carries articleType alongside pageNo and pageSize, all set through chaining
 * setters, and getApi gives the relative path. CollectPaperBean holds journal and meeting details
 * such as volume, term and meeting thesis name, while CollectTreatiseBean adds a cover and drops
 * the journal fields. Which bean a caller parses into is decided outside this class. The two beans
 * share many field names but not always types: type is a String in one and an Integer in the
 * other.
 */
package com.mitano.knowledgemesh.http.api;

import com.hjq.http.config.IRequestApi;

public final class CollectPaperApi implements IRequestApi {


    @Override
    public String getApi() {
        return "zw-information/articleUserCore/nf/getUserCollectThesisList";
    }


    /**
     * A String on the request, while both beans carry articleType as an Integer, so reusing a
     * value read from a bean means converting it, e.g. String.valueOf(3) gives "3". Like the
     * paging fields, it has no getter, is sent by field name, and stays null when not set.
     */
    private String articleType;
    private String pageNo;
    private String pageSize;
    /**
     * Each setter returns this, so all three request values can be set in one chain before
     * sending.
     */
    public CollectPaperApi setArticleType(String articleType){
        this.articleType = articleType;
        return this;
    }
    public CollectPaperApi setPageNo(String pageNo){
        this.pageNo = pageNo;
        return this;
    }
    public CollectPaperApi setPageSize(String pageSize){
        this.pageSize = pageSize;
        return this;
    }

    /**
     * One collected paper entry. Fields are nullable references, and only setMeetingThesisName,
     * setMeetingThesisTime and setArtSummary return the bean for chaining.
     */
    public static final class CollectPaperBean {

        private String articleId;
        private Integer auditStatus;
        private Integer collectPv;
        /**
         * Kept as raw text, so ordering entries by collectTime compares strings, not instants.
         */
        private String collectTime;
        private String firstAuthor;
        private Integer isCollect;
        /**
         * Journal year, volume and term are three separate strings; nothing here combines or
         * validates them.
         */
        private String journalsTerm;
        private String journalsVolume;
        private String journalsYear;
        private Integer status;
        private Integer syncStatus;
        private String title;
        /**
         * Boxed counters such as readPv, sharePv and collectPv may be null, so check them before
         * arithmetic, because auto-unboxing null throws NullPointerException.
         */
        private Integer readPv;
        private Integer sharePv;
        /**
         * Two similar pairs of fields coexist, meetingThesisName/meetingThesisTime and
         * mettingName/mettingTime. They are independent, so setting one pair leaves the other
         * unchanged.
         */
        private String meetingThesisName;
        private String meetingThesisTime;
        private String mettingName;
        private String mettingTime;
        /**
         * The author list is one String, not a List, so any splitting into names is left to the
         * reader of this bean.
         */
        private String authorList;
        /**
         * A String in this bean but an Integer in CollectTreatiseBean, so values cannot be copied
         * between the two without conversion.
         */
        private String type;
        private String artSummary;
        /**
         * articleType is numeric while articleTypeName holds text; nothing in this class keeps the
         * two consistent.
         */
        private Integer articleType;
        private String articleTypeName;

        public String getArticleTypeName() {
            return articleTypeName;
        }

        public void setArticleTypeName(String articleTypeName) {
            this.articleTypeName = articleTypeName;
        }

        public Integer getArticleType() {
            return articleType;
        }

        public void setArticleType(Integer articleType) {
            this.articleType = articleType;
        }

        public Integer getReadPv() {
            return readPv;
        }

        public void setReadPv(Integer readPv) {
            this.readPv = readPv;
        }

        public Integer getSharePv() {
            return sharePv;
        }

        public void setSharePv(Integer sharePv) {
            this.sharePv = sharePv;
        }

        public String getArticleId() {
            return articleId;
        }

        public Integer getAuditStatus() {
            return auditStatus;
        }

        public Integer getCollectPv() {
            return collectPv;
        }

        public String getCollectTime() {
            return collectTime;
        }

        public String getFirstAuthor() {
            return firstAuthor;
        }

        public Integer getIsCollect() {
            return isCollect;
        }

        public String getJournalsTerm() {
            return journalsTerm;
        }

        public String getJournalsVolume() {
            return journalsVolume;
        }

        public String getJournalsYear() {
            return journalsYear;
        }

        public String getMeetingThesisName() {
            return meetingThesisName;
        }

        public String getMeetingThesisTime() {
            return meetingThesisTime;
        }

        public String getMettingName() {
            return mettingName;
        }

        public String getMettingTime() {
            return mettingTime;
        }

        public Integer getStatus() {
            return status;
        }

        public Integer getSyncStatus() {
            return syncStatus;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public void setArticleId(String articleId) {
            this.articleId = articleId;
        }

        public void setAuditStatus(Integer auditStatus) {
            this.auditStatus = auditStatus;
        }

        public void setCollectPv(Integer collectPv) {
            this.collectPv = collectPv;
        }

        public void setCollectTime(String collectTime) {
            this.collectTime = collectTime;
        }

        public void setFirstAuthor(String firstAuthor) {
            this.firstAuthor = firstAuthor;
        }

        public void setIsCollect(Integer isCollect) {
            this.isCollect = isCollect;
        }

        public void setJournalsTerm(String journalsTerm) {
            this.journalsTerm = journalsTerm;
        }

        public void setJournalsVolume(String journalsVolume) {
            this.journalsVolume = journalsVolume;
        }

        public void setJournalsYear(String journalsYear) {
            this.journalsYear = journalsYear;
        }

        public CollectPaperBean setMeetingThesisName(String meetingThesisName) {
            this.meetingThesisName = meetingThesisName;
            return this;
        }
        public CollectPaperBean setMeetingThesisTime(String meetingThesisTime) {
            this.meetingThesisTime = meetingThesisTime;
            return this;
        }


        public void setMettingName(String mettingName) {
            this.mettingName = mettingName;
        }

        public void setMettingTime(String mettingTime) {
            this.mettingTime = mettingTime;
        }

        public void setStatus(Integer status) {
            this.status = status;
        }

        public void setSyncStatus(Integer syncStatus) {
            this.syncStatus = syncStatus;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getAuthorList() {
            return authorList;
        }

        public void setAuthorList(String authorList) {
            this.authorList = authorList;
        }

        public String getArtSummary() {
            return artSummary;
        }

        /**
         * Returns the bean, so it can close a chain begun with setMeetingThesisName or
         * setMeetingThesisTime.
         */
        public CollectPaperBean setArtSummary(String artSummary) {
            this.artSummary = artSummary;
            return this;
        }
    }

    /**
     * The treatise entry shape. It has cover, which the paper bean lacks, and no journal or
     * meetingThesis fields; only setArtSummary returns the bean.
     */
    public static final class CollectTreatiseBean {

        private String articleId;
        private Integer auditStatus;
        private Integer collectPv;
        private String collectTime;
        /**
         * Only this bean has a cover field, so code showing both entry shapes cannot rely on it
         * for papers.
         */
        private String cover;
        private Integer isCollect;
        private String authorList;
        private Integer readPv;
        private Integer sharePv;
        private Integer status;
        private Integer syncStatus;
        private String title;
        /**
         * An Integer here, unlike the String type in CollectPaperBean; unboxing a missing value
         * into an int throws NullPointerException.
         */
        private Integer type;
        private String artSummary;
        private Integer  articleType;
        /**
         * Meeting name and time are plain strings stored as given; no date parsing happens here.
         */
        private String mettingName;
        private String mettingTime;
        private String articleTypeName;

        public String getArticleTypeName() {
            return articleTypeName;
        }

        public void setArticleTypeName(String articleTypeName) {
            this.articleTypeName = articleTypeName;
        }

        public Integer getArticleType() {
            return articleType;
        }

        public void setArticleType(Integer articleType) {
            this.articleType = articleType;
        }

        public String getArticleId() {
            return articleId;
        }

        public Integer getAuditStatus() {
            return auditStatus;
        }

        public Integer getCollectPv() {
            return collectPv;
        }

        public String getCollectTime() {
            return collectTime;
        }

        public String getCover() {
            return cover;
        }

        public Integer getIsCollect() {
            return isCollect;
        }

        public String getAuthorList() {
            return authorList;
        }

        public Integer getReadPv() {
            return readPv;
        }

        public Integer getSharePv() {
            return sharePv;
        }

        public Integer getStatus() {
            return status;
        }

        public Integer getSyncStatus() {
            return syncStatus;
        }

        public String getTitle() {
            return title;
        }

        public Integer getType() {
            return type;
        }

        public void setArticleId(String articleId) {
            this.articleId = articleId;
        }

        public void setAuditStatus(Integer auditStatus) {
            this.auditStatus = auditStatus;
        }

        public void setCollectPv(Integer collectPv) {
            this.collectPv = collectPv;
        }

        public void setCollectTime(String collectTime) {
            this.collectTime = collectTime;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public void setIsCollect(Integer isCollect) {
            this.isCollect = isCollect;
        }

        public void setAuthorList(String authorList) {
            this.authorList = authorList;
        }

        public void setReadPv(Integer readPv) {
            this.readPv = readPv;
        }

        public void setSharePv(Integer sharePv) {
            this.sharePv = sharePv;
        }

        public void setStatus(Integer status) {
            this.status = status;
        }

        public void setSyncStatus(Integer syncStatus) {
            this.syncStatus = syncStatus;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(Integer type) {
            this.type = type;
        }

        public String getArtSummary() {
            return artSummary;
        }

        /**
         * The one chaining setter in this bean; every other setter returns void.
         */
        public CollectTreatiseBean setArtSummary(String artSummary) {
            this.artSummary = artSummary;
            return this;
        }

        public String getMettingName() {
            return mettingName;
        }

        public void setMettingName(String mettingName) {
            this.mettingName = mettingName;
        }

        public String getMettingTime() {
            return mettingTime;
        }

        public void setMettingTime(String mettingTime) {
            this.mettingTime = mettingTime;
        }
    }


}
