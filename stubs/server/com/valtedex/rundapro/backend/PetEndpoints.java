package com.valtedex.rundapro.backend;

import static com.valtedex.rundapro.backend.Rows.is;
import static com.valtedex.rundapro.backend.Rows.result;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * Part of the stand-in for the app's backend: pets bound to devices, the devices' last fixes,
 * shutting a device down, and talkback clips.
 *
 * Table "pets", one row a bound pet, as uploadServlet makes it (modifyPetInfoServlet changes it,
 * general_deleteUserEquipment removes it): petId (a number as a string), userId, equipId (the
 * device it wears), petName, petType, sex, age, weight (strings as the app sends them), headPic
 * (the URL of its uploaded photo).
 * Table "devices" (seed.json): the trackers made, {equipId}; only these can be bound, each to one
 * pet at a time.
 * Table "fixes" (seed.json): what the trackers report, {equipId, sendDate (ms), latitude,
 * longitude, originalLatitude, originalLongitude (numeric strings), powerPercent, isSafe, isRun
 * (0 still, 1 moving), equipMode}; a device's last fix is the one with the largest sendDate.
 * Table "deviceCommands": {equipId, type, createOn}, each shutdown sent to a device.
 * Table "voiceClips": {equipId, url, createOn}, each talkback clip sent to a device.
 */
public final class PetEndpoints {
    private static final String[] FIX_FIELDS = {"latitude", "longitude", "originalLatitude", "originalLongitude",
            "powerPercent", "isSafe", "isRun", "sendDate"};

    private PetEndpoints() {
    }

    static void register(Backend b) {
        b.on("general_getPetInfoPostion.action", req -> {
            JsonArray pets = new JsonArray();
            for (JsonObject pet : b.store.find("pets", r -> is(r, "userId", req.param("userId")))) {
                JsonObject info = pet.deepCopy();
                JsonObject fix = lastFix(b.store, pet.get("equipId").getAsString());
                for (String field : FIX_FIELDS) {
                    if (fix != null && fix.has(field)) {
                        info.add(field, fix.get(field));
                    }
                }
                pets.add(info);
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("petCount", pets.size());
            reply.add("petInfos", pets);
            return reply;
        });
        b.on("uploadServlet", req -> {
            String equipId = req.param("equipId");
            if (b.store.first("devices", r -> is(r, "equipId", equipId)) == null) {
                return result("0");
            }
            if (b.store.first("pets", r -> is(r, "equipId", equipId)) != null) {
                return result("2");
            }
            JsonObject pet = new JsonObject();
            pet.addProperty("userId", req.param("userId"));
            pet.addProperty("equipId", equipId);
            copyProfile(req, pet);
            Upload photo = req.file("");
            pet.addProperty("headPic", photo == null ? "" : b.store.saveFile(req, "pet", photo));
            b.store.insert("pets", pet, "petId");
            return result("1");
        });
        b.on("modifyPetInfoServlet", req -> {
            JsonObject pet = b.store.first("pets", r -> is(r, "petId", req.param("petId")) && is(r, "userId", req.param("userId")));
            if (pet == null) {
                return result("0");
            }
            copyProfile(req, pet);
            Upload photo = req.file("");
            if ("1".equals(req.param("modifyType")) && photo != null) {
                pet.addProperty("headPic", b.store.saveFile(req, "pet", photo));
            }
            return result("1");
        });
        b.on("general_deleteUserEquipment.action", req -> result(
                b.store.remove("pets", r -> is(r, "userId", req.param("userId")) && is(r, "equipId", req.param("equipId"))) > 0 ? "1" : "0"));
        b.on("general_shutdownDevice.action", req -> {
            if (b.store.first("pets", r -> is(r, "equipId", req.param("equipId"))) == null) {
                return result("0");
            }
            JsonObject command = new JsonObject();
            command.addProperty("equipId", req.param("equipId"));
            command.addProperty("type", req.param("type"));
            command.addProperty("createOn", System.currentTimeMillis());
            b.store.insert("deviceCommands", command, "id");
            return result("1");
        });
        b.on("uploadRadioFileServlet", req -> {
            Upload clip = req.file("");
            if (clip == null || b.store.first("devices", r -> is(r, "equipId", req.param("equipId"))) == null) {
                return result("0");
            }
            JsonObject row = new JsonObject();
            row.addProperty("equipId", req.param("equipId"));
            row.addProperty("url", b.store.saveFile(req, "voice", clip));
            row.addProperty("createOn", System.currentTimeMillis());
            b.store.insert("voiceClips", row, "id");
            return result("1");
        });
    }

    /** The device's fix with the latest sendDate, as its last correction puts it (MapEndpoints), or null. */
    static JsonObject lastFix(Store store, String equipId) {
        JsonObject last = null;
        for (JsonObject fix : store.find("fixes", r -> is(r, "equipId", equipId))) {
            if (last == null || fix.get("sendDate").getAsLong() > last.get("sendDate").getAsLong()) {
                last = fix;
            }
        }
        return last == null ? null : MapEndpoints.corrected(store, last);
    }

    private static void copyProfile(Req req, JsonObject pet) {
        for (Map.Entry<String, String> param : req.params().entrySet()) {
            if (param.getKey().matches("petName|petType|sex|age|weight")) {
                pet.addProperty(param.getKey(), param.getValue());
            }
        }
    }
}
