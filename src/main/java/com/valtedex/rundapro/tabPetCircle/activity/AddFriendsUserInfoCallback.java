package com.valtedex.rundapro.tabPetCircle.activity;

import com.valtedex.rundapro.config.HttpCallback;
import com.valtedex.rundapro.tabMy.models.UserInfoBean;
import com.valtedex.rundapro.utils.ToastUtil;

class AddFriendsUserInfoCallback extends HttpCallback {
    final AddFriends friends;
    final String userId;

    AddFriendsUserInfoCallback(AddFriends addFriends, String userId) {
        this.friends = addFriends;
        this.userId = userId;
    }

    @Override
    public void completed(Object object) {
        // The result is cast to UserInfoBean with no type check, so any other object type throws
        // here.
        handleUserInfo((UserInfoBean) object);
    }

    public void handleUserInfo(UserInfoBean userInfoBean) {
        // A null bean or one without a user opens nothing. Otherwise the stored userId and the
        // fetched user name open the single-info screen.
        if (userInfoBean != null && userInfoBean.getUserInfo() != null) {
            SingleInfoActivity.start(this.friends, this.userId, userInfoBean.getUserInfo().userName);
        }
    }

    @Override
    public void failure(Throwable throwable) {
        // A failure only shows a toast. Nothing is retried.
        ToastUtil.showStringToast("网络访问失败");
    }
}
