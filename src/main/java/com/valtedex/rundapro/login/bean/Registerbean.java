/*
 * Carries one field, filled by the reply parser; nothing here can change it.
 */
package com.valtedex.rundapro.login.bean;

/**
 * The sign-up reply (general_regUserInfo): result "1" when the user was registered.
 */
public class Registerbean {
    private String result;

    public String getResult() {
        return result;
    }
}
