package com.valtedex.rundapro.backend;

import static com.valtedex.rundapro.backend.Rows.is;
import static com.valtedex.rundapro.backend.Rows.result;
import static com.valtedex.rundapro.backend.Rows.user;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the stand-in for the app's backend: the me tab.
 * <ul>
 * <li>uploadFileUserInfoServlet: the profile edits (userName, Signature, sex "1" male / "0" female,
 * and with type "1" the avatar file) go into the user's row of "users"; a name another user has is
 * refused with result "2".</li>
 * <li>general_saveGlobalInfo: the privacy settings allowAttention, dynamicInfo and (the old client)
 * shareGeolocation, in the same row.</li>
 * <li>general_getFansList: the user's friends, the users the user follows who follow back (table
 * "follows": {userId, friendId}, one row a follow).</li>
 * <li>general_getUpgradeOrginRepayTopics: the replies other users made to the user's topics, newest
 * first, ten a page (tables "topics": {topicId, userId, content, topicImgUrls[]} and "replies": {id,
 * topicId, userId, content, createdOn}).</li>
 * <li>userFeedBackServlet: table "feedback": {id, sendContent, isHavePic}.</li>
 * <li>general_checkVersion: result "1" when seed.json's "appVersions" has a version above the one
 * sent.</li>
 * <li>aboutPetCare.html, serviceProvision.html: the pages of seed.json's "pages" ({name, html}).</li>
 * </ul>
 */
public final class MyEndpoints {
    private static final int PAGE_SIZE = 10;

    private MyEndpoints() {
    }

    static void register(Backend b) {
        b.on("uploadFileUserInfoServlet", req -> {
            JsonObject user = user(b.store, req.param("userId"));
            String name = req.param("userName");
            if (user == null) {
                return result("0");
            }
            if (name != null && b.store.first("users", r -> r != user && is(r, "userName", name)) != null) {
                return result("2");
            }
            if ("1".equals(req.param("type"))) {
                Upload head = req.file("");
                if (head == null) {
                    return result("0");
                }
                user.addProperty("headUrl", b.store.saveFile(req, "head", head));
            }
            copy(req, "userName", user, "userName");
            copy(req, "Signature", user, "signature");
            copy(req, "sex", user, "sex");
            return result("1");
        });
        b.on("general_saveGlobalInfo.action", req -> {
            JsonObject user = user(b.store, req.param("userId"));
            if (user == null) {
                return result("0");
            }
            copy(req, "allowAttention", user, "allowAttention");
            copy(req, "dynamicInfo", user, "dynamicInfo");
            copy(req, "shareGeolocation", user, "shareGeolocation");
            return result("1");
        });
        b.on("general_getFansList.action", req -> {
            String userId = req.param("userId");
            JsonArray friends = new JsonArray();
            for (JsonObject follow : b.store.find("follows", r -> is(r, "userId", userId))) {
                String friendId = follow.get("friendId").getAsString();
                JsonObject friend = user(b.store, friendId);
                if (friend != null && b.store.first("follows", r -> is(r, "userId", friendId) && is(r, "friendId", userId)) != null) {
                    JsonObject row = new JsonObject();
                    row.addProperty("userId", friendId);
                    row.add("userName", friend.get("userName"));
                    row.add("headUrl", friend.get("headUrl"));
                    friends.add(row);
                }
            }
            JsonObject reply = new JsonObject();
            reply.add("fansList", friends);
            return reply;
        });
        b.on("general_getUpgradeOrginRepayTopics.action", req -> {
            String userId = req.param("userId");
            List<JsonObject> replies = new ArrayList<>();
            for (JsonObject reply : b.store.table("replies")) {
                String topicId = reply.get("topicId").getAsString();
                if (!is(reply, "userId", userId)
                        && b.store.first("topics", t -> is(t, "topicId", topicId) && is(t, "userId", userId)) != null) {
                    replies.add(0, reply);
                }
            }
            int from = (Integer.parseInt(req.param("pageNo")) - 1) * PAGE_SIZE;
            JsonArray page = new JsonArray();
            for (JsonObject reply : replies.subList(Math.min(from, replies.size()), Math.min(from + PAGE_SIZE, replies.size()))) {
                JsonObject topic = b.store.first("topics", t -> is(t, "topicId", reply.get("topicId").getAsString()));
                JsonObject author = user(b.store, reply.get("userId").getAsString());
                JsonArray images = topic.has("topicImgUrls") ? topic.getAsJsonArray("topicImgUrls") : new JsonArray();
                JsonObject row = new JsonObject();
                row.add("replayId", reply.get("id"));
                row.add("headUrl", author == null ? null : author.get("headUrl"));
                row.add("userName", author == null ? null : author.get("userName"));
                row.addProperty("imgUrl", images.size() > 0 ? images.get(0).getAsString() : "");
                row.add("replayDate", reply.get("createdOn"));
                row.add("topicContent", topic.get("content"));
                row.add("topicId", topic.get("topicId"));
                row.add("replyContent", reply.get("content"));
                page.add(row);
            }
            return page;
        });
        b.on("userFeedBackServlet", req -> {
            String content = req.param("sendContent");
            if (content == null || content.isEmpty()) {
                return result("0");
            }
            JsonObject feedback = new JsonObject();
            feedback.addProperty("sendContent", content);
            feedback.addProperty("isHavePic", req.param("isHavePic"));
            b.store.insert("feedback", feedback, "id");
            return result("1");
        });
        b.on("general_checkVersion.action", req -> {
            for (JsonObject version : b.store.table("appVersions")) {
                if (compare(version.get("version").getAsString(), req.param("version")) > 0) {
                    return result("1");
                }
            }
            return result("0");
        });
        for (String page : new String[] {"aboutPetCare.html", "serviceProvision.html"}) {
            b.on(page, req -> b.store.first("pages", r -> is(r, "name", page)).get("html").getAsString());
        }
    }

    /** Compares dotted version numbers part by part, e.g. 2.0.1 above 2.0. */
    private static int compare(String a, String b) {
        String[] x = a.split("\\."), y = (b == null ? "" : b).split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i]) : 0;
            int q = i < y.length && !y[i].isEmpty() ? Integer.parseInt(y[i]) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }


    /** Sets the row's field to the request's parameter, when it was sent. */
    private static void copy(Req req, String param, JsonObject row, String field) {
        if (req.param(param) != null) {
            row.addProperty(field, req.param(param));
        }
    }
}
