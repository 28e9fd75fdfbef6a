/*
 * Holds the head-of-page profile as four read-only strings (name, avatar address, signature and
 * background), each of them null until it is filled in.
 */
package com.valtedex.rundapro.tabPetCircle.bean;

/**
 * The profile at the head of a user's page; backgroundImgUrl "0" means the default background.
 */
public class UserInfoBean {
    private String userName;
    private String headUrl;
    private String signature;
    private String backgroundImgUrl;

    public String getUserName() {
        return userName;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getSignature() {
        return signature;
    }

    public String getBackgroundImgUrl() {
        return backgroundImgUrl;
    }
}
