/*
 * Requests a page of meetings for a meetingState and maps each entry to ApplyMeetingBean. The
 * request's three fields are set by chained setters, and all three are text, so numeric state and
 * paging values are converted first. Each bean holds the meeting's goods data, location, schedule
 * and shop, plus a list of UserDatasDTO key and value pairs. Most bean setters return void;
 * setIsFree, setMeetingId and setOpen return the bean, so only those three can be chained.
 */
package com.mitano.knowledgemesh.http.api;

import com.hjq.http.config.IRequestApi;

import java.math.BigDecimal;
import java.util.List;

/**
 *    desc   : 会议列表
 */
public final class ApplyMeetingApi implements IRequestApi {

    /**
     * The request sends meetingState as text, while the bean holds meetingState as an Integer, so
     * a value taken from a bean is converted before it is sent.
     */
    private String meetingState;
    /**
     * This parameter is named pageNum, while AfterSaleListApi uses pageNo. The field name is the
     * parameter name sent, so the two must not be swapped.
     */
    private String pageNum;
    private String pageSize;

    @Override
    public String getApi() {
        return "zw-goods/goods/nf/selectAllMeeting";
    }

    public ApplyMeetingApi setMeetingState(String meetingState) {
        this.meetingState = meetingState;
        return this;
    }

    public ApplyMeetingApi setPageNum(String pageNum) {
        this.pageNum = pageNum;
        return this;
    }

    public ApplyMeetingApi setPageSize(String pageSize) {
        this.pageSize = pageSize;
        return this;
    }


    public static final class ApplyMeetingBean {

        private String albumPics;
        private String city;
        private String cityCode;
        private String goodsName;
        /**
         * goodsPrice is a list rather than a single value, so a meeting can carry several prices.
         * BigDecimal keeps them as exact decimals, unlike the doubles in AfterSaleListBean.
         */
        private List<BigDecimal> goodsPrice;
        /**
         * goodsSale, goodsStock, isFree, meetingState and virtualGoods are boxed Integers. They
         * are null when the response omits them, so unboxing must check for null.
         */
        private Integer goodsSale;
        private Integer goodsStock;
        private String id;
        private Integer isFree;
        /**
         * Start and end times are kept as the text the server sends, so comparing or ordering them
         * needs parsing.
         */
        private String meetingEndTime;
        private String meetingId;
        private String meetingStartTime;
        private Integer meetingState;
        /**
         * open is a String, not a Boolean, so its values must be compared as strings.
         */
        private String open;
        private String province;
        private String provinceCode;
        private String shopId;
        private String shopName;
        /**
         * Stays null if the response has no userDatas; each entry is a pair of strings.
         */
        private List<UserDatasDTO> userDatas;
        private Integer virtualGoods;

        public String getAlbumPics() {
            return albumPics;
        }

        public String getCity() {
            return city;
        }

        public String getCityCode() {
            return cityCode;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public List<BigDecimal> getGoodsPrice() {
            return goodsPrice;
        }

        public Integer getGoodsSale() {
            return goodsSale;
        }

        public Integer getGoodsStock() {
            return goodsStock;
        }

        public String getId() {
            return id;
        }

        public Integer getIsFree() {
            return isFree;
        }

        public String getMeetingEndTime() {
            return meetingEndTime;
        }

        public String getMeetingId() {
            return meetingId;
        }

        public String getMeetingStartTime() {
            return meetingStartTime;
        }

        public Integer getMeetingState() {
            return meetingState;
        }

        public String getOpen() {
            return open;
        }

        public String getProvince() {
            return province;
        }

        public String getProvinceCode() {
            return provinceCode;
        }

        public String getShopId() {
            return shopId;
        }

        public String getShopName() {
            return shopName;
        }

        public List<UserDatasDTO> getUserDatas() {
            return userDatas;
        }

        public Integer getVirtualGoods() {
            return virtualGoods;
        }

        public void setAlbumPics(String albumPics) {
            this.albumPics = albumPics;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setCityCode(String cityCode) {
            this.cityCode = cityCode;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public void setGoodsPrice(List<BigDecimal> goodsPrice) {
            this.goodsPrice = goodsPrice;
        }

        public void setGoodsSale(Integer goodsSale) {
            this.goodsSale = goodsSale;
        }

        public void setGoodsStock(Integer goodsStock) {
            this.goodsStock = goodsStock;
        }

        public void setId(String id) {
            this.id = id;
        }

        /**
         * Returns this, unlike most setters in this bean, so it can begin a chain such as
         * setIsFree(1).setMeetingId(id).setOpen(v).
         */
        public ApplyMeetingBean setIsFree(Integer isFree) {
            this.isFree = isFree;
            return this;
        }

        public void setMeetingEndTime(String meetingEndTime) {
            this.meetingEndTime = meetingEndTime;
        }

        public ApplyMeetingBean setMeetingId(String meetingId) {
            this.meetingId = meetingId;
            return this;
        }

        public void setMeetingStartTime(String meetingStartTime) {
            this.meetingStartTime = meetingStartTime;
        }

        public void setMeetingState(Integer meetingState) {
            this.meetingState = meetingState;
        }

        public ApplyMeetingBean setOpen(String open) {
            this.open = open;
            return this;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public void setProvinceCode(String provinceCode) {
            this.provinceCode = provinceCode;
        }

        public void setShopId(String shopId) {
            this.shopId = shopId;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public void setUserDatas(List<UserDatasDTO> userDatas) {
            this.userDatas = userDatas;
        }

        public void setVirtualGoods(Integer virtualGoods) {
            this.virtualGoods = virtualGoods;
        }

        /**
         * A key and value pair. This code defines no fixed keys, so getKey and getValue return
         * exactly what the response supplied.
         */
        public static class UserDatasDTO {

            private String key;
            private String value;

            public String getKey() {
                return key;
            }

            public String getValue() {
                return value;
            }

            public void setKey(String key) {
                this.key = key;
            }

            public void setValue(String value) {
                this.value = value;
            }
        }
    }

}
