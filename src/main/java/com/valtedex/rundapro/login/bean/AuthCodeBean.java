/*
 * Read-only reply holder: nothing here sets the two fields, so both come only from whatever parses
 * the reply.
 */
package com.valtedex.rundapro.login.bean;

/**
 * The validate code reply (general_getValidateCode): result "1" and the code sent to the phone.
 */
public class AuthCodeBean {
    private String result;
    private String validateCode;

    public String getResult() {
        return result;
    }

    public String getValidateCode() {
        return validateCode;
    }
}
