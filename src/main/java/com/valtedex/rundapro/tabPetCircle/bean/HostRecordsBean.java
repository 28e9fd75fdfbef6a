/*
 * Holds one liker's id and name as read-only fields; PraiseResultBean carries a list of these next
 * to the like count.
 */
package com.valtedex.rundapro.tabPetCircle.bean;

import com.valtedex.rundapro.base.BaseBean;

/**
 * One like of a topic: who liked it.
 */
public class HostRecordsBean extends BaseBean {
    private String userId;
    private String userName;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }
}
