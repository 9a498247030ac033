/*
 * Describes one request for an after-sales order's details and the tree of beans its answer is
 * read into. AfterSaleDetailApi is the request object: getApi supplies the relative path, and
 * setId stores the single id it carries and returns the same object, so the two can be set up in
 * one chained expression before sending. AfterSaleDetailBean is the root of the answer, with
 * fields for the order record, two address records, the goods line, process strings, a progress
 * list and a shipment list, each shipment nesting down to a list of time-stamped entries with
 * place and status text. Every bean only stores and returns values, with no validation and no
 * shared state, so all checks on null, zero or empty values fall to the code that reads them.
 */
package com.mitano.knowledgemesh.http.api;

import com.hjq.http.config.IRequestApi;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * All the beans nested here are static and implement Serializable, while this request class does
 * not. Because they are static, one can be created or serialized without an AfterSaleDetailApi
 * instance. None of them declares serialVersionUID, so the JVM computes one from each class's
 * structure; changing a class's fields or methods changes that value, and bytes written before the
 * change then fail to read back with InvalidClassException.
 */
public final class AfterSaleDetailApi implements IRequestApi {

    /**
     * The only instance field of the request object, null until setId is called; nothing here
     * checks that it was set, or that it is non-empty, before the request is used.
     */
    private String id;

    /**
     * Returns a fixed path with no leading slash and no query part, so the id is not built into
     * the path here, and the full address depends on whatever server base the http setup combines
     * it with.
     */
    @Override
    public String getApi() {
        return "zw-order/afterSalesOrder/detail";
    }

    /**
     * Stores the id and returns this, so new AfterSaleDetailApi().setId("42") yields a ready
     * request in one expression. Calling it twice keeps only the last value, and a null argument
     * is stored as it is.
     */
    public AfterSaleDetailApi setId(String id) {
        this.id = id;
        return this;
    }

    /**
     * Bundles an event, a name, an int status and a descriptor with buyer and seller parts. Inside
     * AfterSaleDetailBean the simple name ProcessDtoBean means the class nested there, which
     * shadows this one, so AfterSaleDetailBean.processDto is not of this type; code outside that
     * class reaches this one as AfterSaleDetailApi.ProcessDtoBean.
     */
    public static final class ProcessDtoBean implements Serializable {

        private DescriptorBean descriptor;
        private String event;
        private String name;
        /**
         * A primitive int, so an instance whose status was never set reports 0, exactly like one
         * set to 0 on purpose; the meaning of each number is not defined in this class.
         */
        private int status;

        public DescriptorBean getDescriptor() {
            return descriptor;
        }

        public String getEvent() {
            return event;
        }

        public String getName() {
            return name;
        }

        public int getStatus() {
            return status;
        }

        public void setDescriptor(DescriptorBean descriptor) {
            this.descriptor = descriptor;
        }

        public void setEvent(String event) {
            this.event = event;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        /**
         * Pairs a BuyerBean and a SellerBean, either of which may be null independently, so a
         * reader must null-check the descriptor and then each side before calling getName or
         * getDesc.
         */
        public static class DescriptorBean implements Serializable {

            private BuyerBean buyer;
            private SellerBean seller;

            public BuyerBean getBuyer() {
                return buyer;
            }

            public SellerBean getSeller() {
                return seller;
            }

            public void setBuyer(BuyerBean buyer) {
                this.buyer = buyer;
            }

            public void setSeller(SellerBean seller) {
                this.seller = seller;
            }

            /**
             * Holds only desc and name, the same two text fields BuyerBean has, without redisKey.
             */
            public static class SellerBean implements Serializable {

                private String desc;
                private String name;

                public String getDesc() {
                    return desc;
                }

                public String getName() {
                    return name;
                }

                public void setDesc(String desc) {
                    this.desc = desc;
                }

                public void setName(String name) {
                    this.name = name;
                }
            }

            /**
             * Same desc and name as SellerBean plus redisKey, but the two classes share no
             * supertype, so a method written for one does not accept the other.
             */
            public static class BuyerBean implements Serializable {

                private String desc;
                private String name;
                private String redisKey;

                public String getDesc() {
                    return desc;
                }

                public String getName() {
                    return name;
                }

                public String getRedisKey() {
                    return redisKey;
                }

                public void setDesc(String desc) {
                    this.desc = desc;
                }

                public void setName(String name) {
                    this.name = name;
                }

                /**
                 * Unlike setDesc and setName, which return void, this setter returns the bean, so
                 * new BuyerBean().setRedisKey(k) yields the bean itself; the key is stored as
                 * given, with no trimming or check.
                 */
                public BuyerBean setRedisKey(String redisKey) {
                    this.redisKey = redisKey;
                    return this;
                }
            }
        }
    }

    /**
     * 售后单详情
     * Describe: 售后单详情
     * Path: zw-order/afterSalesOrder/detail
     */
    public static final class AfterSaleDetailBean implements Serializable {

