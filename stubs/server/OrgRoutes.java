/* Stand-in for the app's backend: routes of organisation and journal authentication and of the organisation info. */
package server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Organisation authentication ("orgAuths": userId, type 4, status, cause, jsonData and its parsed
 * jsonDataObj), the organisation info ("orgInfos": userId, name, outline, coverImg), the journal
 * ("periodicals": userId, periodical, periodicalInfo, periodicalDatabase, cause) and the indexing
 * databases ("databases": id, dbName). Submitting the organisation or journal authentication, or
 * saving the organisation info, puts it under review in AuthRoutes' authentication state
 * (type 4, 1 or 9, status 0).
 */
final class OrgRoutes {

    static void register(Backend b) {
        Store s = b.store;
        b.route("GET", "zw-user/org/authInfo", req -> AuthRoutes.find(s, "orgAuths", AuthRoutes.userId(req)));
        b.route("POST", "zw-user/org/submitAuth", req -> {
            String userId = AuthRoutes.userId(req);
            JsonObject auth = item(s, "orgAuths", userId);
            JsonObject submitted = req.json().getAsJsonObject();
            auth.addProperty("type", 4);
            auth.addProperty("status", 0);
            auth.remove("cause");
            auth.addProperty("jsonData", submitted.toString());
            auth.add("jsonDataObj", submitted);
            AuthRoutes.setAuthStatus(s, userId, 4, 0);
            return Backend.content(new JsonObject());
        });
        b.route("POST", "zw-user/org/nf/baseInfo", req -> {
            String userId = AuthRoutes.userId(req);
            JsonObject info = item(s, "orgInfos", userId);
            if (Boolean.parseBoolean(req.param("flag"))) {
                JsonObject orgInfo = new JsonObject();
                for (String key : new String[]{"name", "outline", "coverImg"}) {
                    if (info.has(key)) {
                        orgInfo.add(key, info.get(key));
                    }
                }
                JsonObject content = new JsonObject();
                content.add("orgInfo", orgInfo);
                return Backend.content(content);
            }
            JsonObject org = JsonParser.parseString(req.param("org")).getAsJsonObject();
            for (String key : org.keySet()) {
                info.add(key, org.get(key));
            }
            AuthRoutes.setAuthStatus(s, userId, 9, 0);
            return "true";
        });
        b.route("POST", "zw-user/periodical/selfDetail", req -> periodical(AuthRoutes.find(s, "periodicals", AuthRoutes.userId(req))));
        b.route("POST", "zw-user/periodical/auth", req -> {
            String userId = AuthRoutes.userId(req);
            JsonObject journal = item(s, "periodicals", userId);
            journal.add("periodical", JsonParser.parseString(req.param("periodical")));
            journal.add("periodicalInfo", JsonParser.parseString(req.param("periodicalInfo")));
            journal.remove("cause");
            AuthRoutes.setAuthStatus(s, userId, 1, 0);
            return periodical(journal);
        });
        b.route("POST", "zw-user/periodical/update", req -> {
            JsonObject journal = item(s, "periodicals", AuthRoutes.userId(req));
            journal.add("periodical", JsonParser.parseString(req.param("periodical")));
            return periodical(journal);
        });
        b.route("POST", "zw-user/periodical/updateNotice", req -> edit(s, req, "notice"));
        b.route("POST", "zw-user/periodical/updateIntro", req -> edit(s, req, "periodicalIntro"));
        b.route("GET", "zw-public/include/includeList", req -> {
            JsonObject data = new JsonObject();
            data.add("dbList", Backend.GSON.toJsonTree(s.list("databases")));
            return data;
        });
    }

    /** The user's item of the collection, stored empty on first use. */
    private static JsonObject item(Store s, String name, String userId) {
        JsonObject item = AuthRoutes.find(s, name, userId);
        if (item == null) {
            item = new JsonObject();
            item.addProperty("userId", userId);
            s.add(name, item);
        }
        return item;
    }

    /** content.periodicalInfo: the journal's periodical, periodicalInfo, periodicalDatabase and cause. */
    private static Backend.Reply periodical(JsonObject journal) {
        JsonObject info = new JsonObject();
        if (journal != null) {
            for (String key : new String[]{"periodical", "periodicalInfo", "periodicalDatabase", "cause"}) {
                if (journal.has(key)) {
                    info.add(key, journal.get(key));
                }
            }
        }
        JsonObject content = new JsonObject();
        content.add("periodicalInfo", info);
        return Backend.content(content);
    }

    /** Sets one text of the user's stored periodical from the request's field of that name. */
    private static String edit(Store s, Req req, String key) {
        JsonObject journal = AuthRoutes.find(s, "periodicals", AuthRoutes.userId(req));
        if (journal == null || !journal.has("periodical")) {
            throw Backend.fail("期刊信息不存在");
        }
        journal.getAsJsonObject("periodical").addProperty(key, req.param(key));
        return "true";
    }
}
