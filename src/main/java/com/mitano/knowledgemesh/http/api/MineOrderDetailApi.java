/*
 * Describes one call to the order-detail endpoint, keyed by a single payment batch id, and the
 * nested shape of the detail it returns. MineOrderDetailBean sits at the top with batch-level
 * payment fields, a list of OrderListDTO orders and one UserAddressDTO. Each order in turn holds
 * GoodsListDTO line items and OrderRecordDTO entries. Every nested type only stores fields: some
 * setters return this for chaining and others return void. Nothing here computes totals or checks
 * that batch, order and item fields agree with each other.
 */
package com.mitano.knowledgemesh.http.api;

import com.hjq.http.config.IRequestApi;

import java.math.BigDecimal;
import java.util.List;

public final class MineOrderDetailApi implements IRequestApi {

    /**
     * The only request parameter, null until setPayBatchId is called. MineOrderApi.MineOrderBean
     * also exposes a String payBatchId through getPayBatchId, so a value of this kind is available
     * from a list entry.
     */
    private String payBatchId;

    /**
     * Returns a fixed relative path; the payBatchId field is not inserted into it.
     */
    @Override public String getApi() {
        return "zw-order/order/nf/primaryDetail";
    }

    /**
     * Returns this, so the whole request is one expression: new
     * MineOrderDetailApi().setPayBatchId(id). There's no paging, because one id selects one
     * detail.
     */
    public MineOrderDetailApi setPayBatchId(String payBatchId) {
        this.payBatchId = payBatchId;
        return this;
    }

    /**
     * The top level of one batch's detail. It holds batch-wide payment data, a list of orders and
     * a single address. All its reference fields start as null.
     */
    public final static class MineOrderDetailBean {

        private String createTime;
        private String id;
        private String payBatchId;
        /**
         * Batch-level payment state. Each order in orderList also has its own status, and each
         * goods line has its own payStatus; no code here ties the three levels together.
         */
        private Integer payStatus;
        /**
         * BigDecimal here, while each OrderListDTO totalAmount is a Double. Checking this figure
         * against a sum of per-order totals therefore means converting between the two types.
         */
        private BigDecimal totalAmount;
        private String tripartitePayId;
        private String updateTime;
        private String userId;
        /**
         * Null until setOrderList is called, and the getter returns this same reference rather
         * than a copy.
         */
        private List<OrderListDTO> orderList;
        private String email;
        /**
         * Kept as raw strings, like createTime and updateTime. Nothing in this class parses them
         * or checks their order against each other.
         */
        private String expireTime;
        private String payTime;
        private String payWay;
        private String payWaySupplierName;
        private String remark;
        /**
         * A single object, not a list, and null until set. getUserAddress().getCityName() throws a
         * NullPointerException when no address was stored.
         */
        private UserAddressDTO userAddress;

        public String getCreateTime() {
            return createTime;
        }

        public String getEmail() {
            return email;
        }

        public String getExpireTime() {
            return expireTime;
        }

        public String getId() {
            return id;
        }

        /**
         * Hands back the stored list itself, so a caller that edits the returned list changes this
         * bean.
         */
        public List<OrderListDTO> getOrderList() {
            return orderList;
        }

        public String getPayBatchId() {
            return payBatchId;
        }

        public Integer getPayStatus() {
            return payStatus;
        }

        public String getPayTime() {
            return payTime;
        }

        public String getPayWay() {
            return payWay;
        }

        public String getPayWaySupplierName() {
            return payWaySupplierName;
        }

        public String getRemark() {
            return remark;
        }

        public BigDecimal getTotalAmount() {
            return totalAmount;
        }