        /**
         * Each object field here stays null until its part of the answer is set, so a screen that
         * reads afterSalesOrder, buyerDelivery, sellerReceipt or goods must handle null before
         * reading nested values.
         */
        private AfterSalesOrderBean afterSalesOrder;
        private BuyerDeliveryBean buyerDelivery;
        private SellerReceiptBean sellerReceipt;
        private GoodsBean goods;
        /**
         * This field's type is the ProcessDtoBean nested further down in this class, with
         * currentInfos, currentProcess and processStrings, not the descriptor-based ProcessDtoBean
         * declared directly in AfterSaleDetailApi.
         */
        private ProcessDtoBean processDto;
        /**
         * The progress list keeps whatever order it was given; nothing here sorts it by
         * createTime, so which entry counts as first or latest depends on how the list was filled.
         */
        private List<AfterSalesProgressBean> afterSalesProgress;
        /**
         * Each element pairs an int expressType with a DtoBean, so one order can carry several
         * shipment records; the list is null until set and may also be set to an empty list, so
         * readers need to check both.
         */
        private List<AfterSaleExpressDtoListBean> afterSaleExpressDtoList;

        /**
         * Returns the stored list reference itself, not a copy, so adding or removing through the
         * returned list changes this bean's contents too; a caller that needs an independent list
         * must copy it.
         */
        public List<AfterSaleExpressDtoListBean> getAfterSaleExpressDtoList() {
            return afterSaleExpressDtoList;
        }

        public AfterSalesOrderBean getAfterSalesOrder() {
            return afterSalesOrder;
        }

        public List<AfterSalesProgressBean> getAfterSalesProgress() {
            return afterSalesProgress;
        }

        public BuyerDeliveryBean getBuyerDelivery() {
            return buyerDelivery;
        }

        public GoodsBean getGoods() {
            return goods;
        }

        public ProcessDtoBean getProcessDto() {
            return processDto;
        }

        public SellerReceiptBean getSellerReceipt() {
            return sellerReceipt;
        }

        /**
         * Stores the passed list without copying, so later changes the caller makes to that list
         * show up here. For Java serialization of this bean the list's runtime class must itself
         * be Serializable, or writing fails with NotSerializableException.
         */
        public void setAfterSaleExpressDtoList(List<AfterSaleExpressDtoListBean> afterSaleExpressDtoList) {
            this.afterSaleExpressDtoList = afterSaleExpressDtoList;
        }

        public void setAfterSalesOrder(AfterSalesOrderBean afterSalesOrder) {
            this.afterSalesOrder = afterSalesOrder;
        }

        public void setAfterSalesProgress(List<AfterSalesProgressBean> afterSalesProgress) {
            this.afterSalesProgress = afterSalesProgress;
        }

        public void setBuyerDelivery(BuyerDeliveryBean buyerDelivery) {
            this.buyerDelivery = buyerDelivery;
        }

        public void setGoods(GoodsBean goods) {
            this.goods = goods;
        }

        public void setProcessDto(ProcessDtoBean processDto) {
            this.processDto = processDto;
        }

        public void setSellerReceipt(SellerReceiptBean sellerReceipt) {
            this.sellerReceipt = sellerReceipt;
        }

        /**
         * One entry of the shipment list, holding a type number and the DtoBean with the
         * shipment's details.
         */
        public static class AfterSaleExpressDtoListBean implements Serializable {

            private DtoBean dto;
            /**
             * Defaults to 0 when never set; ExpressOrderBean below has its own expressType, and
             * the two are set independently with nothing here checking that they agree.
             */
            private int expressType;

            public DtoBean getDto() {
                return dto;
            }

            public int getExpressType() {
                return expressType;
            }

            public void setDto(DtoBean dto) {
                this.dto = dto;
            }

            public void setExpressType(int expressType) {
                this.expressType = expressType;
            }

            /**
             * Bundles companyName and latestStatus as text with an ExpressOrderBean and an
             * ExpressRecordBean. Both records carry their own company and number fields, stored
             * apart from companyName and not kept in step with it, so a reader should choose one
             * source and stay with it.
             */
            public static class DtoBean implements Serializable {

                private String companyName;
                private ExpressOrderBean expressOrder;
                private ExpressRecordBean expressRecord;
                private String latestStatus;

                public String getCompanyName() {
                    return companyName;
                }

                public ExpressOrderBean getExpressOrder() {
                    return expressOrder;
                }

                public ExpressRecordBean getExpressRecord() {
                    return expressRecord;
                }

                public String getLatestStatus() {
                    return latestStatus;
                }

                /**
                 * Returns this, while the other three setters of DtoBean return void, so chaining
                 * works only starting from this call: dto.setCompanyName(n).setLatestStatus(s)
                 * compiles, but dto.setLatestStatus(s).setCompanyName(n) does not.
                 */
                public DtoBean setCompanyName(String companyName) {
                    this.companyName = companyName;
                    return this;
                }

                public void setExpressOrder(ExpressOrderBean expressOrder) {
                    this.expressOrder = expressOrder;
                }

                public void setExpressRecord(ExpressRecordBean expressRecord) {
                    this.expressRecord = expressRecord;
                }

