/*
 * Requests a paged list of promoted goods and defines the item shape the reply carries. The caller
 * sets page size, page number and an optional type id on the request, and the HTTP library sends
 * those fields as parameters to the path from getApi. Each returned item is a MarketPromotionBean,
 * with nested key-value pairs held in UserDatasBean. The paging values are Strings while typeId is
 * an Integer, so an unset typeId stays null rather than defaulting to 0.
 */
package com.mitano.knowledgemesh.http.api;

import com.hjq.http.config.IRequestApi;

import java.math.BigDecimal;
import java.util.List;

public final class MarketPromotionApi implements IRequestApi {

    /**
     * Kept as text, so a caller with an int page index must convert it first; for example, page 2
     * becomes "2" through String.valueOf(2).
     */
    private String pageSize;
    private String pageNum;
    /**
     * Boxed so it stays null when unset, which keeps a request without a type distinct from one
     * with type 0.
     */
    private Integer typeId;

    @Override
    public String getApi() {
        return "zw-user/promoterInfos/getPromoterMarket";
    }

    public MarketPromotionApi setPageNum(String pageNum) {
        this.pageNum = pageNum;
        return this;
    }

    public MarketPromotionApi setPageSize(String pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    public MarketPromotionApi setTypeId(Integer typeId) {
        this.typeId = typeId;
        return this;
    }

    /**
     * Item record; unlike the other response beans in this package it does not implement
     * Serializable, so it cannot be passed as a Serializable extra.
     */
    public final static class MarketPromotionBean {

        private String goodsName;
        /**
         * BigDecimal keeps the decimal amount exact: adding 0.1 and 0.2 gives 0.3, where double
         * arithmetic gives 0.30000000000000004.
         */
        private BigDecimal highestReturn;
        private String id;
        /**
         * Primitive ints such as this one default to 0 when the reply omits the key, so a missing
         * value cannot be told apart from a real 0.
         */
        private int publishStatus;
        private String shopId;
        private String shopName;
        private String open;
        private String nums;
        private int goodsSale;
        /**
         * A list rather than one amount, so callers must handle null and empty before reading an
         * element; for example, get(0) on an empty list throws IndexOutOfBoundsException.
         */
        private List<BigDecimal> goodsPrice;
        /**
         * Each entry is a key-value pair kept in a list, so the order from the reply is preserved
         * and repeated keys can both appear.
         */
        private List<UserDatasBean> userDatas;
        private int goodsStock;
        private String albumPics;
        private int isFree;
        private String meetingId;
        private String meetingEndTime;
        private String meetingStartTime;
        private int meetingState;
        private String city;
        private String cityCode;
        private String province;
        private String provinceCode;
        private int virtualGoods;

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

        public int getGoodsSale() {
            return goodsSale;
        }

        public int getGoodsStock() {
            return goodsStock;
        }

        public BigDecimal getHighestReturn() {
            return highestReturn;
        }

        public String getId() {
            return id;
        }

        public int getIsFree() {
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

        public int getMeetingState() {
            return meetingState;
        }

        public String getNums() {
            return nums;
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

        public int getPublishStatus() {
            return publishStatus;
        }

        public String getShopId() {
            return shopId;
        }

        public String getShopName() {
            return shopName;
        }

        public List<UserDatasBean> getUserDatas() {
            return userDatas;
        }

        public int getVirtualGoods() {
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

        public void setGoodsSale(int goodsSale) {
            this.goodsSale = goodsSale;
        }

        public void setGoodsStock(int goodsStock) {
            this.goodsStock = goodsStock;
        }

        public void setHighestReturn(BigDecimal highestReturn) {
            this.highestReturn = highestReturn;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIsFree(int isFree) {
            this.isFree = isFree;
        }

        public void setMeetingEndTime(String meetingEndTime) {
            this.meetingEndTime = meetingEndTime;
        }

        public void setMeetingId(String meetingId) {
            this.meetingId = meetingId;
        }

        public void setMeetingStartTime(String meetingStartTime) {
            this.meetingStartTime = meetingStartTime;
        }

        public void setMeetingState(int meetingState) {
            this.meetingState = meetingState;
        }

        /**
         * setNums and setOpen return this for chaining; every other setter of this bean returns
         * void.
         */
        public MarketPromotionBean setNums(String nums) {
            this.nums = nums;
            return this;
        }

        public MarketPromotionBean setOpen(String open) {
            this.open = open;
            return this;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public void setProvinceCode(String provinceCode) {
            this.provinceCode = provinceCode;
        }

        public void setPublishStatus(int publishStatus) {
            this.publishStatus = publishStatus;
        }

        public void setShopId(String shopId) {
            this.shopId = shopId;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public void setUserDatas(List<UserDatasBean> userDatas) {
            this.userDatas = userDatas;
        }

        public void setVirtualGoods(int virtualGoods) {
            this.virtualGoods = virtualGoods;
        }

        /**
         * Pair holder in which both key and value are Strings, and either may be null if the reply
         * leaves it out.
         */
        public static class UserDatasBean {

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
