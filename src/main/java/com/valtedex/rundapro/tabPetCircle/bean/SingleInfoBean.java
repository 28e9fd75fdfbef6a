/*
 * Carries one user's page as read-only data: the follow flag as an int that stays 0 when absent,
 * the profile shown at the head and the list of that user's topics.
 */
package com.valtedex.rundapro.tabPetCircle.bean;

import java.util.List;

/**
 * A user's page (general_getUpgradePersonPetTopicInfo): whether the viewer follows them (flag),
 * their profile and their topics.
 */
public class SingleInfoBean {
    private int flag;
    private UserInfoBean userInfo;
    private List<TopicInfosBean> topicInfos;

    public int getFlag() {
        return flag;
    }

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public List<TopicInfosBean> getTopicInfos() {
        return topicInfos;
    }
}
