package com.valtedex.rundapro.backend;

import static com.valtedex.rundapro.backend.Rows.result;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * Part of the stand-in for the app's backend: the map tab's device position and its correction.
 *
 * general_getPetEquitmentInfo answers a device's last fix (PetEndpoints.lastFix) as "PetEquipInfo".
 * Table "corrections", one row a correction a user sent for a device: {equipId, errorLatitude,
 * errorLongitude (the raw fix the user saw as wrong), rightLatitude, rightLongitude (where the user
 * says it is), createOn}. The device's last correction moves its fixes by right - error from their
 * original (raw) coordinates; see corrected.
 */
public final class MapEndpoints {
    private MapEndpoints() {
    }

    static void register(Backend b) {
        b.on("general_getPetEquitmentInfo.action", req -> {
            JsonArray infos = new JsonArray();
            JsonObject fix = PetEndpoints.lastFix(b.store, req.param("equipId"));
            if (fix != null) {
                JsonObject info = fix.deepCopy();
                info.addProperty("equipId", req.param("equipId"));
                infos.add(info);
            }
            JsonObject reply = new JsonObject();
            reply.add("PetEquipInfo", infos);
            return reply;
        });
        b.on("general_getCorrectPostion.action", req -> {
            JsonObject row = new JsonObject();
            row.addProperty("equipId", req.param("equipId"));
            try {
                for (String key : new String[]{"errorLatitude", "errorLongitude", "rightLatitude", "rightLongitude"}) {
                    row.addProperty(key, Double.parseDouble(req.param(key)));
                }
            } catch (NumberFormatException | NullPointerException notAPoint) {
                return result("0");
            }
            if (b.store.first("devices", r -> r.get("equipId").getAsString().equals(req.param("equipId"))) == null) {
                return result("0");
            }
            row.addProperty("createOn", System.currentTimeMillis());
            b.store.insert("corrections", row, "id");
            return result("1");
        });
    }

    /**
     * The fix as the device's last correction puts it: latitude and longitude are its original
     * coordinates moved by that correction's right - error; without a correction, the fix itself.
     */
    static JsonObject corrected(Store store, JsonObject fix) {
        JsonObject last = null;
        for (JsonObject c : store.find("corrections", r -> r.get("equipId").equals(fix.get("equipId")))) {
            last = c;
        }
        if (last == null || !fix.has("originalLatitude") || !fix.has("originalLongitude")) {
            return fix;
        }
        JsonObject moved = fix.deepCopy();
        moved.addProperty("latitude", String.valueOf(fix.get("originalLatitude").getAsDouble()
                + last.get("rightLatitude").getAsDouble() - last.get("errorLatitude").getAsDouble()));
        moved.addProperty("longitude", String.valueOf(fix.get("originalLongitude").getAsDouble()
                + last.get("rightLongitude").getAsDouble() - last.get("errorLongitude").getAsDouble()));
        return moved;
    }
}
