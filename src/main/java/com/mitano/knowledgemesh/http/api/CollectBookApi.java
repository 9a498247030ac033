/*
 * Builds a paged request for the user's collected books and describes the shape of one returned
 * item. A caller sets pageNo and pageSize on a CollectBookApi and hands it to the request library,
 * which calls getApi for the relative path. Each entry of the reply maps onto a CollectBookBean.
 * No body type is declared here, unlike the account closure request, so the library's default
 * applies.
 */
package com.mitano.knowledgemesh.http.api;

import com.hjq.http.config.IRequestApi;

import java.math.BigDecimal;
import java.util.List;

public final class CollectBookApi implements IRequestApi {


    @Override
    public String getApi() {
        return "zw-goods/goodsCollect/nf/getUserBookCollectList";
    }

    /**
     * Paging values are kept as strings and have no getters, so they leave this object only
     * through reflection on its fields. Renaming a field therefore changes the parameter name that
     * is sent. Both stay null if left unset.
     */
    private String pageNo;
    private String pageSize;

    /**
     * Returns this so the page number and size can be set in one chained expression.
     */
    public CollectBookApi setPageNo(String pageNo) {
        this.pageNo = pageNo;
        return this;
    }

    public CollectBookApi setPageSize(String pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    public static final class CollectBookBean {

        private String albumPics;
        private String goodsName;
        /**
         * A list of amounts rather than one price, so code reading it must cope with a null or
         * empty list before taking an element.
         */
        private List<BigDecimal> goodsPrice;
        private Integer goodsSale;
        private Integer goodsStock;
        private String id;
        private Integer publishStatus;
        private String publishTime;
        private String shopId;
        private String shopName;
        // 是否免费
        private Integer isFree;

        public String getAlbumPics() {
            return albumPics;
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

        public Integer getPublishStatus() {
            return publishStatus;
        }

        public String getPublishTime() {
            return publishTime;
        }

        public String getShopId() {
            return shopId;
        }

        public String getShopName() {
            return shopName;
        }

        public void setAlbumPics(String albumPics) {
            this.albumPics = albumPics;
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
         * Unlike the other setters in this bean, it returns the bean, so it can be chained.
         */
        public CollectBookBean setIsFree(Integer isFree) {
            this.isFree = isFree;
            return this;
        }

        public void setPublishStatus(Integer publishStatus) {
            this.publishStatus = publishStatus;
        }

        public void setPublishTime(String publishTime) {
            this.publishTime = publishTime;
        }

        public void setShopId(String shopId) {
            this.shopId = shopId;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }
    }
}
