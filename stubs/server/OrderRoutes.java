/* Stand-in for the app's backend: routes of orders and payment. */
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

/**
 * Orders, their payment and shipping. Collections: "orders" (one per pay batch, id = payBatchId:
 * payStatus 1 unpaid, 2 paid, 4 closed; "expireAt" the epoch milliseconds an unpaid one closes),
 * "subOrders" (by id, with their "payBatchId": status 1 待付款, 2 交易完成, 3 待发货, 4 待收货,
 * 5 已完成, 6 交易关闭; a shipped one carries "logisticsName", "logisticsNum" and the courier's
 * "expressRecord"), "orderGoods" (goods rows with their "subOrderId"; after-sales sets
 * "afterSalesOrderId" on them), "orderSkus" (what can be bought, by sku id) and "meetingMembers"
 * (a meeting sign-up's attendees, by "meetingId", "createUserId" and "payBatchId"). An invoice
 * applied for a sub-order, or sent with its order, is the "invoices" row of its orderId. Nothing
 * here pays an order: the pay plugin is a stand-in that takes no payment, so an order stays
 * unpaid until a test marks it paid in the store. Cancel and delete answer no data (the app reads
 * their answer as an order detail).
 */
final class OrderRoutes {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /** How long an unpaid order waits for its payment. */
    private static final long PAY_WINDOW = 30L * 60 * 1000;
    private static final String[] STATUS_TEXT = {"", "待付款", "交易完成", "待发货", "待收货", "已完成", "交易关闭", "交易关闭"};

