package com.valtedex.rundapro.tabMy.IView;

import com.valtedex.rundapro.tabMy.models.MyMessageBean;

import java.util.ArrayList;

/**
 * 我的消息
 * 操作请求网络
 */
public interface MyMessageView extends BaseView {
    /**
     * 返回值的回调
     * @param myMessageBeanArrayList
     */
    public void getMessageViewBean(ArrayList<MyMessageBean> myMessageBeanArrayList);
}
