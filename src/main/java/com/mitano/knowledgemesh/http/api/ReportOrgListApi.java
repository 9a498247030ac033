/*
 * Requests one page of shop records, each carrying its list of goods, and defines the nested beans
 * the reply is read into. The caller sets page number and size through chained setters, and the
 * client sends them to the path from getApi. The reply nests three levels: a ReportOrgListBean per
 * shop, a GoodsListBean per goods item inside its goodsList, and a GoodsAttributeMapBean per goods
 * attribute map. All three beans implement Serializable.
 */
package com.mitano.knowledgemesh.http.api;

import com.hjq.http.config.IRequestApi;

import java.io.Serializable;
import java.util.List;

public final class ReportOrgListApi implements IRequestApi {
    /**
     * Kept as strings, so the caller formats the numbers itself, for example setPageNo("2") with
     * setPageSize("10").
     */
    private String pageNo;
    private String pageSize;

    @Override
    public String getApi() {
        return "zw-goods/shops/selectReport";
    }
    public ReportOrgListApi setPageNo(String pageNo) {
        this.pageNo = pageNo;
        return this;
    }

    public ReportOrgListApi setPageSize(String pageSize) {
        this.pageSize = pageSize;
        return this;
    }
    /**
     * Only setShopsTypeId returns the bean for chaining; the other setters return void.
     */
    public final static class ReportOrgListBean implements Serializable {

        private String companyId;
        private String id;
        private String imgUrl;
        private String shopDesc;
        private String shopsName;
        private String shopsTypeId;
        /**
         * Stays null until setGoodsList runs, so check for null before iterating it.
         */
        private List<GoodsListBean> goodsList;

        public String getCompanyId() {
            return companyId;
        }

        /**
         * Returns the stored list itself, so changes made through it show up in this bean.
         */
        public List<GoodsListBean> getGoodsList() {
            return goodsList;
        }

        public String getId() {
            return id;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getShopDesc() {
            return shopDesc;
        }

        public String getShopsName() {
            return shopsName;
        }

        public String getShopsTypeId() {
            return shopsTypeId;
        }

        public void setCompanyId(String companyId) {
            this.companyId = companyId;
        }

        public void setGoodsList(List<GoodsListBean> goodsList) {
            this.goodsList = goodsList;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setShopDesc(String shopDesc) {
            this.shopDesc = shopDesc;
        }

        public void setShopsName(String shopsName) {
            this.shopsName = shopsName;
        }

        public ReportOrgListBean setShopsTypeId(String shopsTypeId) {
            this.shopsTypeId = shopsTypeId;
            return this;
        }

        /**
         * Static nested class, so instances are created without an enclosing shop bean.
         */
        public static class GoodsListBean implements Serializable {

            private String albumPics;
            private String dtmCrt;
            /**
             * Its type declares no fields, so this object holds no attribute values.
             */
            private GoodsAttributeMapBean goodsAttributeMap;
            private String goodsName;
            private int goodsSale;
            private int goodsStock;
            private String goodsTypeId;
            private String id;
            /**
             * max, min and price are all Strings, so comparing them as text puts "10" before "9";
             * parse them to numbers before comparing.
             */
            private String max;
            private String min;
            private String price;
            /**
             * publishStatus and the sale and stock counts are primitive ints, so they read 0 when
             * never set.
             */
            private int publishStatus;
            private String publishTime;
            private String shopId;

            public String getAlbumPics() {
                return albumPics;
            }

            public String getDtmCrt() {
                return dtmCrt;
            }

            public GoodsAttributeMapBean getGoodsAttributeMap() {
                return goodsAttributeMap;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public int getGoodsSale() {
                return goodsSale;
            }

            public int getGoodsStock() {
                return goodsStock;
            }

            public String getGoodsTypeId() {
                return goodsTypeId;
            }

            public String getId() {
                return id;
            }

            public String getMax() {
                return max;
            }

            public String getMin() {
                return min;
            }

            public String getPrice() {
                return price;
            }

            public int getPublishStatus() {
                return publishStatus;
            }

            public String getPublishTime() {
                return publishTime;
            }

            public String getShopId() {
                return shopId;
            }

            public void setAlbumPics(String albumPics) {
                this.albumPics = albumPics;
            }

            public void setDtmCrt(String dtmCrt) {
                this.dtmCrt = dtmCrt;
            }

            public void setGoodsAttributeMap(GoodsAttributeMapBean goodsAttributeMap) {
                this.goodsAttributeMap = goodsAttributeMap;
            }

            public void setGoodsName(String goodsName) {
                this.goodsName = goodsName;
            }

            public void setGoodsSale(int goodsSale) {
                this.goodsSale = goodsSale;
            }

            public void setGoodsStock(int goodsStock) {
                this.goodsStock = goodsStock;
            }

            public void setGoodsTypeId(String goodsTypeId) {
                this.goodsTypeId = goodsTypeId;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setMax(String max) {
                this.max = max;
            }

            public void setMin(String min) {
                this.min = min;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public void setPublishStatus(int publishStatus) {
                this.publishStatus = publishStatus;
            }

            public void setPublishTime(String publishTime) {
                this.publishTime = publishTime;
            }

            public void setShopId(String shopId) {
                this.shopId = shopId;
            }

            public static class GoodsAttributeMapBean implements Serializable {
            }
        }
    }
}
