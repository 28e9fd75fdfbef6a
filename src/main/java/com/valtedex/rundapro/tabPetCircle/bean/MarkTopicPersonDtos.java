package com.valtedex.rundapro.tabPetCircle.bean;

import com.valtedex.rundapro.base.BaseBean;

/**
 * A user marked (@) in a topic.
 */
public class MarkTopicPersonDtos extends BaseBean {
}
