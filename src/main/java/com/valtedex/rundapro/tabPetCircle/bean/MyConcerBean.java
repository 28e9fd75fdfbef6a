/*
 * Serializable wrapper for a list of concern entries, each holding a status, head URL, user name
 * and user id as strings with plain accessors.
 */
package com.valtedex.rundapro.tabPetCircle.bean;

import java.io.Serializable;
import java.util.List;

public class MyConcerBean implements Serializable {
    public List<MyConcernList> myConcernList;

    /**
     * The list prints through List.toString; entries don't override toString, so each shows only
     * as its class name and hash code.
     */
    @Override
    public String toString() {
        return "MyConcerBean{" +
                "myConcernList=" + myConcernList +
                '}';
    }

    /**
     * Non-static inner class: each entry holds a hidden reference to its enclosing MyConcerBean,
     * so serializing an entry also serializes that outer object.
     */
    public class MyConcernList implements Serializable {

        private String concernStatus;
        private String headUrl;
        private String userName;
        private String userId;

        public String getConcernStatus() {
            return concernStatus;
        }

        public String getHeadUrl() {
            return headUrl;
        }

        public String getUserName() {
            return userName;
        }

        public String getUserId() {
            return userId;
        }

        public void setConcernStatus(String concernStatus) {
            this.concernStatus = concernStatus;
        }

        public void setHeadUrl(String headUrl) {
            this.headUrl = headUrl;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
