package com.valtedex.rundapro.tabPetCircle.bean;

/**
 * The user's fans (general_getMyFansList).
 */
public class MyFansBean {
}
