/*
 * Describes a paged search request and the shape of one search hit. A SearchResultRestApi instance
 * carries pageNo, pageSize and a nested QueryParamBean. getApi picks one of two fixed paths from
 * the grouped flag each time it is called. QueryParamBean holds a ConfigMapBean, whose list of
 * MustBean entries pairs a field name with a value, and an OtherQueryParamsBean with a platform
 * id. SearchResultRestBean mirrors one returned item, with nested beans for meeting, common,
 * organisation, other and user data and a list of authors. The request classes have chained
 * setters only, and the result classes add getters for reading.
 */
package com.mitano.knowledgemesh.http.api;

import com.hjq.http.config.IRequestApi;

import java.math.BigDecimal;
import java.util.List;

import com.hjq.http.annotation.HttpIgnore;

/**
 * Request object for the search endpoints. The path comes from grouped, and the other fields carry
 * paging and query values. All setters return this, so a request can be built in one expression,
 * e.g. new SearchResultRestApi(false).setPageNo(1).setPageSize(10).
 */
public final class SearchResultRestApi implements IRequestApi {

    /**
     * pageNo and pageSize are boxed Integer, so a value that is never set stays null rather than
     * defaulting to 0, unlike the int paging fields in SearchResultUserApi.
     */
    private Integer pageNo;         //条件，页码
    private Integer pageSize;       //条件，每页数据量
    /**
     * Stays null until setQueryParam is called; nothing in this class builds a default query.
     */
    private QueryParamBean queryParam; //配置map
    @HttpIgnore
    private boolean grouped;   //为true时使用分组检索接口，否则使用文章检索接口
    /**
     * The constructor fixes which path getApi returns; setGrouped can change it later.
     */
    public SearchResultRestApi(boolean grouped) {
        this.grouped=grouped;
    }
    @Override
    public String getApi() {
        // The flag is checked on every call, so calling setGrouped after construction but before
        // the request is sent changes the path. For example, true gives
        // "zw-elasticsearch/search/groupPageAll" and false gives
        // "zw-elasticsearch/search/article".
        return grouped?"zw-elasticsearch/search/groupPageAll":"zw-elasticsearch/search/article";
    }

    /**
     * Can sit in the same setter chain as the paging values; whichever value was set last before
     * getApi runs decides the path.
     */
    public SearchResultRestApi setGrouped(boolean grouped) {
        this.grouped = grouped;
        return this;
    }

    /**
     * No range check is made: zero, a negative number or null is stored as given, and setPageSize
     * below behaves the same way.
     */
    public SearchResultRestApi setPageNo(Integer pageNo) {
        this.pageNo = pageNo;
        return this;
    }

    public SearchResultRestApi setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    /**
     * Only the reference is stored, so later changes to the same QueryParamBean object also show
     * up in this request.
     */
    public SearchResultRestApi setQueryParam(QueryParamBean queryParam) {
        this.queryParam = queryParam;
        return this;
    }

    /**
     * Groups the query conditions. configMap holds the field/value conditions and otherQueryParams
     * holds the platform id, and either one may be left null.
     */
    public static class QueryParamBean {

        private ConfigMapBean configMap;
        private OtherQueryParamsBean otherQueryParams;

        public QueryParamBean setConfigMap(ConfigMapBean configMap) {
            this.configMap = configMap;
            return this;
        }

        public QueryParamBean setOtherQueryParams(OtherQueryParamsBean otherQueryParams) {
            this.otherQueryParams = otherQueryParams;
            return this;
        }

        /**
         * Holds the conditions in its field must; if the list is null or empty, the client sets no
         * conditions.
         */
        public static class ConfigMapBean {

            private List<MustBean> must;

            /**
             * The list is stored by reference, so items added to it after this call still become
             * part of this request.
             */
            public ConfigMapBean setMust(List<MustBean> must) {
                this.must = must;
                return this;
            }

            /**
             * One condition, where esField names the field and queryValue gives the value for it.
             * queryValue is typed Object, so a String, a number or a list can be passed, and it
             * keeps whatever runtime type it has.
             */
            public static class MustBean {
                private String esField;
                private Object queryValue;

                public MustBean setEsField(String esField) {
                    this.esField = esField;
                    return this;
                }

                public MustBean setQueryValue(Object queryValue) {
                    this.queryValue = queryValue;
                    return this;
                }
            }
        }

        /**
         * platformId is a primitive int, so it is 0 unless setPlatformId is called.
         */
        public static class OtherQueryParamsBean {
            private int platformId;

            public OtherQueryParamsBean setPlatformId(int platformId) {
                this.platformId = platformId;
                return this;
            }
        }
    }

    /**
     * One item of a search result. Object fields that are never filled stay null. The int fields
     * articleType, isCollect, status and type stay 0, so a caller cannot tell an absent int from a
     * real 0.
     */
    public final static class SearchResultRestBean {

        /**
         * Counts and dates such as achievementCount, readPv, journalsYear and releaseTime are kept
         * as Strings, so callers must parse them before doing arithmetic or comparing them.
         */
        private String achievementCount;
        private String albumPics;
        private String artSummary;
        private int articleType;

