/*
 * Requests one page of after-sales orders and describes each returned order with
 * AfterSaleListBean. A caller builds the request by chaining setPageNo and setPageSize, which both
 * return this. The HTTP library takes the path from getApi and reads the two fields as the page
 * parameters. The response fills the bean, which is read through its getters; the bean's setters
 * return nothing, so they cannot be chained.
 */
package com.mitano.knowledgemesh.http.api;

import com.hjq.http.config.IRequestApi;

/**
 *    desc   : 售后列表
 */
public final class AfterSaleListApi implements IRequestApi {
    /**
     * Page number as text. ApplyMeetingApi calls its page parameter pageNum rather than pageNo,
     * and the field name is the parameter name sent, so the spelling here must stay as it is.
     */
    private String pageNo;
    private String pageSize;

    @Override
    public String getApi() {
        return "zw-order/afterSalesOrder/pageList";
    }

    public AfterSaleListApi setPageNo(String pageNo) {
        this.pageNo = pageNo;
        return this;
    }

    public AfterSaleListApi setPageSize(String pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    /**
     * Holds one after-sales order from the page response. Ids, counts and status arrive as text,
     * while amounts, reason and type are primitives.
     */
    public static final class AfterSaleListBean {

        private String albumPics;
        private String createTime;
        /**
         * createTimeTemp sits beside createTime and is also a request field of AfterSaleSubmitApi,
         * so the value read here has the same type as the one that request sends.
         */
        private String createTimeTemp;
        private String goodsId;
        private String goodsName;
        private String id;
        private String latestProgressDesc;
        /**
         * orderAmount and refundAmount are primitive doubles. An unset value reads as 0.0 and
         * cannot be told apart from a real zero, and double cannot hold every decimal amount
         * exactly, for example 0.1.
         */
        private double orderAmount;
        /**
         * orderGoodsId and subOrderId name the order line. AfterSubmitCheckApi puts the same two
         * values into its path, and AfterSaleSubmitApi sends them as fields.
         */
        private String orderGoodsId;
        private String orderNumber;
        /**
         * reason and type are primitive ints, so an absent value reads as 0. AfterSaleSubmitApi
         * sends its reason and type as Strings, so a value read here must be converted before it
         * is reused.
         */
        private int reason;
        private double refundAmount;
        /**
         * returnCount is text rather than a number, so any arithmetic on it needs parsing first.
         */
        private String returnCount;
        private String shopId;
        private String shopName;
        private String specificationsValueOne;
        private String specificationsValueTwo;
        /**
         * status is a String, unlike the int reason and type, so compare it with equals rather
         * than ==.
         */
        private String status;
        private String subOrderId;
        private int type;

        public String getAlbumPics() {
            return albumPics;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getCreateTimeTemp() {
            return createTimeTemp;
        }

        public String getGoodsId() {
            return goodsId;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public String getId() {
            return id;
        }

        public String getLatestProgressDesc() {
            return latestProgressDesc;
        }

        public double getOrderAmount() {
            return orderAmount;
        }

        public String getOrderGoodsId() {
            return orderGoodsId;
        }

        public String getOrderNumber() {
            return orderNumber;
        }

        public int getReason() {
            return reason;
        }

        public double getRefundAmount() {
            return refundAmount;
        }

        public String getReturnCount() {
            return returnCount;
        }

        public String getShopId() {
            return shopId;
        }

        public String getShopName() {
            return shopName;
        }

        public String getSpecificationsValueOne() {
            return specificationsValueOne;
        }

        public String getSpecificationsValueTwo() {
            return specificationsValueTwo;
        }

        public String getStatus() {
            return status;
        }

        public String getSubOrderId() {
            return subOrderId;
        }

        public int getType() {
            return type;
        }

        public void setAlbumPics(String albumPics) {
            this.albumPics = albumPics;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setCreateTimeTemp(String createTimeTemp) {
            this.createTimeTemp = createTimeTemp;
        }

        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setLatestProgressDesc(String latestProgressDesc) {
            this.latestProgressDesc = latestProgressDesc;
        }

        public void setOrderAmount(double orderAmount) {
            this.orderAmount = orderAmount;
        }

        public void setOrderGoodsId(String orderGoodsId) {
            this.orderGoodsId = orderGoodsId;
        }

        public void setOrderNumber(String orderNumber) {
            this.orderNumber = orderNumber;
        }

        public void setReason(int reason) {
            this.reason = reason;
        }

        public void setRefundAmount(double refundAmount) {
            this.refundAmount = refundAmount;
        }

        public void setReturnCount(String returnCount) {
            this.returnCount = returnCount;
        }

        public void setShopId(String shopId) {
            this.shopId = shopId;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public void setSpecificationsValueOne(String specificationsValueOne) {
            this.specificationsValueOne = specificationsValueOne;
        }

        public void setSpecificationsValueTwo(String specificationsValueTwo) {
            this.specificationsValueTwo = specificationsValueTwo;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setSubOrderId(String subOrderId) {
            this.subOrderId = subOrderId;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

}
