/*
 * Describes the paged request for meetings the user has collected and the structure of each
 * meeting in the reply. Paging values are set on the request through chaining setters, and getApi
 * supplies the relative path. Each returned entry maps onto CollectMeetingBean, which nests a list
 * of OrgsDTO records.
 */
package com.mitano.knowledgemesh.http.api;

import com.hjq.http.config.IRequestApi;

import java.util.List;

public final class CollectMeetingApi implements IRequestApi {


    @Override
    public String getApi() {
        return "zw-information/articleMeeting/collectList";
    }

    /**
     * Strings with no getters, read from the object's fields by name when the request is built;
     * both are null until set.
     */
    private String pageNo;
    private String pageSize;

    public CollectMeetingApi setPageNo(String pageNo) {
        this.pageNo = pageNo;
        return this;
    }

    public CollectMeetingApi setPageSize(String pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    /**
     * One collected meeting. All fields are nullable, including orgs, so iterating getOrgs without
     * a null check can throw NullPointerException.
     */
    public static final class CollectMeetingBean {

        private String address;
        /**
         * Start and end times stay as raw strings; nothing here parses them or checks that
         * beginTime comes before endTime.
         */
        private String beginTime;
        private String city;
        private Integer collect;
        private String collectTime;
        private String cover;
        private String endTime;
        private String goodsId;
        private String id;
        private Integer meetingType;
        /**
         * Held as a String although collect and meetingType are Integers, so comparisons must use
         * equals rather than ==.
         */
        private String open;
        /**
         * The list is stored and returned by reference with no copy, so changes made through
         * getOrgs affect this bean.
         */
        private List<OrgsDTO> orgs;
        private String province;
        private String title;

        public String getAddress() {
            return address;
        }

        public String getBeginTime() {
            return beginTime;
        }

        public String getCity() {
            return city;
        }

        public Integer getCollect() {
            return collect;
        }

        public String getCollectTime() {
            return collectTime;
        }

        public String getCover() {
            return cover;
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

        public Integer getMeetingType() {
            return meetingType;
        }

        public String getOpen() {
            return open;
        }

        public List<OrgsDTO> getOrgs() {
            return orgs;
        }

        public String getProvince() {
            return province;
        }

        public String getTitle() {
            return title;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setBeginTime(String beginTime) {
            this.beginTime = beginTime;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setCollect(Integer collect) {
            this.collect = collect;
        }

        public void setCollectTime(String collectTime) {
            this.collectTime = collectTime;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        /**
         * Returns the bean for chaining, as does setOpen; every other setter here returns void.
         */
        public CollectMeetingBean setGoodsId(String goodsId) {
            this.goodsId = goodsId;
            return this;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setMeetingType(Integer meetingType) {
            this.meetingType = meetingType;
        }

        public CollectMeetingBean setOpen(String open) {
            this.open = open;
            return this;
        }

        public void setOrgs(List<OrgsDTO> orgs) {
            this.orgs = orgs;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * One organization linked to the meeting. As a static nested class it can be created
         * without a CollectMeetingBean instance, and its type is a boxed Integer that may be null.
         */
        public static class OrgsDTO {

            private String articleId;
            private String id;
            private String name;
            /**
             * orgId is separate from id and articleId; the class keeps all three as independent
             * strings.
             */
            private String orgId;
            private Integer type;

            public String getArticleId() {
                return articleId;
            }

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getOrgId() {
                return orgId;
            }

            public Integer getType() {
                return type;
            }

            public void setArticleId(String articleId) {
                this.articleId = articleId;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setOrgId(String orgId) {
                this.orgId = orgId;
            }

            public void setType(Integer type) {
                this.type = type;
            }
        }
    }
}
