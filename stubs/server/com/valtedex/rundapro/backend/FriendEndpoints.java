package com.valtedex.rundapro.backend;

import static com.valtedex.rundapro.backend.Rows.text;
import static com.valtedex.rundapro.backend.Rows.user;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * Part of the stand-in for the app's backend: who follows whom in the pet circle, answered from
 * "users" (LoginEndpoints) and "follows" ({userId, friendId}: userId follows friendId; written by
 * general_addUpgradeFriendRoster in CircleEndpoints). Finding users (general_getContactsList) is in
 * OldCircleEndpoints.
 * <ul>
 * <li>general_getMyConcernList: the users userId follows, as "myConcernList"; concernStatus "0"
 * unless they follow back.</li>
 * <li>general_getMyFansList: the users who follow userId, as "myFansList"; fansStatus is the follow
 * state from userId to them ("0" not followed back, "2" both follow).</li>
 * </ul>
 */
public final class FriendEndpoints {
    private FriendEndpoints() {
    }

    static void register(Backend b) {
        Store s = b.store;
        b.on("general_getMyConcernList.action", req -> {
            String userId = req.param("userId");
            JsonArray list = new JsonArray();
            for (JsonObject follow : s.find("follows", f -> userId != null && userId.equals(text(f, "userId")))) {
                JsonObject row = person(s, text(follow, "friendId"));
                row.addProperty("concernStatus", "2".equals(CircleEndpoints.followState(s, userId, text(follow, "friendId"))) ? "1" : "0");
                list.add(row);
            }
            JsonObject reply = new JsonObject();
            reply.add("myConcernList", list);
            return reply;
        });
        b.on("general_getMyFansList.action", req -> {
            String userId = req.param("userId");
            JsonArray list = new JsonArray();
            for (JsonObject follow : s.find("follows", f -> userId != null && userId.equals(text(f, "friendId")))) {
                JsonObject row = person(s, text(follow, "userId"));
                row.addProperty("fansStatus", CircleEndpoints.followState(s, userId, text(follow, "userId")));
                list.add(row);
            }
            JsonObject reply = new JsonObject();
            reply.add("myFansList", list);
            return reply;
        });
    }

    /** {userId, userName, headUrl} of the user. */
    private static JsonObject person(Store s, String userId) {
        JsonObject user = user(s, userId);
        JsonObject row = new JsonObject();
        row.addProperty("userId", userId);
        row.addProperty("userName", text(user, "userName"));
        row.addProperty("headUrl", text(user, "headUrl"));
        return row;
    }
}