        /**
         * authors, translators and the nested beans common, meeting, org, other and user are null
         * when they are not filled, so check them before reading into them.
         */
        private List<AuthorsBean> authors;
        private CommonBean common;
        private String enrollment;
        private String id;
        private String industryLevelOneVal;
        private String industryLevelTwoVal;
        private int isCollect;
        private String isbn;
        private String journalsTerm;
        private String journalsVolume;
        private String journalsYear;
        private String logo;
        private MeetingBean meeting;
        private OrgBean org;
        private OtherBean other;
        private String periodical;
        private String readPv;
        private String releaseTime;
        private String researchDirection;
        private int status;
        private String title;
        private List<String> translators;

        private int type;
        private String unitName;
        private UserBean user;
        private String userId;

        public String getAchievementCount() {
            return achievementCount;
        }

        public String getAlbumPics() {
            return albumPics;
        }

        public String getArtSummary() {
            return artSummary;
        }

        public int getArticleType() {
            return articleType;
        }

        public List<AuthorsBean> getAuthors() {
            return authors;
        }

        public CommonBean getCommon() {
            return common;
        }

        public String getEnrollment() {
            return enrollment;
        }

        public String getId() {
            return id;
        }

        public String getIndustryLevelOneVal() {
            return industryLevelOneVal;
        }

        public String getIndustryLevelTwoVal() {
            return industryLevelTwoVal;
        }

        public int getIsCollect() {
            return isCollect;
        }