                public void setLatestStatus(String latestStatus) {
                    this.latestStatus = latestStatus;
                }

                /**
                 * Holds identifiers only as strings, not as object references, so any link from
                 * expressRecordId or subOrderId to another bean must be made by the caller
                 * comparing string values with equals.
                 */
                public static class ExpressOrderBean implements Serializable {

                    private String company;
                    private String createTime;
                    private String expressRecordId;
                    /**
                     * Both the status and its code are Strings, so they must be compared with
                     * equals rather than ==, and text such as "01" and "1" counts as two different
                     * values.
                     */
                    private String expressStatus;
                    private String expressStatusCode;
                    private int expressType;
                    private String id;
                    private String number;
                    /**
                     * An int defaulting to 0 when unset; its meaning is not defined in this class.
                     */
                    private int platformType;
                    private String subOrderId;
                    private String updateTime;

                    public String getCompany() {
                        return company;
                    }

                    public String getCreateTime() {
                        return createTime;
                    }

                    public String getExpressRecordId() {
                        return expressRecordId;
                    }

                    public String getExpressStatus() {
                        return expressStatus;
                    }

                    public String getExpressStatusCode() {
                        return expressStatusCode;
                    }

                    public int getExpressType() {
                        return expressType;
                    }

                    public String getId() {
                        return id;
                    }

                    public String getNumber() {
                        return number;
                    }

                    public int getPlatformType() {
                        return platformType;
                    }

                    public String getSubOrderId() {
                        return subOrderId;
                    }

                    public String getUpdateTime() {
                        return updateTime;
                    }

                    public void setCompany(String company) {
                        this.company = company;
                    }

                    public void setCreateTime(String createTime) {
                        this.createTime = createTime;
                    }

                    public void setExpressRecordId(String expressRecordId) {
                        this.expressRecordId = expressRecordId;
                    }

                    public void setExpressStatus(String expressStatus) {
                        this.expressStatus = expressStatus;
                    }

                    public void setExpressStatusCode(String expressStatusCode) {
                        this.expressStatusCode = expressStatusCode;
                    }

                    public void setExpressType(int expressType) {
                        this.expressType = expressType;
                    }

                    public void setId(String id) {
                        this.id = id;
                    }

                    public void setNumber(String number) {
                        this.number = number;
                    }

                    public void setPlatformType(int platformType) {
                        this.platformType = platformType;
                    }

                    public void setSubOrderId(String subOrderId) {
                        this.subOrderId = subOrderId;
                    }

                    public void setUpdateTime(String updateTime) {
                        this.updateTime = updateTime;
                    }
                }

                /**
                 * Keeps apiResult, callbackData and reqeustData as raw text beside callbackJson, a
                 * structured CallbackJsonBean. Nothing here derives one from the other, so
                 * callbackJson may be null while callbackData holds text, or the reverse, and the
                 * two need not describe the same content.
                 */
                public static class ExpressRecordBean implements Serializable {

                    private String apiResult;
                    private String callbackData;
                    private CallbackJsonBean callbackJson;
                    private String company;
                    private String createTime;
                    private String id;
                    private String number;
                    private int platformType;
                    private String reqeustData;
                    /**
                     * A primitive int, so a record whose status was never set reads as 0.
                     */
                    private int status;
                    private String subOrderId;
                    private String updateTime;

                    public String getApiResult() {
                        return apiResult;
                    }

                    public String getCallbackData() {
                        return callbackData;
                    }

                    public CallbackJsonBean getCallbackJson() {
                        return callbackJson;
                    }

                    public String getCompany() {
                        return company;
                    }

                    public String getCreateTime() {
                        return createTime;
                    }

                    public String getId() {
                        return id;
                    }

                    public String getNumber() {
                        return number;
                    }

                    public int getPlatformType() {
                        return platformType;
                    }

                    public String getReqeustData() {
                        return reqeustData;
                    }

                    public int getStatus() {
                        return status;
                    }

                    public String getSubOrderId() {
                        return subOrderId;
                    }

                    public String getUpdateTime() {
                        return updateTime;
                    }

                    public void setApiResult(String apiResult) {
                        this.apiResult = apiResult;
                    }

                    public void setCallbackData(String callbackData) {
                        this.callbackData = callbackData;
                    }

                    public void setCallbackJson(CallbackJsonBean callbackJson) {
                        this.callbackJson = callbackJson;
                    }

                    public void setCompany(String company) {
                        this.company = company;
                    }

                    public void setCreateTime(String createTime) {
                        this.createTime = createTime;
                    }

                    public void setId(String id) {
                        this.id = id;
                    }

                    public void setNumber(String number) {
                        this.number = number;
                    }

                    public void setPlatformType(int platformType) {
                        this.platformType = platformType;
                    }

                    public void setReqeustData(String reqeustData) {
                        this.reqeustData = reqeustData;
                    }

                    public void setStatus(int status) {
                        this.status = status;
                    }

                    public void setSubOrderId(String subOrderId) {
                        this.subOrderId = subOrderId;
                    }

                    public void setUpdateTime(String updateTime) {
                        this.updateTime = updateTime;
                    }

