package com.lidroid.xutils.http.client;

/** Stand-in for xUtils 2's HttpRequest (not served here): holds the request methods the app uses. */
public class HttpRequest {

    public enum HttpMethod {
        /**
         * Only POST; xUtils 2's HttpMethod also has GET, PUT, DELETE and others.
         */
        POST
    }
}
