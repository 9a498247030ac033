/*
 * Builds a paged search request to zw-elasticsearch/search/goods, along with the query shape it
 * sends and a holder for one goods item. pageNo, pageSize and queryParam are the request's own
 * fields, set through setters that return this. The query nests QueryParamBean, then
 * ConfigMapBean, then a list of MustBean pairs, giving
 * {"configMap":{"must":[{"esField":...,"queryValue":...}]}} as the sample comments show.
 * BookMallListBean is a plain get/set holder that keeps its prices as BigDecimal.
 */
package com.mitano.knowledgemesh.http.api;

import com.hjq.http.config.IRequestApi;

import java.math.BigDecimal;
import java.util.List;

public final class BookMallListApi implements IRequestApi {

    /**
     * Primitive ints, so a request built without setPageNo or setPageSize carries 0 for both.
     */
    private int pageNo;
    private int pageSize;
    private QueryParamBean queryParam;

    @Override
    public String getApi() {
        return "zw-elasticsearch/search/goods";
    }


    /**
     * Final get/set holder; ids and the release time are Strings, so a nineteen-digit id like the
     * sample keeps every digit with no numeric parsing.
     */
    public static final class BookMallListBean {
        /**
         * content : 一个公司
         * createUser : 系统管理员
         * goodsPrice : [0.01,0.03]
         * goodsReleaseTime : 1609512289000
         * goodsTypeId : 1306255733970702337
         * id : 1347388246328823810
         * industryLevelOneVal : 工业
         * industryLevelTwoVal : 能源
         * journalsYear : 1990
         * max : 0.01
         * min : 0.03
         * price : 0.02
         * title : 这是标题
         */

        private String albumPics;
        private String content;
        private String createUser;
        /**
         * BigDecimal keeps decimal prices exact: adding 0.1 and 0.2 as BigDecimal gives 0.3, where
         * doubles give 0.30000000000000004.
         */
        private List<BigDecimal> goodsPrice;
        private String goodsReleaseTime;
        private String goodsTypeId;
        private String id;
        private String industryLevelOneVal;
        private String industryLevelTwoVal;
        private String journalsYear;
        /**
         * max, min and price are stored separately from the goodsPrice list; nothing here derives
         * one from the other.
         */
        private BigDecimal max;
        private BigDecimal min;
        private BigDecimal price;
        private String title;

        public String getAlbumPics() {
            return albumPics;
        }

        public String getContent() {
            return content;
        }

        public String getCreateUser() {
            return createUser;
        }

        public List<BigDecimal> getGoodsPrice() {
            return goodsPrice;
        }

        public String getGoodsReleaseTime() {
            return goodsReleaseTime;
        }

        public String getGoodsTypeId() {
            return goodsTypeId;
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

        public String getJournalsYear() {
            return journalsYear;
        }

        public BigDecimal getMax() {
            return max;
        }

        public BigDecimal getMin() {
            return min;
        }

        public BigDecimal getPrice() {
            return price;
        }

        public String getTitle() {
            return title;
        }

        public void setAlbumPics(String albumPics) {
            this.albumPics = albumPics;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCreateUser(String createUser) {
            this.createUser = createUser;
        }

        public void setGoodsPrice(List<BigDecimal> goodsPrice) {
            this.goodsPrice = goodsPrice;
        }

        public void setGoodsReleaseTime(String goodsReleaseTime) {
            this.goodsReleaseTime = goodsReleaseTime;
        }

        public void setGoodsTypeId(String goodsTypeId) {
            this.goodsTypeId = goodsTypeId;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIndustryLevelOneVal(String industryLevelOneVal) {
            this.industryLevelOneVal = industryLevelOneVal;
        }

        public void setIndustryLevelTwoVal(String industryLevelTwoVal) {
            this.industryLevelTwoVal = industryLevelTwoVal;
        }

        public void setJournalsYear(String journalsYear) {
            this.journalsYear = journalsYear;
        }

        public void setMax(BigDecimal max) {
            this.max = max;
        }

        public void setMin(BigDecimal min) {
            this.min = min;
        }

        public void setPrice(BigDecimal price) {
            this.price = price;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    public BookMallListApi setPageNo(int pageNo) {
        this.pageNo = pageNo;
        return this;
    }

    public BookMallListApi setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    public BookMallListApi setQueryParam(QueryParamBean queryParam) {
        this.queryParam = queryParam;
        return this;
    }

    /**
     * This bean and its nested query beans have setters only and no getters, so Java code can
     * build a query through them but can't read it back.
     */
    public static class QueryParamBean {
        /**
         * configMap : {"must":[{"esField":"string","queryValue":"string"}]}
         */

        private ConfigMapBean configMap;

        public QueryParamBean setConfigMap(ConfigMapBean configMap) {
            this.configMap = configMap;
            return this;
        }

        public static class ConfigMapBean {
            /**
             * must : [{"esField":"string","queryValue":"string"}]
             */

            private List<MustBean> must;

            /**
             * Stores the list reference as given, so a caller that adds to the same list
             * afterwards changes the query.
             */
            public ConfigMapBean setMust(List<MustBean> must) {
                this.must = must;
                return this;
            }

            public static class MustBean {
                /**
                 * esField : string
                 * queryValue : string
                 */

                private String esField;
                /**
                 * Declared as Object so any value type, such as a String, a number or a List, can
                 * be passed; it is stored as given with no conversion.
                 */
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
    }
}
