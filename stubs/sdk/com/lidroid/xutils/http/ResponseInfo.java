package com.lidroid.xutils.http;

/** Stand-in for xUtils 2's ResponseInfo (not served here): the result of a request. */
public class ResponseInfo<T> {
    public final T result;

    /** @param response the raw response (unused here); @param resultFormCache whether it came from a cache */
    public ResponseInfo(Object response, T result, boolean resultFormCache) {
        // resultFormCache is dropped here; xUtils 2 keeps it as a public field.
        this.result = result;
    }
}