        public String getIsbn() {
            return isbn;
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

        public String getLogo() {
            return logo;
        }

        public MeetingBean getMeeting() {
            return meeting;
        }

        public OrgBean getOrg() {
            return org;
        }

        public OtherBean getOther() {
            return other;
        }

        public String getPeriodical() {
            return periodical;
        }

        public String getReadPv() {
            return readPv;
        }

        public String getReleaseTime() {
            return releaseTime;
        }

        public String getResearchDirection() {
            return researchDirection;
        }

        public int getStatus() {
            return status;
        }

        public String getTitle() {
            return title;
        }

        public List<String> getTranslators() {
            return translators;
        }


        public int getType() {
            return type;
        }

        public String getUnitName() {
            return unitName;
        }

        public UserBean getUser() {
            return user;
        }

        public String getUserId() {
            return userId;
        }

        /**
         * Only some setters return this for chaining: achievementCount, albumPics, enrollment,
         * both industry levels, logo, meeting, readPv, researchDirection, type, unitName and
         * userId. The rest return void and end a chain.
         */
        public SearchResultRestBean setAchievementCount(String achievementCount) {
            this.achievementCount = achievementCount;
            return this;
        }

        public SearchResultRestBean setAlbumPics(String albumPics) {
            this.albumPics = albumPics;
            return this;
        }

        public void setArtSummary(String artSummary) {
            this.artSummary = artSummary;
        }

        public void setArticleType(int articleType) {
            this.articleType = articleType;
        }

        public void setAuthors(List<AuthorsBean> authors) {
            this.authors = authors;
        }

        public void setCommon(CommonBean common) {
            this.common = common;
        }

        public SearchResultRestBean setEnrollment(String enrollment) {
            this.enrollment = enrollment;
            return this;
        }

        public void setId(String id) {
            this.id = id;
        }

        public SearchResultRestBean setIndustryLevelOneVal(String industryLevelOneVal) {
            this.industryLevelOneVal = industryLevelOneVal;
            return this;
        }

        public SearchResultRestBean setIndustryLevelTwoVal(String industryLevelTwoVal) {
            this.industryLevelTwoVal = industryLevelTwoVal;
            return this;
        }

        public void setIsCollect(int isCollect) {
            this.isCollect = isCollect;
        }

        public void setIsbn(String isbn) {
            this.isbn = isbn;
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

        public SearchResultRestBean setLogo(String logo) {
            this.logo = logo;
            return this;
        }

        public SearchResultRestBean setMeeting(MeetingBean meeting) {
            this.meeting = meeting;
            return this;
        }

        public void setOrg(OrgBean org) {
            this.org = org;
        }

        public void setOther(OtherBean other) {
            this.other = other;
        }

        public void setPeriodical(String periodical) {
            this.periodical = periodical;
        }

        public SearchResultRestBean setReadPv(String readPv) {
            this.readPv = readPv;
            return this;
        }

        public void setReleaseTime(String releaseTime) {
            this.releaseTime = releaseTime;
        }

        public SearchResultRestBean setResearchDirection(String researchDirection) {
            this.researchDirection = researchDirection;
            return this;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTranslators(List<String> translators) {
            this.translators = translators;
        }

        public SearchResultRestBean setType(int type) {
            this.type = type;
            return this;
        }

        public SearchResultRestBean setUnitName(String unitName) {
            this.unitName = unitName;
            return this;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }

        public SearchResultRestBean setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        /**
         * Meeting details for a result. The begin and end times and the province and city codes
         * are plain Strings. open is a primitive int and reads 0 when not filled.
         */
        public static class MeetingBean {

            private String addr;
            private String meetingBeginTime;
            private String meetingCityCode;
            private String meetingEndTime;
            private String meetingProvinceCode;
            private int open;

            public String getAddr() {
                return addr;
            }

            public String getMeetingBeginTime() {
                return meetingBeginTime;
            }

            public String getMeetingCityCode() {
                return meetingCityCode;
            }

            public String getMeetingEndTime() {
                return meetingEndTime;
            }

            public String getMeetingProvinceCode() {
                return meetingProvinceCode;
            }

            public int getOpen() {
                return open;
            }

            public void setAddr(String addr) {
                this.addr = addr;
            }

            public void setMeetingBeginTime(String meetingBeginTime) {
                this.meetingBeginTime = meetingBeginTime;
            }

            public void setMeetingCityCode(String meetingCityCode) {
                this.meetingCityCode = meetingCityCode;
            }

            public void setMeetingEndTime(String meetingEndTime) {
                this.meetingEndTime = meetingEndTime;
            }

            public void setMeetingProvinceCode(String meetingProvinceCode) {
                this.meetingProvinceCode = meetingProvinceCode;
            }

            public void setOpen(int open) {
                this.open = open;
            }
        }

        /**
         * Lists of channel, classification and project identifiers. channelId2s is declared
         * List<?>, so its elements have no declared type and a reader must cast them.
         */
        public static class CommonBean {
            private List<String> channel1Str;
            private List<String> channelId1s;
            private List<?> channelId2s;
            private List<String> classifyNumber;
            private List<Integer> projectIds;

            public List<String> getChannel1Str() {
                return channel1Str;
            }

            public List<String> getChannelId1s() {
                return channelId1s;
            }

            public List<?> getChannelId2s() {
                return channelId2s;
            }

            public List<String> getClassifyNumber() {
                return classifyNumber;
            }

            public List<Integer> getProjectIds() {
                return projectIds;
            }

            public void setChannel1Str(List<String> channel1Str) {
                this.channel1Str = channel1Str;
            }

            public void setChannelId1s(List<String> channelId1s) {
                this.channelId1s = channelId1s;
            }

            public void setChannelId2s(List<?> channelId2s) {
                this.channelId2s = channelId2s;
            }

            public void setClassifyNumber(List<String> classifyNumber) {
                this.classifyNumber = classifyNumber;
            }

            public void setProjectIds(List<Integer> projectIds) {
                this.projectIds = projectIds;
            }
        }

        /**
         * Holds only the list of author unit names, which is null when not filled.
         */
        public static class OrgBean {
            private List<String> authorUnits;

            public List<String> getAuthorUnits() {
                return authorUnits;
            }

            public void setAuthorUnits(List<String> authorUnits) {
                this.authorUnits = authorUnits;
            }
        }

        /**
         * Sale data for a result. The prices are BigDecimal, so decimal amounts keep their exact
         * digits. open and saleType are boxed Integer and stay null when absent, unlike the
         * primitive open in MeetingBean.
         */
        public static class OtherBean {

            private String cover;
            private String goodsId;
            private BigDecimal maxPrice;
            private BigDecimal minPrice;
            private Integer open;
            private String publisher;
            private Integer saleType;

            public String getCover() {
                return cover;
            }

            public String getGoodsId() {
                return goodsId;
            }

            public BigDecimal getMaxPrice() {
                return maxPrice;
            }

            public BigDecimal getMinPrice() {
                return minPrice;
            }

            public Integer getOpen() {
                return open;
            }

            public String getPublisher() {
                return publisher;
            }

            public Integer getSaleType() {
                return saleType;
            }

            public void setCover(String cover) {
                this.cover = cover;
            }

            /**
             * Every setter in this bean except setCover returns this.
             */
            public OtherBean setGoodsId(String goodsId) {
                this.goodsId = goodsId;
                return this;
            }

            public OtherBean setMaxPrice(BigDecimal maxPrice) {
                this.maxPrice = maxPrice;
                return this;
            }

            public OtherBean setMinPrice(BigDecimal minPrice) {
                this.minPrice = minPrice;
                return this;
            }

            public OtherBean setOpen(Integer open) {
                this.open = open;
                return this;
            }

            public OtherBean setPublisher(String publisher) {
                this.publisher = publisher;
                return this;
            }

            public OtherBean setSaleType(Integer saleType) {
                this.saleType = saleType;
                return this;
            }
        }

        /**
         * userType is a primitive int and reads 0 when not filled, while companyId and createUser
         * are Strings.
         */
        public static class UserBean {

            private String companyId;
            private String createUser;
            private int userType;

            public String getCompanyId() {
                return companyId;
            }

            public String getCreateUser() {
                return createUser;
            }

            public int getUserType() {
                return userType;
            }

            public void setCompanyId(String companyId) {
                this.companyId = companyId;
            }

            public void setCreateUser(String createUser) {
                this.createUser = createUser;
            }

            public void setUserType(int userType) {
                this.userType = userType;
            }
        }

        /**
         * One author entry. Its type is a String, unlike the int type of SearchResultRestBean.
         */
        public static class AuthorsBean {

            private String id;
            private String name;
            private String type;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getType() {
                return type;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setType(String type) {
                this.type = type;
            }
        }
    }
}