    static void register(Backend b) {
        Store s = b.store;
        b.route("POST", "zw-order/order/nf/generate", req -> {
            JsonObject user = signedIn(req);
            List<JsonObject> lines = new ArrayList<>();
            for (JsonElement item : JsonParser.parseString(required(req, "list")).getAsJsonArray()) {
                JsonObject sku = s.find("orderSkus", item.getAsJsonObject().get("id").getAsString());
                if (sku == null) {
                    throw Backend.fail("商品不存在");
                }
                lines.add(goodsRow(sku, item.getAsJsonObject().get("num").getAsInt()));
            }
            JsonObject address = null;
            if (req.param("sysUserAddressId") != null) {
                address = s.find("addresses", req.param("sysUserAddressId"));
                if (address == null) {
                    throw Backend.fail("收货地址不存在");
                }
            }
            return generate(s, user, lines, req.param("email"), req.param("remark"), address, req.param("originProject"),
                    req.param("userInvoiceInfo"));
        });
        b.route("POST", "zw-information/articleGoods/meetingSignUp", req -> {
            JsonObject user = signedIn(req);
            JsonArray members = JsonParser.parseString(required(req, "meetingMemberList")).getAsJsonArray();
            if (members.size() == 0) {
                throw Backend.fail("请添加参会人");
            }
            JsonObject first = members.get(0).getAsJsonObject();
            JsonObject line = new JsonObject();
            line.addProperty("goodsId", required(req, "meetingId"));
            line.addProperty("goodsName", text(first, "skuName"));
            line.addProperty("goodsType", "2");
            line.addProperty("saleAmount", text(first, "skuPrice").isEmpty() ? BigDecimal.ZERO : new BigDecimal(text(first, "skuPrice")));
            line.addProperty("saleNum", members.size());
            line.addProperty("shopName", "会议报名");
            line.addProperty("afterSalesType", "3");
            line.addProperty("checkAfterSalesTime", true);
            JsonObject data = generate(s, user, List.of(line), null, req.param("remark"), null, "meeting",
                    req.param("userInvoiceInfo"));
            String payBatchId = data.get("payBatchid").getAsString();
            String subOrderId = subOrdersOf(s, payBatchId).get(0).get("id").getAsString();
            for (JsonElement element : members) {
                s.add("meetingMembers", member(element.getAsJsonObject(), req.param("meetingId"),
                        user.get("id").getAsString(), payBatchId, subOrderId, data.get("payStatus").getAsBoolean() ? 0 : 1));
            }
            return data;
        });
        b.route("GET", "zw-pay/pay", req -> {
            JsonObject order = order(s, req.param("payBatchId"));
            JsonObject pay = new JsonObject();
            if (order.get("payStatus").getAsInt() != 1) {
                pay.addProperty("errCode", "FAIL");
                pay.addProperty("errMsg", "订单当前状态不可支付");
                return pay;
            }
            JsonObject appPayRequest = new JsonObject();
            appPayRequest.addProperty("payBatchId", order.get("id").getAsString());
            appPayRequest.addProperty("payType", req.param("payType"));
            appPayRequest.addProperty("totalAmount", order.get("totalAmount").getAsBigDecimal().toPlainString());
            pay.addProperty("errCode", "SUCCESS");
            pay.addProperty("errMsg", "");
            pay.addProperty("merOrderId", order.get("id").getAsString());
            pay.addProperty("totalAmount", order.get("totalAmount").getAsBigDecimal().movePointRight(2).intValue());
            pay.add("appPayRequest", appPayRequest);
            return pay;
        });
        b.route("GET", "zw-order/order/nf/status", req -> order(s, req.param("payBatchId")).get("payStatus").getAsString());
        b.route("GET", "zw-order/order/nf/primaryDetail", req -> primaryDetail(s, order(s, req.param("payBatchId"))));
        b.route("GET", "zw-order/order/nf/detail", req -> subOrderDetail(s, subOrder(s, req.param("id"))));
        b.route("POST", "zw-order/order/nf/cancel", req -> {
            JsonObject order = order(s, req.param("payBatchId"));
            if (order.get("payStatus").getAsInt() != 1) {
                throw Backend.fail("订单当前状态不可取消");
            }
            close(s, order);
            return null;
        });
        b.route("GET", "zw-order/order/nf/primaryDel", req -> {
            JsonObject order = order(s, req.param("payBatchId"));
            if (order.get("payStatus").getAsInt() != 4) {
                throw Backend.fail("订单当前状态不可删除");
            }
            for (JsonObject sub : subOrdersOf(s, order.get("id").getAsString())) {
                remove(s, sub);
            }
            s.remove("orders", order.get("id").getAsString());
            return null;
        });
        b.route("GET", "zw-order/order/nf/subDel", req -> {
            JsonObject sub = subOrder(s, req.param("orderId"));
            int status = sub.get("status").getAsInt();
            if (status != 2 && status != 6 && status != 7) {
                throw Backend.fail("订单当前状态不可删除");
            }
            remove(s, sub);
            if (subOrdersOf(s, text(sub, "payBatchId")).isEmpty()) {
                s.remove("orders", text(sub, "payBatchId"));
            }
            return null;
        });
        b.route("GET", "zw-order/order/send/nf/receiptConfirm", req -> {
            JsonObject sub = subOrder(s, req.param("id"));
            if (sub.get("status").getAsInt() != 4) {
                throw Backend.fail("订单当前状态不可确认收货");
            }
            sub.addProperty("status", 5);
            return "true";
        });
        b.route("GET", "zw-order/order/nf/list", req -> {
            String userId = req.param("userId") != null ? req.param("userId") : signedIn(req).get("id").getAsString();
            List<JsonObject> mine = new ArrayList<>();
            List<JsonObject> all = s.list("subOrders");
            for (int i = all.size() - 1; i >= 0; i--) {
                JsonObject sub = all.get(i);
                expire(s, s.find("orders", text(sub, "payBatchId")));
                if (userId.equals(text(sub, "userId")) && (req.param("orderStatus") == null
                        || req.param("orderStatus").equals(sub.get("status").getAsString()))) {
                    mine.add(listItem(s, sub));
                }
            }
            return page(mine, req);
        });
        b.route("GET", "zw-order/order/nf/count", req -> count(s, req.user()));
        b.route("POST", "zw-order/order/nf/logistics", req -> {
            JsonObject sub = subOrder(s, req.param("subOrderId"));
            JsonObject data = new JsonObject();
            if (sub.has("expressRecord")) {
                data.add("expressRecord", sub.get("expressRecord"));
            }
            return data;
        });
    }

