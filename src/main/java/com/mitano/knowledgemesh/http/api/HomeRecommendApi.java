/*
 * Declares the request for the endpoint zw-website/getMoreArt2 and the JSON shape of each item it
 * returns. HomeRecommendApi gives the EasyHttp framework a relative path through IRequestApi and a
 * cache policy through IRequestCache. HomeRecommendBean and its nested DataJsonObjBean, DetailDTO,
 * OrgDTO and AuthorsDTO are plain holders that Gson fills by matching field names to JSON keys.
 * They hold no logic and no shared state: every getter returns the stored reference as is and
 * every setter overwrites it, so a list or nested object read from a bean is the same instance the
 * bean keeps.
 */
package com.mitano.knowledgemesh.http.api;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestCache;

import com.hjq.http.model.CacheMode;

import androidx.annotation.NonNull;

import java.math.BigDecimal;
import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * Declares no instance fields, so an instance carries only the path and the cache policy below.
 * The nested static classes describe the response body and are not sent with the request.
 */
public final class HomeRecommendApi implements IRequestApi, IRequestCache {

    /**
     * USE_CACHE_AFTER_FAILURE makes the framework try the network first. It falls back to a
     * previously stored response only when the request fails, so a working connection shows fresh
     * data and a failed one can still show the last result.
     */
    @NonNull
    @Override
    public CacheMode getCacheMode() {
        return CacheMode.USE_CACHE_AFTER_FAILURE;
    }

    /**
     * Long.MAX_VALUE is the largest long, so a stored response never reaches an age limit and
     * stays usable as a fallback for as long as the cache keeps it. Any finite value here would
     * let old entries expire.
     */
    @Override
    public long getCacheTime() {
        return Long.MAX_VALUE;

    }

    /**
     * Returns a path without scheme or host, so the base address comes from the framework's global
     * configuration. The same string is returned on every call.
     */
    @Override
    public String getApi() {
        return "zw-website/getMoreArt2";
    }

    /**
     * One item of the response. Gson creates it through the implicit no-argument constructor and
     * writes the private fields directly by name, not through the setters. Renaming a field
     * therefore stops that key from being read unless a SerializedName annotation keeps the old
     * key, as OrgDTO does.
     */
    public static final class HomeRecommendBean {

        private String artId;
        private String artSummary;
        /**
         * Wrapper types such as Integer stay null when the key is absent or null in the JSON.
         * Unboxing one, for example comparing getArtType() with an int literal, throws a
         * NullPointerException in that case, so callers need a null check first.
         */
        private Integer artType;
        private String author;
        /**
         * A list stays null when the key is absent, while an empty JSON array gives an empty list.
         * Code that iterates must handle both cases.
         */
        private List<AuthorsDTO> authors;
        private List<String> channelidsStr;
        /**
         * Fields typed Object take whatever Gson builds for the JSON value: a String, a Boolean, a
         * Double for any number (so 5 arrives as 5.0), a List for an array, or a map for a nested
         * object.
         */
        private Object channelidsString;
        private Object classificationName;
        private Integer collect;
        private String communicationAuthor;
        private String companyId;
        private String cover;
        private String createName;
        private String createTime;
        private String createUser;
        /**
         * Nested objects, each parsed from its own JSON object. Either one is null when its key is
         * missing.
         */
        private DataJsonObjBean dataJsonObj;
        private DetailDTO detail;
        private String goodsId;
        private String goodsName;
        private String goodsType;
        /**
         * id is a numeric Integer while artId is a string. A JSON id outside the int range makes
         * Gson throw and abandons the whole parse rather than just this field.
         */
        private Integer id;
        private String journalsTerm;
        private String journalsVolume;
        private String journalsYear;
        private String othorAuthor;
        private String periodical;
        /**
         * pushTime and updTime are Object, so a numeric timestamp arrives as a Double and a
         * formatted date as a String. Callers need to check the runtime type before using either
         * one.
         */
        private Object pushTime;
        /**
         * Nullable Integer like the other counters here; collect and readPv are null, not 0, when
         * the server leaves them out.
         */
        private Integer readPv;
        private Object sort;
        private String source;
        private String title;
        private Object updTime;


        public String getArtId() {
            return artId;
        }

        public String getArtSummary() {
            return artSummary;
        }

        public Integer getArtType() {
            return artType;
        }

        public String getAuthor() {
            return author;
        }

