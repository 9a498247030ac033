/*
 * Queries a paged list of meetings filtered by time, type, place and channel, and defines the list
 * item returned. The caller fills only the filters it needs through setters that each return this,
 * and the HTTP library sends the object's fields to the path from getApi. Every filter is a
 * String, so dates, codes and page numbers must already be formatted as text. Each reply item is a
 * MeetingListBean, with its organisations held in OrgsDTO entries.
 */
package com.mitano.knowledgemesh.http.api;

import com.hjq.http.config.IRequestApi;

import java.util.List;

public final class MeetingListApi implements IRequestApi {
    /**
     * Two sets of time bounds are kept, meetingBeginTime with meetingEndTime and beginDateTime on
     * its own; they are independent fields, and none is checked against another here.
     */
    private String meetingBeginTime;
    private String meetingEndTime;
    private String meetingType;
    private String beginDateTime;
    private String channelId1;
    private String cityCode;
    private String open;
    /**
     * Named pageNo here, where MarketPromotionApi uses pageNum. The field name is the parameter
     * name sent, so copying one request's naming into the other changes the parameter the server
     * receives.
     */
    private String pageNo;
    private String pageSize;
    private String provinceCode;

    @Override
    public String getApi() {
        return "zw-information/articleMeeting/listByColumnId";
    }

    public MeetingListApi setBeginDateTime(String beginDateTime) {
        this.beginDateTime = beginDateTime;
        return this;
    }

    public MeetingListApi setChannelId1(String channelId1) {
        this.channelId1 = channelId1;
        return this;
    }

    public MeetingListApi setCityCode(String cityCode) {
        this.cityCode = cityCode;
        return this;
    }

    public MeetingListApi setMeetingBeginTime(String meetingBeginTime) {
        this.meetingBeginTime = meetingBeginTime;
        return this;
    }

    public MeetingListApi setMeetingEndTime(String meetingEndTime) {
        this.meetingEndTime = meetingEndTime;
        return this;
    }

    public MeetingListApi setMeetingType(String meetingType) {
        this.meetingType = meetingType;
        return this;
    }

    public MeetingListApi setOpen(String open) {
        this.open = open;
        return this;
    }

    public MeetingListApi setPageNo(String pageNo) {
        this.pageNo = pageNo;
        return this;
    }

    public MeetingListApi setPageSize(String pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    public MeetingListApi setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
        return this;
    }

    /**
     * List item that is not Serializable, unlike the apply-details bean; its boxed Integer fields
     * stay null when the reply omits them.
     */
    public final static class MeetingListBean {

        private String endTime;
        private String address;
        private String cover;
        private String id;
        private String beginTime;
        private String title;
        private String goodsId;
        private String open;

        private List<OrgsDTO> orgs;
        /**
         * Integer rather than int, so a check such as getCollect() == 1 unboxes and throws
         * NullPointerException when the value is null; a null-safe form is
         * Integer.valueOf(1).equals(getCollect()).
         */
        private Integer collect;
        private Integer meetingType;
        private String city;
        private String province;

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

        public void setCover(String cover) {
            this.cover = cover;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        /**
         * setGoodsId and setOpen return this; the other setters of this bean return void.
         */
        public MeetingListBean setGoodsId(String goodsId) {
            this.goodsId = goodsId;
            return this;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setMeetingType(Integer meetingType) {
            this.meetingType = meetingType;
        }

        public MeetingListBean setOpen(String open) {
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
         * Entry of the orgs list. Its type field is boxed and may be null, and its string fields
         * are independent, with no checks between them.
         */
        public static class OrgsDTO {

            private String name;
            private String orgId;
            private String id;
            private String articleId;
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
