/*
 * Plain holder whose fields are public and also set through setters. Serializable lets it travel
 * in an Intent extra or a Bundle.
 */
package com.valtedex.rundapro.bean;

import java.io.Serializable;

/**
 * One friend of the user (general_getFriendList): id, name, head picture and signature.
 */
public class FriendListBean implements Serializable {
    public String id;
    public String userName;
    public String headUrl;
    public String signature;

    public void setId(String id) {
        this.id = id;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
