/*
 * Describes one paged request for a user's collected goods and the shape of each record that comes
 * back. The outer class gives the endpoint path through getApi and carries a page number and page
 * size, which callers set with chained setters before sending. CollectReportBean is what Gson
 * binds for each returned record: a goods record holding one attribute object, which in turn holds
 * two industry-level attribute records. None of the beans has logic; each member is a plain field
 * with a getter and setter, so JSON keys must match field names except where @SerializedName
 * overrides them.
 */
package com.mitano.knowledgemesh.http.api;

import com.hjq.http.config.IRequestApi;

import java.math.BigDecimal;
import java.util.List;

import com.google.gson.annotations.SerializedName;

/*
* 获取行业研报
* */
public final  class CollectReportApi implements IRequestApi {


    /**
     * The path has no leading slash and no host, so it is joined to the base address the HTTP
     * client is configured with; changing servers never touches this string.
     */
    @Override
    public String getApi() {
        return "zw-goods/goodsCollect/nf/getUserIndustryReportCollectList";
    }

    /**
     * Page values are kept as strings, so the caller formats them, for example "1" and "10", and
     * nothing here checks that they are numeric or positive; a value never set stays null.
     */
    private String pageNo;

    private String pageSize;

    /**
     * Both setters return this, so new CollectReportApi().setPageNo("2").setPageSize("20") builds
     * the whole request in one expression.
     */
    public CollectReportApi setPageNo(String pageNo) {
        this.pageNo = pageNo;
        return this;
    }

