/*
 * Describes one call to the order-list endpoint and the shape of each order it returns. A caller
 * builds a MineOrderApi through its chaining setters (status filter, page index, page size, user
 * id) and passes it on as an IRequestApi, whose getApi supplies the relative path. The nested
 * MineOrderBean holds one order, and each order holds a list of GoodsListDTO line items. Both
 * nested types only store fields, and their getters and setters do no validation or conversion.
 * Nothing in these classes links a request object to the beans that describe its result.
 */
package com.mitano.knowledgemesh.http.api;

import com.hjq.http.config.IRequestApi;

import java.math.BigDecimal;
import java.util.List;

/**
 * 功能:获取订单列表
 */
public final class MineOrderApi implements IRequestApi {

    private String orderStatus; //    订单状态  null 全部
    /**
     * pageNo and pageNumber are primitive int, so they hold 0 when their setters are never called.
     * They can't be left null the way orderStatus can, so a caller paging through results sets
     * both each time, for example pageNo 1 and then 2 with the same pageNumber.
     */
    private int pageNo; //      页码
    private int pageNumber; //  页数
    /**
     * Has no default and stays null until setUserId is called.
     */
    private String userId; //     供应商id
    /**
     * The class has no setter for this field, so every instance built through its own methods
     * keeps "MY". The other value named in the note beside it can't be reached through this
     * class's methods.
     */
    private String condition = "MY";             //  如果是客户端  则传MY     如果是供应商则传 PROVIDER

    /**
     * Returns only the relative endpoint path. No host or scheme is named here, and the same
     * string is returned whatever the field values are.
     */
    @Override public String getApi() {
        return "zw-order/order/nf/list";
    }

