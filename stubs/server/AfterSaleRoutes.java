/* Stand-in for the app's backend: routes of after-sales. */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * After-sales requests on order goods. Collections: "orderGoods" (goods rows by id, with their
 * "subOrderId", "afterSalesType" such as "1,2,3", "checkAfterSalesTime" and the
 * "afterSalesOrderId" a submit sets), "subOrders" (by id), "afterSalesReasons" ({code, value}),
 * "afterSalesOrders" (the requests, with the buyer's "buyerDelivery" of an exchange and the
 * "deadline" of a timed status), "afterSalesProgress" and "afterSalesExpress" (by
 * "afterSalesOrderId"); the object "afterSalesReturnAddress" is where returns go.
 * Status: 0 awaiting the seller, 1 refused, 2 revoked, 3 done, 5 closed, 7 awaiting the buyer's
 * return parcel, 9 awaiting the seller's receipt, 10 awaiting the buyer's receipt of an exchange;
 * interveneStatus 2 while the platform is asked to step in.
 */
final class AfterSaleRoutes {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final long DAY = 24L * 60 * 60 * 1000;
    /** Statuses after which a request is over and a goods row may be asked about again. */
    private static final Set<Integer> OVER = Set.of(2, 3, 4, 5, 12);
    /** Requests a goods row may have in all. */
    private static final int LIMIT = 3;

    static void register(Backend b) {
        Store s = b.store;
        b.route("GET", "zw-order/afterSalesOrder/getAfterSalesType", req -> {
            List<Integer> types = new ArrayList<>();
            for (String type : goods(s, req.param("orderGoodsId")).get("afterSalesType").getAsString().split(",")) {
                types.add(Integer.parseInt(type.strip()));
            }
            return types;
        });
        b.route("GET", "zw-order/afterSalesOrder/initDetail", req -> {
            JsonObject goods = goods(s, req.param("orderGoodsId"));
            JsonObject data = new JsonObject();
            data.add("goods", goods);
            data.add("order", s.find("subOrders", goods.get("subOrderId").getAsString()));
            data.add("afterSalesReasonTypeEnums", Backend.GSON.toJsonTree(s.list("afterSalesReasons")));
            return data;
        });
        b.route("POST", "zw-order/afterSalesOrder/beforeSubmitCheck/{subOrderId}/{orderGoodsId}", req -> {
            JsonObject goods = goods(s, req.param("orderGoodsId"));
            JsonObject check = new JsonObject();
            check.addProperty("code", inProgress(s, goods) ? "10401005"
                    : !goods.get("checkAfterSalesTime").getAsBoolean() ? "10401003"
                    : requestsOf(s, goods).size() >= LIMIT ? "10401004" : "200");
            return Backend.content(check);
        });
        b.route("POST", "zw-order/afterSalesOrder/submit", req -> submit(s, req));
        b.route("POST", "zw-order/afterSalesOrder/pageList", req -> {
            JsonObject user = req.user();
            if (user == null) {
                throw Backend.fail("请先登录");
            }
            List<JsonObject> mine = new ArrayList<>();
            List<JsonObject> all = s.list("afterSalesOrders");
            for (int i = all.size() - 1; i >= 0; i--) {
                if (user.get("id").getAsString().equals(text(all.get(i), "createUserId"))) {
                    mine.add(listItem(s, all.get(i)));
                }
            }
            return Backend.page(mine, req);
        });
        b.route("GET", "zw-order/afterSalesOrder/detail", req -> detail(s, request(s, req.param("id"))));
        b.route("GET", "zw-order/afterSalesOrder/getRemainderTime/{id}/{redisKey}", req ->
                String.valueOf(Math.max(0, (deadline(request(s, req.param("id"))) - System.currentTimeMillis()) / 1000)));
        b.route("POST", "zw-order/afterSalesOrder/revoke/{id}", req -> {
            JsonObject request = request(s, req.param("id"));
            int status = request.get("status").getAsInt();
            if (!Set.of(0, 6, 7, 9, 10).contains(status) && request.get("interveneStatus").getAsInt() != 2) {
                throw Backend.fail("当前状态不可撤销");
            }
            return change(s, request, 2, "您撤销了本次售后申请");
        });
        b.route("POST", "zw-order/afterSalesOrder/close/{id}", req -> {
            JsonObject request = request(s, req.param("id"));
            if (!Set.of(1, 8, 11).contains(request.get("status").getAsInt())) {
                throw Backend.fail("当前状态不可关闭");
            }
            return change(s, request, 5, "您关闭了本次售后申请");
        });
        b.route("POST", "zw-order/afterSalesOrder/confirmReceipt/{id}", req -> {
            JsonObject request = request(s, req.param("id"));
            if (request.get("status").getAsInt() != 10) {
                throw Backend.fail("当前状态不可确认收货");
            }
            return change(s, request, 3, "您已确认收货，售后完成");
        });
        b.route("POST", "zw-order/afterSalesOrder/extendedReceipt/{id}/{redisKey}", req -> {
            JsonObject request = request(s, req.param("id"));
            if (request.get("status").getAsInt() != 10) {
                throw Backend.fail("当前状态不可延长收货");
            }
            if (request.has("extended")) {
                throw Backend.fail("仅可延长一次");
            }
            request.addProperty("deadline", deadline(request) + 7 * DAY);
            request.addProperty("extended", true);
            progress(s, request, "您延长了7天收货时间");
            return "true";
        });
        b.route("POST", "zw-order/afterSalesOrder/buyerShipments/{afterSalesOrderId}", req -> {
            JsonObject request = request(s, req.param("afterSalesOrderId"));
            String company = req.param("expressCompany");
            String number = req.param("waybillNumber");
            if (request.get("status").getAsInt() != 7) {
                throw Backend.fail("当前状态不可填写物流");
            }
            if (company == null || company.isBlank() || number == null || number.isBlank()) {
                throw Backend.fail("请填写快递公司和运单号");
            }
            s.add("afterSalesExpress", parcel(request, 1, company, number));
            return change(s, request, 9, "您已寄回商品：" + company + " " + number);
        });
        b.route("POST", "zw-order/afterSalesIntervene/submitIntervene/{afterSalesOrderId}", req -> {
            JsonObject request = request(s, req.param("afterSalesOrderId"));
            String desc = req.param("interveneDesc");
            if (!Set.of(1, 8, 11).contains(request.get("status").getAsInt()) || request.get("interveneStatus").getAsInt() == 2) {
                throw Backend.fail("当前状态不可申请平台介入");
            }
            if (desc == null || desc.isBlank()) {
                throw Backend.fail("请填写申请平台介入的原因");
            }
            request.addProperty("interveneStatus", 2);
            request.addProperty("interveneDesc", desc);
            progress(s, request, "您申请了平台介入：" + desc);
            return "true";
        });
        b.route("GET", "zw-order/afterSalesOrder/expressDetail", req -> parcels(s, request(s, req.param("afterSalesOrderId"))));
    }

