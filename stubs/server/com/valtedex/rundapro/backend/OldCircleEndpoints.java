package com.valtedex.rundapro.backend;

import static com.valtedex.rundapro.backend.Rows.result;
import static com.valtedex.rundapro.backend.Rows.text;
import static com.valtedex.rundapro.backend.Rows.user;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Part of the stand-in for the app's backend: the old client's pet circle (fragment/ Top, Newest,
 * Nearly, PetFragementFriend; activity/ PersonHuiFu, SingleTopic, HuiFu, Send, DynaMicText,
 * FrendsList, LookwhoRemind, AddFriend), over the tables of CircleEndpoints ("topics", "replies",
 * "praises", "follows") and "users" (LoginEndpoints), "pets" (PetEndpoints).
 *
 * <ul>
 * <li>A post (publishTopicInfoServlet) is a "topics" row with topicType "3" (text) or "1" (with the
 * pictures it sends, their URLs in topicImgUrls) and, beside the CircleEndpoints fields, latitude and longitude (numeric strings, or "" without a position) and
 * markUserIds (an array: the users it @-mentions).</li>
 * <li>A reply to the topic itself is stored with origTopicUserId "" (the old client sends the
 * topic's author there); a reply to another reply keeps that reply's writer.</li>
 * <li>The old client's friends are the users it follows ("follows").</li>
 * <li>Topics as the old beans read them: sex "1" male or "0", sendDate "yyyy-MM-dd HH:mm:ss",
 * hots and repayCounts as strings, markTopicPersonDtos, replyTopicInfos newest first (createdOn in
 * ms), at most REPLY_PAGE of them in a feed; general_getReplyTopics pages the rest.</li>
 * <li>Feeds: ten topics a page, pageNum from 1; type 1 the most liked first, 2 the newest first, 3
 * the topics with a position, the nearest to lat/lng first (distance in m).</li>
 * <li>A like (general_modifyPraiseCount) answers {"hots": n}, or {"result": "0"} when the user
 * liked the topic before: the old client reads a reply whose last key is "result" as "liked".</li>
 * </ul>
 */
public final class OldCircleEndpoints {
    static final int PAGE_SIZE = 10;
    static final int REPLY_PAGE = 3;
    private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";

    private OldCircleEndpoints() {
    }

    static void register(Backend b) {
        Store s = b.store;
        b.on("general_getPetCircleList.action", req -> {
            List<JsonObject> rows = newestFirst(s.table("topics"));
            String type = req.param("type");
            double lat = number(req.param("lat"));
            double lng = number(req.param("lng"));
            if ("1".equals(type)) {
                rows.sort(Comparator.comparingInt((JsonObject t) -> -praises(s, t).size()));
            } else if ("3".equals(type)) {
                rows.removeIf(t -> text(t, "latitude").isEmpty() || text(t, "longitude").isEmpty());
                rows.sort(Comparator.comparingDouble(t -> distance(t, lat, lng)));
            }
            JsonObject reply = feed(s, page(rows, req.param("pageNum"), PAGE_SIZE), REPLY_PAGE);
            if ("3".equals(type)) {
                for (JsonElement topic : reply.getAsJsonArray("petInfos")) {
                    JsonObject info = topic.getAsJsonObject();
                    info.addProperty("distance", Math.round(distance(info, lat, lng)));
                }
            }
            return reply;
        });
        b.on("general_getFriendPetCircleList.action", req -> {
            String viewer = req.param("userId");
            List<JsonObject> rows = newestFirst(s.find("topics", t -> is(t, "userId", viewer)
                    || follows(s, viewer, text(t, "userId"))));
            return feed(s, page(rows, req.param("pageNum"), PAGE_SIZE), REPLY_PAGE);
        });
        b.on("general_getSingleTopicInfoAndUser.action", req ->
                feed(s, s.find("topics", t -> is(t, "topicId", req.param("topicId"))), REPLY_PAGE));
        b.on("general_getopicParticulars.action", req ->
                feed(s, s.find("topics", t -> is(t, "topicId", req.param("topicId"))), Integer.MAX_VALUE));
        b.on("general_getReplyTopics.action", req -> {
            JsonObject reply = new JsonObject();
            reply.add("ReplyTopics", toArray(page(replies(s, req.param("topicId")), req.param("pageNo"), REPLY_PAGE)));
            return reply;
        });
        b.on("general_modifyPraiseCount.action", req -> {
            String topicId = req.param("topicId");
            String userId = req.param("userId");
            JsonObject topic = s.first("topics", t -> is(t, "topicId", topicId));
            if (topic == null || user(s, userId) == null
                    || s.first("praises", p -> is(p, "topicId", topicId) && is(p, "userId", userId)) != null) {
                return result("0");
            }
            JsonObject praise = new JsonObject();
            praise.addProperty("topicId", topicId);
            praise.addProperty("userId", userId);
            s.insert("praises", praise, "id");
            JsonObject reply = new JsonObject();
            reply.addProperty("hots", String.valueOf(praises(s, topic).size()));
            return reply;
        });
        b.on("general_saveRepayTopic.action", req -> {
            JsonObject topic = s.first("topics", t -> is(t, "topicId", req.param("topicId")));
            String content = req.param("content");
            if (topic == null || user(s, req.param("repayTopicUserId")) == null || content == null || content.isEmpty()) {
                return result("0");
            }
            String answered = req.param("origTopicUserId");
            JsonObject reply = new JsonObject();
            reply.add("topicId", topic.get("topicId"));
            reply.addProperty("userId", req.param("repayTopicUserId"));
            reply.addProperty("content", content);
            reply.addProperty("origTopicUserId", answered == null || is(topic, "userId", answered) ? "" : answered);
            reply.addProperty("isAppendContent", req.param("isAppendContent"));
            reply.addProperty("createdOn", new SimpleDateFormat(DATE_TIME, Locale.US).format(new Date()));
            s.insert("replies", reply, "id");
            return result("1");
        });
        b.on("publishTopicInfoServlet", req -> {
            String userId = req.param("userId");
            String content = req.param("sendContent");
            if (user(s, userId) == null || content == null || content.trim().isEmpty()) {
                return result("0");
            }
            JsonArray marks = new JsonArray();
            for (String id : String.valueOf(req.param("userArrays")).split(",")) {
                if (user(s, id) != null) {
                    marks.add(id);
                }
            }
            JsonObject topic = new JsonObject();
            topic.addProperty("userId", userId);
            topic.addProperty("content", content);
            JsonArray pictures = new JsonArray();
            for (Upload picture : req.files()) {
                pictures.add(s.saveFile(req, "topic", picture));
            }
            topic.addProperty("topicType", pictures.size() > 0 ? "1" : "3");
            topic.add("topicImgUrls", pictures);
            topic.addProperty("address", req.param("address") == null ? "" : req.param("address"));
            topic.addProperty("sendDate", new SimpleDateFormat(DATE_TIME, Locale.US).format(new Date()));
            topic.addProperty("latitude", req.param("latitude") == null ? "" : req.param("latitude"));
            topic.addProperty("longitude", req.param("longitude") == null ? "" : req.param("longitude"));
            topic.add("markUserIds", marks);
            s.insert("topics", topic, "topicId");
            return result("1");
        });
        b.on("general_getPersonPetTopicInfo.action", req -> {
            String ownerId = req.param("userId");
            JsonObject owner = user(s, ownerId);
            JsonObject info = owner == null ? new JsonObject() : owner.deepCopy();
            info.remove("password");
            info.addProperty("sex", sex(owner));
            JsonObject reply = new JsonObject();
            reply.addProperty("flag", follows(s, req.param("fromUserId"), ownerId) ? 1 : 0);
            reply.add("userInfo", info);
            reply.add("petInfos", toArray(s.find("pets", p -> is(p, "userId", ownerId))));
            List<JsonObject> own = newestFirst(s.find("topics", t -> is(t, "userId", ownerId)));
            reply.add("TopicInfos", feed(s, page(own, req.param("pageNum"), PAGE_SIZE), REPLY_PAGE).get("petInfos"));
            return reply;
        });
        b.on("general_addFriendRoster.action", req -> {
            String userId = req.param("userId");
            String friendId = req.param("friendId");
            String type = req.param("type");
            if (user(s, userId) == null || user(s, friendId) == null || userId.equals(friendId)
                    || !"1".equals(type) && !"2".equals(type)) {
                return result("0");
            }
            s.remove("follows", f -> is(f, "userId", userId) && is(f, "friendId", friendId));
            if ("1".equals(type)) {
                JsonObject follow = new JsonObject();
                follow.addProperty("userId", userId);
                follow.addProperty("friendId", friendId);
                s.insert("follows", follow, "id");
            }
            return result("1");
        });
        b.on("general_getFriendList.action", req -> {
            JsonArray friends = new JsonArray();
            for (JsonObject follow : s.find("follows", f -> is(f, "userId", req.param("userId")))) {
                JsonObject friend = user(s, text(follow, "friendId"));
                if (friend != null) {
                    JsonObject row = new JsonObject();
                    row.add("id", friend.get("userId"));
                    for (String field : new String[] {"userName", "headUrl", "signature"}) {
                        row.addProperty(field, text(friend, field));
                    }
                    friends.add(row);
                }
            }
            return friends;
        });
        // phoneArrays: the phones of the contacts, or (the current client's search) a phone or a name
        b.on("general_getContactsList.action", req -> {
            JsonArray found = new JsonArray();
            for (String phone : String.valueOf(req.param("phoneArrays")).split(",")) {
                for (JsonObject user : s.find("users", u -> !phone.trim().isEmpty()
                        && (is(u, "telephone", phone.trim()) || is(u, "userName", phone.trim())))) {
                    JsonObject row = user.deepCopy();
                    row.remove("password");
                    found.add(row);
                }
            }
            JsonObject reply = new JsonObject();
            if (found.size() > 0) {
                reply.add("ConcatList", found);
            }
            return reply;
        });
        // the same list as the me tab's general_getUpgradeOrginRepayTopics (MyEndpoints)
        b.on("general_getOrginRepayTopics.action", req -> b.endpoint("general_getUpgradeOrginRepayTopics.action").handle(req));
        b.on("general_getMarkTopicPerson.action", req -> {
            String userId = req.param("userId");
            List<JsonObject> marking = newestFirst(s.find("topics", t -> t.has("markUserIds")
                    && t.getAsJsonArray("markUserIds").contains(new JsonPrimitive(String.valueOf(userId)))));
            JsonArray list = new JsonArray();
            for (JsonObject topic : page(marking, req.param("pageNo"), PAGE_SIZE)) {
                JsonObject author = user(s, text(topic, "userId"));
                JsonObject row = new JsonObject();
                row.add("topicId", topic.get("topicId"));
                row.add("marKId", topic.get("userId"));
                row.addProperty("userId", userId);
                row.add("content", topic.get("content"));
                row.addProperty("userName", text(author, "userName"));
                row.addProperty("headUrl", text(author, "headUrl"));
                row.add("sendDate", topic.get("sendDate"));
                list.add(row);
            }
            return list;
        });
    }

    /** {"petInfos": [...]}: the topics as the old beans read them, each with at most maxReplies replies. */
    static JsonObject feed(Store s, List<JsonObject> topics, int maxReplies) {
        JsonArray infos = new JsonArray();
        for (JsonObject topic : topics) {
            JsonObject author = user(s, text(topic, "userId"));
            JsonObject info = topic.deepCopy();
            info.addProperty("userName", text(author, "userName"));
            info.addProperty("headUrl", text(author, "headUrl"));
            info.addProperty("sex", sex(author));
            info.addProperty("address", text(topic, "address"));
            info.addProperty("hots", String.valueOf(praises(s, topic).size()));
            List<JsonObject> replies = replies(s, text(topic, "topicId"));
            info.addProperty("repayCounts", String.valueOf(replies.size()));
            info.add("replyTopicInfos", toArray(replies.subList(0, Math.min(maxReplies, replies.size()))));
            JsonArray marks = new JsonArray();
            if (topic.has("markUserIds")) {
                for (JsonElement id : topic.getAsJsonArray("markUserIds")) {
                    JsonObject marked = user(s, id.getAsString());
                    JsonObject mark = new JsonObject();
                    mark.add("topicId", topic.get("topicId"));
                    mark.add("userId", id);
                    mark.addProperty("userName", text(marked, "userName"));
                    mark.addProperty("headUrl", text(marked, "headUrl"));
                    marks.add(mark);
                }
            }
            info.add("markTopicPersonDtos", marks);
            infos.add(info);
        }
        JsonObject reply = new JsonObject();
        reply.add("petInfos", infos);
        return reply;
    }

    /** The topic's replies, newest first, with their writers' names and the time in ms. */
    private static List<JsonObject> replies(Store s, String topicId) {
        List<JsonObject> shown = new ArrayList<>();
        for (JsonObject reply : s.find("replies", r -> is(r, "topicId", topicId))) {
            JsonObject row = reply.deepCopy();
            String answered = text(reply, "origTopicUserId");
            row.addProperty("userName", text(user(s, text(reply, "userId")), "userName"));
            row.addProperty("origTopicUserName", answered.isEmpty() ? "" : text(user(s, answered), "userName"));
            row.addProperty("isAppendContent", text(reply, "isAppendContent").isEmpty() ? "0" : text(reply, "isAppendContent"));
            try {
                row.addProperty("createdOn", new SimpleDateFormat(DATE_TIME, Locale.US).parse(text(reply, "createdOn")).getTime());
            } catch (ParseException e) {
                row.remove("createdOn");
            }
            shown.add(0, row);
        }
        return shown;
    }

    private static List<JsonObject> praises(Store s, JsonObject topic) {
        return s.find("praises", p -> is(p, "topicId", text(topic, "topicId")));
    }

    private static List<JsonObject> newestFirst(List<JsonObject> rows) {
        Collections.reverse(rows);
        return rows;
    }

    /** The page (from 1) of the rows, size a page. */
    private static List<JsonObject> page(List<JsonObject> rows, String pageNo, int size) {
        int from = (Math.max(1, (int) number(pageNo)) - 1) * size;
        return rows.subList(Math.min(from, rows.size()), Math.min(from + size, rows.size()));
    }

    /** Metres between the topic's position and lat/lng (haversine). */
    private static double distance(JsonObject topic, double lat, double lng) {
        double lat1 = Math.toRadians(number(text(topic, "latitude")));
        double lat2 = Math.toRadians(lat);
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(lng - number(text(topic, "longitude")));
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    private static boolean follows(Store s, String userId, String friendId) {
        return s.first("follows", f -> is(f, "userId", userId) && is(f, "friendId", friendId)) != null;
    }

    private static String sex(JsonObject user) {
        return "1".equals(text(user, "sex")) ? "1" : "0";
    }

    private static JsonArray toArray(List<JsonObject> rows) {
        JsonArray array = new JsonArray();
        rows.forEach(array::add);
        return array;
    }

    private static double number(String text) {
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }

    private static boolean is(JsonObject row, String field, String value) {
        return value != null && value.equals(text(row, field));
    }
}
