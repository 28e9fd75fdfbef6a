package com.valtedex.rundapro.tabPetCircle.bean;

import com.valtedex.rundapro.base.BaseBean;

/**
 * One like of a topic: who liked it.
 */
public class HostRecordsBean extends BaseBean {
}
