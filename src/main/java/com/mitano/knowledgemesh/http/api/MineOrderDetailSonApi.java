/*
 * Requests one order's detail from the "zw-order/order/nf/detail" endpoint and describes the
 * reply. The outer class is the request: getApi supplies the path, and the id given through the
 * chained setId is the one field it carries as a parameter. MineOrderDetailBean and its nested
 * classes model the reply, which Gson fills field by field from JSON keys of the same name, so a
 * field's name is its wire key unless @SerializedName says otherwise. The top bean holds the
 * nested objects and lists: goods lines, status history, pay merchant, shipping address and a
 * primary order record. The only logic is an int conversion in PrimaryOrderBean.
 */
package com.mitano.knowledgemesh.http.api;

import com.hjq.http.config.IRequestApi;

import java.math.BigDecimal;
import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 *    @desc   : 订单详情
 */
public final class MineOrderDetailSonApi implements IRequestApi {

    /**
     * The path has no host and no leading slash, so it is read relative to whatever server the
     * com.hjq.http client sends the request to.
     */
    @Override
    public String getApi() {
        return "zw-order/order/nf/detail";
    }
    private String id;

    /**
     * Returns this so creation and setup fit in one expression, e.g. new
     * MineOrderDetailSonApi().setId(orderId).
     */
    public MineOrderDetailSonApi setId(String id) {
        this.id = id;
        return this;
    }

    /** 我的订单详细返回信息 */
    public static final class MineOrderDetailBean {
        private String        account;
        /**
         * Money here uses three types. applyInvoicePrice and totalAmount are BigDecimal, payAmount
         * is Double, and PrimaryOrderBean.getTotalAmountX returns int, so convert before comparing them.
         * BigDecimal.equals also compares scale: 10.0 and 10.00 are not equal, while compareTo
         * treats them as equal.
         */
        private BigDecimal    applyInvoicePrice;
        /**
         * Times are kept as the raw strings from the reply, and nothing here parses or formats
         * them.
         */
        private String        createTime;
        /** Milliseconds left before an unpaid order closes. */
        private String        expireTime;
        /**
         * Null rather than empty when the reply omits the key, because Gson leaves unmatched
         * fields at their default, so check it before iterating.
         */
        private List<GoodsListDTO> goodsList;
        /**
         * Primitive, so a missing key reads as false, and a reply without the key cannot be told
         * apart from one that sends false.
         */
        private boolean       hasApplyInvoice;
        /**
         * Taken from the reply and separate from the outer request's id field. Nothing checks that
         * the two match.
         */
        private String        id;
        private String        logisticsName;
        private String        logisticsNum;
        private String        merchantId;
        private String        orderInvoiceId;
        /**
         * The same null-when-absent rule as goodsList applies. Entries keep the order of the JSON
         * array.
         */
        private List<OrderRecordDTO> orderRecord;
        /**
         * Boxed, so it stays null when absent, and unboxing it to an int, for example in a switch,
         * then throws NullPointerException.
         */
        private Integer       orderType;
        private String        originProject;
        /**
         * Binary floating point, so a value such as 0.1 is not held exactly, and adding several
         * payAmount values can drift in the last digits where BigDecimal would not.
         */
        private Double        payAmount;
        /**
         * payBatchId also appears in PrimaryOrderBean, UserAddressDTO and each GoodsListDTO. Each
         * copy is parsed on its own and none is checked against the others.
         */
        private String        payBatchId;
        /**
         * Null when the reply has no merchant object, otherwise parsed into PayMerchantDtoDTO
         * below.
         */
        private PayMerchantDtoDTO payMerchantDto;
        private String        payTime;
        private String        payWay;
        private String        payWaySupplierName;
        private PrimaryOrderBean  primaryOrder;
        private String        receiveMobile;
        private String        receiveName;
        private String        shopAccount;
        private String        shopName;
        private String        shopsId;
        /**
         * A numeric code that sits beside the text in statusString. The two come from the reply
         * separately, and nothing here keeps them in step.
         */
        private Integer       status;
        private String        statusString;
        /**
         * Gson builds the BigDecimal from the number's text, so its digits and scale stay as sent,
         * e.g. 10.50 keeps scale 2.
         */
        private BigDecimal    totalAmount;
        /**
         * PrimaryOrderBean carries its own copy of this value as tripartitePayIdX, and the two are
         * not compared.
         */
        private String        tripartitePayId;
        /**
         * The shipping address as its own object, null when the reply has none.
         */
        private UserAddressDTO userAddress;
        private String        userId;

        public String getAccount() {
            return account;
        }