    /**
     * Stores a pay batch of one sub-order with these goods rows and answers the create bean. An
     * invoice title sent with the order (JSON) becomes a pending invoice application of the
     * sub-order.
     */
    private static JsonObject generate(Store s, JsonObject user, List<JsonObject> lines, String email, String remark,
                                       JsonObject address, String originProject, String invoiceInfo) {
        String now = LocalDateTime.now().format(TIME);
        BigDecimal total = BigDecimal.ZERO;
        for (JsonObject line : lines) {
            total = total.add(line.get("saleAmount").getAsBigDecimal().multiply(line.get("saleNum").getAsBigDecimal()));
        }
        boolean due = total.signum() > 0;
        JsonObject order = new JsonObject();
        String payBatchId = "PB" + s.nextId();
        order.addProperty("id", payBatchId);
        order.addProperty("userId", user.get("id").getAsString());
        order.addProperty("payStatus", due ? 1 : 2);
        order.addProperty("totalAmount", total);
        order.addProperty("createTime", now);
        order.addProperty("expireAt", System.currentTimeMillis() + PAY_WINDOW);
        order.addProperty("email", email);
        order.addProperty("remark", remark);
        order.addProperty("originProject", originProject);
        if (address != null) {
            order.add("userAddress", address.deepCopy());
        }
        s.add("orders", order);
        JsonObject sub = new JsonObject();
        sub.addProperty("payBatchId", payBatchId);
        sub.addProperty("userId", user.get("id").getAsString());
        sub.addProperty("status", due ? 1 : ("1".equals(text(lines.get(0), "goodsType")) ? 3 : 2));
        sub.addProperty("createTime", now);
        sub.addProperty("shopName", text(lines.get(0), "shopName"));
        sub.addProperty("originProject", originProject);
        s.add("subOrders", sub);
        for (JsonObject line : lines) {
            line.addProperty("subOrderId", sub.get("id").getAsString());
            line.addProperty("orderId", sub.get("id").getAsString());
            line.addProperty("payBatchId", payBatchId);
            line.addProperty("userId", user.get("id").getAsString());
            s.add("orderGoods", line);
        }
        if (invoiceInfo != null) {
            JsonObject invoice = JsonParser.parseString(invoiceInfo).getAsJsonObject();
            invoice.addProperty("orderId", sub.get("id").getAsString());
            invoice.addProperty("invoicePrice", total.toPlainString());
            invoice.addProperty("createTime", now);
            invoice.addProperty("progressStatus", "0");
            invoice.addProperty("dtmCrt", now);
            s.add("invoices", invoice);
        }
        JsonObject data = new JsonObject();
        data.addProperty("payBatchid", payBatchId);
        data.addProperty("payStatus", due);
        data.addProperty("createTime", now);
        return data;
    }

    /** A goods row for count pieces of the sku. */
    private static JsonObject goodsRow(JsonObject sku, int count) {
        JsonObject row = new JsonObject();
        for (String field : new String[]{"goodsId", "goodsName", "goodsType", "albumPics", "specificationsValueOne",
                "specificationsValueTwo", "shopId", "shopName", "afterSalesType"}) {
            if (sku.has(field)) {
                row.add(field, sku.get(field));
            }
        }
        row.addProperty("goodsSkuValuesId", sku.get("id").getAsString());
        row.add("saleAmount", sku.get("price"));
        row.addProperty("saleNum", count);
        row.addProperty("checkAfterSalesTime", true);
        return row;
    }

    /** An attendee row of the sign-up, in the shape the attendee details read; status 1 once paid, else 0. */
    private static JsonObject member(JsonObject sent, String meetingId, String userId, String payBatchId, String subOrderId,
                                     int status) {
        JsonObject member = new JsonObject();
        for (String field : new String[]{"name", "phone", "orgName", "job", "sex", "nation", "birthday", "birthdayYear",
                "education", "inStudy", "school", "headPhoto", "idCard", "remark", "mailbox", "skuName", "skuPrice"}) {
            if (sent.has(field)) {
                member.add(field, sent.get(field));
            }
        }
        JsonArray titles = new JsonArray();
        for (JsonElement element : array(sent, "titles")) {
            JsonObject title = new JsonObject();
            title.addProperty("levelOne", text(element.getAsJsonObject(), "levelOne"));
            title.addProperty("levelOneName", text(element.getAsJsonObject(), "levelOne"));
            title.addProperty("levelTwo", text(element.getAsJsonObject(), "levelTwo"));
            titles.add(title);
        }
        JsonArray subjects = new JsonArray();
        for (JsonElement element : array(sent, "subjects")) {
            JsonObject subject = new JsonObject();
            JsonObject from = element.getAsJsonObject();
            subject.addProperty("levelOne", text(from, "levelOne"));
            subject.addProperty("levelOneName", from.has("fieldValue") ? text(from, "fieldValue") : text(from, "levelOne"));
            subject.addProperty("levelTwo", text(from, "levelTwo"));
            subjects.add(subject);
        }
        List<String> directions = new ArrayList<>();
        for (JsonElement element : array(sent, "researchDirectionsList")) {
            directions.add(text(element.getAsJsonObject(), "researchDirection"));
        }
        member.add("titleList", titles);
        member.add("subjectList", subjects);
        member.addProperty("researchDirections", String.join("、", directions));
        member.addProperty("meetingId", meetingId);
        member.addProperty("createUserId", userId);
        member.addProperty("payBatchId", payBatchId);
        member.addProperty("orderId", subOrderId);
        member.addProperty("status", status);
        member.addProperty("createTime", LocalDateTime.now().format(TIME));
        return member;
    }

