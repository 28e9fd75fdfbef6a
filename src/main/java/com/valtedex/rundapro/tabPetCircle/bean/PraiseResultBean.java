/*
 * Carries a like count and the liker list side by side; hots stays 0 and the list null when the
 * reply omits them.
 */
package com.valtedex.rundapro.tabPetCircle.bean;

import java.util.List;

/**
 * The reply to a like (general_upgradePraiseCount): the topic's like count and its likers.
 */
public class PraiseResultBean {
    private int hots;
    private List<HostRecordsBean> hostRecords;

    public int getHots() {
        return hots;
    }

    public List<HostRecordsBean> getHostRecords() {
        return hostRecords;
    }
}
