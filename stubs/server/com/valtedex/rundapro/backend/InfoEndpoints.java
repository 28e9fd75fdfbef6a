package com.valtedex.rundapro.backend;

import static com.valtedex.rundapro.backend.Rows.is;
import static com.valtedex.rundapro.backend.Rows.number;
import static com.valtedex.rundapro.backend.Rows.result;
import static com.valtedex.rundapro.backend.Rows.user;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Part of the stand-in for the app's backend: the information tab's articles, their likes and the
 * users' collections.
 *
 * Table "articles" (from seed.json, as the editors write them): idNum (the article's id, a number as
 * a string), title, content (the text on its card), bigPicPath (its picture, a path under the base
 * URL), createdOn, sortId (the feed's order).
 * Table "articleLikes": {informationId, userId}, one row a like.
 * Table "collections": {idNum, informationId, userId, htmlPath, createOn}, one row an article a user
 * collected.
 * Users are read from the table "users" (LoginEndpoints).
 */
public final class InfoEndpoints {
    /** The article page; the app adds ?userId=&infamationId=&isLike=&isCollect= to its URL. */
    static final String PAGE = "informationDetail.html";

    private InfoEndpoints() {
    }

    static void register(Backend b) {
        b.on("general_getInformationList.action", req -> {
            List<JsonObject> articles = b.store.table("articles");
            articles.sort(Comparator.comparingInt(a -> a.get("sortId").getAsInt()));
            int size = Math.max(1, number(req.param("pageSize"), 10));
            int from = Math.max(0, (number(req.param("pageNo"), 1) - 1) * size);
            JsonArray page = new JsonArray();
            for (JsonObject article : articles.subList(Math.min(from, articles.size()), Math.min(from + size, articles.size()))) {
                page.add(card(b.store, req, article, req.param("userId")));
            }
            JsonObject reply = new JsonObject();
            reply.add("informationList", page);
            return reply;
        });
        b.on("general_updateHosts.action", req -> toggle(b.store, "articleLikes", req, new JsonObject()));
        b.on("general_updateCollections.action", req -> {
            JsonObject row = new JsonObject();
            row.addProperty("htmlPath", req.param("HtmlURL"));
            row.addProperty("createOn", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            return toggle(b.store, "collections", req, row);
        });
        b.on("general_getColectionsList.action", req -> {
            JsonArray list = new JsonArray();
            for (JsonObject collected : b.store.find("collections", r -> is(r, "userId", req.param("userId")))) {
                JsonObject article = article(b.store, collected.get("informationId").getAsString());
                if (article == null) {
                    continue;
                }
                JsonObject item = new JsonObject();
                item.add("idNum", collected.get("idNum"));
                item.add("informationId", collected.get("informationId"));
                item.add("title", article.get("title"));
                item.addProperty("imgUrl", req.base() + article.get("bigPicPath").getAsString());
                item.add("htmlPath", collected.get("htmlPath"));
                item.add("createOn", collected.get("createOn"));
                item.addProperty("isHots", marked(b.store, "articleLikes", article, req.param("userId")) ? 1 : 0);
                item.addProperty("isCollectins", 1);
                list.add(item);
            }
            JsonObject reply = result("1");
            reply.add("collectionList", list);
            return reply;
        });
        b.on("general_deleteSingleCollection.action", req -> result(b.store.remove("collections",
                r -> is(r, "userId", req.param("userId")) && is(r, "informationId", req.param("informationId"))) > 0 ? "1" : "0"));
        b.on(PAGE, req -> {
            JsonObject article = article(b.store, req.param("infamationId"));
            if (article == null) {
                return "<html><body><p>该资讯不存在</p></body></html>";
            }
            return "<html><head><meta charset=\"utf-8\"><title>" + article.get("title").getAsString() + "</title></head><body>"
                    + "<h3>" + article.get("title").getAsString() + "</h3>"
                    + "<p>" + article.get("createdOn").getAsString() + "</p>"
                    + "<img src=\"" + req.base() + article.get("bigPicPath").getAsString() + "\" width=\"100%\">"
                    + "<p>" + article.get("content").getAsString() + "</p></body></html>";
        });
    }

    /** The article as the feed shows it to the user: its counts, and whether the user liked or collected it. */
    private static JsonObject card(Store store, Req req, JsonObject article, String userId) {
        JsonObject card = article.deepCopy();
        card.addProperty("bigPicPath", req.base() + article.get("bigPicPath").getAsString());
        card.addProperty("htmlPathUrl", req.base() + PAGE);
        card.addProperty("hostsCount", count(store, "articleLikes", article));
        card.addProperty("collectionsCount", count(store, "collections", article));
        card.addProperty("isHost", marked(store, "articleLikes", article, userId) ? "1" : "0");
        card.addProperty("isCollection", marked(store, "collections", article, userId) ? "1" : "0");
        return card;
    }

    /** flag 1 adds the user's row for the article to the table (once), flag 0 removes it. */
    private static JsonObject toggle(Store store, String table, Req req, JsonObject row) {
        String userId = req.param("userId");
        JsonObject article = article(store, req.param("InformationId"));
        if (article == null || user(store, userId) == null) {
            return result("0");
        }
        String id = article.get("idNum").getAsString();
        if ("1".equals(req.param("flag"))) {
            if (!marked(store, table, article, userId)) {
                row.addProperty("informationId", id);
                row.addProperty("userId", userId);
                store.insert(table, row, "idNum");
            }
        } else {
            store.remove(table, r -> is(r, "informationId", id) && is(r, "userId", userId));
        }
        return result("1");
    }

    private static JsonObject article(Store store, String idNum) {
        return store.first("articles", r -> is(r, "idNum", idNum));
    }

    private static int count(Store store, String table, JsonObject article) {
        return store.find(table, r -> is(r, "informationId", article.get("idNum").getAsString())).size();
    }

    private static boolean marked(Store store, String table, JsonObject article, String userId) {
        return store.first(table, r -> is(r, "informationId", article.get("idNum").getAsString()) && is(r, "userId", userId)) != null;
    }
}
