package com.valtedex.rundapro.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Part of the stand-in for the app's backend: what the old client (activity/, fragment/) asks
 * beyond the log-in (LoginEndpoints) and the pets (PetEndpoints).
 *
 * <ul>
 * <li>Sleep mode: table "sleepModes", {equipId, mode ("1" asleep, "0" awake), createOn}, the last
 * mode set for each device; only the devices of bound pets (table "pets") take one.</li>
 * <li>The information tab's banner and sections (general_getRollPicInfo) from seed.json: "rollPics"
 * ({pic1, pic2, pic3}, paths under the base URL), "petReports" and "activities" ({idNum, title,
 * content, createdOn, bigPicPath, htmlPathUrl}; the pages petReport.html and petActivity.html show
 * them by idNum), and the information articles ("articles", InfoEndpoints).</li>
 * <li>A user's own topics, their replies and likes, as the old screens show them: the tables of
 * CircleEndpoints ("topics", "replies", "praises"); a topic carries its newest REPLY_PAGE replies,
 * newest first, and general_getReplyTopics pages the older ones.</li>
 * </ul>
 */
public final class OldEndpoints {
    static final int REPLY_PAGE = 3;

    private OldEndpoints() {
    }

    static void register(Backend b) {
        Store s = b.store;
        b.on("general_openSleepMode.action", req -> {
            String[] devices = String.valueOf(req.param("equipId")).split(",");
            for (String equipId : devices) {
                if (s.first("pets", r -> is(r, "equipId", equipId)) == null) {
                    return result("0");
                }
            }
            for (String equipId : devices) {
                s.remove("sleepModes", r -> is(r, "equipId", equipId));
                JsonObject mode = new JsonObject();
                mode.addProperty("equipId", equipId);
                mode.addProperty("mode", req.param("mode"));
                mode.addProperty("createOn", System.currentTimeMillis());
                s.insert("sleepModes", mode, "id");
            }
            return result("1");
        });
        b.on("general_getRollPicInfo.action", req -> {
            JsonObject active = new JsonObject();
            JsonArray pics = new JsonArray();
            for (JsonObject row : s.table("rollPics")) {
                JsonObject pic = new JsonObject();
                for (String key : new String[] {"pic1", "pic2", "pic3"}) {
                    pic.addProperty(key, req.base() + row.get(key).getAsString());
                }
                pics.add(pic);
            }
            active.add("rollPicInfos", pics);
            active.add("petInfoReports", entries(req, s.table("petReports")));
            active.add("activitiesInfos", entries(req, s.table("activities")));
            List<JsonObject> articles = new ArrayList<>();
            for (JsonObject article : s.table("articles")) {
                JsonObject info = article.deepCopy();
                info.addProperty("infoId", article.get("idNum").getAsString());
                info.addProperty("htmlPathUrl", InfoEndpoints.PAGE + "?infamationId=" + article.get("idNum").getAsString());
                articles.add(info);
            }
            articles.sort((x, y) -> x.get("sortId").getAsInt() - y.get("sortId").getAsInt());
            active.add("informationInfos", entries(req, articles));
            JsonObject reply = new JsonObject();
            reply.add("RollInfoActive", active);
            return reply;
        });
        for (String[] page : new String[][] {{"petReport.html", "petReports"}, {"petActivity.html", "activities"}}) {
            b.on(page[0], req -> {
                JsonObject entry = s.first(page[1], r -> is(r, "idNum", req.param("idNum")));
                return entry == null ? "" : "<html><body><h3>" + entry.get("title").getAsString() + "</h3><p>"
                        + entry.get("content").getAsString() + "</p></body></html>";
            });
        }
        b.on("general_getPersonalPetCircleList.action", req -> oldTopics(s,
                CircleEndpoints.page(s.find("topics", r -> is(r, "userId", req.param("userId"))), req.param("pageNum")),
                req.param("userId")));
        b.on("general_getSingleTopicInfoAndUser.action", req -> oldTopics(s,
                s.find("topics", r -> is(r, "topicId", req.param("topicId"))), null));
        b.on("general_getReplyTopics.action", req -> {
            JsonObject topic = s.first("topics", r -> is(r, "topicId", req.param("topicId")));
            List<JsonElement> all = new ArrayList<>();
            if (topic != null) {
                CircleEndpoints.topics(s, Collections.singletonList(topic), null).getAsJsonArray("petInfos").get(0)
                        .getAsJsonObject().getAsJsonArray("replyTopicInfos").forEach(all::add);
            }
            Collections.reverse(all);
            int from = (Integer.parseInt(req.param("pageNo")) - 1) * REPLY_PAGE;
            JsonArray page = new JsonArray();
            all.subList(Math.min(from, all.size()), Math.min(from + REPLY_PAGE, all.size())).forEach(page::add);
            JsonObject reply = new JsonObject();
            reply.add("ReplyTopics", page);
            return reply;
        });
        // the old client reads a reply whose (last) key is "result" as "liked before"
        b.on("general_modifyPraiseCount.action", req -> {
            String topicId = req.param("topicId");
            String userId = req.param("userId");
            if (s.first("topics", r -> is(r, "topicId", topicId)) == null
                    || s.first("praises", r -> is(r, "topicId", topicId) && is(r, "userId", userId)) != null) {
                return result("0");
            }
            JsonObject praise = new JsonObject();
            praise.addProperty("topicId", topicId);
            praise.addProperty("userId", userId);
            s.insert("praises", praise, "id");
            JsonObject reply = new JsonObject();
            reply.addProperty("hots", String.valueOf(s.find("praises", r -> is(r, "topicId", topicId)).size()));
            return reply;
        });
        b.on("general_saveRepayTopic.action", req -> {
            if (s.first("topics", r -> is(r, "topicId", req.param("topicId"))) == null) {
                return result("0");
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("topicId", req.param("topicId"));
            reply.addProperty("userId", req.param("repayTopicUserId"));
            reply.addProperty("content", req.param("content"));
            reply.addProperty("origTopicUserId", req.param("origTopicUserId") == null ? "" : req.param("origTopicUserId"));
            reply.addProperty("isAppendContent", req.param("isAppendContent"));
            reply.addProperty("createdOn", CircleEndpoints.now());
            s.insert("replies", reply, "id");
            return result("1");
        });
    }

    /** {"petInfos": [...]}: the topics as CircleEndpoints shows them, each with its newest replies first, at most REPLY_PAGE. */
    private static JsonObject oldTopics(Store s, List<JsonObject> rows, String viewer) {
        JsonObject reply = CircleEndpoints.topics(s, rows, viewer);
        for (JsonElement topic : reply.getAsJsonArray("petInfos")) {
            List<JsonElement> replies = new ArrayList<>();
            topic.getAsJsonObject().getAsJsonArray("replyTopicInfos").forEach(replies::add);
            Collections.reverse(replies);
            JsonArray newest = new JsonArray();
            replies.subList(0, Math.min(REPLY_PAGE, replies.size())).forEach(newest::add);
            topic.getAsJsonObject().add("replyTopicInfos", newest);
        }
        return reply;
    }

    /** The seed's entries with their picture and page paths made URLs under the request's base. */
    private static JsonArray entries(Req req, List<JsonObject> rows) {
        JsonArray list = new JsonArray();
        for (JsonObject row : rows) {
            JsonObject entry = row.deepCopy();
            for (String key : new String[] {"bigPicPath", "htmlPathUrl"}) {
                if (entry.has(key)) {
                    entry.addProperty(key, req.base() + entry.get(key).getAsString());
                }
            }
            list.add(entry);
        }
        return list;
    }

    private static boolean is(JsonObject row, String field, String value) {
        return value != null && row.has(field) && value.equals(row.get(field).getAsString());
    }

    private static JsonObject result(String result) {
        JsonObject reply = new JsonObject();
        reply.addProperty("result", result);
        return reply;
    }
}
