/*
 * Holds the current user's fans as read-only data: an outer bean wrapping a list of MyFansList
 * entries, each with an id, a name, an avatar address and a follow-back status.
 */
package com.valtedex.rundapro.tabPetCircle.bean;

import java.util.List;

/**
 * The user's fans (general_getMyFansList).
 */
public class MyFansBean {
    private List<MyFansList> myFansList;

    public List<MyFansList> getMyFansList() {
        return myFansList;
    }

    /** One fan; fansStatus tells whether the user follows them back. */
    public static class MyFansList {
        private String userId;
        private String userName;
        private String headUrl;
        /**
         * Kept as a String, so it is compared as text, not as a number.
         */
        private String fansStatus;

        public String getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public String getHeadUrl() {
            return headUrl;
        }

        public String getFansStatus() {
            return fansStatus;
        }
    }
}