                    /**
                     * Wraps a single lastResult, so reaching the tracking entries takes null
                     * checks on expressRecord, callbackJson, lastResult and then the data list, in
                     * that order.
                     */
                    public static class CallbackJsonBean implements Serializable {

                        private LastResultBean lastResult;

                        public LastResultBean getLastResult() {
                            return lastResult;
                        }

                        public void setLastResult(LastResultBean lastResult) {
                            this.lastResult = lastResult;
                        }

                        /**
                         * Every scalar field here is a String, including status, state and
                         * ischeck, so whatever they contain stays text; a caller that needs a
                         * number must parse it, and Integer.parseInt throws NumberFormatException
                         * for null or an empty string.
                         */
                        public static class LastResultBean implements Serializable {

                            private String message;
                            private String nu;
                            private String ischeck;
                            private String com;
                            private String status;
                            private String condition;
                            private String state;
                            /**
                             * Entries stay in the order they were given; nothing here sorts by
                             * time or ftime, so which element is newest depends entirely on how
                             * the list was filled.
                             */
                            private List<DataBean> data;
                            /**
                             * Holds up to three name and number pairs, cur, from and to; any of
                             * them may be null on its own.
                             */
                            private RouteInfoBean routeInfo;

                            public String getMessage() {
                                return message;
                            }

                            public String getNu() {
                                return nu;
                            }

                            public String getIscheck() {
                                return ischeck;
                            }

                            public String getCom() {
                                return com;
                            }

                            public String getStatus() {
                                return status;
                            }

                            public String getCondition() {
                                return condition;
                            }

                            public String getState() {
                                return state;
                            }

                            /**
                             * Returns the stored list itself, so changes made through the returned
                             * list also change this bean.
                             */
                            public List<DataBean> getData() {
                                return data;
                            }

                            public RouteInfoBean getRouteInfo() {
                                return routeInfo;
                            }

                            public void setMessage(String message) {
                                this.message = message;
                            }

                            public void setNu(String nu) {
                                this.nu = nu;
                            }

                            public void setIscheck(String ischeck) {
                                this.ischeck = ischeck;
                            }

                            public void setCom(String com) {
                                this.com = com;
                            }

                            public void setStatus(String status) {
                                this.status = status;
                            }

                            public void setCondition(String condition) {
                                this.condition = condition;
                            }

                            public void setState(String state) {
                                this.state = state;
                            }

                            public void setData(List<DataBean> data) {
                                this.data = data;
                            }

                            public void setRouteInfo(RouteInfoBean routeInfo) {
                                this.routeInfo = routeInfo;
                            }

                            /**
                             * One entry of the data list. time and ftime are both plain Strings
                             * that nothing here parses, and status and statusCode are kept side by
                             * side with no rule linking them.
                             */
                            public static class DataBean implements Serializable {

                                private String time;
                                private String ftime;
                                private String context;
                                private String location;
                                private String areaCode;
                                private String areaName;
                                private String status;
                                private String areaCenter;
                                private String areaPinYin;
                                private String statusCode;

                                public String getTime() {
                                    return time;
                                }

                                public String getFtime() {
                                    return ftime;
                                }

                                public String getContext() {
                                    return context;
                                }

                                public String getLocation() {
                                    return location;
                                }

                                public String getAreaCode() {
                                    return areaCode;
                                }

                                public String getAreaName() {
                                    return areaName;
                                }

                                public String getStatus() {
                                    return status;
                                }

                                public String getAreaCenter() {
                                    return areaCenter;
                                }

                                public String getAreaPinYin() {
                                    return areaPinYin;
                                }

                                public String getStatusCode() {
                                    return statusCode;
                                }

                                public void setTime(String time) {
                                    this.time = time;
                                }

                                public void setFtime(String ftime) {
                                    this.ftime = ftime;
                                }

                                public void setContext(String context) {
                                    this.context = context;
                                }

                                public void setLocation(String location) {
                                    this.location = location;
                                }

                                public void setAreaCode(String areaCode) {
                                    this.areaCode = areaCode;
                                }

                                public void setAreaName(String areaName) {
                                    this.areaName = areaName;
                                }

                                public void setStatus(String status) {
                                    this.status = status;
                                }

                                public void setAreaCenter(String areaCenter) {
                                    this.areaCenter = areaCenter;
                                }

                                public void setAreaPinYin(String areaPinYin) {
                                    this.areaPinYin = areaPinYin;
                                }

                                public void setStatusCode(String statusCode) {
                                    this.statusCode = statusCode;
                                }
                            }

                            /**
                             * CurBean, FromBean and ToBean declare the same two fields, name and
                             * number, but are unrelated types, so a helper written for one does
                             * not accept the others without a separate overload.
                             */
                            public static class RouteInfoBean implements Serializable {

                                private CurBean cur;
                                private FromBean from;
                                private ToBean to;

                                public CurBean getCur() {
                                    return cur;
                                }

                                public FromBean getFrom() {
                                    return from;
                                }

                                public ToBean getTo() {
                                    return to;
                                }

