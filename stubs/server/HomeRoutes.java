/* Stand-in for the app's backend: routes of the start path and the home tabs. */
package server;

import com.google.gson.JsonObject;

import java.util.List;

/**
 * Version check, app-activity pop-up, the browser's dictionary, banners, recommendations, scholars and messages, all
 * read from the store on each request.
 */
final class HomeRoutes {

    static void register(Backend b) {
        Store s = b.store;
        b.route("GET", "zw-public/version/nf/getNewestVersion", req -> s.obj("version"));
        b.route("GET", "zw-public/appActivity/list", req -> {
            JsonObject data = new JsonObject();
            data.add("list", Backend.GSON.toJsonTree(s.list("appActivities")));
            return data;
        });
        b.route("GET", "zw-public/dictionary/nf/search", req -> {
            JsonObject data = new JsonObject();
            data.add("content", Backend.GSON.toJsonTree(s.list("dictionary").stream()
                    .filter(w -> w.get("word").getAsString().equals(req.param("word"))).toArray()));
            return data;
        });
        b.route("GET", "zw-knowledge/promote/list", req -> s.list("banners"));
        b.route("GET", "zw-website/getMoreArt2", req -> s.list("recommends"));
        b.route("POST", "zw-user/scholar/nf/cnScholarList", req -> Backend.page(s.list("scholars"), req));
        b.route("GET", "zw-message/userMessage/messageCount", req -> messageCount(s));
        b.route("POST", "zw-public/announcement/list", req -> Backend.page(s.list("announcements"), req));
        b.route("GET", "zw-user/message/nf/sysMessageList", req -> Backend.page(s.list("sysMessages"), req));
        b.route("POST", "zw-message/userMessage/setAllRead", req -> {
            s.list("announcements").forEach(m -> m.addProperty("isRead", true));
            s.list("sysMessages").forEach(m -> m.addProperty("isRead", true));
            return "true";
        });
    }

    /** MessageUnreadApi's counts, taken from the messages' isRead flags. */
    private static JsonObject messageCount(Store s) {
        List<JsonObject> announcements = s.list("announcements");
        List<JsonObject> sys = s.list("sysMessages");
        JsonObject announcement = new JsonObject();
        announcement.addProperty("total", announcements.size());
        announcement.addProperty("unread", unread(announcements));
        announcement.addProperty("read", announcements.size() - unread(announcements));
        JsonObject sysCount = new JsonObject();
        sysCount.addProperty("sysTotal", sys.size());
        sysCount.addProperty("sysUnread", unread(sys));
        sysCount.addProperty("sysRead", sys.size() - unread(sys));
        JsonObject user = new JsonObject();
        user.addProperty("userTotal", 0);
        user.addProperty("userUnread", 0);
        JsonObject count = new JsonObject();
        count.add("announcement", announcement);
        count.add("sys", sysCount);
        count.add("user", user);
        return count;
    }

    private static int unread(List<JsonObject> messages) {
        return (int) messages.stream().filter(m -> !m.has("isRead") || !m.get("isRead").getAsBoolean()).count();
    }
}