    /** Stores a new request (status 0) for a goods row and links the row to it. */
    private static String submit(Store s, Req req) {
        JsonObject user = req.user();
        if (user == null) {
            throw Backend.fail("请先登录");
        }
        JsonObject goods = goods(s, req.param("orderGoodsId"));
        if (inProgress(s, goods)) {
            throw Backend.fail("存在进行中的售后，请勿重复提交!");
        }
        JsonObject request = new JsonObject();
        String id = s.nextId();
        request.addProperty("id", id);
        request.addProperty("orderNumber", "AS" + LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMdd")) + id);
        request.addProperty("orderGoodsId", goods.get("id").getAsString());
        request.addProperty("goodsId", text(goods, "goodsId"));
        request.addProperty("subOrderId", req.param("subOrderId"));
        request.addProperty("createTimeTemp", req.param("createTimeTemp"));
        request.addProperty("createUserId", user.get("id").getAsString());
        request.addProperty("type", Integer.parseInt(req.param("type")));
        request.addProperty("status", 0);
        request.addProperty("interveneStatus", 0);
        request.addProperty("returnCount", Integer.parseInt(req.param("returnCount")));
        if (req.param("refundAmount") != null) {
            request.addProperty("refundAmount", new BigDecimal(req.param("refundAmount")));
        }
        request.addProperty("reason", req.param("reason") == null ? 0 : Integer.parseInt(req.param("reason")));
        for (JsonObject reason : s.list("afterSalesReasons")) {
            if (reason.get("code").getAsString().equals(req.param("reason"))) {
                request.addProperty("reasonValue", reason.get("value").getAsString());
            }
        }
        request.addProperty("problemDesc", req.param("problemDesc"));
        request.addProperty("mediaPaths", req.param("mediaPaths"));
        if (req.param("exField") != null) {
            List<String> names = new ArrayList<>();
            for (JsonElement person : JsonParser.parseString(req.param("exField")).getAsJsonArray()) {
                names.add(person.getAsJsonObject().get("name").getAsString());
            }
            request.addProperty("exField", req.param("exField"));
            request.addProperty("meetingMemberNames", String.join("、", names));
        }
        request.addProperty("createTime", now());
        request.addProperty("deadline", System.currentTimeMillis() + 2 * DAY);
        s.add("afterSalesOrders", request);
        goods.addProperty("afterSalesOrderId", id);
        progress(s, request, "您发起了售后申请，等待商家处理");
        return id;
    }

    /** AfterSaleDetailBean of a request. */
    private static JsonObject detail(Store s, JsonObject request) {
        JsonObject goods = goods(s, request.get("orderGoodsId").getAsString());
        int status = request.get("status").getAsInt();
        JsonObject buyer = new JsonObject();
        buyer.addProperty("name", request.get("interveneStatus").getAsInt() == 2 ? "平台介入中" : NAMES[status]);
        buyer.addProperty("desc", DESCS[status]);
        if (DESCS[status].contains("%s")) {
            buyer.addProperty("redisKey", "AS:" + request.get("id").getAsString() + ":" + status);
        }
        JsonObject descriptor = new JsonObject();
        descriptor.add("buyer", buyer);
        JsonObject current = new JsonObject();
        current.add("descriptor", descriptor);
        current.addProperty("status", status);
        JsonObject process = new JsonObject();
        process.addProperty("currentInfos", current.toString());
        process.addProperty("currentProcess", NAMES[status]);

        JsonArray steps = new JsonArray();
        List<JsonObject> all = s.list("afterSalesProgress");
        for (int i = all.size() - 1; i >= 0; i--) {
            if (request.get("id").getAsString().equals(text(all.get(i), "afterSalesOrderId"))) {
                steps.add(all.get(i));
            }
        }
        JsonObject detail = new JsonObject();
        detail.add("afterSalesOrder", request);
        detail.add("goods", goods);
        if (request.get("type").getAsInt() != 3) {
            detail.add("sellerReceipt", s.obj("afterSalesReturnAddress"));
        }
        if (request.has("buyerDelivery")) {
            detail.add("buyerDelivery", request.get("buyerDelivery"));
        }
        detail.add("processDto", process);
        detail.add("afterSalesProgress", steps);
        detail.add("afterSaleExpressDtoList", Backend.GSON.toJsonTree(parcels(s, request)));
        return detail;
    }

    /** AfterSaleListBean of a request: the request with its goods' names, pictures and price. */
    private static JsonObject listItem(Store s, JsonObject request) {
        JsonObject goods = goods(s, request.get("orderGoodsId").getAsString());
        JsonObject item = request.deepCopy();
        for (String key : new String[]{"albumPics", "goodsName", "specificationsValueOne", "specificationsValueTwo", "shopId", "shopName"}) {
            if (goods.has(key)) {
                item.add(key, goods.get(key));
            }
        }
        item.addProperty("orderAmount", goods.get("saleAmount").getAsBigDecimal()
                .multiply(BigDecimal.valueOf(goods.get("saleNum").getAsInt())));
        String latest = null;
        for (JsonObject step : s.list("afterSalesProgress")) {
            if (request.get("id").getAsString().equals(text(step, "afterSalesOrderId"))) {
                latest = text(step, "progressDesc");
            }
        }
        item.addProperty("latestProgressDesc", latest);
        return item;
    }

    /** A parcel of a request: expressType 1 the buyer's return, 2 the seller's exchange. */
    private static JsonObject parcel(JsonObject request, int type, String company, String number) {
        JsonObject record = new JsonObject();
        record.addProperty("time", now());
        record.addProperty("ftime", now());
        record.addProperty("status", "已寄出");
        record.addProperty("context", "买家已寄出，等待快递揽收");
        JsonArray records = new JsonArray();
        records.add(record);
        JsonObject lastResult = new JsonObject();
        lastResult.addProperty("nu", number);
        lastResult.addProperty("com", company);
        lastResult.add("data", records);
        JsonObject callbackJson = new JsonObject();
        callbackJson.add("lastResult", lastResult);
        JsonObject expressRecord = new JsonObject();
        expressRecord.addProperty("company", company);
        expressRecord.addProperty("number", number);
        expressRecord.add("callbackJson", callbackJson);
        JsonObject dto = new JsonObject();
        dto.addProperty("companyName", company);
        dto.add("expressRecord", expressRecord);
        JsonObject parcel = new JsonObject();
        parcel.addProperty("afterSalesOrderId", request.get("id").getAsString());
        parcel.addProperty("expressType", type);
        parcel.add("dto", dto);
        return parcel;
    }

    private static List<JsonObject> parcels(Store s, JsonObject request) {
        List<JsonObject> parcels = new ArrayList<>();
        for (JsonObject parcel : s.list("afterSalesExpress")) {
            if (request.get("id").getAsString().equals(text(parcel, "afterSalesOrderId"))) {
                parcels.add(parcel);
            }
        }
        return parcels;
    }

    private static String change(Store s, JsonObject request, int status, String desc) {
        request.addProperty("status", status);
        request.addProperty("deadline", System.currentTimeMillis() + 7 * DAY);
        progress(s, request, desc);
        return "true";
    }

    private static void progress(Store s, JsonObject request, String desc) {
        JsonObject step = new JsonObject();
        step.addProperty("afterSalesOrderId", request.get("id").getAsString());
        step.addProperty("afterSalesStatus", request.get("status").getAsInt());
        step.addProperty("interveneStatus", request.get("interveneStatus").getAsInt());
        step.addProperty("progressDesc", desc);
        step.addProperty("createTime", now());
        s.add("afterSalesProgress", step);
    }

    /** When the timed status of a request ends; three days from the first ask when never set. */
    private static long deadline(JsonObject request) {
        if (!request.has("deadline")) {
            request.addProperty("deadline", System.currentTimeMillis() + 3 * DAY);
        }
        return request.get("deadline").getAsLong();
    }

    private static boolean inProgress(Store s, JsonObject goods) {
        for (JsonObject request : requestsOf(s, goods)) {
            if (!OVER.contains(request.get("status").getAsInt())) {
                return true;
            }
        }
        return false;
    }

    private static List<JsonObject> requestsOf(Store s, JsonObject goods) {
        List<JsonObject> requests = new ArrayList<>();
        for (JsonObject request : s.list("afterSalesOrders")) {
            if (goods.get("id").getAsString().equals(text(request, "orderGoodsId"))) {
                requests.add(request);
            }
        }
        return requests;
    }

    private static JsonObject goods(Store s, String id) {
        JsonObject goods = s.find("orderGoods", id);
        if (goods == null) {
            throw Backend.fail("商品不存在");
        }
        return goods;
    }

    private static JsonObject request(Store s, String id) {
        JsonObject request = s.find("afterSalesOrders", id);
        if (request == null) {
            throw Backend.fail("售后单不存在");
        }
        return request;
    }

    private static String text(JsonObject obj, String key) {
        return obj.has(key) && !obj.get(key).isJsonNull() ? obj.get(key).getAsString() : null;
    }

    private static String now() {
        return LocalDateTime.now().format(TIME);
    }

    /** Header name and text by status; a "%s" in the text takes the countdown. */
    private static final String[] NAMES = {"待商家处理", "商家已拒绝", "售后已撤销", "售后已完成", "退款成功",
            "售后已关闭", "退款中", "待寄回商品", "商家拒绝收货", "待商家收货", "待确认收货", "商家拒绝退款", "平台已处理"};
    private static final String[] DESCS = {"您已发起售后申请，请等待商家处理，%s",
            "商家拒绝了您的申请，您可以申请平台介入或关闭申请", "您已撤销本次售后申请", "本次售后已完成",
            "退款已原路退回", "您已关闭本次售后申请", "商家已同意，等待退款",
            "商家已同意，请寄回商品并填写退货物流，%s", "商家拒绝收货，您可以申请平台介入或关闭申请",
            "商品已寄出，等待商家收货", "商家已寄出换货商品，请确认收货，%s",
            "商家拒绝退款，您可以申请平台介入或关闭申请", "平台已处理本次售后"};
}
