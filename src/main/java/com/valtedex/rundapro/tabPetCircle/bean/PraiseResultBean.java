package com.valtedex.rundapro.tabPetCircle.bean;

/**
 * The reply to a like (general_upgradePraiseCount).
 */
public class PraiseResultBean {
}
