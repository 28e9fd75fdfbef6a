package com.valtedex.rundapro.backend;

import static com.valtedex.rundapro.backend.Rows.array;
import static com.valtedex.rundapro.backend.Rows.is;
import static com.valtedex.rundapro.backend.Rows.number;
import static com.valtedex.rundapro.backend.Rows.result;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

/**
 * Part of the stand-in for the app's backend: what the old client (activity/, fragment/) asks
 * beyond the log-in (LoginEndpoints) and the pets (PetEndpoints), over the tables the current
 * client's endpoints use, with the old replies' field names.
 *
 * <ul>
 * <li>Sleep mode: table "sleepModes", {equipId, mode ("1" asleep, "0" awake), createOn}, the last
 * mode set for each device; only the devices of bound pets (table "pets") take one.</li>
 * <li>The information tab's banner and sections (general_getRollPicInfo) from seed.json: "rollPics"
 * ({pic1, pic2, pic3}, paths under the base URL), "petReports" and "activities" ({idNum, title,
 * content, createdOn, bigPicPath, htmlPathUrl}; the pages petReport.html and petActivity.html show
 * them by idNum), and the information articles ("articles", InfoEndpoints).</li>
 * <li>A user's own topics (general_getPersonalPetCircleList) as the old pet circle shows topics
 * (OldCircleEndpoints, which also answers their likes and replies).</li>
 * <li>Safe zones: table "safeZones" (PetFunctionEndpoints); the old client keeps them per user
 * (userId) and has at most one applied (isEnabled "1") per user.</li>
 * <li>Warnings: table "warnings" (seed.json: {warningId, equipId, warinningInfo, createOn, isRead}),
 * those of the devices the user's pets wear (table "pets", PetEndpoints), newest first.</li>
 * <li>Track: the device's fixes (table "fixes") from the start of endDate's day up to endDate.</li>
 * <li>Steps: table "steps" (seed.json: what the trackers count, {equipId, sendDate (ms),
 * stepNumbers}), summed by hour over today (type 1) or by day over the last 7 (type 2) or 30
 * (type 3) days, with each of the user's devices' largest sum in each.</li>
 * <li>The information lists: "petReports", "activities" and "articles" a page at a time (pageNo,
 * pageSize), each with its picture (as smallPicPath too) and its page's URL.</li>
 * </ul>
 */
public final class OldEndpoints {
    private static final String TIME = "yyyy-MM-dd HH:mm:ss";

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
        b.on("general_getPersonalPetCircleList.action", req -> OldCircleEndpoints.feed(s,
                CircleEndpoints.page(s.find("topics", r -> is(r, "userId", req.param("userId"))), req.param("pageNum")),
                OldCircleEndpoints.REPLY_PAGE));
        b.on("general_getPetInfoReportList.action", req -> list(req, b.store.table("petReports"), "petReportList"));
        b.on("general_getPetInfoActiviesList.action", req -> list(req, b.store.table("activities"), "activitiesInfoList"));
        b.on("general_getPetInfoInformationList.action", req -> {
            List<JsonObject> articles = new ArrayList<>();
            for (JsonObject article : b.store.table("articles")) {
                JsonObject info = article.deepCopy();
                info.add("infoId", article.get("idNum"));
                info.addProperty("htmlPathUrl", InfoEndpoints.PAGE + "?infamationId=" + article.get("idNum").getAsString());
                articles.add(info);
            }
            articles.sort(Comparator.comparingInt(r -> r.get("sortId").getAsInt()));
            return list(req, articles, "informationInfoList");
        });

        b.on("general_getSafeZonList.action", req -> {
            JsonObject reply = new JsonObject();
            reply.add("safeZoneList", array(b.store.find("safeZones", r -> is(r, "userId", req.param("userId")))));
            return reply;
        });
        b.on("general_saveSafeZone.action", req -> {
            JsonObject zone = new JsonObject();
            zone.addProperty("userId", req.param("userId"));
            PetFunctionEndpoints.copyZone(req, zone);
            zone.addProperty("isEnabled", "0");
            zone.addProperty("createOn", System.currentTimeMillis());
            b.store.insert("safeZones", zone, "id");
            return result("1");
        });
        b.on("general_modifySafetyZone.action", req -> {
            JsonObject zone = b.store.first("safeZones", r -> is(r, "id", req.param("zoneId")));
            if (zone == null) {
                return result("0");
            }
            PetFunctionEndpoints.copyZone(req, zone);
            return result("1");
        });
        b.on("general_modifyDefaultSafetyZone.action", req -> {
            JsonObject zone = b.store.first("safeZones", r -> is(r, "id", req.param("zoneId")) && is(r, "userId", req.param("userId")));
            if (zone == null) {
                return result("0");
            }
            boolean apply = "1".equals(req.param("type"));
            if (apply) {
                b.store.find("safeZones", r -> is(r, "userId", req.param("userId"))).forEach(r -> r.addProperty("isEnabled", "0"));
            }
            zone.addProperty("isEnabled", apply ? "1" : "0");
            return result("1");
        });
        b.on("general_deleteDefaultSafetyZone.action", req -> result(
                b.store.remove("safeZones", r -> is(r, "id", req.param("zoneId"))) > 0 ? "1" : "0"));

