package com.valtedex.rundapro.tabMy.models;

/**
 * The user's friends and fans (general_getFansList).
 */
public class FollowAndFansBean {
}
