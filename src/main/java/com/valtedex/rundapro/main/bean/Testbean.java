/*
 * A read-only reply holder. result is public and can also be read directly, while flag is
 * reachable only through its getter.
 */
package com.valtedex.rundapro.main.bean;

/**
 * The plain reply most requests get: result "1" on success, and a flag where the request has one
 * (e.g. the follow state).
 */
public class Testbean {
    public String result;
    private String flag;

    public String getResult() {
        return result;
    }

    public String getFlag() {
        return flag;
    }
}
