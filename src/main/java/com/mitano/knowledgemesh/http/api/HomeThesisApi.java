/*
 * Describes one request to the article list endpoint, plus three record types that article data
 * can be held in. A caller chains the setters of HomeThesisApi to fill six private string
 * parameters, and getApi supplies the endpoint's relative path for the com.hjq.http request
 * library. The nested beans are mutable holders with a getter and setter per field, and their
 * field sets differ. Nothing in the request class refers to the beans, so the caller picks which
 * one a response is read into. No value here is parsed, checked or converted, and every field not
 * set or filled stays null.
 */
package com.mitano.knowledgemesh.http.api;

import com.hjq.http.config.IRequestApi;

import java.util.List;

/**
 * Each setter stores its argument and returns this, so a whole request can be built in one
 * expression, e.g. new HomeThesisApi().setProjectId(p).setPageNo("1").setPageSize("10"). The order
 * of the calls does not matter, and a later call to the same setter overwrites the earlier value.
 */
public final class HomeThesisApi implements IRequestApi {

    /**
     * The class has no getters, so these values are read back only by code that inspects the
     * fields themselves. All are Strings, so numeric values must be converted by the caller:
     * String.valueOf(2) becomes "2".
     */
    private String projectId;
    private String pageNo;
    private String pageSize;
    private String classification;
    private String classifyNumber;
    private String channelId1;

    /**
     * Returns a fixed relative path with no leading slash and no query string. The parameters are
     * not built into it, so the path is the same for every project, channel and page.
     */
    @Override
    public String getApi() {
        return "zw-information/articleInfo/getListByChannel";
    }

    /**
     * Stores the argument as given, null included. Calling it again replaces the earlier channel
     * rather than adding a second one.
     */
    public HomeThesisApi setChannelId1(String channelId1) {
        this.channelId1 = channelId1;
        return this;
    }

    /**
     * Both classification values are kept as separate strings, and nothing here ties one to the
     * other.
     */
    public HomeThesisApi setClassification(String classification) {
        this.classification = classification;
        return this;
    }

    public HomeThesisApi setClassifyNumber(String classifyNumber) {
        this.classifyNumber = classifyNumber;
        return this;
    }

    /**
     * No range or format check is made: "0", "-1", "abc" or null are all stored unchanged.
     */
    public HomeThesisApi setPageNo(String pageNo) {
        this.pageNo = pageNo;
        return this;
    }