    /**
     * Each setter returns this, so a request is built in one chain, for example new
     * MineOrderApi().setOrderStatus(null).setPageNo(1).setPageNumber(10). Passing null here keeps
     * the status filter empty.
     */
    public MineOrderApi setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
        return this;
    }

    /**
     * Stores the page index as given, with no range check, so 0 or a negative number is kept
     * unchanged.
     */
    public MineOrderApi setPageNo(int pageNo) {
        this.pageNo = pageNo;
        return this;
    }

    /**
     * Page-size counterpart to setPageNo, also stored without any check.
     */
    public MineOrderApi setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
        return this;
    }

    public MineOrderApi setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    /**
     * One order from the list response. Its wrapper-typed fields (Integer, BigDecimal, List) start
     * as null and stay null unless a setter fills them. Callers must null-check before unboxing
     * status or orderType, or before calling methods on the amounts.
     */
    public final static class MineOrderBean {

        /**
         * Kept as a raw string and never parsed here. String order matches time order only when
         * every value has the same fixed-width format.
         */
        private String createTime;
        private String id;
        private String merchantId;
        private String payBatchId;
        private String shopAccount;
        private String shopName;
        private String shopsId;
        /**
         * BigDecimal keeps decimal amounts exact. Compare amounts with compareTo, not equals,
         * because equals also checks scale: 10.0 and 10.00 are not equal, yet compareTo returns 0.
         */
        private BigDecimal payAmount;
        /**
         * A numeric status stored next to statusString. Nothing in this class keeps the code and
         * the text consistent with each other.
         */
        private Integer status;
        private Integer orderType;
        private String statusString;
        /**
         * Stored independently of payAmount. No relation between the two amounts is computed or
         * checked here.
         */
        private BigDecimal totalAmount;
        private String originProject;
        private String tripartitePayId;
        private String userId;
        /**
         * Not initialised, so it is null until setGoodsList is called. Iterate over it only after
         * a null check.
         */
        private List<GoodsListDTO> goodsList;

        public String getCreateTime() {
            return createTime;
        }

        /**
         * Returns the stored list itself, not a copy, so a caller that adds or removes entries
         * changes this bean.
         */
        public List<GoodsListDTO> getGoodsList() {
            return goodsList;
        }

        public String getId() {
            return id;
        }

        public String getMerchantId() {
            return merchantId;
        }

        public Integer getOrderType() {
            return orderType;
        }

        public String getOriginProject() {
            return originProject;
        }

        public BigDecimal getPayAmount() {
            return payAmount;
        }

        public String getPayBatchId() {
            return payBatchId;
        }

        public String getShopAccount() {
            return shopAccount;
        }

        public String getShopName() {
            return shopName;
        }

        public String getShopsId() {
            return shopsId;
        }

        /**
         * Returns an Integer. Writing int s = getStatus() throws a NullPointerException when
         * status was never set, and so does getOrderType() for its field.
         */
        public Integer getStatus() {
            return status;
        }

        public String getStatusString() {
            return statusString;
        }

        public BigDecimal getTotalAmount() {
            return totalAmount;
        }

        public String getTripartitePayId() {
            return tripartitePayId;
        }

        public String getUserId() {
            return userId;
        }

        /**
         * The bean's setters return void, unlike the request's chaining setters above, so calls on
         * a bean can't be chained.
         */
        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        /**
         * Keeps the caller's list reference rather than copying it, so later changes to that list
         * show through getGoodsList.
         */
        public void setGoodsList(List<GoodsListDTO> goodsList) {
            this.goodsList = goodsList;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setMerchantId(String merchantId) {
            this.merchantId = merchantId;
        }

        public void setOrderType(Integer orderType) {
            this.orderType = orderType;
        }

        public void setOriginProject(String originProject) {
            this.originProject = originProject;
        }

        public void setPayAmount(BigDecimal payAmount) {
            this.payAmount = payAmount;
        }

        public void setPayBatchId(String payBatchId) {
            this.payBatchId = payBatchId;
        }

        public void setShopAccount(String shopAccount) {
            this.shopAccount = shopAccount;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public void setShopsId(String shopsId) {
            this.shopsId = shopsId;
        }

        public void setStatus(Integer status) {
            this.status = status;
        }

        public void setStatusString(String statusString) {
            this.statusString = statusString;
        }

        public void setTotalAmount(BigDecimal totalAmount) {
            this.totalAmount = totalAmount;
        }

        public void setTripartitePayId(String tripartitePayId) {
            this.tripartitePayId = tripartitePayId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        /**
         * One line item of an order, described by the field notes below. MineOrderDetailApi has a
         * narrower class with the same simple name GoodsListDTO, so code that uses both has to
         * qualify at least one of them.
         */
        public static class GoodsListDTO {
            /**
             * albumPics :
             * 　图集
             * aooountId :
             * 　账务账户id
             * createTime :
             * 　创建时间
             * creditPeriod :
             * 　账期
             * divideAccountNode :
             * 　分账节点  0-分账到商户 1-分账到供应商
             * divideAccountsSettings :
             * 　分账设置
             * goodsId :
             * 　商品ID
             * goodsKeywords :
             * 　商品关键字
             * goodsName :
             * 　商品名称
             * goodsSkuValuesId :
             * 　sku商品值表id
             * goodsType :
             * 商品类型
             * id :
             * 　订单-商品 ID
             * orderId :
             * 　订单ID
             * payBatchId :
             * 　支付流水号
             * payStatus :
             * 　支付状态 (0-未支付，1-已支付)
             * saleAmount :
             * 　订单的销售单价
             * saleNum :
             * 　订单的销售数量
             * shopId :
             * 　店铺id
             * shopName :
             * 　店铺名称
             * specificationsValueOne :
             * 　规格1
             * specificationsValueTwo :
             * 　规格2
             * userId :
             * virtualGoods :
             * 　是否虚拟物品   0-非虚拟物品    1-虚拟物品
             */

            private String albumPics;
            private String aooountId;
            private String createTime;
            private Integer creditPeriod;
            private Integer divideAccountNode;
            private String divideAccountsSettings;
            private String goodsId;
            private String goodsKeywords;
            private String goodsName;
            private String goodsSkuValuesId;
            private String goodsType;
            private String id;
            private String orderId;
            private String payBatchId;
            private Integer payStatus;
            /**
             * Taken by the note above as a unit price. A line total is
             * saleAmount.multiply(BigDecimal.valueOf(saleNum)), for example 12.50 × 3 = 37.50.
             */
            private BigDecimal saleAmount;
            /**
             * This is an Integer, so check it for null before using it in the multiplication
             * above, because unboxing null throws.
             */
            private Integer saleNum;
            private String shopId;
            private String shopName;
            private String specificationsValueOne;
            private String specificationsValueTwo;
            private String userId;
            /**
             * Compare it with equals or after a null check. getVirtualGoods() == 1 unboxes the
             * value and throws when the field is null.
             */
            private Integer virtualGoods;

            /**
             * The accessors below only read and write their own field; none of them converts a
             * value or supplies a default.
             */
            public String getAlbumPics() {
                return albumPics;
            }

            public String getAooountId() {
                return aooountId;
            }

            public String getCreateTime() {
                return createTime;
            }

            public Integer getCreditPeriod() {
                return creditPeriod;
            }

            public Integer getDivideAccountNode() {
                return divideAccountNode;
            }

            public String getDivideAccountsSettings() {
                return divideAccountsSettings;
            }

            public String getGoodsId() {
                return goodsId;
            }

            public String getGoodsKeywords() {
                return goodsKeywords;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public String getGoodsSkuValuesId() {
                return goodsSkuValuesId;
            }

            public String getGoodsType() {
                return goodsType;
            }

            public String getId() {
                return id;
            }

            public String getOrderId() {
                return orderId;
            }

            public String getPayBatchId() {
                return payBatchId;
            }

            public Integer getPayStatus() {
                return payStatus;
            }

            public BigDecimal getSaleAmount() {
                return saleAmount;
            }

            public Integer getSaleNum() {
                return saleNum;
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

            public String getUserId() {
                return userId;
            }

            public Integer getVirtualGoods() {
                return virtualGoods;
            }

            public void setAlbumPics(String albumPics) {
                this.albumPics = albumPics;
            }

            public void setAooountId(String aooountId) {
                this.aooountId = aooountId;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public void setCreditPeriod(Integer creditPeriod) {
                this.creditPeriod = creditPeriod;
            }

            public void setDivideAccountNode(Integer divideAccountNode) {
                this.divideAccountNode = divideAccountNode;
            }

            public void setDivideAccountsSettings(String divideAccountsSettings) {
                this.divideAccountsSettings = divideAccountsSettings;
            }

            public void setGoodsId(String goodsId) {
                this.goodsId = goodsId;
            }

            public void setGoodsKeywords(String goodsKeywords) {
                this.goodsKeywords = goodsKeywords;
            }

            public void setGoodsName(String goodsName) {
                this.goodsName = goodsName;
            }

            public void setGoodsSkuValuesId(String goodsSkuValuesId) {
                this.goodsSkuValuesId = goodsSkuValuesId;
            }

            public void setGoodsType(String goodsType) {
                this.goodsType = goodsType;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setOrderId(String orderId) {
                this.orderId = orderId;
            }

            public void setPayBatchId(String payBatchId) {
                this.payBatchId = payBatchId;
            }

            /**
             * Accepts any Integer. The two-state meaning noted above for this field isn't
             * enforced.
             */
            public void setPayStatus(Integer payStatus) {
                this.payStatus = payStatus;
            }

            public void setSaleAmount(BigDecimal saleAmount) {
                this.saleAmount = saleAmount;
            }

            public void setSaleNum(Integer saleNum) {
                this.saleNum = saleNum;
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

            public void setUserId(String userId) {
                this.userId = userId;
            }

            /**
             * Accepts any Integer, including null. No check limits it to the two values listed in
             * the field notes.
             */
            public void setVirtualGoods(Integer virtualGoods) {
                this.virtualGoods = virtualGoods;
            }
        }
    }
}
