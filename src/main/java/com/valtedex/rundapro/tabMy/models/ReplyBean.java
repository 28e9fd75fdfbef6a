/*
 * Response model adding a list of MyMessageBean entries to BaseBean.
 */
package com.valtedex.rundapro.tabMy.models;

import com.valtedex.rundapro.base.BaseBean;

import java.util.List;

public class ReplyBean extends BaseBean {
    public List<MyMessageBean> listBean;
}
