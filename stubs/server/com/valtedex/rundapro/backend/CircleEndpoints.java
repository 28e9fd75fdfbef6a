package com.valtedex.rundapro.backend;

import static com.valtedex.rundapro.backend.Rows.is;
import static com.valtedex.rundapro.backend.Rows.text;
import static com.valtedex.rundapro.backend.Rows.user;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Part of the stand-in for the app's backend: the pet circle. Topics, their likes and comments,
 * and who follows whom, stored as users make them; the feeds, a topic and a user's page are
 * answered from these tables and the users table (LoginEndpoints).
 *
 * <ul>
 * <li>"topics": topicId, userId, content, topicType ("1" pictures, "2" a video, "3" text),
 * topicImgUrls (an array; a video topic's is [video, cover]), address, sendDate</li>
 * <li>"replies": id, topicId, userId (the writer), content, origTopicUserId (the user answered, or
 * ""), isAppendContent, createdOn</li>
 * <li>"praises": topicId, userId (who liked it)</li>
 * <li>"follows": userId follows friendId</li>
 * </ul>
 * A follow state, as the app reads it: "0" not followed, "1" followed, "2" both follow each other.
 */
public final class CircleEndpoints {
    static final int PAGE_SIZE = 10;

    private CircleEndpoints() {
    }

    static void register(Backend b) {
        Store s = b.store;
        b.on("general_upgradeGetPetCircle.action", req -> feed(s, req, false));
        b.on("general_upgradegetFriendPetCircleList.action", req -> feed(s, req, true));
        b.on("general_getUpgradeTopicParticulars.action", req -> {
            JsonObject topic = s.first("topics", r -> is(r, "topicId", req.param("topicId")));
            return topics(s, topic == null ? Collections.<JsonObject>emptyList() : Collections.singletonList(topic), req.param("userId"));
        });
        b.on("general_upgradePraiseCount.action", req -> {
            String topicId = req.param("topicId");
            String userId = req.param("userId");
            if (s.first("praises", r -> is(r, "topicId", topicId) && is(r, "userId", userId)) == null) {
                JsonObject praise = new JsonObject();
                praise.addProperty("topicId", topicId);
                praise.addProperty("userId", userId);
                s.insert("praises", praise, "id");
            }
            JsonArray likers = hostRecords(s, topicId);
            JsonObject reply = new JsonObject();
            reply.addProperty("hots", likers.size());
            reply.add("hostRecords", likers);
            return reply;
        });
        b.on("general_saveUpgradeRepayTopic.action", req -> {
            JsonObject topic = s.first("topics", r -> is(r, "topicId", req.param("topicId")));
            if (topic == null) {
                return topics(s, Collections.<JsonObject>emptyList(), null);
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("topicId", req.param("topicId"));
            reply.addProperty("userId", req.param("repayTopicUserId"));
            reply.addProperty("content", req.param("content"));
            reply.addProperty("origTopicUserId", req.param("origTopicUserId") == null ? "" : req.param("origTopicUserId"));
            reply.addProperty("isAppendContent", req.param("isAppendContent"));
            reply.addProperty("createdOn", now());
            s.insert("replies", reply, "id");
            return topics(s, Collections.singletonList(topic), req.param("repayTopicUserId"));
        });
        b.on("general_deleteReplayTopic.action", req -> result(s.remove("replies", r -> is(r, "id", req.param("replayId"))
                && is(r, "userId", req.param("replayUserId")) && is(r, "topicId", req.param("topicId"))) > 0));
        b.on("general_deleteTopic.action", req -> {
            String topicId = req.param("topicId");
            boolean removed = s.remove("topics", r -> is(r, "topicId", topicId) && is(r, "userId", req.param("userId"))) > 0;
            if (removed) {
                s.remove("replies", r -> is(r, "topicId", topicId));
                s.remove("praises", r -> is(r, "topicId", topicId));
            }
            return result(removed);
        });
        b.on("general_addUpgradeFriendRoster.action", req -> {
            String userId = req.param("userId");
            String friendId = req.param("friendId");
            s.remove("follows", r -> is(r, "userId", userId) && is(r, "friendId", friendId));
            if ("1".equals(req.param("type")) && userId != null && !userId.equals(friendId)) {
                JsonObject follow = new JsonObject();
                follow.addProperty("userId", userId);
                follow.addProperty("friendId", friendId);
                s.insert("follows", follow, "id");
            }
            JsonObject reply = result(true);
            reply.addProperty("flag", followState(s, userId, friendId));
            return reply;
        });
        b.on("general_getUpgradePersonPetTopicInfo.action", req -> {
            String ownerId = req.param("userId");
            JsonObject owner = user(s, ownerId);
            JsonObject info = new JsonObject();
            info.addProperty("userName", text(owner, "userName"));
            info.addProperty("headUrl", text(owner, "headUrl"));
            info.addProperty("signature", text(owner, "signature"));
            String background = text(owner, "backgroundImgUrl");
            info.addProperty("backgroundImgUrl", background.isEmpty() ? "0" : background);
            JsonObject reply = new JsonObject();
            reply.addProperty("flag", Integer.parseInt(followState(s, req.param("fromUserId"), ownerId)));
            reply.add("userInfo", info);
            List<JsonObject> own = page(s.find("topics", r -> is(r, "userId", ownerId)), req.param("pageNum"));
            reply.add("topicInfos", topics(s, own, req.param("fromUserId")).get("petInfos"));
            return reply;
        });
        b.on("modifyUserInfoBgServlet", req -> {
            JsonObject user = user(s, req.param("userId"));
            Upload picture = req.files().isEmpty() ? null : req.files().get(0);
            if (user == null || picture == null) {
                return result(false);
            }
            user.addProperty("backgroundImgUrl", s.saveFile(req, "background", picture));
            return result(true);
        });
    }

    /** Stores a topic as the publish endpoint makes it and returns its row. */
    public static JsonObject addTopic(Store store, String userId, String content, String topicType, String... imageUrls) {
        JsonObject topic = new JsonObject();
        topic.addProperty("userId", userId);
        topic.addProperty("content", content);
        topic.addProperty("topicType", topicType);
        JsonArray urls = new JsonArray();
        for (String url : imageUrls) {
            urls.add(url);
        }
        topic.add("topicImgUrls", urls);
        topic.addProperty("address", "");
        topic.addProperty("sendDate", now());
        return store.insert("topics", topic, "topicId");
    }

    /** The public feed, or the topics of the users the viewer follows and the viewer's own; newest first. */
    private static JsonObject feed(Store s, Req req, boolean friends) {
        String viewer = req.param("userId");
        List<JsonObject> all = s.find("topics", r -> !friends || is(r, "userId", viewer)
                || s.first("follows", f -> is(f, "userId", viewer) && is(f, "friendId", r.get("userId").getAsString())) != null);
        return topics(s, page(all, req.param("pageNum")), viewer);
    }

    /** Newest first, PAGE_SIZE a page; pageNum counts from 1. */
    static List<JsonObject> page(List<JsonObject> rows, String pageNum) {
        Collections.reverse(rows);
        int from = (Integer.parseInt(pageNum) - 1) * PAGE_SIZE;
        return rows.subList(Math.min(from, rows.size()), Math.min(from + PAGE_SIZE, rows.size()));
    }

    /** {"petInfos": [...]}: each topic as the viewer sees it, with its author, likes and comments. */
    static JsonObject topics(Store s, List<JsonObject> rows, String viewer) {
        JsonArray infos = new JsonArray();
        for (JsonObject row : rows) {
            String topicId = row.get("topicId").getAsString();
            String authorId = row.get("userId").getAsString();
            JsonObject author = user(s, authorId);
            JsonObject info = row.deepCopy();
            info.addProperty("userName", text(author, "userName"));
            info.addProperty("headUrl", text(author, "headUrl"));
            info.addProperty("sex", text(author, "sex"));
            info.addProperty("distance", 0);
            info.addProperty("flag", followState(s, viewer, authorId));
            JsonArray likers = hostRecords(s, topicId);
            info.addProperty("hots", String.valueOf(likers.size()));
            info.addProperty("isHosts", s.first("praises", r -> is(r, "topicId", topicId) && is(r, "userId", viewer)) != null ? 1 : 0);
            info.add("hostRecords", likers);
            JsonArray replies = new JsonArray();
            for (JsonObject reply : s.find("replies", r -> is(r, "topicId", topicId))) {
                JsonObject shown = reply.deepCopy();
                shown.addProperty("userName", text(user(s, reply.get("userId").getAsString()), "userName"));
                String answered = reply.get("origTopicUserId").getAsString();
                shown.addProperty("origTopicUserName", answered.isEmpty() ? "" : text(user(s, answered), "userName"));
                replies.add(shown);
            }
            info.addProperty("repayCounts", String.valueOf(replies.size()));
            info.add("replyTopicInfos", replies);
            info.add("markTopicPersonDtos", new JsonArray());
            infos.add(info);
        }
        JsonObject reply = new JsonObject();
        reply.add("petInfos", infos);
        return reply;
    }

    private static JsonArray hostRecords(Store s, String topicId) {
        JsonArray likers = new JsonArray();
        for (JsonObject praise : s.find("praises", r -> is(r, "topicId", topicId))) {
            String userId = praise.get("userId").getAsString();
            JsonObject liker = new JsonObject();
            liker.addProperty("userId", userId);
            liker.addProperty("userName", text(user(s, userId), "userName"));
            likers.add(liker);
        }
        return likers;
    }

    public static String followState(Store s, String userId, String friendId) {
        if (!follows(s, userId, friendId)) {
            return "0";
        }
        return follows(s, friendId, userId) ? "2" : "1";
    }

    private static boolean follows(Store s, String userId, String friendId) {
        return s.first("follows", r -> is(r, "userId", userId) && is(r, "friendId", friendId)) != null;
    }

    private static JsonObject result(boolean ok) {
        JsonObject reply = new JsonObject();
        reply.addProperty("result", ok ? "1" : "0");
        return reply;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }
}