    /**
     * Like the page number, the size is kept as text, so "10" and "010" are two different stored
     * values.
     */
    public HomeThesisApi setPageSize(String pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    public HomeThesisApi setProjectId(String projectId) {
        this.projectId = projectId;
        return this;
    }

    /**
     * Mutable record with 24 fields. Each field has a getter and a void setter, so calls on this
     * bean cannot be chained the way the request setters can.
     */
    public static final class HomeThesisBean {

        private String accessoryName;
        private String artSummary;
        private String articleId;
        /**
         * The element type is left open, so callers see each element only as Object and must check
         * its type before casting.
         */
        private List<?> articlePushList;
        /**
         * Integer rather than int, so an absent value stays null. Unboxing a null one, as in int t
         * = bean.getArticleType(), throws NullPointerException.
         */
        private Integer articleType;
        /**
         * Refers to this bean's own AuthorsDTO, which holds only an id and a name. It is not the
         * larger AuthorsDTO in HomeTreatiseBean.
         */
        private List<AuthorsDTO> authors;
        private String companyId;
        /**
         * Kept as a string with no parsing, so its format is whatever was stored, and comparing
         * two of them compares text, not time.
         */
        private String createTime;
        private String createUser;
        private Integer isCollect;
        /**
         * Journal term, volume and year are three independent strings. No code checks that they
         * belong together.
         */
        private String journalsTerm;
        private String journalsVolume;
        private String journalsYear;
        private String periodical;
        private Integer subOrMain;
        private String title;
        private Integer topping;
        private Integer type;
        private Integer userType;
        /**
         * Untyped here, whereas HomeTreatiseBean gives the same field the element type
         * AuthorResultListDTO. Code moving between the two beans cannot assign one list to the
         * other directly.
         */
        private List<?> authorResultList;
        /**
         * The three first-author fields are stored separately from the authors list. No code
         * derives them from it or keeps them in step with it.
         */
        private String firstAuthor;
        private String firstAuthorId;
        private String firstAuthorUnit;
        private String periodicalId;

        public String getAccessoryName() {
            return accessoryName;
        }

        public String getArtSummary() {
            return artSummary;
        }

        public String getArticleId() {
            return articleId;
        }

        /**
         * Returns the stored reference itself, so changes made to the returned list are seen
         * through this bean as well.
         */
        public List<?> getArticlePushList() {
            return articlePushList;
        }

        public Integer getArticleType() {
            return articleType;
        }

        /**
         * May return null when no list was set. Callers that loop over it need a null check first.
         */
        public List<AuthorsDTO> getAuthors() {
            return authors;
        }

        public String getCompanyId() {
            return companyId;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getCreateUser() {
            return createUser;
        }

        /**
         * Returns the stored Integer, possibly null, so a check such as getIsCollect() == 1
         * unboxes it and throws when it is absent.
         */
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

        public String getPeriodical() {
            return periodical;
        }

        public Integer getSubOrMain() {
            return subOrMain;
        }

        public String getTitle() {
            return title;
        }

        public Integer getTopping() {
            return topping;
        }

        public Integer getType() {
            return type;
        }

        public Integer getUserType() {
            return userType;
        }

        public void setAccessoryName(String accessoryName) {
            this.accessoryName = accessoryName;
        }

        public void setArtSummary(String artSummary) {
            this.artSummary = artSummary;
        }

        public void setArticleId(String articleId) {
            this.articleId = articleId;
        }

        public void setArticlePushList(List<?> articlePushList) {
            this.articlePushList = articlePushList;
        }

        public void setArticleType(Integer articleType) {
            this.articleType = articleType;
        }

        /**
         * Stores the caller's list without copying, so the caller and the bean then share one
         * list.
         */
        public void setAuthors(List<AuthorsDTO> authors) {
            this.authors = authors;
        }

        public void setCompanyId(String companyId) {
            this.companyId = companyId;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setCreateUser(String createUser) {
            this.createUser = createUser;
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

        public void setPeriodical(String periodical) {
            this.periodical = periodical;
        }

        public void setSubOrMain(Integer subOrMain) {
            this.subOrMain = subOrMain;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTopping(Integer topping) {
            this.topping = topping;
        }

        public void setType(Integer type) {
            this.type = type;
        }

        public void setUserType(Integer userType) {
            this.userType = userType;
        }

        /**
         * Getter and setter for this field and the four after it come after the other members.
         * Each still reads or writes exactly one field.
         */
        public List<?> getAuthorResultList() {
            return authorResultList;
        }

        public void setAuthorResultList(List<?> authorResultList) {
            this.authorResultList = authorResultList;
        }

        public String getFirstAuthor() {
            return firstAuthor;
        }

        public void setFirstAuthor(String firstAuthor) {
            this.firstAuthor = firstAuthor;
        }

        public String getFirstAuthorId() {
            return firstAuthorId;
        }

        public void setFirstAuthorId(String firstAuthorId) {
            this.firstAuthorId = firstAuthorId;
        }

        public String getFirstAuthorUnit() {
            return firstAuthorUnit;
        }

        public void setFirstAuthorUnit(String firstAuthorUnit) {
            this.firstAuthorUnit = firstAuthorUnit;
        }

        public String getPeriodicalId() {
            return periodicalId;
        }

        public void setPeriodicalId(String periodicalId) {
            this.periodicalId = periodicalId;
        }

        /**
         * Two-field author entry. It shares its simple name with HomeTreatiseBean.AuthorsDTO and
         * the empty HomeInformationBean.AuthorsDTO, so code using more than one must qualify the
         * name with the outer bean.
         */
        public static class AuthorsDTO {

            private String authorId;
            private String authorName;

            public String getAuthorId() {
                return authorId;
            }

            public String getAuthorName() {
                return authorName;
            }

            public void setAuthorId(String authorId) {
                this.authorId = authorId;
            }

            public void setAuthorName(String authorName) {
                this.authorName = authorName;
            }
        }
    }

    /**
     * Mutable record with 17 fields. Compared with HomeThesisBean, it adds cover and types its
     * author result list. It has no journal term or volume, type, subOrMain, first-author or
     * periodical id fields.
     */
    public static final class HomeTreatiseBean {

        private String accessoryName;
        private String artSummary;
        private String articleId;
        /**
         * The one bean whose author result list has a declared element type, so its items can be
         * read through getters without casting.
         */
        private List<AuthorResultListDTO> authorResultList;
        private List<?> articlePushList;
        private Integer articleType;
        /**
         * Uses this bean's nine-field AuthorsDTO, so each author also carries a unit, a unit id, a
         * type and its own id.
         */
        private List<AuthorsDTO> authors;
        private String companyId;
        /**
         * Stored as a plain string, with no check of its format.
         */
        private String cover;

        private String createTime;
        private String createUser;
        private Integer isCollect;//是否收藏
        /**
         * Only the year of the journal is kept here. The term and volume that HomeThesisBean holds
         * have no field in this bean.
         */
        private String journalsYear;
        private String periodical;
        private String title;
        private Integer topping;
        private Integer userType;

        public String getAccessoryName() {
            return accessoryName;
        }

        public String getArtSummary() {
            return artSummary;
        }

        public String getArticleId() {
            return articleId;
        }

        public List<?> getArticlePushList() {
            return articlePushList;
        }

        public Integer getArticleType() {
            return articleType;
        }

        public List<AuthorsDTO> getAuthors() {
            return authors;
        }

        public String getCompanyId() {
            return companyId;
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

        public Integer getIsCollect() {
            return isCollect;
        }

        public String getJournalsYear() {
            return journalsYear;
        }

        public String getPeriodical() {
            return periodical;
        }

        public String getTitle() {
            return title;
        }

        public Integer getTopping() {
            return topping;
        }

        public Integer getUserType() {
            return userType;
        }

        public void setAccessoryName(String accessoryName) {
            this.accessoryName = accessoryName;
        }

        public void setArtSummary(String artSummary) {
            this.artSummary = artSummary;
        }

        public void setArticleId(String articleId) {
            this.articleId = articleId;
        }

        public void setArticlePushList(List<?> articlePushList) {
            this.articlePushList = articlePushList;
        }

        public void setArticleType(Integer articleType) {
            this.articleType = articleType;
        }

        public void setAuthors(List<AuthorsDTO> authors) {
            this.authors = authors;
        }

        public void setCompanyId(String companyId) {
            this.companyId = companyId;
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

        public void setIsCollect(Integer isCollect) {
            this.isCollect = isCollect;
        }

        public void setJournalsYear(String journalsYear) {
            this.journalsYear = journalsYear;
        }

        public void setPeriodical(String periodical) {
            this.periodical = periodical;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTopping(Integer topping) {
            this.topping = topping;
        }

        public void setUserType(Integer userType) {
            this.userType = userType;
        }

        /**
         * Returns the typed list reference as stored, null when it was never set.
         */
        public List<AuthorResultListDTO> getAuthorResultList() {
            return authorResultList;
        }

        public void setAuthorResultList(List<AuthorResultListDTO> authorResultList) {
            this.authorResultList = authorResultList;
        }

        /**
         * Has the same nine fields, with the same names and types, as AuthorResultListDTO below.
         * They are still separate classes, so an entry from one list can reach the other only by
         * copying each field.
         */
        public static class AuthorsDTO {

            private String articleId;
            private Integer articleType;
            /**
             * authorId and the id field further down are two separate identifiers. Nothing in this
             * class links or compares them.
             */
            private String authorId;
            private String authorName;
            /**
             * Integer, so a missing type is null rather than 0.
             */
            private Integer authorType;
            private String authorUnit;
            private String authorUnitId;
            private String id;
            private Integer userType;

            public String getArticleId() {
                return articleId;
            }

            public Integer getArticleType() {
                return articleType;
            }

            public String getAuthorId() {
                return authorId;
            }

            public String getAuthorName() {
                return authorName;
            }

            public Integer getAuthorType() {
                return authorType;
            }

            public String getAuthorUnit() {
                return authorUnit;
            }

            public String getAuthorUnitId() {
                return authorUnitId;
            }

            public String getId() {
                return id;
            }

            public Integer getUserType() {
                return userType;
            }

            public void setArticleId(String articleId) {
                this.articleId = articleId;
            }

            public void setArticleType(Integer articleType) {
                this.articleType = articleType;
            }

            public void setAuthorId(String authorId) {
                this.authorId = authorId;
            }

            public void setAuthorName(String authorName) {
                this.authorName = authorName;
            }

            public void setAuthorType(Integer authorType) {
                this.authorType = authorType;
            }

            public void setAuthorUnit(String authorUnit) {
                this.authorUnit = authorUnit;
            }

            public void setAuthorUnitId(String authorUnitId) {
                this.authorUnitId = authorUnitId;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setUserType(Integer userType) {
                this.userType = userType;
            }
        }

        /**
         * Element type of this bean's authorResultList. Each getter returns exactly the value its
         * setter last stored.
         */
        public static class AuthorResultListDTO {

            private String articleId;
            private Integer articleType;
            private String authorId;
            private String authorName;
            private Integer authorType;
            private String authorUnit;
            private String authorUnitId;
            private String id;
            private Integer userType;

            public String getArticleId() {
                return articleId;
            }

            public Integer getArticleType() {
                return articleType;
            }

            public String getAuthorId() {
                return authorId;
            }

            public String getAuthorName() {
                return authorName;
            }

            public Integer getAuthorType() {
                return authorType;
            }

            public String getAuthorUnit() {
                return authorUnit;
            }

            public String getAuthorUnitId() {
                return authorUnitId;
            }

            public String getId() {
                return id;
            }

            public Integer getUserType() {
                return userType;
            }

            public void setArticleId(String articleId) {
                this.articleId = articleId;
            }

            public void setArticleType(Integer articleType) {
                this.articleType = articleType;
            }

            public void setAuthorId(String authorId) {
                this.authorId = authorId;
            }

            public void setAuthorName(String authorName) {
                this.authorName = authorName;
            }

            public void setAuthorType(Integer authorType) {
                this.authorType = authorType;
            }

            public void setAuthorUnit(String authorUnit) {
                this.authorUnit = authorUnit;
            }

            public void setAuthorUnitId(String authorUnitId) {
                this.authorUnitId = authorUnitId;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setUserType(Integer userType) {
                this.userType = userType;
            }
        }
    }

    /**
     * Mutable record with 28 fields, the most of the three beans. It adds classification, keyword,
     * open status, original publish data and a view count to the shared article fields.
     */
    public static final class HomeInformationBean {

        private String artSummary;
        private String articleId;

        /**
         * Both lists are left untyped, so their elements come back as Object and must be checked
         * by the caller.
         */
        private List<?> articlePushList;
        private Integer articleType;
        private List<?> authorResultList;
        /**
         * Typed with this bean's AuthorsDTO, which declares no fields, so an element of this list
         * offers no getters to read author data from.
         */
        private List<AuthorsDTO> authors;
        /**
         * The classification code and its display name are stored separately. No lookup from one
         * to the other happens here.
         */
        private String classification;
        private String classificationName;
        private String companyId;
        private String cover; //封面

        private String createName;
        /**
         * createTime and originalPublishTime are two distinct strings, and neither is parsed or
         * compared.
         */
        private String createTime;
        private String createUser;
        private Integer isCollect;//是否收藏
        private String keyword;
        /**
         * Integer, so an unset status reads as null rather than as any particular number.
         */
        private Integer openStatus;
        private String originalPublishTime;//发布时间
        /**
         * Nullable like the other Integer fields. Unboxing it without a check throws when absent.
         */
        private Integer originalType;
        private String periodical;

        private Integer readPv;//浏览量
        private Integer subOrMain;
        private String title;
        private Integer topping;
        private Integer type;
        private Integer userType;

        public String getArtSummary() {
            return artSummary;
        }

        public String getArticleId() {
            return articleId;
        }

        public List<?> getArticlePushList() {
            return articlePushList;
        }

        public Integer getArticleType() {
            return articleType;
        }

        public List<?> getAuthorResultList() {
            return authorResultList;
        }

        public List<AuthorsDTO> getAuthors() {
            return authors;
        }

        public String getClassification() {
            return classification;
        }

        public String getClassificationName() {
            return classificationName;
        }

        public String getCompanyId() {
            return companyId;
        }

        public String getCover() {
            return cover;
        }

        public String getCreateName() {
            return createName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getCreateUser() {
            return createUser;
        }

        public Integer getIsCollect() {
            return isCollect;
        }

        public String getKeyword() {
            return keyword;
        }

        public Integer getOpenStatus() {
            return openStatus;
        }

        public String getOriginalPublishTime() {
            return originalPublishTime;
        }

        public Integer getOriginalType() {
            return originalType;
        }

        public String getPeriodical() {
            return periodical;
        }

        /**
         * Returns the stored count unchanged, which may be null. A caller showing it as text must
         * handle that case, e.g. String.valueOf(null Integer) gives "null".
         */
        public Integer getReadPv() {
            return readPv;
        }

        public Integer getSubOrMain() {
            return subOrMain;
        }

        public String getTitle() {
            return title;
        }

        public Integer getTopping() {
            return topping;
        }

        public Integer getType() {
            return type;
        }

        public Integer getUserType() {
            return userType;
        }

        public void setArtSummary(String artSummary) {
            this.artSummary = artSummary;
        }

        public void setArticleId(String articleId) {
            this.articleId = articleId;
        }

        public void setArticlePushList(List<?> articlePushList) {
            this.articlePushList = articlePushList;
        }

        public void setArticleType(Integer articleType) {
            this.articleType = articleType;
        }

        public void setAuthorResultList(List<?> authorResultList) {
            this.authorResultList = authorResultList;
        }

        public void setAuthors(List<AuthorsDTO> authors) {
            this.authors = authors;
        }

        public void setClassification(String classification) {
            this.classification = classification;
        }

        public void setClassificationName(String classificationName) {
            this.classificationName = classificationName;
        }

        public void setCompanyId(String companyId) {
            this.companyId = companyId;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public void setCreateName(String createName) {
            this.createName = createName;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setCreateUser(String createUser) {
            this.createUser = createUser;
        }

        public void setIsCollect(Integer isCollect) {
            this.isCollect = isCollect;
        }

        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }

        public void setOpenStatus(Integer openStatus) {
            this.openStatus = openStatus;
        }

        public void setOriginalPublishTime(String originalPublishTime) {
            this.originalPublishTime = originalPublishTime;
        }

        public void setOriginalType(Integer originalType) {
            this.originalType = originalType;
        }

        public void setPeriodical(String periodical) {
            this.periodical = periodical;
        }

        /**
         * Unlike every other bean setter in this file, it returns this, so a call such as
         * bean.setReadPv(0).getTitle() can be chained.
         */
        public HomeInformationBean setReadPv(Integer readPv) {
            this.readPv = readPv;
            return this;
        }

        public void setSubOrMain(Integer subOrMain) {
            this.subOrMain = subOrMain;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTopping(Integer topping) {
            this.topping = topping;
        }

        public void setType(Integer type) {
            this.type = type;
        }

        public void setUserType(Integer userType) {
            this.userType = userType;
        }

        /**
         * Declares no fields or methods, so any instance in the authors list is an empty object.
         */
        public static class AuthorsDTO {}
    }

}