                                public void setCur(CurBean cur) {
                                    this.cur = cur;
                                }

                                public void setFrom(FromBean from) {
                                    this.from = from;
                                }

                                public void setTo(ToBean to) {
                                    this.to = to;
                                }

                                /**
                                 * One name and number pair, the same shape as FromBean and ToBean.
                                 */
                                public static class CurBean implements Serializable {

                                    private String name;
                                    private String number;

                                    public String getName() {
                                        return name;
                                    }

                                    public String getNumber() {
                                        return number;
                                    }

                                    public void setName(String name) {
                                        this.name = name;
                                    }

                                    public void setNumber(String number) {
                                        this.number = number;
                                    }
                                }

                                /**
                                 * Same two fields as CurBean; kept as a separate type, so values
                                 * must be copied field by field to move between them.
                                 */
                                public static class FromBean implements Serializable {

                                    private String name;
                                    private String number;

                                    public String getName() {
                                        return name;
                                    }

                                    public String getNumber() {
                                        return number;
                                    }

                                    public void setName(String name) {
                                        this.name = name;
                                    }

                                    public void setNumber(String number) {
                                        this.number = number;
                                    }
                                }

                                /**
                                 * Same two fields as CurBean and FromBean, with both values held
                                 * as text, so number is not checked to be numeric.
                                 */
                                public static class ToBean implements Serializable {

                                    private String name;
                                    private String number;

                                    public String getName() {
                                        return name;
                                    }

                                    public String getNumber() {
                                        return number;
                                    }

                                    public void setName(String name) {
                                        this.name = name;
                                    }

