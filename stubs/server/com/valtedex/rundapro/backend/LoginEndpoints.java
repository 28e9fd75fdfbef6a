package com.valtedex.rundapro.backend;

import static com.valtedex.rundapro.backend.Rows.is;
import static com.valtedex.rundapro.backend.Rows.result;
import static com.valtedex.rundapro.backend.Rows.user;

import com.google.gson.JsonObject;

import java.util.Random;

/**
 * Part of the stand-in for the app's backend: sign-up, log-in and a user's profile.
 *
 * Table "users", one row a user, as general_regUserInfo (or a first third-party sign-in) makes it:
 * <ul>
 * <li>userId: the user's id, a number as a string; also the chat account name and the push alias</li>
 * <li>userName: the name shown; password: as signed up with ("" for a third-party account)</li>
 * <li>telephone: the phone signed up with, the log-in name ("" for a third-party account)</li>
 * <li>sex ("1" male, "0" female, "" unknown), email, headUrl, signature, backgroundImgUrl</li>
 * <li>uuid: the platform's user id, for a third-party account only</li>
 * </ul>
 * Replies carry a user as "userInfo": the row less its password, plus its id again as "id".
 * Table "validateCodes": {phone, validateCode}, the last code sent to each phone; or {email,
 * validateCode}, the last code sent to reset a password by e-mail (the old client).
 */
public final class LoginEndpoints {
    private static final Random RANDOM = new Random();

    private LoginEndpoints() {
    }

    static void register(Backend b) {
        b.on("general_getValidateCode.action", req -> {
            // validateType 1 (the old client's reset): a code to the e-mail of a user
            boolean byEmail = "1".equals(req.param("validateType"));
            String key = byEmail ? "email" : "phone";
            String to = req.param(key);
            if (to == null || to.isEmpty() || byEmail && b.store.first("users", r -> is(r, "email", to)) == null) {
                return result("0");
            }
            JsonObject code = new JsonObject();
            code.addProperty(key, to);
            code.addProperty("validateCode", String.format("%06d", RANDOM.nextInt(1_000_000)));
            b.store.remove("validateCodes", r -> is(r, key, to));
            b.store.insert("validateCodes", code, "id");
            JsonObject reply = result("1");
            reply.add("validateCode", code.get("validateCode"));
            return reply;
        });
        // the current client asks with type 1 for a phone, the old one with 1 for a name, 2 for a phone
        b.on("general_judgeRegUser.action", req -> result(
                b.store.first("users", r -> is(r, "telephone", req.param("values")) || is(r, "userName", req.param("values"))) != null ? "1" : "0"));
        b.on("general_regUserInfo.action", req -> {
            String phone = req.param("phone");
            if (phone == null || phone.isEmpty() || b.store.first("users", r -> is(r, "telephone", phone)) != null) {
                return result("0");
            }
            JsonObject user = addUser(b.store, req.param("userName"), req.param("password"), phone);
            for (String field : new String[] {"sex", "email"}) {
                if (req.param(field) != null) {
                    user.addProperty(field, req.param(field));
                }
            }
            return result("1");
        });
        b.on("general_loginCertification.action", req -> {
            // the current client logs in with the phone, the old one with the phone or the name
            JsonObject user = b.store.first("users", r -> is(r, "telephone", req.param("userName")) || is(r, "userName", req.param("userName")));
            if (user == null || !is(user, "password", req.param("password")) || user.get("password").getAsString().isEmpty()) {
                return result("0");
            }
            JsonObject reply = result("1");
            reply.add("UserId", user.get("userId"));
            reply.add("userInfo", profile(user));
            return reply;
        });
        b.on("general_otherLoginReg.action", req -> {
            String uuid = req.param("uuid");
            if (uuid == null || uuid.isEmpty()) {
                return result("0");
            }
            JsonObject user = b.store.first("users", r -> is(r, "uuid", uuid));
            if (user == null) {
                user = addUser(b.store, req.param("userName"), "", "");
                user.addProperty("uuid", uuid);
                user.addProperty("sex", req.param("sex") == null ? "" : req.param("sex"));
                user.addProperty("headUrl", req.param("headUrl") == null ? "" : req.param("headUrl"));
            }
            JsonObject reply = result("1");
            reply.add("userInfo", profile(user));
            return reply;
        });
        // password changes: type 1 resets it for the user of the e-mail or phone sent as userId,
        // type 3 changes it for the user given its old one
        b.on("general_update.action", req -> {
            String type = req.param("type");
            JsonObject user = b.store.first("users", r -> "1".equals(type)
                    ? is(r, "email", req.param("userId")) || is(r, "telephone", req.param("userId"))
                    : "3".equals(type) && is(r, "userId", req.param("userId")) && is(r, "password", req.param("oldPassword")));
            String password = req.param("newPassword");
            if (user == null || password == null || password.isEmpty()) {
                return result("0");
            }
            user.addProperty("password", password);
            return result("1");
        });
        b.on("general_getUserInfo.action", req -> {
            JsonObject user = user(b.store, req.param("userId"));
            JsonObject reply = result(user == null ? "0" : "1");
            if (user != null) {
                reply.add("userInfo", profile(user));
            }
            return reply;
        });
    }

    /** Stores a new user as general_regUserInfo does and returns its row. */
    public static JsonObject addUser(Store store, String userName, String password, String phone) {
        JsonObject user = new JsonObject();
        user.addProperty("userName", userName == null ? "" : userName);
        user.addProperty("password", password == null ? "" : password);
        user.addProperty("telephone", phone);
        for (String empty : new String[] {"sex", "email", "headUrl", "signature", "backgroundImgUrl"}) {
            user.addProperty(empty, "");
        }
        return store.insert("users", user, "userId");
    }

    private static JsonObject profile(JsonObject user) {
        JsonObject info = user.deepCopy();
        info.remove("password");
        info.add("id", user.get("userId"));
        return info;
    }
}
