package com.mitano.knowledgemesh.http.api;

import com.hjq.http.config.IRequestApi;

import java.math.BigDecimal;
import java.util.List;

/**
 * One promoted goods item's deals, a page at a time, and whether its promotion is closed.
 */
public final class PromotionShopDetailApi implements IRequestApi {

    private String pageSize;
    private String pageNum;
    private String promoterId;
    private String goodsId;

    @Override
    public String getApi() {
        return "zw-user/promoterInfos/getPromoterGoodsDetail";
    }

    public PromotionShopDetailApi setPageSize(String pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    public PromotionShopDetailApi setPageNum(String pageNum) {
        this.pageNum = pageNum;
        return this;
    }

    public PromotionShopDetailApi setPromoterId(String promoterId) {
        this.promoterId = promoterId;
        return this;
    }

    public PromotionShopDetailApi setGoodsId(String goodsId) {
        this.goodsId = goodsId;
        return this;
    }

    /** The reply's content: isClose and the page of deals under data.list. */
    public static final class PromotionShopDetailBean {

        private boolean isClose;
        private DataBean data;

        public boolean isIsClose() {
            return isClose;
        }

        public DataBean getData() {
            return data;
        }

        public static final class DataBean {

            private List<ListBean> list;

            public List<ListBean> getList() {
                return list;
            }
        }

        /** One deal: its order number, time and the commission it earned. */
        public static final class ListBean {

            private String orderNo;
            private String dtmCrt;
            private BigDecimal commission;

            public String getOrderNo() {
                return orderNo;
            }

            public String getDtmCrt() {
                return dtmCrt;
            }

            public BigDecimal getCommission() {
                return commission;
            }
        }
    }
}
