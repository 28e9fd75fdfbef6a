/*
 * A read-only holder whose single field is set only by the reply parser.
 */
package com.valtedex.rundapro.login.bean;

/**
 * The "already registered?" reply (general_judgeRegUser): result "1" when the phone is taken.
 */
public class IsRegisteredbean {
    private String result;

    public String getResult() {
        return result;
    }
}
