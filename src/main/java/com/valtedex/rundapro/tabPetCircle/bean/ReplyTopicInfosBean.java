package com.valtedex.rundapro.tabPetCircle.bean;

import com.valtedex.rundapro.base.BaseBean;

/**
 * One comment or reply under a topic.
 */
public class ReplyTopicInfosBean extends BaseBean {
}
