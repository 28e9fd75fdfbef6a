/*
 * Callers fill Url and add parameters, then hand the model to the HTTP helper.
 */
package com.valtedex.rundapro.bean;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One request of the old screens for utils.XUtilsHttpUtils: the address it posts to (Url; actionType
 * holds the server's base address) and its form parameters in the order they were added.
 */
public class ActionModle {
    public String actionType;
    public String Url;
    public final Map<String, String> params = new LinkedHashMap<String, String>();

    public void addParam(String key, Object value) {
        // String.valueOf turns null into the text "null" and a number such as 3 into "3".
        params.put(key, String.valueOf(value));
    }
}
