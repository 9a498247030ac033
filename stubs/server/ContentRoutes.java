/* Stand-in for the app's backend: routes of content lists, collections, courses and the bookshelf. */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

/**
 * The content lists, each paged by the request: goods of the book mall and the industry reports
 * ("mallGoods", by goodsTypeId, searched in title and content), baike journals ("baike", by
 * levelOneCode from "baikeClasses", sorted by article count or founding date), articles by column
 * ("channelArticles": channelId1, classifyNumber from "classifications", classification from
 * "infoClasses"), training courses, contributions and report publishers. The signed-in user's
 * courses, bookshelf and collections are the rows of their collections whose userId is theirs.
 */
final class ContentRoutes {

    static void register(Backend b) {
        Store s = b.store;
        b.route("POST", "zw-elasticsearch/search/goods", req -> Backend.page(filter(s.list("mallGoods"), goodsQuery(req)), req));
        b.route("GET", "zw-user/periodicalClassification/nf/levelOneList", req -> {
            JsonObject content = new JsonObject();
            content.add("perClaOneList", Backend.GSON.toJsonTree(s.list("baikeClasses")));
            return Backend.content(content);
        });
        b.route("POST", "zw-user/searchUser/nf/periodicalList", req -> {
            String codes = req.param("levelOneCodes");
            List<String> levelOneCodes = new ArrayList<>();
            if (codes != null && !codes.isBlank()) {
                for (JsonElement code : JsonParser.parseString(codes).getAsJsonArray()) {
                    levelOneCodes.add(code.getAsString());
                }
            }
            List<JsonObject> journals = filter(s.list("baike"),
                    j -> levelOneCodes.isEmpty() || levelOneCodes.contains(text(j, "levelOneCode")));
            if ("1".equals(req.param("sortKey"))) {
                journals.sort(Comparator.comparing((JsonObject j) -> j.get("articleCount").getAsInt()).reversed());
            } else if ("2".equals(req.param("sortKey"))) {
                journals.sort(Comparator.comparing(j -> text(j, "foundedDate")));
            }
            JsonObject content = new JsonObject();
            content.add("periodicalList", Backend.page(journals, req));
            return Backend.content(content);
        });
        b.route("GET", "zw-public/classification/getOneList", req -> {
            JsonObject content = new JsonObject();
            content.add("classOneList", Backend.GSON.toJsonTree(s.list("classifications")));
            return Backend.content(content);
        });
        b.route("GET", "zw-public/videoOrg/listByType", req -> filter(s.list("infoClasses"),
                c -> matches(c, "type", req.param("type"))));
        b.route("POST", "zw-information/articleInfo/getListByChannel", req -> Backend.page(filter(s.list("channelArticles"),
                a -> matches(a, "channelId1", req.param("channelId1"))
                        && matches(a, "classifyNumber", req.param("classifyNumber"))
                        && matches(a, "classification", req.param("classification"))), req));
        b.route("POST", "zw-information/articleCurriculum/goodsPageList", req -> Backend.page(s.list("trainings"), req));
        b.route("GET", "tsg-author/web/per/contributeList", req -> Backend.page(s.list("contributions"), req));
        b.route("POST", "zw-goods/shops/selectReport", req -> Backend.page(s.list("reportOrgs"), req));
        b.route("POST", "zw-information/articleUserCore/nf/getUserCurriculumList", req -> mine(s, "myCourses", req, c -> true));
        b.route("POST", "zw-goods/bookshelf/nf/getUserBookshelfList", req -> mine(s, "bookshelf", req,
                g -> matches(g, "goodsTypeId", req.param("goodsTypeId"))));
        b.route("POST", "zw-goods/goodsCollect/nf/getUserBookCollectList", req -> mine(s, "collectBooks", req, c -> true));
        b.route("POST", "zw-goods/goodsCollect/nf/getUserIndustryReportCollectList", req -> mine(s, "collectReports", req, c -> true));
        b.route("POST", "zw-information/articleUserCore/nf/getUserCollectCurriculumList", req -> mine(s, "collectCourses", req, c -> true));
        b.route("POST", "zw-information/articleUserCore/nf/getUserCollectInformationList", req -> mine(s, "collectNews", req, c -> true));
        b.route("POST", "zw-information/articleMeeting/collectList", req -> mine(s, "collectMeetings", req, c -> true));
        b.route("POST", "zw-information/articleUserCore/nf/getUserCollectThesisList", req -> mine(s, "collectPapers", req,
                p -> matches(p, "articleType", req.param("articleType"))));
    }

    /**
     * The goods search's conditions: queryParam.configMap.must, each {esField, queryValue}; the
     * field "all" looks for the value in the title and content, any other field must equal it.
     */
    private static Predicate<JsonObject> goodsQuery(Req req) {
        String queryParam = req.param("queryParam");
        JsonArray must = queryParam == null ? new JsonArray() : JsonParser.parseString(queryParam).getAsJsonObject()
                .getAsJsonObject("configMap").getAsJsonArray("must");
        return g -> {
            for (JsonElement element : must) {
                JsonObject condition = element.getAsJsonObject();
                String field = text(condition, "esField");
                String value = text(condition, "queryValue");
                if ("all".equals(field) ? !(text(g, "title").contains(value) || text(g, "content").contains(value))
                        : !value.equals(text(g, field))) {
                    return false;
                }
            }
            return true;
        };
    }

    /** A page of the signed-in user's rows of that collection that pass the filter. */
    private static Object mine(Store s, String name, Req req, Predicate<JsonObject> filter) {
        JsonObject user = req.user();
        if (user == null) {
            throw Backend.fail("请先登录");
        }
        String userId = user.get("id").getAsString();
        return Backend.page(filter(s.list(name), row -> userId.equals(text(row, "userId")) && filter.test(row)), req);
    }

    private static List<JsonObject> filter(List<JsonObject> rows, Predicate<JsonObject> filter) {
        List<JsonObject> kept = new ArrayList<>();
        for (JsonObject row : rows) {
            if (filter.test(row)) {
                kept.add(row);
            }
        }
        return kept;
    }

    /** Whether the object's key equals the value; a blank value matches all. */
    private static boolean matches(JsonObject obj, String key, String value) {
        return value == null || value.isBlank() || value.equals(text(obj, key));
    }

    private static String text(JsonObject obj, String key) {
        JsonElement value = obj.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