        public String getTripartitePayId() {
            return tripartitePayId;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public UserAddressDTO getUserAddress() {
            return userAddress;
        }

        public String getUserId() {
            return userId;
        }

        /**
         * A plain void setter. Only the email, expireTime, payTime, payWay, payWaySupplierName and
         * remark setters return this.
         */
        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        /**
         * Returns this so that fluent setters can be chained, for example
         * bean.setEmail(e).setRemark(r). A void setter can only come last in such a chain.
         */
        public MineOrderDetailBean setEmail(String email) {
            this.email = email;
            return this;
        }

        public MineOrderDetailBean setExpireTime(String expireTime) {
            this.expireTime = expireTime;
            return this;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setOrderList(List<OrderListDTO> orderList) {
            this.orderList = orderList;
        }

        public void setPayBatchId(String payBatchId) {
            this.payBatchId = payBatchId;
        }

        public void setPayStatus(Integer payStatus) {
            this.payStatus = payStatus;
        }

        public MineOrderDetailBean setPayTime(String payTime) {
            this.payTime = payTime;
            return this;
        }

        /**
         * Stores the raw string with no check against any fixed set of values.
         */
        public MineOrderDetailBean setPayWay(String payWay) {
            this.payWay = payWay;
            return this;
        }

        public MineOrderDetailBean setPayWaySupplierName(String payWaySupplierName) {
            this.payWaySupplierName = payWaySupplierName;
            return this;
        }

        public MineOrderDetailBean setRemark(String remark) {
            this.remark = remark;
            return this;
        }

        public void setTotalAmount(BigDecimal totalAmount) {
            this.totalAmount = totalAmount;
        }

        public void setTripartitePayId(String tripartitePayId) {
            this.tripartitePayId = tripartitePayId;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        /**
         * Keeps the caller's object reference, so later edits to that address object show through
         * getUserAddress.
         */
        public void setUserAddress(UserAddressDTO userAddress) {
            this.userAddress = userAddress;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        /**
         * One order inside the batch. It carries its own ids, status and amounts, plus two lists:
         * goods lines and order records.
         */
        public static class OrderListDTO {

            private String account;
            private String createTime;
            private String id;
            private String merchantId;
            private String originProject;
            private String payBatchId;
            private Integer status;
            /**
             * A Double, unlike the BigDecimal amounts elsewhere in this file. Converting it with
             * new BigDecimal(0.1) gives the exact binary expansion
             * 0.1000000000000000055511151231257827…, while BigDecimal.valueOf(0.1) gives 0.1.
             */
            private Double totalAmount;
            private String tripartitePayId;
            private String userId;
            /**
             * Both lists are null until their setters run. Their getters return the stored
             * references, not copies.
             */
            private List<GoodsListDTO> goodsList;
            private List<OrderRecordDTO> orderRecord;

            /**
             * These three fields are declared apart from the rest. setPayAmount and setShopName
             * return this, but setShopsId returns void.
             */
            private BigDecimal payAmount;
            private String shopName;
            private String shopsId;

            public String getAccount() {
                return account;
            }

            public String getCreateTime() {
                return createTime;
            }

            public List<GoodsListDTO> getGoodsList() {
                return goodsList;
            }

            public String getId() {
                return id;
            }

            public String getMerchantId() {
                return merchantId;
            }

            public List<OrderRecordDTO> getOrderRecord() {
                return orderRecord;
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

            public String getShopName() {
                return shopName;
            }

            public String getShopsId() {
                return shopsId;
            }

            public Integer getStatus() {
                return status;
            }

            /**
             * Returns the boxed Double. Unboxing it to double throws when the field was never set.
             */
            public Double getTotalAmount() {
                return totalAmount;
            }

            public String getTripartitePayId() {
                return tripartitePayId;
            }

            public String getUserId() {
                return userId;
            }

            public void setAccount(String account) {
                this.account = account;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public void setGoodsList(List<GoodsListDTO> goodsList) {
                this.goodsList = goodsList;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setMerchantId(String merchantId) {
                this.merchantId = merchantId;
            }

            public void setOrderRecord(List<OrderRecordDTO> orderRecord) {
                this.orderRecord = orderRecord;
            }

            public void setOriginProject(String originProject) {
                this.originProject = originProject;
            }

            /**
             * Returns this, so it can be chained with setShopName, for example
             * order.setPayAmount(a).setShopName(n).
             */
            public OrderListDTO setPayAmount(BigDecimal payAmount) {
                this.payAmount = payAmount;
                return this;
            }

            public void setPayBatchId(String payBatchId) {
                this.payBatchId = payBatchId;
            }

            public OrderListDTO setShopName(String shopName) {
                this.shopName = shopName;
                return this;
            }

            /**
             * A void setter, so it can only end a chain that begins with setPayAmount or
             * setShopName.
             */
            public void setShopsId(String shopsId) {
                this.shopsId = shopsId;
            }

            public void setStatus(Integer status) {
                this.status = status;
            }

            public void setTotalAmount(Double totalAmount) {
                this.totalAmount = totalAmount;
            }

            public void setTripartitePayId(String tripartitePayId) {
                this.tripartitePayId = tripartitePayId;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            /**
             * One entry of an order's record list, with its own id, an Integer status and a raw
             * generateTime string. The list is kept in the order it was set; nothing here sorts
             * it.
             */
            public static class OrderRecordDTO {

                private String generateTime;
                private String id;
                private String orderId;
                /**
                 * An Integer that may be null. Unboxing it, for example in a switch, throws when
                 * it was never set.
                 */
                private Integer status;

                public String getGenerateTime() {
                    return generateTime;
                }

                public String getId() {
                    return id;
                }

                public String getOrderId() {
                    return orderId;
                }

                public Integer getStatus() {
                    return status;
                }

                public void setGenerateTime(String generateTime) {
                    this.generateTime = generateTime;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public void setOrderId(String orderId) {
                    this.orderId = orderId;
                }

                public void setStatus(Integer status) {
                    this.status = status;
                }

            }

            /**
             * A narrower counterpart of MineOrderApi.MineOrderBean.GoodsListDTO. It has no
             * goodsId, goodsKeywords, goodsSkuValuesId, payBatchId, shopName or userId fields.
             * Code copying values between the two classes has to handle those six fields
             * separately.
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
                 * goodsName :
                 * 　商品名称
                 * goodsType :
                 * 商品类型
                 * id :
                 * 　订单-商品 ID
                 * orderId :
                 * 　订单ID
                 * payStatus :
                 * 　支付状态 (0-未支付，1-已支付)
                 * saleAmount :
                 * 　订单的销售单价
                 * saleNum :
                 * 　订单的销售数量
                 * shopId :
                 * 　店铺id
                 * specificationsValueOne :
                 * 　规格1
                 * specificationsValueTwo :
                 * 　规格2
                 * virtualGoods :
                 * 　是否虚拟物品   0-非虚拟物品    1-虚拟物品
                 */
                private String albumPics;
                private String aooountId;
                private String createTime;
                private Integer creditPeriod;
                private Integer divideAccountNode;
                private String divideAccountsSettings;
                private String goodsName;
                private String goodsType;
                private String id;
                private String orderId;
                private Integer payStatus;
                /**
                 * Taken by the note above as a unit price. A line total is
                 * saleAmount.multiply(BigDecimal.valueOf(saleNum)), for example 8.00 × 2 = 16.00.
                 * saleNum is an Integer, so null-check it first.
                 */
                private BigDecimal saleAmount;
                private Integer saleNum;
                private String shopId;
                private String specificationsValueOne;
                private String specificationsValueTwo;
                private Integer virtualGoods;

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

                public String getGoodsName() {
                    return goodsName;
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

                public String getSpecificationsValueOne() {
                    return specificationsValueOne;
                }

                public String getSpecificationsValueTwo() {
                    return specificationsValueTwo;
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

                public void setGoodsName(String goodsName) {
                    this.goodsName = goodsName;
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

                /**
                 * The only setter in this class that returns this, so it can begin a chain, for
                 * example item.setPayStatus(1).setSaleNum(2).
                 */
                public GoodsListDTO setPayStatus(Integer payStatus) {
                    this.payStatus = payStatus;
                    return this;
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

                public void setSpecificationsValueOne(String specificationsValueOne) {
                    this.specificationsValueOne = specificationsValueOne;
                }

                public void setSpecificationsValueTwo(String specificationsValueTwo) {
                    this.specificationsValueTwo = specificationsValueTwo;
                }

                /**
                 * Accepts any Integer, including null. Nothing limits it to the two values listed
                 * in the field notes above.
                 */
                public void setVirtualGoods(Integer virtualGoods) {
                    this.virtualGoods = virtualGoods;
                }
            }
        }

        /**
         * Delivery address attached to the batch. Each administrative level is stored twice, as an
         * Integer code and a String name, and no code here keeps the pairs consistent.
         */
        public static class UserAddressDTO {

            /**
             * These are Integer codes, so compare them with equals. Using == on two Integer
             * objects compares references, and that is only reliable inside the cached range −128
             * to 127.
             */
            private Integer cityCode;
            private String cityName;
            private String consignee;
            private String createTime;
            private String detailAddress;
            private Integer districtCode;
            private String districtName;
            private String id;
            /**
             * A String like the request's payBatchId field. No code here checks that the two
             * values match.
             */
            private String payBatchId;
            /**
             * phone and postalCode are Strings, so leading zeros survive: "010" would become 10 if
             * stored as an int.
             */
            private String phone;
            private String postalCode;
            private Integer provinceCode;
            private String provinceName;
            private Integer streetCode;
            private String streetName;
            private String userId;

            public Integer getCityCode() {
                return cityCode;
            }

            public String getCityName() {
                return cityName;
            }

            public String getConsignee() {
                return consignee;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getDetailAddress() {
                return detailAddress;
            }

            public Integer getDistrictCode() {
                return districtCode;
            }

            public String getDistrictName() {
                return districtName;
            }

            public String getId() {
                return id;
            }

            public String getPayBatchId() {
                return payBatchId;
            }

            public String getPhone() {
                return phone;
            }

            public String getPostalCode() {
                return postalCode;
            }

            public Integer getProvinceCode() {
                return provinceCode;
            }

            public String getProvinceName() {
                return provinceName;
            }

            public Integer getStreetCode() {
                return streetCode;
            }

            public String getStreetName() {
                return streetName;
            }

            public String getUserId() {
                return userId;
            }

            public void setCityCode(Integer cityCode) {
                this.cityCode = cityCode;
            }

            public void setCityName(String cityName) {
                this.cityName = cityName;
            }

            public void setConsignee(String consignee) {
                this.consignee = consignee;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public void setDetailAddress(String detailAddress) {
                this.detailAddress = detailAddress;
            }

            public void setDistrictCode(Integer districtCode) {
                this.districtCode = districtCode;
            }

            public void setDistrictName(String districtName) {
                this.districtName = districtName;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setPayBatchId(String payBatchId) {
                this.payBatchId = payBatchId;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public void setPostalCode(String postalCode) {
                this.postalCode = postalCode;
            }

            public void setProvinceCode(Integer provinceCode) {
                this.provinceCode = provinceCode;
            }

            public void setProvinceName(String provinceName) {
                this.provinceName = provinceName;
            }

            public void setStreetCode(Integer streetCode) {
                this.streetCode = streetCode;
            }

            public void setStreetName(String streetName) {
                this.streetName = streetName;
            }

            /**
             * The last of the plain void setters. Like the others in this class, it stores the
             * value as given, null included.
             */
            public void setUserId(String userId) {
                this.userId = userId;
            }
        }
    }
}
