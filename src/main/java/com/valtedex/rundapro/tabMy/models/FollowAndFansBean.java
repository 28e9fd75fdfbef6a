/*
 * Read-only reply holder: the list and each entry are filled by the reply parser, and the getter
 * hands back that same list.
 */
package com.valtedex.rundapro.tabMy.models;

import java.util.List;

/**
 * The user's friends, the fans the user follows back (general_getFansList).
 */
public class FollowAndFansBean {
    private List<FansList> fansList;

    public List<FansList> getFansList() {
        return fansList;
    }

    /**
     * userId identifies the friend; the adapter's rows show only the name and avatar.
     */
    public static class FansList {
        private String userId;
        private String userName;
        private String headUrl;

        public String getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public String getHeadUrl() {
            return headUrl;
        }
    }
}
