/*
 * Extends the shared UserInfoBean, so code that takes the older type can also take this reply; it
 * adds a read-only nested profile object.
 */
package com.valtedex.rundapro.login.bean;

import com.valtedex.rundapro.bean.UserInfoBean;

/**
 * The log-in reply (general_loginCertification): the user's id and pet count, as the old client
 * reads them (UserInfoBean), and the user's profile.
 */
public class UserBean extends UserInfoBean {
    private UserInfo userInfo;

    public UserInfo getUserInfo() {
        return userInfo;
    }

    /**
     * Holds the profile fields exactly as the reply gives them; sex stays the server's raw string,
     * not a display word.
     */
    public static class UserInfo {
        private String userName;
        private String sex;
        private String headUrl;

        public String getUserName() {
            return userName;
        }

        public String getSex() {
            return sex;
        }

        public String getHeadUrl() {
            return headUrl;
        }
    }
}