        b.on("general_getWarningList.action", req -> {
            List<JsonObject> warnings = b.store.find("warnings", ofUser(b, req.param("userId")));
            warnings.sort(Comparator.comparing((JsonObject r) -> r.get("createOn").getAsString()).reversed());
            JsonArray list = new JsonArray();
            for (JsonObject warning : warnings) {
                JsonObject row = warning.deepCopy();
                JsonObject pet = b.store.first("pets", r -> is(r, "equipId", warning.get("equipId").getAsString()));
                row.addProperty("petId", pet == null ? "" : pet.get("petId").getAsString());
                row.addProperty("headUrl", pet == null || !pet.has("headPic") ? "" : pet.get("headPic").getAsString());
                list.add(row);
            }
            JsonObject reply = new JsonObject();
            reply.add("warningList", list);
            return reply;
        });
        b.on("general_updateWarningList.action", req -> {
            JsonObject warning = b.store.first("warnings", r -> is(r, "warningId", req.param("warningId")));
            if (warning == null) {
                return result("0");
            }
            warning.addProperty("isRead", "1");
            return result("1");
        });
        b.on("general_deleteAllWarningList.action", req -> result(
                b.store.remove("warnings", ofUser(b, req.param("userId"))) > 0 ? "1" : "0"));

        b.on("general_getPetTrackPlay.action", req -> {
            long end = millis(req.param("endDate"));
            long begin = dayStart(end);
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
        b.on("general_getPetInfoStepNums.action", req -> {
            List<JsonObject> pets = b.store.find("pets", r -> is(r, "userId", req.param("userId")));
            String equipId = req.param("equipId") != null && !req.param("equipId").isEmpty() ? req.param("equipId")
                    : pets.isEmpty() ? "" : pets.get(0).get("equipId").getAsString();
            JsonArray maxima = new JsonArray();
            for (JsonObject pet : pets) {
                JsonObject max = new JsonObject();
                max.add("equipId", pet.get("equipId"));
                max.addProperty("maxPerDay", String.valueOf(largest(steps(b, pet.get("equipId").getAsString(), "1"))));
                max.addProperty("maxWeekDay", String.valueOf(largest(steps(b, pet.get("equipId").getAsString(), "2"))));
                max.addProperty("maxMonthDay", String.valueOf(largest(steps(b, pet.get("equipId").getAsString(), "3"))));
                maxima.add(max);
            }
            JsonObject reply = new JsonObject();
            reply.add("petInfos", array(pets));
            reply.add("sMaxValue", maxima);
            reply.add("petHealth", steps(b, equipId, req.param("type")));
            return reply;
        });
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

    /** A page of the rows (pageNo, pageSize) under the key, their picture (small and big) and page paths made URLs. */
    private static JsonObject list(Req req, List<JsonObject> rows, String key) {
        int size = Math.max(1, number(req.param("pageSize"), 10));
        int from = Math.min(rows.size(), Math.max(0, (number(req.param("pageNo"), 1) - 1) * size));
        JsonArray list = new JsonArray();
        for (JsonObject row : rows.subList(from, Math.min(from + size, rows.size()))) {
            JsonObject item = row.deepCopy();
            item.addProperty("smallPicPath", req.base() + row.get("bigPicPath").getAsString());
            item.addProperty("bigPicPath", req.base() + row.get("bigPicPath").getAsString());
            item.addProperty("htmlPathUrl", req.base() + row.get("htmlPathUrl").getAsString());
            list.add(item);
        }
        JsonObject reply = new JsonObject();
        reply.add(key, list);
        return reply;
    }

    /** The rows of a device the user's pets wear. */
    private static Predicate<JsonObject> ofUser(Backend b, String userId) {
        return r -> b.store.first("pets", p -> is(p, "userId", userId) && is(p, "equipId", r.get("equipId").getAsString())) != null;
    }

    /** The device's steps summed by hour over today (type 1), or by day over the last 7 (2) or 30 (3) days. */
    private static JsonArray steps(Backend b, String equipId, String type) {
        boolean hourly = !"2".equals(type) && !"3".equals(type);
        int count = hourly ? 24 : "2".equals(type) ? 7 : 30;
        long slot = hourly ? 3_600_000L : 86_400_000L;
        long first = hourly ? dayStart(System.currentTimeMillis()) : dayStart(System.currentTimeMillis()) - (count - 1) * slot;
        JsonArray sums = new JsonArray();
        for (int i = 0; i < count; i++) {
            long from = first + i * slot;
            int sum = 0;
            for (JsonObject step : b.store.find("steps", r -> is(r, "equipId", equipId)
                    && r.get("sendDate").getAsLong() >= from && r.get("sendDate").getAsLong() < from + slot)) {
                sum += step.get("stepNumbers").getAsInt();
            }
            JsonObject health = new JsonObject();
            health.addProperty("equipId", equipId);
            health.addProperty("sendDate", from);
            health.addProperty("stepNumbers", sum);
            sums.add(health);
        }
        return sums;
    }

    private static int largest(JsonArray sums) {
        int max = 0;
        for (JsonElement sum : sums) {
            max = Math.max(max, sum.getAsJsonObject().get("stepNumbers").getAsInt());
        }
        return max;
    }

    private static long dayStart(long time) {
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(time);
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day.getTimeInMillis();
    }

    /** A "yyyy-MM-dd HH:mm:ss" time in ms; -1 (matching no fix) if it can't be read. */
    private static long millis(String time) {
        try {
            return new SimpleDateFormat(TIME).parse(time).getTime();
        } catch (ParseException | NullPointerException e) {
            return -1;
        }
    }
}
