/* Stand-in for the app's backend: routes of partner, equity, website and promoter. */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Partner application: the licence and ID "OCR" keeps the picture and answers the fields the
 * uploaded file itself holds (a JSON object such as {"obj": {"companyName": ..}, "province": [..]};
 * nothing when it is not JSON); the application is checked against the SMS code sent with adapter
 * "partner_apply" to its contact phone and becomes the user's "partnerReviews" item, pending
 * (auditStatus "1"). Equity applications ("partnerBusiness", one per user and roleId) are pending
 * (statusCode "1"); the e-sign state is the user's last "contracts" item of the type. A website
 * address is free unless a "sites" item has it. Promoters: the self-contract is signed when
 * "selfContracts" has the user; registering adds a "promoters" item. The user's promoted goods
 * ("promotedGoods", with "isClose"), their deals ("promotionDeals") and the market
 * ("marketGoods") are paged lists filtered by the request.
 */
final class PartnerRoutes {

    static void register(Backend b) {
        Store s = b.store;
        b.route("POST", "zw-public/ocr/upload", req -> {
            Req.Part file = req.file("file");
            if (file == null) {
                throw Backend.fail("请选择图片");
            }
            JsonObject result = recognised(file.bytes);
            result.addProperty("id", s.nextId());
            result.addProperty("url", Backend.saveFile(file.filename, file.bytes));
            return Backend.content(result);
        });
        b.route("POST", "zw-user/partner/nf/apply", req -> {
            String userId = userId(req);
            JsonObject review = req.json() instanceof JsonObject ? req.json().getAsJsonObject().deepCopy() : new JsonObject();
            String phone = text(review, "responsiblePhone");
            if (phone != null && !Backend.checkCode(phone, "partner_apply", text(review, "validateCode"))) {
                throw Backend.fail("验证码错误");
            }
            review.remove("validateCode");
            review.addProperty("userId", userId);
            review.addProperty("auditStatus", "1");
            s.list("partnerReviews").removeIf(r -> userId.equals(text(r, "userId")));
            s.add("partnerReviews", review);
            return null;
        });
        b.route("POST", "zw-user/partnerBusiness/nf/apply", req -> {
            String userId = userId(req);
            String roleId = req.param("roleId");
            s.list("partnerBusiness").removeIf(e -> userId.equals(text(e, "userId")) && String.valueOf(roleId).equals(text(e, "roleId")));
            JsonObject equity = new JsonObject();
            equity.addProperty("userId", userId);
            equity.addProperty("roleId", roleId);
            for (String field : List.of("merchantNo", "merchantName", "permitPic", "extraInfo")) {
                equity.addProperty(field, req.param(field));
            }
            equity.addProperty("statusCode", "1");
            s.add("partnerBusiness", equity);
            return null;
        });
        b.route("POST", "zw-user/contractInfo/nf/lastDetail", req -> {
            String userId = userId(req);
            JsonObject last = null;
            for (JsonObject contract : s.list("contracts")) {
                if (userId.equals(text(contract, "userId")) && String.valueOf(req.param("type")).equals(text(contract, "type"))) {
                    last = contract;
                }
            }
            return last;
        });
        b.route("GET", "zw-groupsite/zwSite/check/{url}", req -> free(s, req.path().get("url")));
        b.route("GET", "zw-groupsite/zwSite/check/{scheme}/{empty}/{host}",
                req -> free(s, req.path().get("scheme") + "//" + req.path().get("host")));
        b.route("POST", "zw-user/promoterInfos/checkUserIsFinishSelfContract", req -> signed(s, userId(req)));
        b.route("POST", "zw-user/promoterInfos/checkUserHasPromoterPermiss", req -> promoter(s, userId(req)));
        b.route("POST", "zw-user/promoterInfos/registeredPromoter", req -> {
            String userId = userId(req);
            if (!signed(s, userId)) {
                return Backend.described(false, "请先完成签约");
            }
            if (promoter(s, userId) != null) {
                return Backend.described(false, "您已开通推广");
            }
            JsonObject promoter = new JsonObject();
            promoter.addProperty("userId", userId);
            promoter.addProperty("totalCommission", 0);
            s.add("promoters", promoter);
            return true;
        });
        b.route("POST", "zw-user/promoterInfos/getPromoterGoodsRespDTO", req -> {
            String userId = req.param("userId") != null ? req.param("userId") : userId(req);
            List<JsonObject> goods = new ArrayList<>();
            for (JsonObject item : s.list("promotedGoods")) {
                if (userId.equals(text(item, "userId")) && matches(item, "goodsTypeId", req.param("goodsTypeId"))) {
                    goods.add(item);
                }
            }
            return Backend.page(goods, req);
        });
        b.route("POST", "zw-user/promoterInfos/getPromoterGoodsDetail", req -> {
            boolean closed = false;
            for (JsonObject item : s.list("promotedGoods")) {
                if (matches(item, "goodsId", req.param("goodsId")) && matches(item, "promoterId", req.param("promoterId"))) {
                    closed = item.has("isClose") && item.get("isClose").getAsBoolean();
                }
            }
            List<JsonObject> deals = new ArrayList<>();
            for (JsonObject deal : s.list("promotionDeals")) {
                if (matches(deal, "goodsId", req.param("goodsId")) && matches(deal, "promoterId", req.param("promoterId"))) {
                    deals.add(deal);
                }
            }
            JsonObject content = new JsonObject();
            content.addProperty("isClose", closed);
            content.add("data", Backend.page(deals, req));
            return Backend.content(content);
        });
        b.route("POST", "zw-user/promoterInfos/getPromoterMarket", req -> {
            List<JsonObject> goods = new ArrayList<>();
            for (JsonObject item : s.list("marketGoods")) {
                if (matches(item, "typeId", req.param("typeId"))) {
                    goods.add(item);
                }
            }
            return Backend.page(goods, req);
        });
    }

    /** The signed-in user's id; a request without a session fails. */
    private static String userId(Req req) {
        JsonObject user = req.user();
        if (user == null) {
            throw Backend.fail("请先登录");
        }
        return user.get("id").getAsString();
    }

    /** Whether no "sites" item has the address (an address with a scheme comes in three segments). */
    private static boolean free(Store s, String address) {
        return s.list("sites").stream().noneMatch(site -> address.equals(text(site, "address")));
    }

    private static boolean signed(Store s, String userId) {
        return s.list("selfContracts").stream().anyMatch(c -> userId.equals(text(c, "userId")));
    }

    private static JsonObject promoter(Store s, String userId) {
        return s.list("promoters").stream().filter(p -> userId.equals(text(p, "userId"))).findFirst().orElse(null);
    }

    /** The fields the picture holds as a JSON object, or none. */
    private static JsonObject recognised(byte[] bytes) {
        try {
            JsonElement fields = JsonParser.parseString(new String(bytes, StandardCharsets.UTF_8));
            return fields.isJsonObject() ? fields.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException notJson) {
            return new JsonObject();
        }
    }

    /** Whether the item's field equals the value; an absent value matches every item. */
    private static boolean matches(JsonObject item, String field, String value) {
        return value == null || value.equals(text(item, field));
    }

    private static String text(JsonObject obj, String field) {
        JsonElement value = obj.get(field);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }
}
