/*
 * Describes one paged request to a contribute-list endpoint and holds a nested record bean beside
 * it. The outer class implements EasyHttp's IRequestApi: getApi supplies the relative path, and
 * the two paging strings set through chained setters are its only state. The nested bean is a
 * mutable holder of one record, with a getter and a setter per field and no logic, so any value
 * checks fall to the code that fills or reads it. The two classes share no state, and nothing here
 * links a request object to any bean.
 */
package com.mitano.knowledgemesh.http.api;

import com.hjq.http.config.IRequestApi;

import java.io.Serializable;

/**
 * Final, so the request shape cannot be altered by subclassing; there is no constructor taking
 * arguments, so both paging values start as null and stay so until their setters run.
 */
public final class HomeContributeApi implements IRequestApi {

    /**
     * Page number kept as text rather than a number, so the caller formats it; nothing rejects
     * null, empty or non-numeric input, and a value such as "0" or "-1" is stored exactly as
     * given.
     */
    private String pageNo;
    /**
     * Page size, likewise text and unchecked; it stays null if setPageSize is never called, and
     * nothing in this class ties its value to pageNo.
     */
    private String pageSize;

    /**
     * The path is a constant, so every instance targets the same endpoint whatever paging values
     * it holds.
     */
    @Override
    public String getApi() {
        // Relative path with no host and no leading slash, so it is resolved against the base
        // address the HTTP client is set up with; adding a slash or a host here changes the final
        // URL.
        return "tsg-author/web/per/contributeList";
    }

    /**
     * Stores the value and returns this same instance so calls chain, e.g. new
     * HomeContributeApi().setPageNo("1").setPageSize("20") yields one object holding "1" and "20";
     * calling it twice keeps only the last value.
     */
    public HomeContributeApi setPageNo(String pageNo) {
        this.pageNo = pageNo;
        return this;
    }

