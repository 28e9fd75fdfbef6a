/*
 * A read-only reply holder: no code here sets the outer result or the nested account, so both come
 * only from the reply parser.
 */
package com.valtedex.rundapro.login.bean;

/**
 * The third-party log-in reply (general_otherLoginReg): result "1" and the account it signed in.
 */
public class ThirdPartyLoginBean {
    private String result;
    private UserInfo userInfo;

    public String getResult() {
        return result;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    /**
     * Nested to match the reply's userInfo object; it is a separate type from UserBean.UserInfo,
     * which has sex but no id.
     */
    public static class UserInfo {
        private String id;
        private String userName;
        private String headUrl;

        public String getId() {
            return id;
        }

        public String getUserName() {
            return userName;
        }

        public String getHeadUrl() {
            return headUrl;
        }
    }
}