        public List<AuthorsDTO> getAuthors() {
            return authors;
        }

        public List<String> getChannelidsStr() {
            return channelidsStr;
        }

        public Object getChannelidsString() {
            return channelidsString;
        }

        public Object getClassificationName() {
            return classificationName;
        }

        public Integer getCollect() {
            return collect;
        }

        public String getCommunicationAuthor() {
            return communicationAuthor;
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

        public DataJsonObjBean getDataJsonObj() {
            return dataJsonObj;
        }

        public DetailDTO getDetail() {
            return detail;
        }

        public String getGoodsId() {
            return goodsId;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public String getGoodsType() {
            return goodsType;
        }

        public Integer getId() {
            return id;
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

        public String getOthorAuthor() {
            return othorAuthor;
        }

        public String getPeriodical() {
            return periodical;
        }

        public Object getPushTime() {
            return pushTime;
        }

        public Integer getReadPv() {
            return readPv;
        }

        public Object getSort() {
            return sort;
        }

        public String getSource() {
            return source;
        }

        public String getTitle() {
            return title;
        }

        public Object getUpdTime() {
            return updTime;
        }

        public void setArtId(String artId) {
            this.artId = artId;
        }

        public void setArtSummary(String artSummary) {
            this.artSummary = artSummary;
        }

        public void setArtType(Integer artType) {
            this.artType = artType;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public void setAuthors(List<AuthorsDTO> authors) {
            this.authors = authors;
        }

        public void setChannelidsStr(List<String> channelidsStr) {
            this.channelidsStr = channelidsStr;
        }

        public void setChannelidsString(Object channelidsString) {
            this.channelidsString = channelidsString;
        }

        public void setClassificationName(Object classificationName) {
            this.classificationName = classificationName;
        }

        public void setCollect(Integer collect) {
            this.collect = collect;
        }

        public void setCommunicationAuthor(String communicationAuthor) {
            this.communicationAuthor = communicationAuthor;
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

        public void setDataJsonObj(DataJsonObjBean dataJsonObj) {
            this.dataJsonObj = dataJsonObj;
        }

        public void setDetail(DetailDTO detail) {
            this.detail = detail;
        }

        /**
         * setGoodsId, setGoodsName, setGoodsType and setReadPv return this so calls can be
         * chained, as in bean.setGoodsId(a).setReadPv(3). The other setters in this class return
         * void and cannot be chained.
         */
        public HomeRecommendBean setGoodsId(String goodsId) {
            this.goodsId = goodsId;
            return this;
        }

        public HomeRecommendBean setGoodsName(String goodsName) {
            this.goodsName = goodsName;
            return this;
        }

        public HomeRecommendBean setGoodsType(String goodsType) {
            this.goodsType = goodsType;
            return this;
        }

        public void setId(Integer id) {
            this.id = id;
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

        public void setOthorAuthor(String othorAuthor) {
            this.othorAuthor = othorAuthor;
        }

        public void setPeriodical(String periodical) {
            this.periodical = periodical;
        }

        public void setPushTime(Object pushTime) {
            this.pushTime = pushTime;
        }

        public HomeRecommendBean setReadPv(Integer readPv) {
            this.readPv = readPv;
            return this;
        }

        public void setSort(Object sort) {
            this.sort = sort;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUpdTime(Object updTime) {
            this.updTime = updTime;
        }

        /**
         * Holds the fields of the item's dataJsonObj key. price, min, max and pages arrive as
         * strings, so any arithmetic needs parsing first. For example, new BigDecimal(getPrice())
         * throws if the text is not a number.
         */
        public static class DataJsonObjBean {

            private String catalog;
            private String charts;
            private String content;
            private String industryLevelOne;
            private String industryLevelOneName;
            private String industryLevelTwo;
            private String industryLevelTwoName;
            /**
             * A primitive int, so an absent key leaves the default 0 rather than null. A missing
             * value therefore cannot be told apart from an explicit 0.
             */
            private int isFree;
            private String max;
            private String min;
            private String pages;
            private String preview;
            private String price;
            private String productionOrg;
            private String researchTeam;

            public String getCatalog() {
                return catalog;
            }

            public String getCharts() {
                return charts;
            }

            public String getContent() {
                return content;
            }

            public String getIndustryLevelOne() {
                return industryLevelOne;
            }

            public String getIndustryLevelOneName() {
                return industryLevelOneName;
            }

            public String getIndustryLevelTwo() {
                return industryLevelTwo;
            }

            public String getIndustryLevelTwoName() {
                return industryLevelTwoName;
            }

            public int getIsFree() {
                return isFree;
            }

            public String getMax() {
                return max;
            }

            public String getMin() {
                return min;
            }

            public String getPages() {
                return pages;
            }

            public String getPreview() {
                return preview;
            }

            public String getPrice() {
                return price;
            }

            public String getProductionOrg() {
                return productionOrg;
            }

            public String getResearchTeam() {
                return researchTeam;
            }

            public void setCatalog(String catalog) {
                this.catalog = catalog;
            }

            public void setCharts(String charts) {
                this.charts = charts;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setIndustryLevelOne(String industryLevelOne) {
                this.industryLevelOne = industryLevelOne;
            }

            /**
             * setIndustryLevelOneName and setIndustryLevelTwoName return this for chaining; every
             * other setter in this class returns void.
             */
            public DataJsonObjBean setIndustryLevelOneName(String industryLevelOneName) {
                this.industryLevelOneName = industryLevelOneName;
                return this;
            }

            public void setIndustryLevelTwo(String industryLevelTwo) {
                this.industryLevelTwo = industryLevelTwo;
            }

            public DataJsonObjBean setIndustryLevelTwoName(String industryLevelTwoName) {
                this.industryLevelTwoName = industryLevelTwoName;
                return this;
            }

            public void setIsFree(int isFree) {
                this.isFree = isFree;
            }

            public void setMax(String max) {
                this.max = max;
            }

            public void setMin(String min) {
                this.min = min;
            }

            public void setPages(String pages) {
                this.pages = pages;
            }

            public void setPreview(String preview) {
                this.preview = preview;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public void setProductionOrg(String productionOrg) {
                this.productionOrg = productionOrg;
            }

            public void setResearchTeam(String researchTeam) {
                this.researchTeam = researchTeam;
            }
        }

        /**
         * Detail block of an item. It repeats several keys of the outer item (collect, cover,
         * createTime, createUser, goodsId, readPv, title), but each copy is read from its own JSON
         * object. Values from the detail and from the outer bean are therefore independent of each
         * other.
         */
        public static class DetailDTO {

            private String address;
            private Integer auditStatus;
            private String auditStatusTime;
            private String beginTime;
            private Integer collect;
            private String cover;
            private String createTime;
            private String createUser;
            /**
             * curriculumPrice is kept as text while salePrice below is a BigDecimal, so the two
             * prices need different handling before they can be compared.
             */
            private String curriculumPrice;
            private String endTime;
            private Integer enrollment;
            private String goodsId;
            /**
             * Here id is a String, unlike the Integer id of the outer item, so the two cannot be
             * compared without converting one of them.
             */
            private String id;
            private Integer meetingType;
            private String open;
            /**
             * Null when the key is absent; each element is an OrgDTO parsed with its own field
             * mapping.
             */
            private List<OrgDTO> org;
            private Integer pageViews;
            private String publisher;
            private Integer readPv;
            /**
             * BigDecimal keeps the exact decimal from the JSON, so 19.90 stays 19.90 instead of
             * becoming a binary double. Gson also accepts the value as a quoted string. Compare
             * prices with compareTo, because equals treats 19.9 and 19.90 as different values.
             */
            private BigDecimal salePrice;
            private Integer saleType;
            private Integer status;
            private String title;
            private String urlAddr;
            private Integer userType;


            public String getAddress() {
                return address;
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

            public Integer getCollect() {
                return collect;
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

            public String getCurriculumPrice() {
                return curriculumPrice;
            }

            public String getEndTime() {
                return endTime;
            }

            public Integer getEnrollment() {
                return enrollment;
            }

            public String getGoodsId() {
                return goodsId;
            }

            public String getId() {
                return id;
            }

            public Integer getMeetingType() {
                return meetingType;
            }

            public String getOpen() {
                return open;
            }

            public List<OrgDTO> getOrg() {
                return org;
            }

            public Integer getPageViews() {
                return pageViews;
            }

            public String getPublisher() {
                return publisher;
            }

            public Integer getReadPv() {
                return readPv;
            }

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

            public void setAddress(String address) {
                this.address = address;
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

            public void setCollect(Integer collect) {
                this.collect = collect;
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

            /**
             * setCurriculumPrice, setEnrollment, setGoodsId, setOpen and setPageViews return this
             * for chaining; the other setters of DetailDTO return void.
             */
            public DetailDTO setCurriculumPrice(String curriculumPrice) {
                this.curriculumPrice = curriculumPrice;
                return this;
            }

            public void setEndTime(String endTime) {
                this.endTime = endTime;
            }

            public DetailDTO setEnrollment(Integer enrollment) {
                this.enrollment = enrollment;
                return this;
            }

            public DetailDTO setGoodsId(String goodsId) {
                this.goodsId = goodsId;
                return this;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setMeetingType(Integer meetingType) {
                this.meetingType = meetingType;
            }

            public DetailDTO setOpen(String open) {
                this.open = open;
                return this;
            }

            public void setOrg(List<OrgDTO> org) {
                this.org = org;
            }

            public DetailDTO setPageViews(Integer pageViews) {
                this.pageViews = pageViews;
                return this;
            }

            public void setPublisher(String publisher) {
                this.publisher = publisher;
            }

            public void setReadPv(Integer readPv) {
                this.readPv = readPv;
            }

            public void setSalePrice(BigDecimal salePrice) {
                this.salePrice = salePrice;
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

            /**
             * One organization entry of the detail's org list. Its identifiers use Long, so values
             * beyond the int range parse without error, unlike the Integer id of the outer item.
             */
            public static class OrgDTO {

                /**
                 * Null when the key is absent, like the other wrapper fields of this class.
                 */
                private Long articleId;
                // createTimeX and idX are read from the JSON keys "createTime" and "id"
                @SerializedName("createTime")
                private Object createTimeX;
                /**
                 * Without this annotation Gson would look for a key named idX and leave the field
                 * null. Removing it, or changing the key string, silently breaks the mapping.
                 */
                @SerializedName("id")
                private Long idX;
                private String name;
                private Long orgId;
                /**
                 * Object-typed, so a numeric status arrives as a Double, for example 1 becomes
                 * 1.0.
                 */
                private Object status;
                private Integer type;

                public Long getArticleId() {
                    return articleId;
                }

                public Object getCreateTimeX() {
                    return createTimeX;
                }

                /**
                 * Returns the value read from the JSON key id, not from a key named idX.
                 */
                public Long getIdX() {
                    return idX;
                }

                public String getName() {
                    return name;
                }

                public Long getOrgId() {
                    return orgId;
                }

                public Object getStatus() {
                    return status;
                }

                public Integer getType() {
                    return type;
                }

                public void setArticleId(Long articleId) {
                    this.articleId = articleId;
                }

                public void setCreateTimeX(Object createTimeX) {
                    this.createTimeX = createTimeX;
                }

                public void setIdX(Long idX) {
                    this.idX = idX;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public void setOrgId(Long orgId) {
                    this.orgId = orgId;
                }

                public void setStatus(Object status) {
                    this.status = status;
                }

                public void setType(Integer type) {
                    this.type = type;
                }
            }
        }

        /**
         * One author entry of an item's authors list. artId and authorId are strings, authorType
         * is a nullable Integer, and authorMonograph takes whatever runtime type the JSON value
         * has.
         */
        public static class AuthorsDTO {

            private String artId;
            private String authorId;
            private Object authorMonograph;
            private String authorName;
            private Integer authorType;

            public String getArtId() {
                return artId;
            }

            public String getAuthorId() {
                return authorId;
            }

            /**
             * The result can be a String, Double, Boolean, List, map or null depending on the
             * JSON, so callers must check its type before casting.
             */
            public Object getAuthorMonograph() {
                return authorMonograph;
            }

            public String getAuthorName() {
                return authorName;
            }

            public Integer getAuthorType() {
                return authorType;
            }

            public void setArtId(String artId) {
                this.artId = artId;
            }

            public void setAuthorId(String authorId) {
                this.authorId = authorId;
            }

            public void setAuthorMonograph(Object authorMonograph) {
                this.authorMonograph = authorMonograph;
            }

            public void setAuthorName(String authorName) {
                this.authorName = authorName;
            }

            /**
             * Like the other setters of AuthorsDTO, returns void and simply overwrites the field.
             * Gson does not call it while parsing.
             */
            public void setAuthorType(Integer authorType) {
                this.authorType = authorType;
            }
        }
    }
}
