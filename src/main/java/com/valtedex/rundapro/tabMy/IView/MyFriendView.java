/*
 * Adds to BaseView one callback that delivers the loaded follow-and-fans data on success.
 */
package com.valtedex.rundapro.tabMy.IView;

import com.valtedex.rundapro.tabMy.models.FollowAndFansBean;

/**
 * 请求网络数据返回的各种状态
 */
public interface MyFriendView extends BaseView {
    public void getDataFriendSuccess(FollowAndFansBean followAndFansBean);
}
