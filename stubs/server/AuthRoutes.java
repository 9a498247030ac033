/* Stand-in for the app's backend: routes of scholar, organisation and journal authentication, and uploads. */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Authentication routes, by area. The signed-in user's authentication state is one item of
 * "authStatuses" (userId, type 2 scholar / 8 scholar info / 1 journal / 4 org / 9 org info,
 * status 0 pending / 1 passed / 2 rejected, cause), set with {@link #setAuthStatus}.
 */
final class AuthRoutes {

    static void register(Backend b) {
        registerScholar(b);
    }

    /**
     * Scholar authentication: title levels ("titleLevels") and research fields ("researchFields",
     * first level with prevSubjectId 0), the authentication state, and the user's scholar profile
     * ("scholarProfiles": userId, auditStatus, cause, userInfo, titles, subjects,
     * scholarPresentUnits, originalUnits), experience records ("scholarRecords") and awards entry
     * ("scholarPrizes"). Submitting the form or saving the profile puts it under review (status 0).
     */
    static void registerScholar(Backend b) {
        Store s = b.store;
        b.route("GET", "zw-public/title/getList", req -> s.list("titleLevels"));
        b.route("GET", "zw-public/researchField/getOneList", req -> {
            JsonObject data = new JsonObject();
            data.add("researchOneList", fields(s, "0"));
            return data;
        });
        b.route("GET", "zw-public/researchField/getTwoList", req -> {
            JsonObject data = new JsonObject();
            data.add("researchTwoList", fields(s, req.param("prevSubjectId")));
            return data;
        });
        b.route("GET", "zw-user/user/nf/authStatus", req -> {
            JsonObject status = find(s, "authStatuses", userId(req));
            if (status == null) {
                status = new JsonObject();
                status.addProperty("hasData", false);
            }
            return Backend.content(status);
        });
        b.route("POST", "zw-user/getUserDetail", req -> {
            JsonObject profile = find(s, "scholarProfiles", userId(req));
            JsonObject detail = new JsonObject();
            if (profile != null) {
                detail.add("userInfo", profile.get("userInfo"));
                detail.add("sysUserTitle", profile.get("titles"));
                detail.add("sysUserSubject", profile.get("subjects"));
                detail.add("scholarPresentUnit", profile.get("scholarPresentUnits"));
            }
            JsonObject content = new JsonObject();
            content.add("detail", detail);
            return Backend.content(content);
        });
        b.route("POST", "zw-user/scholar/authScholar", req -> {
            String userId = userId(req);
            JsonObject profile = profile(s, userId);
            JsonObject info = profile.getAsJsonObject("userInfo");
            JsonObject submitted = JsonParser.parseString(req.param("userInfo")).getAsJsonObject();
            for (String key : submitted.keySet()) {
                info.add(key, submitted.get(key));
            }
            profile.add("titles", JsonParser.parseString(req.param("titles")));
            profile.add("subjects", JsonParser.parseString(req.param("subjects")));
            profile.add("scholarPresentUnits", JsonParser.parseString(req.param("scholarPresentUnits")));
            review(profile);
            setAuthStatus(s, userId, 2, 0);
            return "true";
        });
        b.route("POST", "zw-user/scholar/nf/baseInfo", req -> {
            String userId = userId(req);
            if (Boolean.parseBoolean(req.param("flag"))) {
                JsonObject profile = find(s, "scholarProfiles", userId);
                if (profile == null) {
                    profile = newProfile(userId);
                }
                JsonObject baseInfo = new JsonObject();
                for (String key : List.of("userInfo", "titles", "subjects", "scholarPresentUnits", "originalUnits")) {
                    baseInfo.add(key, profile.get(key));
                }
                JsonObject scholarBaseInfo = new JsonObject();
                scholarBaseInfo.add("auditStatus", profile.get("auditStatus"));
                scholarBaseInfo.add("cause", profile.get("cause"));
                scholarBaseInfo.add("baseInfo", baseInfo);
                JsonObject detail = new JsonObject();
                detail.add("scholarBaseInfo", scholarBaseInfo);
                JsonObject content = new JsonObject();
                content.add("detail", detail);
                return Backend.content(content);
            }
            JsonObject profile = profile(s, userId);
            for (String key : List.of("userInfo", "titles", "subjects", "scholarPresentUnits", "originalUnits")) {
                profile.add(key, JsonParser.parseString(req.param(key)));
            }
            review(profile);
            setAuthStatus(s, userId, 8, 0);
            return "true";
        });
        b.route("GET", "zw-user/scholar/nf/experienceList", req -> mine(s, "scholarRecords", userId(req)));
        b.route("POST", "zw-user/scholar/nf/addOrEditExperience", req -> {
            JsonObject record = entry(s, "scholarRecords", userId(req), req.param("id"));
            record.addProperty("type", Integer.parseInt(req.param("type")));
            record.addProperty("content", req.param("content"));
            record.addProperty("auditStatus", 0);
            record.remove("reason");
            return "true";
        });
        b.route("GET", "zw-user/scholar/nf/prizeDetail", req -> find(s, "scholarPrizes", userId(req)));
        b.route("POST", "zw-user/scholar/nf/addOrEditPrize", req -> {
            JsonObject prize = entry(s, "scholarPrizes", userId(req), req.param("id"));
            prize.addProperty("content", req.param("content"));
            prize.addProperty("auditStatus", "0");
            prize.remove("reason");
            return "true";
        });
    }

    /** Sets the user's authentication state (type and status; cause cleared). */
    static void setAuthStatus(Store s, String userId, int type, int status) {
        JsonObject state = find(s, "authStatuses", userId);
        if (state == null) {
            state = new JsonObject();
            state.addProperty("userId", userId);
            s.add("authStatuses", state);
        }
        state.addProperty("hasData", true);
        state.addProperty("type", type);
        state.addProperty("status", status);
        state.remove("cause");
    }

    /** The signed-in user's id; fails when the request carries no known token. */
    static String userId(Req req) {
        JsonObject user = req.user();
        if (user == null) {
            throw Backend.fail("请先登录");
        }
        return user.get("id").getAsString();
    }

    /** The collection's first item of that user, or null. */
    static JsonObject find(Store s, String name, String userId) {
        for (JsonObject item : s.list(name)) {
            if (userId.equals(item.get("userId").getAsString())) {
                return item;
            }
        }
        return null;
    }

    private static List<JsonObject> mine(Store s, String name, String userId) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject item : s.list(name)) {
            if (userId.equals(item.get("userId").getAsString())) {
                items.add(item);
            }
        }
        return items;
    }

    /** The user's item of that id to edit, or a new one when id is absent. */
    private static JsonObject entry(Store s, String name, String userId, String id) {
        if (id != null) {
            JsonObject item = s.find(name, id);
            if (item == null || !userId.equals(item.get("userId").getAsString())) {
                throw Backend.fail("记录不存在");
            }
            return item;
        }
        JsonObject item = new JsonObject();
        item.addProperty("userId", userId);
        return s.add(name, item);
    }

    /** The user's scholar profile to write, stored empty on first use. */
    private static JsonObject profile(Store s, String userId) {
        JsonObject profile = find(s, "scholarProfiles", userId);
        return profile != null ? profile : s.add("scholarProfiles", newProfile(userId));
    }

    /** A profile with no user info and empty lists. */
    private static JsonObject newProfile(String userId) {
        JsonObject profile = new JsonObject();
        profile.addProperty("userId", userId);
        profile.add("userInfo", new JsonObject());
        for (String key : List.of("titles", "subjects", "scholarPresentUnits", "originalUnits")) {
            profile.add(key, new JsonArray());
        }
        return profile;
    }

    private static void review(JsonObject profile) {
        profile.addProperty("auditStatus", "0");
        profile.remove("cause");
    }

    /** The research fields under the given parent id. */
    private static JsonArray fields(Store s, String prevSubjectId) {
        JsonArray items = new JsonArray();
        for (JsonObject field : s.list("researchFields")) {
            JsonElement parent = field.get("prevSubjectId");
            if (parent.getAsString().equals(prevSubjectId)) {
                items.add(field);
            }
        }
        return items;
    }
}
