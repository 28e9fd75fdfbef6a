/*
 * Handles the account lookup that getEaseUser starts for an uncached user. It copies avatar and
 * name onto the already-returned EaseUser and caches them in preferences; a failed request only
 * shows a toast.
 */
package com.valtedex.rundapro.global;

import com.hyphenate.easeui.domain.EaseUser;
import com.valtedex.rundapro.config.HttpCallback;
import com.valtedex.rundapro.tabMy.models.UserInfoBean;
import com.valtedex.rundapro.utils.PreferenceManager;
import com.valtedex.rundapro.utils.ToastUtil;

class UserInfoCallback extends HttpCallback {
    final GlobalChatManager outer;
    final EaseUser user;
    final String userId;

    UserInfoCallback(GlobalChatManager outer, EaseUser user, String userId){
        this.outer=outer;
        this.user=user;
        this.userId=userId;
    }

    @Override
    public void completed(Object data) {
        // Expects the HTTP layer to deliver a UserInfoBean; any other type throws
        // ClassCastException.
        applyUserInfo((UserInfoBean) data);
    }

    /**
     * 将获取的用户信息放入缓存
     */
    public void applyUserInfo(UserInfoBean bean){
        if (bean != null){
            UserInfoBean.UserAccount userInfo = bean.getUserInfo();
            user.setAvatar(userInfo.getHeadUrl());
            user.setNick(userInfo.getUserName());
            PreferenceManager.getInstance().setContactsNick(userId,userInfo.getUserName());
            PreferenceManager.getInstance().setContactsAvatar(userId,userInfo.getHeadUrl());
            // Saving the id marks the contact as cached, so the next getEaseUser call reads
            // preferences instead of fetching again.
            PreferenceManager.getInstance().setContactsId(userId,userId);

        }
    }

    @Override
    public void failure(Throwable error) {
        ToastUtil.showStringToast("网络访问失败");
    }
}
