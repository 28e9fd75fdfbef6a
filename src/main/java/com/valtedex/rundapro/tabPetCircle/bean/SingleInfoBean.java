package com.valtedex.rundapro.tabPetCircle.bean;

/**
 * A user's page: their profile and topics (general_getUpgradePersonPetTopicInfo).
 */
public class SingleInfoBean {
}
