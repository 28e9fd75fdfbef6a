package com.lidroid.xutils.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/** Stand-in for xUtils 2's RequestParams (not served here): the body parameters of a request. */
public class RequestParams {
    private final StringBuilder form = new StringBuilder();

    public void addBodyParameter(String name, String value) {
        if (form.length() > 0) {
            form.append('&');
        }
        form.append(encode(name)).append('=').append(encode(value == null ? "" : value));
    }

    /** The parameters as an application/x-www-form-urlencoded body, in UTF-8. */
    public String getFormBody() {
        return form.toString();
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
