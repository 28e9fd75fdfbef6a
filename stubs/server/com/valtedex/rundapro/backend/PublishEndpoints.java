package com.valtedex.rundapro.backend;

import static com.valtedex.rundapro.backend.Rows.user;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * Part of the stand-in for the app's backend: publishing a pet circle topic (upgradePublishTopicInfo,
 * multipart). sendContent, topicType ("1" pictures, "2" a video, "3" text), userId and address
 * become a row of "topics" (CircleEndpoints); the pictures (parts "userLogo") are kept and served
 * back, their URLs in topicImgUrls; for a video, the part "video" and its cover ("userLogo") give
 * [video, cover]. A user the users table doesn't know is refused with result "0".
 */
public final class PublishEndpoints {
    private PublishEndpoints() {
    }

    static void register(Backend b) {
        Store s = b.store;
        b.on("upgradePublishTopicInfo", req -> {
            String userId = req.param("userId");
            JsonObject reply = new JsonObject();
            if (userId == null || user(s, userId) == null) {
                reply.addProperty("result", "0");
                return reply;
            }
            JsonArray urls = new JsonArray();
            Upload video = req.file("video");
            if (video != null) {
                urls.add(s.saveFile(req, "topic", video));
            }
            for (Upload up : req.files()) {
                if (up.name.equals("userLogo")) {
                    urls.add(s.saveFile(req, "topic", up));
                }
            }
            JsonObject topic = CircleEndpoints.addTopic(s, userId, req.param("sendContent"), req.param("topicType"));
            topic.add("topicImgUrls", urls);
            topic.addProperty("address", req.param("address") == null ? "" : req.param("address"));
            reply.addProperty("result", "1");
            return reply;
        });
    }
}
