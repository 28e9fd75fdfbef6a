package com.valtedex.rundapro.backend;

/**
 * Part of the stand-in for the app's backend: one endpoint. What handle returns is the reply: a
 * byte[] or String as is, anything else (a Map, a List, a JsonElement, a bean) as JSON.
 */
public interface Endpoint {
    Object handle(Req req) throws Exception;
}
