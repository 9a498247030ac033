/*
 * Builds a paged user search request and describes one returned user. getApi chooses between two
 * fixed paths from the allList flag when it is called. pageNo, pageSize and a QueryParamBean of
 * field/value conditions are filled in through chained setters. SearchResultUserBean carries the
 * fields of one user hit, which are read through getters.
 */
package com.mitano.knowledgemesh.http.api;

import com.hjq.http.config.IRequestApi;

import java.util.List;

import com.hjq.http.annotation.HttpIgnore;

/**
 * 搜索结果用户api
 */

public final class SearchResultUserApi implements IRequestApi {

    //条件，页码
    private int pageNo;
    //条件，每页数据量
    private int pageSize;
    //配置map
    private QueryParamBean queryParam;
    @HttpIgnore
    private boolean allList;   //为true时使用用户列表接口，否则使用用户检索接口
    /**
     * The constructor fixes which path getApi returns; setAllList can change it later.
     */
    public SearchResultUserApi(boolean allList) {
        this.allList=allList;
    }
    @Override
    public String getApi() {
        // allList is read on every call. true gives "zw-user/app/nf/allList", false gives
        // "zw-elasticsearch/search/user".
        return allList?"zw-user/app/nf/allList":"zw-elasticsearch/search/user";
    }

    /**
     * Changing the flag after construction changes the path returned by the next getApi call; the
     * paging and query values stay as they were.
     */
    public SearchResultUserApi setAllList(boolean allList) {
        this.allList = allList;
        return this;
    }

    /**
     * pageNo and pageSize are primitive ints, so values that are never set read as 0 instead of
     * null. No range check is made.
     */
    public SearchResultUserApi setPageNo(int pageNo) {
        this.pageNo = pageNo;
        return this;
    }

    public SearchResultUserApi setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    /**
     * Stored by reference. This QueryParamBean has only configMap and no platform id, unlike the
     * one in SearchResultRestApi.
     */
    public SearchResultUserApi setQueryParam(QueryParamBean queryParam) {
        this.queryParam = queryParam;
        return this;
    }

    public static class QueryParamBean {

        private ConfigMapBean configMap;

        public QueryParamBean setConfigMap(ConfigMapBean configMap) {
            this.configMap = configMap;
            return this;
        }

        public static class ConfigMapBean {

            private List<MustBean> must;

            public ConfigMapBean setMust(List<MustBean> must) {
                this.must = must;
                return this;
            }

            /**
             * Pairs esField with queryValue in the same way as SearchResultRestApi's MustBean.
             * Here the setters return void, so an entry cannot be built in one chained expression,
             * but getters are available for reading it back.
             */
            public static class MustBean {

                public String  getEsField() {
                    return esField;
                }

                public Object getQueryValue() {
                    return queryValue;
                }

                public void setEsField(String esField) {
                    this.esField = esField;
                }

                public void setQueryValue(Object queryValue) {
                    this.queryValue = queryValue;
                }

                private String esField;
                private Object  queryValue;
            }
        }
    }

    /**
     * One user hit. Every field is a String except type, which is an int and reads 0 when absent.
     * All setters return void.
     */
    public final static class SearchResultUserBean {

        private String achievementCount;       //成果数量
        private String id;
        private String logo;        //头像
        private String releaseTime;
        private String researchDirection;   //研究方向
        private String title;
        private int  type;
        private String  unitName;    //机构名称
        private String  userId;

        public String getAchievementCount() {
            return achievementCount;
        }

        public String getId() {
            return id;
        }

        public String getLogo() {
            return logo;
        }

        public String getReleaseTime() {
            return releaseTime;
        }

        public String getResearchDirection() {
            return researchDirection;
        }

        public String getTitle() {
            return title;
        }

        public int getType() {
            return type;
        }

        public String getUnitName() {
            return unitName;
        }

        public String getUserId() {
            return userId;
        }

        public void setAchievementCount(String achievementCount) {
            this.achievementCount = achievementCount;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public void setReleaseTime(String releaseTime) {
            this.releaseTime = releaseTime;
        }

        public void setResearchDirection(String researchDirection) {
            this.researchDirection = researchDirection;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setUnitName(String unitName) {
            this.unitName = unitName;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
