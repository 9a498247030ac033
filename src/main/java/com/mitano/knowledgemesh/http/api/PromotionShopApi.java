/*
 * Describes the paged request for the goods a promoter promotes, together with the record type its
 * results are read into. The caller sets paging, user and goods-type values through chained
 * setters, then hands the object to the EasyHttp client, which builds the request from getApi and
 * the object's fields. Each returned item becomes a PromotionShopBean holding one goods entry with
 * its commission totals. The two types share no state, and nothing enforces a call order beyond
 * setting values before sending.
 */
package com.mitano.knowledgemesh.http.api;

import com.hjq.http.config.IRequestApi;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * @description: 推广的商品
 */
public final class PromotionShopApi implements IRequestApi {

    /**
     * Paging values are kept as strings, so the caller formats the numbers itself, for example "1"
     * and "20", before setting them.
     */
    private String pageNo;
    private String pageSize;
    private String userId;
    /**
     * Boxed Integer, so it stays null until setGoodsTypeId is called; the bean below holds the
     * same key as a String, so compare the two as text.
     */
    private Integer goodsTypeId;

    /**
     * Each setter returns this, so a request reads as one chain such as new
     * PromotionShopApi().setUserId(id).setPageNo("1").setPageSize("10").
     */
    public PromotionShopApi setGoodsTypeId(Integer goodsTypeId) {
        this.goodsTypeId = goodsTypeId;
        return this;
    }

    public PromotionShopApi setPageNo(String pageNo) {
        this.pageNo = pageNo;
        return this;
    }

    public PromotionShopApi setPageSize(String pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    public PromotionShopApi setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    /**
     * Relative path only; the HTTP client joins it to its configured base address.
     */
    @Override
    public String getApi() {
        return "zw-user/promoterInfos/getPromoterGoodsRespDTO";
    }
    /**
     * Holds one promoted goods entry from the response and implements Serializable, so it can be
     * passed where Java serialization is required.
     */
    public final static class PromotionShopBean implements Serializable {

            private String dtmCrt;
            private String dtmEdt;
            private int fgDel;
            private int fgDis;
            /**
             * goodsDealNums is a String, so a numeric count must be parsed before it is compared
             * or summed.
             */
            private String goodsDealNums;
            private String goodsId;
            private String goodsName;
            private String goodsTypeId;
            private String id;
            private String logo;
            private String promoterId;
            /**
             * settledCommission and unsettledCommission are int and keep whole numbers only, while
             * totalCommission is BigDecimal and keeps exact decimal amounts; converting the ints
             * with BigDecimal.valueOf keeps arithmetic among the three exact.
             */
            private int settledCommission;
            private BigDecimal totalCommission;
            private int unsettledCommission;

            public String getDtmCrt() {
            return dtmCrt;
            }

            public String getDtmEdt() {
            return dtmEdt;
            }

            public int getFgDel() {
            return fgDel;
            }

            public int getFgDis() {
            return fgDis;
            }

            public String getGoodsDealNums() {
            return goodsDealNums;
            }

            public String getGoodsId() {
            return goodsId;
            }

            public String getGoodsName() {
            return goodsName;
            }

            public String getGoodsTypeId() {
            return goodsTypeId;
            }

            public String getId() {
            return id;
            }

            public String getLogo() {
            return logo;
            }

            public String getPromoterId() {
            return promoterId;
            }

            public int getSettledCommission() {
            return settledCommission;
            }

            public BigDecimal getTotalCommission() {
            return totalCommission;
            }

            public int getUnsettledCommission() {
            return unsettledCommission;
            }

            public void setDtmCrt(String dtmCrt) {
            this.dtmCrt = dtmCrt;
            }

            public void setDtmEdt(String dtmEdt) {
            this.dtmEdt = dtmEdt;
            }

            public void setFgDel(int fgDel) {
            this.fgDel = fgDel;
            }

            public void setFgDis(int fgDis) {
            this.fgDis = fgDis;
            }

            public void setGoodsDealNums(String goodsDealNums) {
            this.goodsDealNums = goodsDealNums;
            }

            public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
            }

            public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
            }

            public void setGoodsTypeId(String goodsTypeId) {
            this.goodsTypeId = goodsTypeId;
            }

            public void setId(String id) {
            this.id = id;
            }

            public void setLogo(String logo) {
            this.logo = logo;
            }

            public void setPromoterId(String promoterId) {
            this.promoterId = promoterId;
            }

            public void setSettledCommission(int settledCommission) {
            this.settledCommission = settledCommission;
            }

            public void setTotalCommission(BigDecimal totalCommission) {
            this.totalCommission = totalCommission;
            }

            public void setUnsettledCommission(int unsettledCommission) {
            this.unsettledCommission = unsettledCommission;
            }
    }
}
