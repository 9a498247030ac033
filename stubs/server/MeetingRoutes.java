/* Stand-in for the app's backend: routes of meetings. */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.function.Predicate;

/**
 * The knowledge columns ("columns", read by the meeting list and the content lists), the meetings
 * ("meetings", by begin time) and their sign-up records ("meetingMembers": meetingId,
 * createUserId, payBatchId, phone, status 1 = paid). A meeting's state is 1 before its begin
 * time, 2 until its end time and 3 after.
 */
final class MeetingRoutes {

    static void register(Backend b) {
        Store s = b.store;
        b.route("GET", "zw-knowledge/mobileColumn/getKnowledgeList", req -> s.list("columns"));
        b.route("POST", "zw-information/articleMeeting/listByColumnId", req -> Backend.page(meetings(s, m ->
                matches(m, "channelId1", req.param("channelId1"))
                        && matches(m, "meetingType", req.param("meetingType"))
                        && matches(m, "open", req.param("open"))
                        && matches(m, "provinceCode", req.param("provinceCode"))
                        && matches(m, "cityCode", req.param("cityCode"))
                        && notBefore(text(m, "endTime"), req.param("beginDateTime"))
                        && notBefore(text(m, "beginTime"), req.param("meetingBeginTime"))
                        && notAfter(text(m, "beginTime"), req.param("meetingEndTime"))), req));
        b.route("POST", "zw-goods/goods/nf/selectAllMeeting", req -> {
            List<JsonObject> goods = new ArrayList<>();
            for (JsonObject meeting : meetings(s, m -> matches(state(m), req.param("meetingState")))) {
                goods.add(goods(meeting));
            }
            return Backend.page(goods, req);
        });
        b.route("POST", "zw-information/articleMeetingMember/signUpList", req -> {
            String userId = user(req).get("id").getAsString();
            return Backend.page(meetingsOf(s, member -> userId.equals(text(member, "createUserId"))), req);
        });
        b.route("POST", "zw-information/articleMeetingMember/participateList", req -> {
            String phone = user(req).get("phone").getAsString();
            return Backend.page(meetingsOf(s, member -> phone.equals(text(member, "phone"))
                    && "1".equals(text(member, "status"))), req);
        });
        b.route("POST", "zw-information/articleMeetingMember/select", req -> {
            List<JsonObject> members = new ArrayList<>();
            for (JsonObject member : s.list("meetingMembers")) {
                if (matches(member, "meetingId", req.param("meetingId"))
                        && matches(member, "payBatchId", req.param("payBatchId"))
                        && matches(member, "createUserId", req.param("createUserId"))) {
                    members.add(member);
                }
            }
            return members;
        });
    }

    /** The signed-in user; an unknown token fails. */
    private static JsonObject user(Req req) {
        JsonObject user = req.user();
        if (user == null) {
            throw Backend.fail("请先登录");
        }
        return user;
    }

    /** The meetings that pass the filter, by begin time. */
    private static List<JsonObject> meetings(Store s, Predicate<JsonObject> filter) {
        List<JsonObject> meetings = new ArrayList<>();
        for (JsonObject meeting : s.list("meetings")) {
            if (filter.test(meeting)) {
                meetings.add(meeting);
            }
        }
        meetings.sort(Comparator.comparing(m -> text(m, "beginTime")));
        return meetings;
    }

    /** The meetings that have a sign-up record passing the filter. */
    private static List<JsonObject> meetingsOf(Store s, Predicate<JsonObject> memberFilter) {
        Set<String> ids = new LinkedHashSet<>();
        for (JsonObject member : s.list("meetingMembers")) {
            if (memberFilter.test(member)) {
                ids.add(text(member, "meetingId"));
            }
        }
        return meetings(s, m -> ids.contains(text(m, "id")));
    }

    /** A meeting as the goods list shows it. */
    private static JsonObject goods(JsonObject meeting) {
        JsonObject goods = new JsonObject();
        goods.addProperty("id", text(meeting, "goodsId"));
        goods.addProperty("meetingId", text(meeting, "id"));
        goods.addProperty("goodsName", text(meeting, "title"));
        goods.addProperty("albumPics", text(meeting, "cover"));
        goods.addProperty("meetingStartTime", text(meeting, "beginTime"));
        goods.addProperty("meetingEndTime", text(meeting, "endTime"));
        goods.addProperty("meetingState", Integer.parseInt(state(meeting)));
        goods.addProperty("open", text(meeting, "open"));
        for (String key : new String[] {"province", "provinceCode", "city", "cityCode"}) {
            if (meeting.has(key)) {
                goods.add(key, meeting.get(key));
            }
        }
        JsonArray price = new JsonArray();
        price.add(meeting.get("price").getAsBigDecimal());
        goods.add("goodsPrice", price);
        goods.addProperty("isFree", meeting.get("price").getAsBigDecimal().signum() == 0 ? 1 : 0);
        return goods;
    }

    private static String state(JsonObject meeting) {
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
        if (now.compareTo(text(meeting, "beginTime")) < 0) {
            return "1";
        }
        return now.compareTo(text(meeting, "endTime")) <= 0 ? "2" : "3";
    }

    /** Whether the object's key equals the value; a blank value matches all. */
    private static boolean matches(JsonObject obj, String key, String value) {
        return matches(text(obj, key), value);
    }

    private static boolean matches(String text, String value) {
        return value == null || value.isBlank() || value.equals(text);
    }

    /** Whether the time is not before the bound; a bound that is no date matches all. */
    private static boolean notBefore(String time, String bound) {
        return !isDate(bound) || time.compareTo(bound) >= 0;
    }

    /** Whether the time's day is not after the bound's day; a bound that is no date matches all. */
    private static boolean notAfter(String time, String bound) {
        return !isDate(bound) || time.substring(0, 10).compareTo(bound.substring(0, 10)) <= 0;
    }

    private static boolean isDate(String value) {
        return value != null && value.matches("\\d{4}-\\d{2}-\\d{2}.*");
    }

    private static String text(JsonObject obj, String key) {
        JsonElement value = obj.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