        /**
         * Returns the stored BigDecimal itself, and since BigDecimal is immutable a caller cannot
         * change this bean through it.
         */
        public BigDecimal getApplyInvoicePrice() {
            return applyInvoicePrice;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getExpireTime() {
            return expireTime;
        }

        public List<GoodsListDTO> getGoodsList() {
            // Returns the stored list, not a copy, so adding or removing entries through it
            // changes this bean's list.
            return goodsList;
        }

        public String getId() {
            return id;
        }

        public String getLogisticsName() {
            return logisticsName;
        }

        public String getLogisticsNum() {
            return logisticsNum;
        }

        public String getMerchantId() {
            return merchantId;
        }

        public String getOrderInvoiceId() {
            return orderInvoiceId;
        }

        public List<OrderRecordDTO> getOrderRecord() {
            return orderRecord;
        }

        public Integer getOrderType() {
            return orderType;
        }

        public String getOriginProject() {
            return originProject;
        }

        /**
         * May return null, and unboxing the result straight into a double then throws
         * NullPointerException.
         */
        public Double getPayAmount() {
            return payAmount;
        }

        public String getPayBatchId() {
            return payBatchId;
        }

        public PayMerchantDtoDTO getPayMerchantDto() {
            return payMerchantDto;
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

        public PrimaryOrderBean getPrimaryOrder() {
            return primaryOrder;
        }

        public String getReceiveMobile() {
            return receiveMobile;
        }

        public String getReceiveName() {
            return receiveName;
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

        public UserAddressDTO getUserAddress() {
            return userAddress;
        }

        public String getUserId() {
            return userId;
        }

        /**
         * The getter is named is plus the field name, so JavaBeans introspection reports a
         * property called hasApplyInvoice.
         */
        public boolean isHasApplyInvoice() {
            return hasApplyInvoice;
        }

        /**
         * The setters come in two shapes: void ones like this one end a chain, while those
         * returning MineOrderDetailBean let it go on. So setLogisticsName(a).setLogisticsNum(b)
         * compiles, but nothing can follow setAccount.
         */
        public void setAccount(String account) {
            this.account = account;
        }

        //@return 返回自身，方便对象点操作
        public MineOrderDetailBean setApplyInvoicePrice(BigDecimal applyInvoicePrice) {
            this.applyInvoicePrice = applyInvoicePrice;
            return this;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        /**
         * Stores the caller's list reference as given, so later changes to that list show up
         * through getGoodsList.
         */
        public void setGoodsList(List<GoodsListDTO> goodsList) {
            this.goodsList = goodsList;
        }

        //@return 返回自身，方便对象点操作
        public MineOrderDetailBean setHasApplyInvoice(boolean hasApplyInvoice) {
            this.hasApplyInvoice = hasApplyInvoice;
            return this;
        }

        public void setId(String id) {
            this.id = id;
        }

        //@return 返回自身，方便对象点操作
        public MineOrderDetailBean setLogisticsName(String logisticsName) {
            this.logisticsName = logisticsName;
            return this;
        }

        //@return 返回自身，方便对象点操作
        public MineOrderDetailBean setLogisticsNum(String logisticsNum) {
            this.logisticsNum = logisticsNum;
            return this;
        }

        public void setMerchantId(String merchantId) {
            this.merchantId = merchantId;
        }

        //@return 返回自身，方便对象点操作
        public MineOrderDetailBean setOrderInvoiceId(String orderInvoiceId) {
            this.orderInvoiceId = orderInvoiceId;
            return this;
        }

        public void setOrderRecord(List<OrderRecordDTO> orderRecord) {
            this.orderRecord = orderRecord;
        }

        public void setOrderType(Integer orderType) {
            this.orderType = orderType;
        }

        public void setOriginProject(String originProject) {
            this.originProject = originProject;
        }

        public void setPayAmount(Double payAmount) {
            this.payAmount = payAmount;
        }

        public void setPayBatchId(String payBatchId) {
            this.payBatchId = payBatchId;
        }

        public void setPayMerchantDto(PayMerchantDtoDTO payMerchantDto) {
            this.payMerchantDto = payMerchantDto;
        }

        public void setPayTime(String payTime) {
            this.payTime = payTime;
        }

        public void setPayWay(String payWay) {
            this.payWay = payWay;
        }

        //@return 返回自身，方便对象点操作
        public MineOrderDetailBean setPayWaySupplierName(String payWaySupplierName) {
            this.payWaySupplierName = payWaySupplierName;
            return this;
        }

        public void setPrimaryOrder(PrimaryOrderBean primaryOrder) {
            this.primaryOrder = primaryOrder;
        }

        public void setReceiveMobile(String receiveMobile) {
            this.receiveMobile = receiveMobile;
        }

        public void setReceiveName(String receiveName) {
            this.receiveName = receiveName;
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

        public void setUserAddress(UserAddressDTO userAddress) {
            this.userAddress = userAddress;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        /**
         * Merchant data attached to the order. Every field is a String or a boxed Integer, so any
         * key missing from the reply reads back as null.
         */
        public static class PayMerchantDtoDTO {
            private String  createTime;
            private Integer flag;
            private String  id;
            private String  masterId;
            private String  merNo;
            private String  merchantName;
            /**
             * Boxed, so compare it with equals after a null check, because == between Integer
             * objects compares identity once values fall outside the small cached range.
             */
            private Integer merchantType;
            private String  mid;
            private String  tid;
            private String  updateTime;

            public String getCreateTime() {
                return createTime;
            }

            public Integer getFlag() {
                return flag;
            }

            public String getId() {
                return id;
            }

            public String getMasterId() {
                return masterId;
            }

            public String getMerNo() {
                return merNo;
            }

            public String getMerchantName() {
                return merchantName;
            }

            public Integer getMerchantType() {
                return merchantType;
            }

            public String getMid() {
                return mid;
            }

            public String getTid() {
                return tid;
            }

            public String getUpdateTime() {
                return updateTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public void setFlag(Integer flag) {
                this.flag = flag;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setMasterId(String masterId) {
                this.masterId = masterId;
            }

            public void setMerNo(String merNo) {
                this.merNo = merNo;
            }

            public void setMerchantName(String merchantName) {
                this.merchantName = merchantName;
            }

            public void setMerchantType(Integer merchantType) {
                this.merchantType = merchantType;
            }

            public void setMid(String mid) {
                this.mid = mid;
            }

            public void setTid(String tid) {
                this.tid = tid;
            }

            public void setUpdateTime(String updateTime) {
                this.updateTime = updateTime;
            }
        }

        /**
         * The address split into levels, each given as a numeric code and a display name. Codes
         * are boxed and stay null when a level is absent.
         */
        public static class UserAddressDTO {
            private Integer cityCode;
            private String  cityName;
            private String  consignee;
            private String  createTime;
            private String  detailAddress;
            private Integer districtCode;
            private String  districtName;
            private String  id;
            private String  payBatchId;
            private String  phone;
            /**
             * Held as a String, so leading zeros in the value survive, which an Integer would
             * drop.
             */
            private String  postalCode;
            private Integer provinceCode;
            private String  provinceName;
            private Integer streetCode;
            private String  streetName;
            private String  userId;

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

            public void setUserId(String userId) {
                this.userId = userId;
            }
        }

        public static class PrimaryOrderBean {
            @SerializedName("createTime")
            private String createTimeX;
            /**
             * Primitive, like payStatus, so an absent key reads as 0, the same as an explicit 0.
             */
            private int deleted;
            private String  email;
            @SerializedName("id")
            private String  idX;
            @SerializedName("payBatchId")
            private String  payBatchIdX;
            private int payStatus;
            private String  remark;
            /**
             * Stored as BigDecimal but reachable only as an int through getTotalAmountX and
             * setTotalAmountX, so this class gives no accessor to the exact decimal value.
             */
            @SerializedName("totalAmount")
            private BigDecimal totalAmountX;
            @SerializedName("tripartitePayId")
            private String  tripartitePayIdX;
            private String  updateTime;
            private String  userId;

            /**
             * Getters keep the X names, so calling code uses getCreateTimeX() while the JSON key
             * is createTime.
             */
            public String getCreateTimeX() {
                return createTimeX;
            }

            public int getDeleted() {
                return deleted;
            }

            public String getEmail() {
                return email;
            }

            public String getIdX() {
                return idX;
            }

            public String getPayBatchIdX() {
                return payBatchIdX;
            }

            public int getPayStatus() {
                return payStatus;
            }

            public String getRemark() {
                return remark;
            }

            /**
             * Null becomes 0. Otherwise intValue drops the fraction toward zero, so 12.99 reads as
             * 12 and -3.7 as -3. Values beyond the int range wrap rather than clamp, because
             * intValue keeps only the low 32 bits of the integer part.
             */
            public int getTotalAmountX() {
                return totalAmountX == null ? 0 : totalAmountX.intValue();
            }

            public String getTripartitePayIdX() {
                return tripartitePayIdX;
            }

            public String getUpdateTime() {
                return updateTime;
            }

            public String getUserId() {
                return userId;
            }

            public void setCreateTimeX(String createTimeX) {
                this.createTimeX = createTimeX;
            }

            public void setDeleted(int deleted) {
                this.deleted = deleted;
            }

            //@return 返回自身，方便对象点操作
            public PrimaryOrderBean setEmail(String email) {
                this.email = email;
                return this;
            }

            public void setIdX(String idX) {
                this.idX = idX;
            }

            public void setPayBatchIdX(String payBatchIdX) {
                this.payBatchIdX = payBatchIdX;
            }

            public void setPayStatus(int payStatus) {
                this.payStatus = payStatus;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            /**
             * The int widens to long for BigDecimal.valueOf, which gives scale 0. Setting 12
             * stores 12 and the getter returns 12, but any fraction from the reply is replaced.
             */
            public void setTotalAmountX(int totalAmountX) {
                this.totalAmountX = BigDecimal.valueOf(totalAmountX);
            }

            public void setTripartitePayIdX(String tripartitePayIdX) {
                this.tripartitePayIdX = tripartitePayIdX;
            }

            public void setUpdateTime(String updateTime) {
                this.updateTime = updateTime;
            }

            //@return 返回自身，方便对象点操作
            public PrimaryOrderBean setUserId(String userId) {
                this.userId = userId;
                return this;
            }
        }

        /**
         * One step of the order's status history: a time, a numeric status and its text.
         * generateTime stays the raw string from the reply.
         */
        public static class OrderRecordDTO {
            private String  generateTime;
            private String  id;
            private String  orderId;
            /**
             * Boxed, so it is null for an entry whose status key is absent.
             */
            private Integer status;
            private String  statusString;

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

            public String getStatusString() {
                return statusString;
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

            public void setStatusString(String statusString) {
                this.statusString = statusString;
            }
        }

        /**
         * One purchased line of the order, with its price, quantity, spec values and after-sales
         * state.
         */
        public static class GoodsListDTO {
            private String     afterSalesOrderId;
            /**
             * Primitive, so a line whose reply has no after-sales status reads as 0, the same as
             * an explicit 0.
             */
            private int        afterSalesStatus;
            private String     albumPics;
            private String     aooountId;
            /**
             * Primitive, so it defaults to false when the key is absent.
             */
            private boolean    checkAfterSalesTime;
            private String     createTime;
            private Integer    creditPeriod;
            private Integer    divideAccountNode;
            private String     divideAccountsSettings;
            private String     goodsId;
            private String     goodsName;
            private String     goodsSkuValuesId;
            private String     goodsType;
            private String     id;
            private String     orderId;
            private String     payBatchId;
            private Integer    payStatus;
            /**
             * Both this and saleNum can be null. To multiply them, convert the count first:
             * saleAmount.multiply(BigDecimal.valueOf(saleNum)) turns 19.90 and 3 into 59.70 and
             * keeps scale 2.
             */
            private BigDecimal saleAmount;
            private Integer    saleNum;
            private String     shopId;
            private String     shopName;
            /**
             * Two fixed slots for spec values, and either stays null when the reply omits its key.
             */
            private String     specificationsValueOne;
            private String     specificationsValueTwo;
            private String     userId;
            /**
             * Boxed code, null when absent, so check it before unboxing.
             */
            private Integer    virtualGoods;

            public String getAfterSalesOrderId() {
                return afterSalesOrderId;
            }

            public int getAfterSalesStatus() {
                return afterSalesStatus;
            }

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

            public boolean isCheckAfterSalesTime() {
                return checkAfterSalesTime;
            }

            //@return 返回自身，方便对象点操作
            public GoodsListDTO setAfterSalesOrderId(String afterSalesOrderId) {
                this.afterSalesOrderId = afterSalesOrderId;
                return this;
            }

            //@return 返回自身，方便对象点操作
            public GoodsListDTO setAfterSalesStatus(int afterSalesStatus) {
                this.afterSalesStatus = afterSalesStatus;
                return this;
            }

            public void setAlbumPics(String albumPics) {
                this.albumPics = albumPics;
            }

            public void setAooountId(String aooountId) {
                this.aooountId = aooountId;
            }

            //@return 返回自身，方便对象点操作
            public GoodsListDTO setCheckAfterSalesTime(boolean checkAfterSalesTime) {
                this.checkAfterSalesTime = checkAfterSalesTime;
                return this;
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

            public void setVirtualGoods(Integer virtualGoods) {
                this.virtualGoods = virtualGoods;
            }
        }
    }
}