                                    public void setNumber(String number) {
                                        this.number = number;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        /**
         * The main order record. Its int fields interveneStatus, isDelete, reason, status and type
         * all read 0 when unset, which cannot be told apart from an explicit 0, and none of their
         * meanings is defined in this class.
         */
        public static class AfterSalesOrderBean implements Serializable {

            private String createTime;
            /**
             * createTime and createTimeTemp are separate Strings; nothing here parses either one
             * or keeps them consistent with each other.
             */
            private String createTimeTemp;
            private String createUserAccount;
            private String createUserId;
            private String createUserName;
            /**
             * Typed as Object, so its runtime class depends on whatever set it; callers must check
             * with instanceof before casting, and for Java serialization of this bean it must hold
             * null or a Serializable object.
             */
            private Object exFieldJSONArray;
            private String goodsId;
            private String goodsSkuValuesId;
            private String id;
            private int interveneStatus;
            private int isDelete;
            /**
             * mediaPaths is a single String, not a list; any splitting into separate paths has to
             * happen in the caller.
             */
            private String mediaPaths;
            private String meetingMemberNames;
            private String orderGoodsId;
            private String orderNumber;
            private String payBatchId;
            private String problemDesc;
            /**
             * The int reason and the text reasonValue are set independently; nothing here ensures
             * the text matches the number.
             */
            private int reason;
            private String reasonValue;
            /**
             * A BigDecimal keeps exact decimal digits, but it is null when unset rather than zero,
             * so arithmetic must check for null first. Compare amounts with compareTo, not equals:
             * new BigDecimal("10.0").equals(new BigDecimal("10.00")) is false because the scales
             * differ, while compareTo returns 0.
             */
            private BigDecimal refundAmount;
            /**
             * An int count, 0 when unset, so a zero here does not by itself show that the field
             * was present.
             */
            private int returnCount;
            private String shopId;
            private int status;
            private String subOrderId;
            private int type;
            private String validityData;

            public String getCreateTime() {
                return createTime;
            }

            public String getCreateTimeTemp() {
                return createTimeTemp;
            }

            public String getCreateUserAccount() {
                return createUserAccount;
            }

            public String getCreateUserId() {
                return createUserId;
            }

            public String getCreateUserName() {
                return createUserName;
            }

            public Object getExFieldJSONArray() {
                return exFieldJSONArray;
            }

            public String getGoodsId() {
                return goodsId;
            }

            public String getGoodsSkuValuesId() {
                return goodsSkuValuesId;
            }

            public String getId() {
                return id;
            }

            public int getInterveneStatus() {
                return interveneStatus;
            }

            public int getIsDelete() {
                return isDelete;
            }

            public String getMediaPaths() {
                return mediaPaths;
            }

            public String getMeetingMemberNames() {
                return meetingMemberNames;
            }

            public String getOrderGoodsId() {
                return orderGoodsId;
            }

            public String getOrderNumber() {
                return orderNumber;
            }

            public String getPayBatchId() {
                return payBatchId;
            }

            public String getProblemDesc() {
                return problemDesc;
            }

            public int getReason() {
                return reason;
            }

            public String getReasonValue() {
                return reasonValue;
            }

            public BigDecimal getRefundAmount() {
                return refundAmount;
            }

            public int getReturnCount() {
                return returnCount;
            }

            public String getShopId() {
                return shopId;
            }

            public int getStatus() {
                return status;
            }

            public String getSubOrderId() {
                return subOrderId;
            }

            public int getType() {
                return type;
            }

            public String getValidityData() {
                return validityData;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public void setCreateTimeTemp(String createTimeTemp) {
                this.createTimeTemp = createTimeTemp;
            }

            public void setCreateUserAccount(String createUserAccount) {
                this.createUserAccount = createUserAccount;
            }

            public void setCreateUserId(String createUserId) {
                this.createUserId = createUserId;
            }

            public void setCreateUserName(String createUserName) {
                this.createUserName = createUserName;
            }

            public void setExFieldJSONArray(Object exFieldJSONArray) {
                this.exFieldJSONArray = exFieldJSONArray;
            }

            public void setGoodsId(String goodsId) {
                this.goodsId = goodsId;
            }

            public void setGoodsSkuValuesId(String goodsSkuValuesId) {
                this.goodsSkuValuesId = goodsSkuValuesId;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setInterveneStatus(int interveneStatus) {
                this.interveneStatus = interveneStatus;
            }

            public void setIsDelete(int isDelete) {
                this.isDelete = isDelete;
            }

            public void setMediaPaths(String mediaPaths) {
                this.mediaPaths = mediaPaths;
            }

            public void setMeetingMemberNames(String meetingMemberNames) {
                this.meetingMemberNames = meetingMemberNames;
            }

            public void setOrderGoodsId(String orderGoodsId) {
                this.orderGoodsId = orderGoodsId;
            }

            public void setOrderNumber(String orderNumber) {
                this.orderNumber = orderNumber;
            }

            public void setPayBatchId(String payBatchId) {
                this.payBatchId = payBatchId;
            }

            public void setProblemDesc(String problemDesc) {
                this.problemDesc = problemDesc;
            }

            public void setReason(int reason) {
                this.reason = reason;
            }

            public void setReasonValue(String reasonValue) {
                this.reasonValue = reasonValue;
            }

            public void setRefundAmount(BigDecimal refundAmount) {
                this.refundAmount = refundAmount;
            }

            public void setReturnCount(int returnCount) {
                this.returnCount = returnCount;
            }

            public void setShopId(String shopId) {
                this.shopId = shopId;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public void setSubOrderId(String subOrderId) {
                this.subOrderId = subOrderId;
            }

            public void setType(int type) {
                this.type = type;
            }

            public void setValidityData(String validityData) {
                this.validityData = validityData;
            }
        }

        /**
         * Has every field of SellerReceiptBean plus expressCompany, postalCode and waybillNumber,
         * but the two share no supertype, so address formatting code must be written for each type
         * separately.
         */
        public static class BuyerDeliveryBean implements Serializable {
            private String afterSalesOrderId;
            /**
             * Region codes are ints while their names are Strings; code and name are set
             * separately, so nothing here keeps cityCode consistent with cityName, and an unset
             * code reads as 0.
             */
            private int cityCode;
            private String cityName;
            private String consignee;
            private String createTime;
            private String detailAddress;
            private int districtCode;
            private String districtName;
            private String expressCompany;
            private String id;
            /**
             * identity and type are ints whose meanings are not defined here; they default to 0
             * when unset.
             */
            private int identity;
            private int isDelete;
            private String phone;
            /**
             * Held as a String, so leading zeros survive: "010010" stays six characters, whereas
             * as an int it would become 10010.
             */
            private String postalCode;
            private int provinceCode;
            private String provinceName;
            private int streetCode;
            private String streetName;
            private int type;
            private String userId;
            /**
             * The waybill number is text, with no format check, and is stored apart from
             * expressCompany, so either one can be set without the other.
             */
            private String waybillNumber;

            public String getAfterSalesOrderId() {
                return afterSalesOrderId;
            }

            public int getCityCode() {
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

            public int getDistrictCode() {
                return districtCode;
            }

            public String getDistrictName() {
                return districtName;
            }

            public String getExpressCompany() {
                return expressCompany;
            }

            public String getId() {
                return id;
            }

            public int getIdentity() {
                return identity;
            }

            public int getIsDelete() {
                return isDelete;
            }

            public String getPhone() {
                return phone;
            }

            public String getPostalCode() {
                return postalCode;
            }

            public int getProvinceCode() {
                return provinceCode;
            }

            public String getProvinceName() {
                return provinceName;
            }

            public int getStreetCode() {
                return streetCode;
            }

            public String getStreetName() {
                return streetName;
            }

            public int getType() {
                return type;
            }

            public String getUserId() {
                return userId;
            }

            public String getWaybillNumber() {
                return waybillNumber;
            }

            public void setAfterSalesOrderId(String afterSalesOrderId) {
                this.afterSalesOrderId = afterSalesOrderId;
            }

            public void setCityCode(int cityCode) {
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

            public void setDistrictCode(int districtCode) {
                this.districtCode = districtCode;
            }

            public void setDistrictName(String districtName) {
                this.districtName = districtName;
            }

            public void setExpressCompany(String expressCompany) {
                this.expressCompany = expressCompany;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setIdentity(int identity) {
                this.identity = identity;
            }

            public void setIsDelete(int isDelete) {
                this.isDelete = isDelete;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public void setPostalCode(String postalCode) {
                this.postalCode = postalCode;
            }

            public void setProvinceCode(int provinceCode) {
                this.provinceCode = provinceCode;
            }

            public void setProvinceName(String provinceName) {
                this.provinceName = provinceName;
            }

            public void setStreetCode(int streetCode) {
                this.streetCode = streetCode;
            }

            public void setStreetName(String streetName) {
                this.streetName = streetName;
            }

            public void setType(int type) {
                this.type = type;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public void setWaybillNumber(String waybillNumber) {
                this.waybillNumber = waybillNumber;
            }
        }

        /**
         * The goods line. Money values price and saleAmount are doubles here, unlike refundAmount
         * on the order, which is a BigDecimal, so combining them needs an explicit conversion.
         */
        public static class GoodsBean implements Serializable {

            private String afterSalesType;
            private String albumPics;
            private String aooountId;
            /**
             * A primitive boolean, false when never set; its getter is isCheckAfterSalesTime,
             * following the JavaBeans rule for boolean properties.
             */
            private boolean checkAfterSalesTime;
            private String createTime;
            /**
             * creditPeriod and divideAccountNode are ints whose units or meanings are not defined
             * here; both read 0 when unset.
             */
            private int creditPeriod;
            private int divideAccountNode;
            private String divideAccountsSettings;
            private String goodsId;
            private String goodsKeywords;
            private String goodsName;
            private String goodsSkuValuesId;
            private String goodsType;
            private String id;
            /**
             * isPromotionShops, like payStatus and virtualGoods further down, is an int rather
             * than a boolean, so code must compare it with specific numbers.
             */
            private int isPromotionShops;
            private String orderId;
            private String payBatchId;
            private int payStatus;
            /**
             * A binary double, so decimal amounts are not always exact: 0.1 * 3 yields
             * 0.30000000000000004. For exact sums use BigDecimal.valueOf(price), which goes
             * through the double's shortest decimal text and gives 0.1 for 0.1, whereas new
             * BigDecimal(0.1) gives a long expansion of the binary value.
             */
            private double price;
            private String promotionSettings;
            /**
             * Stored as given; nothing here computes it from price and saleNum, so it need not
             * equal their product.
             */
            private double saleAmount;
            private int saleNum;
            private String shopId;
            private String shopName;
            /**
             * The two specification values are separate Strings; either may be null, so text
             * joining them must handle a missing part.
             */
            private String specificationsValueOne;
            private String specificationsValueTwo;
            private String userId;
            private int virtualGoods;

            public String getAfterSalesType() {
                return afterSalesType;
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

            public int getCreditPeriod() {
                return creditPeriod;
            }

            public int getDivideAccountNode() {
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

            public int getIsPromotionShops() {
                return isPromotionShops;
            }

            public String getOrderId() {
                return orderId;
            }

            public String getPayBatchId() {
                return payBatchId;
            }

            public int getPayStatus() {
                return payStatus;
            }

            public double getPrice() {
                return price;
            }

            public String getPromotionSettings() {
                return promotionSettings;
            }

            public double getSaleAmount() {
                return saleAmount;
            }

            public int getSaleNum() {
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

            /**
             * Returns the int as stored, 0 when unset.
             */
            public int getVirtualGoods() {
                return virtualGoods;
            }

            /**
             * The boolean getter uses the is prefix, so bean introspection reports the property as
             * checkAfterSalesTime, matching the field name.
             */
            public boolean isCheckAfterSalesTime() {
                return checkAfterSalesTime;
            }

            public void setAfterSalesType(String afterSalesType) {
                this.afterSalesType = afterSalesType;
            }

            public void setAlbumPics(String albumPics) {
                this.albumPics = albumPics;
            }

            public void setAooountId(String aooountId) {
                this.aooountId = aooountId;
            }

            public void setCheckAfterSalesTime(boolean checkAfterSalesTime) {
                this.checkAfterSalesTime = checkAfterSalesTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public void setCreditPeriod(int creditPeriod) {
                this.creditPeriod = creditPeriod;
            }

            public void setDivideAccountNode(int divideAccountNode) {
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

            public void setIsPromotionShops(int isPromotionShops) {
                this.isPromotionShops = isPromotionShops;
            }

            public void setOrderId(String orderId) {
                this.orderId = orderId;
            }

            public void setPayBatchId(String payBatchId) {
                this.payBatchId = payBatchId;
            }

            public void setPayStatus(int payStatus) {
                this.payStatus = payStatus;
            }

            public void setPrice(double price) {
                this.price = price;
            }

            public void setPromotionSettings(String promotionSettings) {
                this.promotionSettings = promotionSettings;
            }

            public void setSaleAmount(double saleAmount) {
                this.saleAmount = saleAmount;
            }

            public void setSaleNum(int saleNum) {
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

            public void setVirtualGoods(int virtualGoods) {
                this.virtualGoods = virtualGoods;
            }
        }

        /**
         * The type of AfterSaleDetailBean.processDto: two strings and a list of strings. Nothing
         * ties currentProcess to a position in processStrings, so finding the current step in that
         * list is left to the caller.
         */
        public static class ProcessDtoBean implements Serializable {

            private String currentInfos;
            private String currentProcess;
            private List<String> processStrings;

            public String getCurrentInfos() {
                return currentInfos;
            }

            public String getCurrentProcess() {
                return currentProcess;
            }

            /**
             * Returns the stored list itself, not a copy, and it is null until set.
             */
            public List<String> getProcessStrings() {
                return processStrings;
            }

            public void setCurrentInfos(String currentInfos) {
                this.currentInfos = currentInfos;
            }

            public void setCurrentProcess(String currentProcess) {
                this.currentProcess = currentProcess;
            }

            public void setProcessStrings(List<String> processStrings) {
                this.processStrings = processStrings;
            }
        }

        /**
         * The receiving-side address record: same fields as BuyerDeliveryBean except
         * expressCompany, postalCode and waybillNumber.
         */
        public static class SellerReceiptBean implements Serializable {

            private String afterSalesOrderId;
            /**
             * As in BuyerDeliveryBean, each region code is an int set separately from its name
             * String, with 0 when unset.
             */
            private int cityCode;
            private String cityName;
            private String consignee;
            private String createTime;
            private String detailAddress;
            private int districtCode;
            private String districtName;
            private String id;
            /**
             * identity, isDelete and type are ints with no meaning defined in this class; all read
             * 0 if never set.
             */
            private int identity;
            private int isDelete;
            private String phone;
            private int provinceCode;
            private String provinceName;
            private int streetCode;
            private String streetName;
            private int type;
            private String userId;

            public String getAfterSalesOrderId() {
                return afterSalesOrderId;
            }

            public int getCityCode() {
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

            public int getDistrictCode() {
                return districtCode;
            }

            public String getDistrictName() {
                return districtName;
            }

            public String getId() {
                return id;
            }

            public int getIdentity() {
                return identity;
            }

            public int getIsDelete() {
                return isDelete;
            }

            public String getPhone() {
                return phone;
            }

            public int getProvinceCode() {
                return provinceCode;
            }

            public String getProvinceName() {
                return provinceName;
            }

            public int getStreetCode() {
                return streetCode;
            }

            public String getStreetName() {
                return streetName;
            }

            public int getType() {
                return type;
            }

            public String getUserId() {
                return userId;
            }

            public void setAfterSalesOrderId(String afterSalesOrderId) {
                this.afterSalesOrderId = afterSalesOrderId;
            }

            public void setCityCode(int cityCode) {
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

            public void setDistrictCode(int districtCode) {
                this.districtCode = districtCode;
            }

            public void setDistrictName(String districtName) {
                this.districtName = districtName;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setIdentity(int identity) {
                this.identity = identity;
            }

            public void setIsDelete(int isDelete) {
                this.isDelete = isDelete;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public void setProvinceCode(int provinceCode) {
                this.provinceCode = provinceCode;
            }

            public void setProvinceName(String provinceName) {
                this.provinceName = provinceName;
            }

            public void setStreetCode(int streetCode) {
                this.streetCode = streetCode;
            }

            public void setStreetName(String streetName) {
                this.streetName = streetName;
            }

            public void setType(int type) {
                this.type = type;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }
        }

        /**
         * One entry of the progress list. It carries its own afterSalesStatus and interveneStatus,
         * set independently of status and interveneStatus on AfterSalesOrderBean, so nothing here
         * checks that the last entry matches the order's current values.
         */
        public static class AfterSalesProgressBean implements Serializable {

            private String afterSalesOrderId;
            private int afterSalesStatus;
            private String createTime;
            private String createUserId;
            /**
             * flowNodeId and createUserId are plain Strings, held without any reference to other
             * beans.
             */
            private String flowNodeId;
            private String id;
            private int interveneStatus;
            private String progressDesc;

            public String getAfterSalesOrderId() {
                return afterSalesOrderId;
            }

            public int getAfterSalesStatus() {
                return afterSalesStatus;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getCreateUserId() {
                return createUserId;
            }

            public String getFlowNodeId() {
                return flowNodeId;
            }

            public String getId() {
                return id;
            }

            public int getInterveneStatus() {
                return interveneStatus;
            }

            /**
             * The description text is returned as stored, possibly null, so display code should
             * supply its own fallback.
             */
            public String getProgressDesc() {
                return progressDesc;
            }

            public void setAfterSalesOrderId(String afterSalesOrderId) {
                this.afterSalesOrderId = afterSalesOrderId;
            }

            public void setAfterSalesStatus(int afterSalesStatus) {
                this.afterSalesStatus = afterSalesStatus;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public void setCreateUserId(String createUserId) {
                this.createUserId = createUserId;
            }

            public void setFlowNodeId(String flowNodeId) {
                this.flowNodeId = flowNodeId;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setInterveneStatus(int interveneStatus) {
                this.interveneStatus = interveneStatus;
            }

            public void setProgressDesc(String progressDesc) {
                this.progressDesc = progressDesc;
            }
        }
    }
}