    /** An unpaid batch's milliseconds left before it closes, as "expireTime". */
    private static void addExpireTime(JsonObject data, JsonObject order) {
        if (order.get("payStatus").getAsInt() == 1) {
            data.addProperty("expireTime", String.valueOf(order.get("expireAt").getAsLong() - System.currentTimeMillis()));
        }
    }

    /** MineOrderDetailApi's bean: the batch with its sub-orders as orderList. */
    private static JsonObject primaryDetail(Store s, JsonObject order) {
        JsonObject data = order.deepCopy();
        data.remove("expireAt");
        data.addProperty("payBatchId", order.get("id").getAsString());
        addExpireTime(data, order);
        JsonArray orderList = new JsonArray();
        for (JsonObject sub : subOrdersOf(s, order.get("id").getAsString())) {
            JsonObject item = sub.deepCopy();
            item.remove("expressRecord");
            item.addProperty("payAmount", amount(s, sub));
            item.addProperty("totalAmount", amount(s, sub));
            item.add("goodsList", Backend.GSON.toJsonTree(goodsOf(s, sub)));
            orderList.add(item);
        }
        data.add("orderList", orderList);
        return data;
    }

    /** MineOrderDetailSonApi's bean, with hasApplyInvoice and the invoice's id when one is applied for, and an unpaid one's expireTime. */
    private static JsonObject subOrderDetail(Store s, JsonObject sub) {
        JsonObject order = s.find("orders", text(sub, "payBatchId"));
        JsonObject data = sub.deepCopy();
        data.remove("expressRecord");
        BigDecimal total = amount(s, sub);
        data.addProperty("totalAmount", total);
        data.addProperty("payAmount", total);
        data.addProperty("statusString", STATUS_TEXT[sub.get("status").getAsInt()]);
        data.add("goodsList", Backend.GSON.toJsonTree(goodsOf(s, sub)));
        JsonObject primary = new JsonObject();
        primary.addProperty("id", text(sub, "payBatchId"));
        primary.addProperty("payBatchId", text(sub, "payBatchId"));
        if (order != null) {
            for (String field : new String[]{"email", "remark", "payTime", "payWay", "payWaySupplierName"}) {
                if (order.has(field) && !order.get(field).isJsonNull()) {
                    (field.startsWith("pay") ? data : primary).add(field, order.get(field));
                }
            }
            primary.addProperty("payStatus", order.get("payStatus").getAsInt());
            addExpireTime(data, order);
            if (order.has("userAddress")) {
                data.add("userAddress", order.get("userAddress"));
            }
        }
        data.add("primaryOrder", primary);
        JsonObject invoice = null;
        for (JsonObject row : s.list("invoices")) {
            if (sub.get("id").getAsString().equals(text(row, "orderId")) && !"2".equals(text(row, "progressStatus"))) {
                invoice = row;
            }
        }
        data.addProperty("hasApplyInvoice", invoice != null);
        if (invoice != null) {
            data.addProperty("orderInvoiceId", invoice.get("id").getAsString());
        }
        data.addProperty("applyInvoicePrice", total);
        return data;
    }

    /** MineOrderApi's bean of a sub-order. */
    private static JsonObject listItem(Store s, JsonObject sub) {
        JsonObject item = new JsonObject();
        for (String field : new String[]{"id", "payBatchId", "userId", "status", "createTime", "shopName", "originProject"}) {
            if (sub.has(field)) {
                item.add(field, sub.get(field));
            }
        }
        item.addProperty("statusString", STATUS_TEXT[sub.get("status").getAsInt()]);
        item.addProperty("payAmount", amount(s, sub));
        item.addProperty("totalAmount", amount(s, sub));
        item.add("goodsList", Backend.GSON.toJsonTree(goodsOf(s, sub)));
        return item;
    }

