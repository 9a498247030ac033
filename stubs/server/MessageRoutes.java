/* Stand-in for the app's backend: routes of search and messages. */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Search over the data file's articles, users (scholars, journals, organisations) and reports,
 * and the message details; the message lists, counts and "all read" are HomeRoutes', over the
 * same collections, so counts and lists agree.
 */
final class MessageRoutes {

    static void register(Backend b) {
        Store s = b.store;
        // Grouped: every kind of article, ordered by kind.
        b.route("POST", "zw-elasticsearch/search/groupPageAll", req -> {
            List<JsonObject> found = search(s.list("searchArticles"), req);
            found.sort(Comparator.comparingInt(item -> item.get("type").getAsInt()));
            return Backend.page(found, req);
        });
        b.route("POST", "zw-elasticsearch/search/article", req -> Backend.page(search(s.list("searchArticles"), req), req));
        b.route("POST", "zw-elasticsearch/search/user", req -> Backend.page(search(s.list("searchUsers"), req), req));
        b.route("POST", "zw-user/app/nf/allList", req -> Backend.page(search(s.list("searchUsers"), req), req));
        b.route("GET", "zw-information/adminInfo/getnewList", req -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject report : s.list("searchReports")) {
                if (req.param("type") == null || req.param("type").equals(report.get("type").getAsString())) {
                    found.add(report);
                }
            }
            return found;
        });
        b.route("POST", "zw-public/announcement/detail", req -> {
            JsonObject message = s.find("announcements", req.param("id"));
            if (message == null) {
                message = s.find("sysMessages", req.param("id"));
            }
            if (message == null) {
                throw Backend.fail("消息不存在");
            }
            message.addProperty("isRead", true);
            return message;
        });
    }

    /**
     * The items that meet every condition of the request's queryParam.configMap.must: "keyword"
     * is found in the item's texts, any other field equals the value.
     */
    private static List<JsonObject> search(List<JsonObject> items, Req req) {
        JsonArray must = new JsonArray();
        if (req.param("queryParam") != null) {
            JsonObject query = JsonParser.parseString(req.param("queryParam")).getAsJsonObject();
            if (query.has("configMap") && query.getAsJsonObject("configMap").has("must")) {
                must = query.getAsJsonObject("configMap").getAsJsonArray("must");
            }
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject item : items) {
            if (matches(item, must)) {
                found.add(item);
            }
        }
        return found;
    }

    private static boolean matches(JsonObject item, JsonArray must) {
        for (JsonElement element : must) {
            JsonObject condition = element.getAsJsonObject();
            String field = condition.get("esField").getAsString();
            String value = condition.has("queryValue") ? condition.get("queryValue").getAsString() : "";
            if ("keyword".equals(field)) {
                String text = String.join(" ", texts(item, "title", "artSummary", "researchDirection", "unitName"));
                if (!text.toLowerCase(Locale.ROOT).contains(value.toLowerCase(Locale.ROOT))) {
                    return false;
                }
            } else if (!item.has(field) || !value.equals(item.get(field).getAsString())) {
                return false;
            }
        }
        return true;
    }

    private static List<String> texts(JsonObject item, String... fields) {
        List<String> texts = new ArrayList<>();
        for (String field : fields) {
            if (item.has(field) && item.get(field).isJsonPrimitive()) {
                texts.add(item.get(field).getAsString());
            }
        }
        return texts;
    }
}
