/*
 * The profile fields are public, so MeFragment reads them directly; the getters cover only the
 * name and avatar.
 */
package com.valtedex.rundapro.tabMy.models;

/**
 * A user's profile (general_getUserInfo). sex is "1" for male and "0" for female.
 */
public class UserInfoBean {
    private UserAccount userInfo;

    public UserAccount getUserInfo() {
        return userInfo;
    }

    /**
     * A separate type from the login package's UserBean.UserInfo, although it holds similar
     * fields.
     */
    public static class UserAccount {
        public String userName;
        public String headUrl;
        public String signature;
        public String sex;

        public String getUserName() {
            return userName;
        }

        public String getHeadUrl() {
            return headUrl;
        }
    }
}