    /** UserOrderCountApi's bean: the user's unpaid batches, and sub-orders to ship and to receive. */
    private static JsonObject count(Store s, JsonObject user) {
        String userId = user == null ? null : user.get("id").getAsString();
        int waitPay = 0;
        for (JsonObject order : s.list("orders")) {
            expire(s, order);
            if (text(order, "userId").equals(userId) && order.get("payStatus").getAsInt() == 1) {
                waitPay++;
            }
        }
        int waitSend = 0;
        int waitReceive = 0;
        for (JsonObject sub : s.list("subOrders")) {
            if (text(sub, "userId").equals(userId)) {
                waitSend += sub.get("status").getAsInt() == 3 ? 1 : 0;
                waitReceive += sub.get("status").getAsInt() == 4 ? 1 : 0;
            }
        }
        JsonObject primary = new JsonObject();
        primary.addProperty("waitPayCount", waitPay);
        JsonObject count = new JsonObject();
        count.add("primaryOrder", primary);
        count.addProperty("waitSendCount", waitSend);
        count.addProperty("waitReceiveCount", waitReceive);
        return count;
    }

    /** One page by pageNo and pageNumber (the page size), 1 and 20 when absent. */
    private static JsonObject page(List<JsonObject> items, Req req) {
        int pageNo = Math.max(1, number(req.param("pageNo"), 1));
        int size = Math.max(1, number(req.param("pageNumber"), 20));
        int from = Math.min(items.size(), (pageNo - 1) * size);
        JsonObject page = new JsonObject();
        page.add("list", Backend.GSON.toJsonTree(new ArrayList<>(items.subList(from, Math.min(items.size(), from + size)))));
        page.addProperty("total", String.valueOf(items.size()));
        return page;
    }

    /** The batch of that payBatchId, closed first when its pay window has passed. */
    private static JsonObject order(Store s, String payBatchId) {
        JsonObject order = s.find("orders", payBatchId);
        if (order == null) {
            throw Backend.fail("订单不存在");
        }
        expire(s, order);
        return order;
    }

    private static JsonObject subOrder(Store s, String id) {
        JsonObject sub = s.find("subOrders", id);
        if (sub == null) {
            throw Backend.fail("订单不存在");
        }
        expire(s, s.find("orders", text(sub, "payBatchId")));
        return sub;
    }

    /** Closes an unpaid batch whose pay window has passed. */
    private static void expire(Store s, JsonObject order) {
        if (order != null && order.get("payStatus").getAsInt() == 1 && order.has("expireAt")
                && order.get("expireAt").getAsLong() <= System.currentTimeMillis()) {
            close(s, order);
        }
    }

    private static void close(Store s, JsonObject order) {
        order.addProperty("payStatus", 4);
        for (JsonObject sub : subOrdersOf(s, order.get("id").getAsString())) {
            sub.addProperty("status", 6);
        }
    }

    private static void remove(Store s, JsonObject sub) {
        s.remove("subOrders", sub.get("id").getAsString());
        s.list("orderGoods").removeIf(goods -> sub.get("id").getAsString().equals(text(goods, "subOrderId")));
    }

    private static List<JsonObject> subOrdersOf(Store s, String payBatchId) {
        List<JsonObject> subs = new ArrayList<>();
        for (JsonObject sub : s.list("subOrders")) {
            if (payBatchId != null && payBatchId.equals(text(sub, "payBatchId"))) {
                subs.add(sub);
            }
        }
        return subs;
    }

    private static List<JsonObject> goodsOf(Store s, JsonObject sub) {
        List<JsonObject> goods = new ArrayList<>();
        for (JsonObject row : s.list("orderGoods")) {
            if (sub.get("id").getAsString().equals(text(row, "subOrderId"))) {
                goods.add(row);
            }
        }
        return goods;
    }

    /** The sub-order's amount: its goods rows' price times count. */
    private static BigDecimal amount(Store s, JsonObject sub) {
        BigDecimal total = BigDecimal.ZERO;
        for (JsonObject row : goodsOf(s, sub)) {
            total = total.add(row.get("saleAmount").getAsBigDecimal().multiply(row.get("saleNum").getAsBigDecimal()));
        }
        return total;
    }

    private static JsonObject signedIn(Req req) {
        JsonObject user = req.user();
        if (user == null) {
            throw Backend.fail("请先登录");
        }
        return user;
    }

    private static String required(Req req, String name) {
        String value = req.param(name);
        if (value == null || value.isBlank()) {
            throw Backend.fail("缺少参数 " + name);
        }
        return value;
    }

    private static JsonArray array(JsonObject obj, String name) {
        return obj.has(name) && obj.get(name).isJsonArray() ? obj.getAsJsonArray(name) : new JsonArray();
    }

    /** The field as text, or "" when absent or null. */
    private static String text(JsonObject obj, String name) {
        return obj.has(name) && !obj.get(name).isJsonNull() ? obj.get(name).getAsString() : "";
    }

    private static int number(String text, int fallback) {
        return text == null || text.isBlank() ? fallback : Integer.parseInt(text.strip());
    }
}