    /**
     * Same chaining contract as setPageNo; the order of the two calls does not matter, since each
     * writes only its own field.
     */
    public HomeContributeApi setPageSize(String pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    /**
     * Static nested, so it holds no reference to an outer request object and can be created on its
     * own. Implementing Serializable lets a whole record go through Java serialization, which
     * succeeds only if every value held at runtime is itself serializable.
     */
    public final static class HomeContributeBean implements Serializable {

        /**
         * String fields start as null and int fields as 0 until set, so a reader cannot tell a
         * real zero from a value that was never filled; the setters accept any value, including
         * null and negatives.
         */
        private String address;
        private int annexMultiple;
        private int annexMust;
        private int annexOpen;
        private String annexTitle;
        /**
         * applyId is a 32-bit int, so an identifier above 2147483647 cannot be held here, whereas
         * id further down is a String with no such limit.
         */
        private int applyId;
        /**
         * Typed as Object, so the getter returns whatever the setter received with no conversion;
         * callers must check the runtime type before using it as a date, number or text, and it
         * must be serializable for the bean to serialize.
         */
        private Object applyTime;
        private int articleAuditFeeIndex;
        private int articleAuditFeeNode;
        private String articleRemind;
        private int articleValidityDay;
        /**
         * Stored as a bare int code with no enum or range check; whatever number the setter
         * receives is what getAuditStatus returns.
         */
        private int auditStatus;
        private String authorsNotice;
        private String authorsNoticeTitle;
        private String checkAuthorName;
        private int checkAuthorStatus;
        private String checkEcho;
        private String cn;
        private String codeDomestic;
        private int contribute;
        private int cooperationModel;
        private String copyrightAgreement;
        private String copyrightAgreementEcho;
        private String copyrightAgreementTransfer;
        private String coreName;
        private String coverImg;
        /**
         * Another Object-typed time like applyTime, with the same need to check the runtime type
         * before use.
         */
        private Object createTime;
        private String doi;
        private int doiPostfix;
        private int doiPostfixType;
        private String editorialBoard;
        private String effectReason;
        private String electronicName;
        private String electronicStamp;
        private String electronicStampName;
        private String email;
        private String emailCompany;
        private String englishName;
        private int exhibition;
        private int expertAuditValidity;
        private int expertAuditWarning;
        private String expertOpinionTemplate;
        private String expressType;
        private int flag;
        private String fontsType;
        private String format;
        private String foundedDate;
        private int fundAuditFlag;
        private int fundAuditNode;
        private int fundPreferential;
        private String fundPreferentialContent;
        private int fundPreferentialWay;
        private int hintType;
        /**
         * The record identifier is text, so comparisons must use equals rather than ==, and a null
         * id is allowed because nothing checks it.
         */
        private String id;
        private int isCore;
        private int isHot;
        private String issn;
        private String languageType;
        /**
         * merchantId is an int while proportionMerchantId further down is a String, so the two
         * cannot be compared without converting one of them.
         */
        private int merchantId;
        private String name;
        private int natureArticleHandler;
        private String notesToAuthors;
        private String noticeCompany;
        private int noticeFlag;
        private String noticeIntro;
        private String noticeIntroUrl;
        private String noticeTitle;
        private int onlinePay;
        private String organizer;
        /**
         * pageTotal sits in each record, apart from the outer class's paging strings, and nothing
         * here derives one from the other.
         */
        private int pageTotal;
        private int periodPostNum;
        private String periodicalIntro;
        private String periodicalLogo;
        private int periodicalPressId;
        private String periodicalRevelation;
        private int postPhoneFlag;
        private int processTemplateId;
        private String proportion;
        private String proportionMerchantId;
        private String publishAddrCity;
        private String publishAddrProvince;
        private String publishCompany;
        private int publishPeriod;
        private int repeatLimit;
        private String responsibleDept;
        private String subject;
        private String subjectId;
        private String thesisTemplet;
        /**
         * turnkUseTime and updateTime are the last two Object-typed fields, making four in all
         * with applyTime and createTime.
         */
        private Object turnkUseTime;
        private Object updateTime;
        private String website;

        /**
         * Getters return the field as stored, with no copy or default substitution, so an unset
         * String comes back as null and an unset int as 0.
         */
        public String getAddress() {
            return address;
        }

        public int getAnnexMultiple() {
            return annexMultiple;
        }

        public int getAnnexMust() {
            return annexMust;
        }

        public int getAnnexOpen() {
            return annexOpen;
        }

        public String getAnnexTitle() {
            return annexTitle;
        }

        public int getApplyId() {
            return applyId;
        }

        /**
         * Returns the raw Object reference, so a caller that mutates a mutable value obtained here
         * changes the bean's own state too.
         */
        public Object getApplyTime() {
            return applyTime;
        }

        public int getArticleAuditFeeIndex() {
            return articleAuditFeeIndex;
        }

        public int getArticleAuditFeeNode() {
            return articleAuditFeeNode;
        }

        public String getArticleRemind() {
            return articleRemind;
        }

        public int getArticleValidityDay() {
            return articleValidityDay;
        }

        public int getAuditStatus() {
            return auditStatus;
        }

        public String getAuthorsNotice() {
            return authorsNotice;
        }

        public String getAuthorsNoticeTitle() {
            return authorsNoticeTitle;
        }

        public String getCheckAuthorName() {
            return checkAuthorName;
        }

        public int getCheckAuthorStatus() {
            return checkAuthorStatus;
        }

        public String getCheckEcho() {
            return checkEcho;
        }

        public String getCn() {
            return cn;
        }

        public String getCodeDomestic() {
            return codeDomestic;
        }

        public int getContribute() {
            return contribute;
        }

        public int getCooperationModel() {
            return cooperationModel;
        }

        public String getCopyrightAgreement() {
            return copyrightAgreement;
        }

        public String getCopyrightAgreementEcho() {
            return copyrightAgreementEcho;
        }

        public String getCopyrightAgreementTransfer() {
            return copyrightAgreementTransfer;
        }

        public String getCoreName() {
            return coreName;
        }

        public String getCoverImg() {
            return coverImg;
        }

        public Object getCreateTime() {
            return createTime;
        }

        public String getDoi() {
            return doi;
        }

        public int getDoiPostfix() {
            return doiPostfix;
        }

        public int getDoiPostfixType() {
            return doiPostfixType;
        }

        public String getEditorialBoard() {
            return editorialBoard;
        }

        public String getEffectReason() {
            return effectReason;
        }

        public String getElectronicName() {
            return electronicName;
        }

        public String getElectronicStamp() {
            return electronicStamp;
        }

        public String getElectronicStampName() {
            return electronicStampName;
        }

        public String getEmail() {
            return email;
        }

        public String getEmailCompany() {
            return emailCompany;
        }

        public String getEnglishName() {
            return englishName;
        }

        public int getExhibition() {
            return exhibition;
        }

        public int getExpertAuditValidity() {
            return expertAuditValidity;
        }

        public int getExpertAuditWarning() {
            return expertAuditWarning;
        }

        public String getExpertOpinionTemplate() {
            return expertOpinionTemplate;
        }

        public String getExpressType() {
            return expressType;
        }

        public int getFlag() {
            return flag;
        }

        public String getFontsType() {
            return fontsType;
        }

        public String getFormat() {
            return format;
        }

        public String getFoundedDate() {
            return foundedDate;
        }

        public int getFundAuditFlag() {
            return fundAuditFlag;
        }

        public int getFundAuditNode() {
            return fundAuditNode;
        }

        public int getFundPreferential() {
            return fundPreferential;
        }

        public String getFundPreferentialContent() {
            return fundPreferentialContent;
        }

        public int getFundPreferentialWay() {
            return fundPreferentialWay;
        }

        public int getHintType() {
            return hintType;
        }

        /**
         * Returns the String identifier unchanged; callers that key maps or lists by it should
         * guard against null, which this bean allows.
         */
        public String getId() {
            return id;
        }

        public int getIsCore() {
            return isCore;
        }

        public int getIsHot() {
            return isHot;
        }

        public String getIssn() {
            return issn;
        }

        public String getLanguageType() {
            return languageType;
        }

        public int getMerchantId() {
            return merchantId;
        }

        public String getName() {
            return name;
        }

        public int getNatureArticleHandler() {
            return natureArticleHandler;
        }

        public String getNotesToAuthors() {
            return notesToAuthors;
        }

        public String getNoticeCompany() {
            return noticeCompany;
        }

        public int getNoticeFlag() {
            return noticeFlag;
        }

        public String getNoticeIntro() {
            return noticeIntro;
        }

        public String getNoticeIntroUrl() {
            return noticeIntroUrl;
        }

        public String getNoticeTitle() {
            return noticeTitle;
        }

        public int getOnlinePay() {
            return onlinePay;
        }

        public String getOrganizer() {
            return organizer;
        }

        /**
         * Returns the stored count as given; a value of 0 may mean either a true zero or a field
         * that was never set.
         */
        public int getPageTotal() {
            return pageTotal;
        }

        public int getPeriodPostNum() {
            return periodPostNum;
        }

        public String getPeriodicalIntro() {
            return periodicalIntro;
        }

        public String getPeriodicalLogo() {
            return periodicalLogo;
        }

        public int getPeriodicalPressId() {
            return periodicalPressId;
        }

        public String getPeriodicalRevelation() {
            return periodicalRevelation;
        }

        public int getPostPhoneFlag() {
            return postPhoneFlag;
        }

        public int getProcessTemplateId() {
            return processTemplateId;
        }

        public String getProportion() {
            return proportion;
        }

        public String getProportionMerchantId() {
            return proportionMerchantId;
        }

        public String getPublishAddrCity() {
            return publishAddrCity;
        }

        public String getPublishAddrProvince() {
            return publishAddrProvince;
        }

        public String getPublishCompany() {
            return publishCompany;
        }

        public int getPublishPeriod() {
            return publishPeriod;
        }

        public int getRepeatLimit() {
            return repeatLimit;
        }

        public String getResponsibleDept() {
            return responsibleDept;
        }

        public String getSubject() {
            return subject;
        }

        public String getSubjectId() {
            return subjectId;
        }

        public String getThesisTemplet() {
            return thesisTemplet;
        }

        /**
         * Like getApplyTime, hands back the Object as held, so its type is whatever was last
         * passed to setTurnkUseTime.
         */
        public Object getTurnkUseTime() {
            return turnkUseTime;
        }

        public Object getUpdateTime() {
            return updateTime;
        }

        public String getWebsite() {
            return website;
        }

        /**
         * Setters overwrite the field outright and return nothing, so unlike the outer class they
         * cannot be chained; each call replaces the previous value with no validation.
         */
        public void setAddress(String address) {
            this.address = address;
        }

        public void setAnnexMultiple(int annexMultiple) {
            this.annexMultiple = annexMultiple;
        }

        public void setAnnexMust(int annexMust) {
            this.annexMust = annexMust;
        }

        public void setAnnexOpen(int annexOpen) {
            this.annexOpen = annexOpen;
        }

        public void setAnnexTitle(String annexTitle) {
            this.annexTitle = annexTitle;
        }

        public void setApplyId(int applyId) {
            this.applyId = applyId;
        }

        /**
         * Accepts any Object, so a String in one record and a number in another are both stored
         * just as they come.
         */
        public void setApplyTime(Object applyTime) {
            this.applyTime = applyTime;
        }

        public void setArticleAuditFeeIndex(int articleAuditFeeIndex) {
            this.articleAuditFeeIndex = articleAuditFeeIndex;
        }

        public void setArticleAuditFeeNode(int articleAuditFeeNode) {
            this.articleAuditFeeNode = articleAuditFeeNode;
        }

        public void setArticleRemind(String articleRemind) {
            this.articleRemind = articleRemind;
        }

        public void setArticleValidityDay(int articleValidityDay) {
            this.articleValidityDay = articleValidityDay;
        }

        public void setAuditStatus(int auditStatus) {
            this.auditStatus = auditStatus;
        }

        public void setAuthorsNotice(String authorsNotice) {
            this.authorsNotice = authorsNotice;
        }

        public void setAuthorsNoticeTitle(String authorsNoticeTitle) {
            this.authorsNoticeTitle = authorsNoticeTitle;
        }

        public void setCheckAuthorName(String checkAuthorName) {
            this.checkAuthorName = checkAuthorName;
        }

        public void setCheckAuthorStatus(int checkAuthorStatus) {
            this.checkAuthorStatus = checkAuthorStatus;
        }

        public void setCheckEcho(String checkEcho) {
            this.checkEcho = checkEcho;
        }

        public void setCn(String cn) {
            this.cn = cn;
        }

        public void setCodeDomestic(String codeDomestic) {
            this.codeDomestic = codeDomestic;
        }

        public void setContribute(int contribute) {
            this.contribute = contribute;
        }

        public void setCooperationModel(int cooperationModel) {
            this.cooperationModel = cooperationModel;
        }

        public void setCopyrightAgreement(String copyrightAgreement) {
            this.copyrightAgreement = copyrightAgreement;
        }

        public void setCopyrightAgreementEcho(String copyrightAgreementEcho) {
            this.copyrightAgreementEcho = copyrightAgreementEcho;
        }

        public void setCopyrightAgreementTransfer(String copyrightAgreementTransfer) {
            this.copyrightAgreementTransfer = copyrightAgreementTransfer;
        }

        public void setCoreName(String coreName) {
            this.coreName = coreName;
        }

        public void setCoverImg(String coverImg) {
            this.coverImg = coverImg;
        }

        /**
         * No copy is taken, so the bean shares the passed object with the caller.
         */
        public void setCreateTime(Object createTime) {
            this.createTime = createTime;
        }

        public void setDoi(String doi) {
            this.doi = doi;
        }

        public void setDoiPostfix(int doiPostfix) {
            this.doiPostfix = doiPostfix;
        }

        public void setDoiPostfixType(int doiPostfixType) {
            this.doiPostfixType = doiPostfixType;
        }

        public void setEditorialBoard(String editorialBoard) {
            this.editorialBoard = editorialBoard;
        }

        public void setEffectReason(String effectReason) {
            this.effectReason = effectReason;
        }

        public void setElectronicName(String electronicName) {
            this.electronicName = electronicName;
        }

        public void setElectronicStamp(String electronicStamp) {
            this.electronicStamp = electronicStamp;
        }

        public void setElectronicStampName(String electronicStampName) {
            this.electronicStampName = electronicStampName;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public void setEmailCompany(String emailCompany) {
            this.emailCompany = emailCompany;
        }

        public void setEnglishName(String englishName) {
            this.englishName = englishName;
        }

        public void setExhibition(int exhibition) {
            this.exhibition = exhibition;
        }

        public void setExpertAuditValidity(int expertAuditValidity) {
            this.expertAuditValidity = expertAuditValidity;
        }

        public void setExpertAuditWarning(int expertAuditWarning) {
            this.expertAuditWarning = expertAuditWarning;
        }

        public void setExpertOpinionTemplate(String expertOpinionTemplate) {
            this.expertOpinionTemplate = expertOpinionTemplate;
        }

        public void setExpressType(String expressType) {
            this.expressType = expressType;
        }

        public void setFlag(int flag) {
            this.flag = flag;
        }

        public void setFontsType(String fontsType) {
            this.fontsType = fontsType;
        }

        public void setFormat(String format) {
            this.format = format;
        }

        public void setFoundedDate(String foundedDate) {
            this.foundedDate = foundedDate;
        }

        public void setFundAuditFlag(int fundAuditFlag) {
            this.fundAuditFlag = fundAuditFlag;
        }

        public void setFundAuditNode(int fundAuditNode) {
            this.fundAuditNode = fundAuditNode;
        }

        public void setFundPreferential(int fundPreferential) {
            this.fundPreferential = fundPreferential;
        }

        public void setFundPreferentialContent(String fundPreferentialContent) {
            this.fundPreferentialContent = fundPreferentialContent;
        }

        public void setFundPreferentialWay(int fundPreferentialWay) {
            this.fundPreferentialWay = fundPreferentialWay;
        }

        public void setHintType(int hintType) {
            this.hintType = hintType;
        }

        /**
         * Nothing here rejects null, empty or duplicate ids across beans; any uniqueness rule must
         * be kept by the code that builds the records.
         */
        public void setId(String id) {
            this.id = id;
        }

        public void setIsCore(int isCore) {
            this.isCore = isCore;
        }

        public void setIsHot(int isHot) {
            this.isHot = isHot;
        }

        public void setIssn(String issn) {
            this.issn = issn;
        }

        public void setLanguageType(String languageType) {
            this.languageType = languageType;
        }

        public void setMerchantId(int merchantId) {
            this.merchantId = merchantId;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNatureArticleHandler(int natureArticleHandler) {
            this.natureArticleHandler = natureArticleHandler;
        }

        public void setNotesToAuthors(String notesToAuthors) {
            this.notesToAuthors = notesToAuthors;
        }

        public void setNoticeCompany(String noticeCompany) {
            this.noticeCompany = noticeCompany;
        }

        public void setNoticeFlag(int noticeFlag) {
            this.noticeFlag = noticeFlag;
        }

        public void setNoticeIntro(String noticeIntro) {
            this.noticeIntro = noticeIntro;
        }

        public void setNoticeIntroUrl(String noticeIntroUrl) {
            this.noticeIntroUrl = noticeIntroUrl;
        }

        public void setNoticeTitle(String noticeTitle) {
            this.noticeTitle = noticeTitle;
        }

        public void setOnlinePay(int onlinePay) {
            this.onlinePay = onlinePay;
        }

        public void setOrganizer(String organizer) {
            this.organizer = organizer;
        }

        /**
         * Takes any int, including negatives; no link to the outer request's pageSize is kept.
         */
        public void setPageTotal(int pageTotal) {
            this.pageTotal = pageTotal;
        }

        public void setPeriodPostNum(int periodPostNum) {
            this.periodPostNum = periodPostNum;
        }

        public void setPeriodicalIntro(String periodicalIntro) {
            this.periodicalIntro = periodicalIntro;
        }

        public void setPeriodicalLogo(String periodicalLogo) {
            this.periodicalLogo = periodicalLogo;
        }

        public void setPeriodicalPressId(int periodicalPressId) {
            this.periodicalPressId = periodicalPressId;
        }

        public void setPeriodicalRevelation(String periodicalRevelation) {
            this.periodicalRevelation = periodicalRevelation;
        }

        public void setPostPhoneFlag(int postPhoneFlag) {
            this.postPhoneFlag = postPhoneFlag;
        }

        public void setProcessTemplateId(int processTemplateId) {
            this.processTemplateId = processTemplateId;
        }

        public void setProportion(String proportion) {
            this.proportion = proportion;
        }

        public void setProportionMerchantId(String proportionMerchantId) {
            this.proportionMerchantId = proportionMerchantId;
        }

        public void setPublishAddrCity(String publishAddrCity) {
            this.publishAddrCity = publishAddrCity;
        }

        public void setPublishAddrProvince(String publishAddrProvince) {
            this.publishAddrProvince = publishAddrProvince;
        }

        public void setPublishCompany(String publishCompany) {
            this.publishCompany = publishCompany;
        }

        public void setPublishPeriod(int publishPeriod) {
            this.publishPeriod = publishPeriod;
        }

        public void setRepeatLimit(int repeatLimit) {
            this.repeatLimit = repeatLimit;
        }

        public void setResponsibleDept(String responsibleDept) {
            this.responsibleDept = responsibleDept;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }

        public void setSubjectId(String subjectId) {
            this.subjectId = subjectId;
        }

        public void setThesisTemplet(String thesisTemplet) {
            this.thesisTemplet = thesisTemplet;
        }

        /**
         * Last Object setter before updateTime; the same no-conversion rule applies, and the
         * stored value keeps whatever runtime type it had.
         */
        public void setTurnkUseTime(Object turnkUseTime) {
            this.turnkUseTime = turnkUseTime;
        }

        /**
         * Stores the reference as given, so two beans handed the same mutable object share it.
         */
        public void setUpdateTime(Object updateTime) {
            this.updateTime = updateTime;
        }

        /**
         * Final setter; the bean overrides neither equals, hashCode nor toString, so two records
         * with identical fields are still unequal under equals and print as the default object
         * text.
         */
        public void setWebsite(String website) {
            this.website = website;
        }
    }
}
