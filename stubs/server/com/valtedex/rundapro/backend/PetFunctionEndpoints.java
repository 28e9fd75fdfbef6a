package com.valtedex.rundapro.backend;

import static com.valtedex.rundapro.backend.Rows.array;
import static com.valtedex.rundapro.backend.Rows.is;
import static com.valtedex.rundapro.backend.Rows.result;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.List;

/**
 * Part of the stand-in for the app's backend: a device's safe zones, its warnings and its track.
 *
 * Table "safeZones", one row a zone as the app saves it (general_saveUpgradeSafeZone; changed by
 * general_modifyUpgradeSafetyZone, applied or cancelled by general_modifyUpgradeDefaultSafetyZone,
 * removed by general_deleteUpgradeDefaultSafetyZone): id, equipId, userId, zoneName, latitude,
 * longitude, radius (as sent), isEnabled ("1" the device's applied zone, at most one; else "0"),
 * createOn (ms).
 * Table "warnings" (seed.json): what the trackers report, {warningId, equipId, warinningInfo,
 * createOn ("yyyy-MM-dd HH:mm:ss"), isRead}; listed newest first with the pet's petId and photo
 * (headUrl), and cleared per device (or, for the old client, one by warningId) by
 * general_deleteWarningList.
 * The track is the device's fixes (table "fixes", PetEndpoints) sent between beginDate and endDate.
 */
public final class PetFunctionEndpoints {
    private static final String[] ZONE_FIELDS = {"zoneName", "latitude", "longitude", "radius"};

    private PetFunctionEndpoints() {
    }

    static void register(Backend b) {
        b.on("general_getUpgradeSafeZonList.action", req -> {
            JsonObject reply = new JsonObject();
            reply.add("safeZoneList", array(b.store.find("safeZones", r -> is(r, "equipId", req.param("equipId")))));
            return reply;
        });
        b.on("general_saveUpgradeSafeZone.action", req -> {
            JsonObject zone = new JsonObject();
            zone.addProperty("equipId", req.param("equipId"));
            zone.addProperty("userId", req.param("userId"));
            copyZone(req, zone);
            zone.addProperty("isEnabled", "0");
            zone.addProperty("createOn", System.currentTimeMillis());
            b.store.insert("safeZones", zone, "id");
            return result("1");
        });
        b.on("general_modifyUpgradeSafetyZone.action", req -> {
            JsonObject zone = zone(b, req.param("zoneId"));
            if (zone == null || !is(zone, "equipId", req.param("equipId"))) {
                return result("0");
            }
            copyZone(req, zone);
            return result("1");
        });
        b.on("general_modifyUpgradeDefaultSafetyZone.action", req -> {
            JsonObject zone = zone(b, req.param("zoneId"));
            if (zone == null || !is(zone, "equipId", req.param("equipId"))) {
                return result("0");
            }
            boolean apply = "1".equals(req.param("type"));
            if (apply) {
                for (JsonObject other : b.store.find("safeZones", r -> is(r, "equipId", req.param("equipId")))) {
                    other.addProperty("isEnabled", "0");
                }
            }
            zone.addProperty("isEnabled", apply ? "1" : "0");
            return result("1");
        });
        b.on("general_deleteUpgradeDefaultSafetyZone.action", req -> result(
                b.store.remove("safeZones", r -> is(r, "id", req.param("zoneId"))) > 0 ? "1" : "0"));
        b.on("general_getUpgradeWarningList.action", req -> {
            List<JsonObject> warnings = b.store.find("warnings", r -> is(r, "equipId", req.param("equipId")));
            warnings.sort(Comparator.comparing((JsonObject r) -> r.get("createOn").getAsString()).reversed());
            JsonObject pet = b.store.first("pets", r -> is(r, "equipId", req.param("equipId")));
            JsonArray list = new JsonArray();
            for (JsonObject warning : warnings) {
                JsonObject row = warning.deepCopy();
                row.addProperty("petId", pet == null ? "" : pet.get("petId").getAsString());
                row.addProperty("headUrl", pet == null || !pet.has("headPic") ? "" : pet.get("headPic").getAsString());
                list.add(row);
            }
            JsonObject reply = new JsonObject();
            reply.add("warningList", list);
            return reply;
        });
        // the current client clears a device's warnings (equipId), the old one deletes one (warningId)
        b.on("general_deleteWarningList.action", req -> {
            b.store.remove("warnings", r -> is(r, "equipId", req.param("equipId")) || is(r, "warningId", req.param("warningId")));
            return result("1");
        });
        b.on("general_getUpgradePetTrackPlay.action", req -> {
            long begin = millis(req.param("beginDate"));
            long end = millis(req.param("endDate"));
            List<JsonObject> fixes = b.store.find("fixes", r -> is(r, "equipId", req.param("equipId"))
                    && r.get("sendDate").getAsLong() >= begin && r.get("sendDate").getAsLong() <= end);
            fixes.sort(Comparator.comparingLong(r -> r.get("sendDate").getAsLong()));
            JsonArray track = new JsonArray();
            for (JsonObject fix : fixes) {
                JsonObject point = new JsonObject();
                point.add("latitude", fix.get("latitude"));
                point.add("longitude", fix.get("longitude"));
                track.add(point);
            }
            JsonObject reply = new JsonObject();
            reply.add("tracklists", track);
            return reply;
        });
    }

    private static JsonObject zone(Backend b, String zoneId) {
        return b.store.first("safeZones", r -> is(r, "id", zoneId));
    }

    /** A safe zone's name, centre and radius, as both clients send them. */
    static void copyZone(Req req, JsonObject zone) {
        for (String field : ZONE_FIELDS) {
            zone.addProperty(field, req.param(field));
        }
    }

    /** A "yyyy-MM-dd HH:mm:ss" time in ms; -1 (matching no fix) if it can't be read. */
    private static long millis(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime();
        } catch (ParseException | NullPointerException e) {
            return -1;
        }
    }
}
