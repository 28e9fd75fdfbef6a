package com.valtedex.rundapro.tabMy.models;

/**
 * A user's profile (general_getUserInfo).
 */
public class UserInfoBean {
    private UserAccount userInfo;

    public UserAccount getUserInfo() {
        return userInfo;
    }

    public static class UserAccount {
        private String userName;
        private String headUrl;

        public String getUserName() {
            return userName;
        }

        public String getHeadUrl() {
            return headUrl;
        }
    }
}