    public CollectReportApi setPageSize(String pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    /**
     * One collected goods record as bound from the response JSON, matched key by key to the field
     * names below.
     */
    public static final class CollectReportBean {

        private String albumPics;
        /**
         * Creation and publish times stay raw strings; nothing here parses them, so any date
         * handling and its format belong to the caller.
         */
        private String dtmCrt;
        /**
         * Despite the name this holds a single object, not a list, so the response must carry a
         * JSON object under this key for Gson to bind it.
         */
        private GoodsAttributeVoListBean goodsAttributeVoList;
        private String goodsName;
        /**
         * The int fields default to 0 when their key is missing, so a missing value cannot be told
         * apart from an explicit 0; isFree and publishStatus are plain codes whose meaning is not
         * defined here.
         */
        private int goodsSale;
        private int goodsStock;
        private String goodsTypeId;
        private String id;
        private int isFree;
        private int publishStatus;
        private String publishTime;
        private String shopId;
        private String shopName;
        /**
         * Prices are parsed as BigDecimal, so a value such as 19.90 keeps its exact digits and
         * scale instead of becoming a binary double; the list is null when the key is absent.
         */
        private List<BigDecimal> goodsPrice;



        public String getAlbumPics() {
            return albumPics;
        }

        public String getDtmCrt() {
            return dtmCrt;
        }

        /**
         * Returns the held object itself, not a copy, so changes made through it alter this
         * record.
         */
        public GoodsAttributeVoListBean getGoodsAttributeVoList() {
            return goodsAttributeVoList;
        }

        public String getGoodsName() {
            return goodsName;
        }

        /**
         * Hands back the stored list reference; adding or removing prices through it changes this
         * record.
         */
        public List<BigDecimal> getGoodsPrice() {
            return goodsPrice;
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

        public int getIsFree() {
            return isFree;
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

        public String getShopName() {
            return shopName;
        }

        public void setAlbumPics(String albumPics) {
            this.albumPics = albumPics;
        }

        public void setDtmCrt(String dtmCrt) {
            this.dtmCrt = dtmCrt;
        }

        public void setGoodsAttributeVoList(GoodsAttributeVoListBean goodsAttributeVoList) {
            this.goodsAttributeVoList = goodsAttributeVoList;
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

        public void setGoodsTypeId(String goodsTypeId) {
            this.goodsTypeId = goodsTypeId;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIsFree(int isFree) {
            this.isFree = isFree;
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

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        /**
         * Carries the two industry levels as two named fields rather than as an array, each bound
         * from its own JSON key.
         */
        public static class GoodsAttributeVoListBean {

            private IndustryLevelOneBean industryLevelOne;
            private IndustryLevelTwoBean industryLevelTwo;

            public IndustryLevelOneBean getIndustryLevelOne() {
                return industryLevelOne;
            }

            public IndustryLevelTwoBean getIndustryLevelTwo() {
                return industryLevelTwo;
            }

            public void setIndustryLevelOne(IndustryLevelOneBean industryLevelOne) {
                this.industryLevelOne = industryLevelOne;
            }

            public void setIndustryLevelTwo(IndustryLevelTwoBean industryLevelTwo) {
                this.industryLevelTwo = industryLevelTwo;
            }

            /**
             * Same field set as IndustryLevelTwoBean but a separate class, so a field added to one
             * must be added to the other by hand.
             */
            public static class IndustryLevelOneBean {

                private String attributeName;
                private String attributeTemplateId;
                private String attributeValue;
                private String dtmCrt;
                private String dtmEdt;
                /**
                 * Flag fields are ints that read 0 when their key is absent.
                 */
                private int fgDel;
                private int fgDis;
                private String fieldName;
                private String fieldValue;
                private String goodsId;
                /**
                 * Gson fills idX from the JSON key "id"; renaming the field keeps working, but
                 * dropping the annotation makes Gson look for a key named idX and leaves this
                 * null.
                 */
                @SerializedName("id")
                private String idX;
                private int sdSort;

                public String getAttributeName() {
                    return attributeName;
                }

                public String getAttributeTemplateId() {
                    return attributeTemplateId;
                }

                public String getAttributeValue() {
                    return attributeValue;
                }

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

                public String getFieldName() {
                    return fieldName;
                }

                public String getFieldValue() {
                    return fieldValue;
                }

                public String getGoodsId() {
                    return goodsId;
                }

                /**
                 * Returns the value that arrived under the JSON key "id".
                 */
                public String getIdX() {
                    return idX;
                }

                public int getSdSort() {
                    return sdSort;
                }

                public void setAttributeName(String attributeName) {
                    this.attributeName = attributeName;
                }

                public void setAttributeTemplateId(String attributeTemplateId) {
                    this.attributeTemplateId = attributeTemplateId;
                }

                public void setAttributeValue(String attributeValue) {
                    this.attributeValue = attributeValue;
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

                public void setFieldName(String fieldName) {
                    this.fieldName = fieldName;
                }

                public void setFieldValue(String fieldValue) {
                    this.fieldValue = fieldValue;
                }

                public void setGoodsId(String goodsId) {
                    this.goodsId = goodsId;
                }

                public void setIdX(String idX) {
                    this.idX = idX;
                }

                public void setSdSort(int sdSort) {
                    this.sdSort = sdSort;
                }
            }

            /**
             * Mirrors IndustryLevelOneBean field for field, including the "id" to idX mapping.
             */
            public static class IndustryLevelTwoBean {

                private String attributeName;
                private String attributeTemplateId;
                private String attributeValue;
                private String dtmCrt;
                private String dtmEdt;
                private int fgDel;
                private int fgDis;
                private String fieldName;
                private String fieldValue;
                private String goodsId;
                /**
                 * Maps the JSON key "id" onto idX exactly as in the level-one record.
                 */
                @SerializedName("id")
                private String idX;
                private int sdSort;

                public String getAttributeName() {
                    return attributeName;
                }

                public String getAttributeTemplateId() {
                    return attributeTemplateId;
                }

                public String getAttributeValue() {
                    return attributeValue;
                }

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

                public String getFieldName() {
                    return fieldName;
                }

                public String getFieldValue() {
                    return fieldValue;
                }

                public String getGoodsId() {
                    return goodsId;
                }

                /**
                 * Returns the value that arrived under the JSON key "id".
                 */
                public String getIdX() {
                    return idX;
                }

                public int getSdSort() {
                    return sdSort;
                }

                public void setAttributeName(String attributeName) {
                    this.attributeName = attributeName;
                }

                public void setAttributeTemplateId(String attributeTemplateId) {
                    this.attributeTemplateId = attributeTemplateId;
                }

                public void setAttributeValue(String attributeValue) {
                    this.attributeValue = attributeValue;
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

                public void setFieldName(String fieldName) {
                    this.fieldName = fieldName;
                }

                public void setFieldValue(String fieldValue) {
                    this.fieldValue = fieldValue;
                }

                public void setGoodsId(String goodsId) {
                    this.goodsId = goodsId;
                }

                public void setIdX(String idX) {
                    this.idX = idX;
                }

                public void setSdSort(int sdSort) {
                    this.sdSort = sdSort;
                }
            }
        }
    }


}
