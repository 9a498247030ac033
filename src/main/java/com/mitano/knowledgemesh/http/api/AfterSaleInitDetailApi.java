/*
 * Requests the start data of the after-sales form for one order goods row and describes the
 * answer. The caller sets the row's id through the chained setter. The answer parses into
 * AfterSaleInitDetailBean, whose three parts (goods, sub-order and reasons) are read through plain
 * getters.
 */
package com.mitano.knowledgemesh.http.api;

import com.hjq.http.config.IRequestApi;

import java.math.BigDecimal;
import java.util.List;

/**
 * What the after-sales request form starts from for one order goods row: the goods, its
 * sub-order and the reasons one may give.
 */
public final class AfterSaleInitDetailApi implements IRequestApi {

    /**
     * The request's only parameter; it stays null until setOrderGoodsId is called, so set it
     * before sending.
     */
    private String orderGoodsId;

    @Override
    public String getApi() {
        return "zw-order/afterSalesOrder/initDetail";
    }

    public AfterSaleInitDetailApi setOrderGoodsId(String orderGoodsId) {
        this.orderGoodsId = orderGoodsId;
        return this;
    }

    /**
     * Answer root; any part missing from the answer is left null by the parser, so check goods and
     * order before reading their fields.
     */
    public static final class AfterSaleInitDetailBean {

        private GoodsBean goods;
        private OrderBean order;
        /**
         * The codes in this list are the only values the form can send as a reason; an empty list
         * leaves nothing to pick.
         */
        private List<AfterSalesReasonTypeEnumsBean> afterSalesReasonTypeEnums;

        public GoodsBean getGoods() {
            return goods;
        }

        public OrderBean getOrder() {
            return order;
        }

        public List<AfterSalesReasonTypeEnumsBean> getAfterSalesReasonTypeEnums() {
            return afterSalesReasonTypeEnums;
        }

        /** The goods row: goodsType "1" book, "2" meeting, "3" course; saleAmount is the unit price. */
        public static final class GoodsBean {

            private String goodsType;
            private String payBatchId;
            private String albumPics;
            private String goodsName;
            private String specificationsValueOne;
            private String specificationsValueTwo;
            /**
             * A line total is saleAmount.multiply(BigDecimal.valueOf(saleNum)), e.g. 12.50 × 3
             * gives 37.50; BigDecimal keeps the cents exact where a double would drift.
             */
            private BigDecimal saleAmount;
            /**
             * An int, so an absent count reads as 0.
             */
            private int saleNum;

            /**
             * goodsType is a String, so compare it with equals, as "1".equals(getGoodsType()), not
             * by identity.
             */
            public String getGoodsType() {
                return goodsType;
            }

            public String getPayBatchId() {
                return payBatchId;
            }

            public String getAlbumPics() {
                return albumPics;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public String getSpecificationsValueOne() {
                return specificationsValueOne;
            }

            public String getSpecificationsValueTwo() {
                return specificationsValueTwo;
            }

            public BigDecimal getSaleAmount() {
                return saleAmount;
            }

            public int getSaleNum() {
                return saleNum;
            }
        }

        /** The sub-order the goods belong to. */
        public static final class OrderBean {

            private String id;
            /**
             * Also an int, so an absent status reads as 0.
             */
            private int status;
            private String createTime;

            public String getId() {
                return id;
            }

            public int getStatus() {
                return status;
            }

            public String getCreateTime() {
                return createTime;
            }
        }

        /** One reason: the code sent as the request's reason, and its text. */
        public static final class AfterSalesReasonTypeEnumsBean {

            private String code;
            private String value;

            public String getCode() {
                return code;
            }

            public String getValue() {
                return value;
            }
        }
    }
}
