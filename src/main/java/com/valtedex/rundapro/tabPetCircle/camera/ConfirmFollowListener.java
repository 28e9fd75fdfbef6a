/*
 * Confirm handler for the cancel-follow dialog opened by TopicPresenter.clickPetInfo. It keeps the
 * presenter, user id, pet info and type given at construction, and on confirm sends the follow
 * request for the pet info's owner.
 */
package com.valtedex.rundapro.tabPetCircle.camera;

import com.valtedex.rundapro.tabPetCircle.bean.TopicBean;
import com.valtedex.rundapro.widget.DialogHelper;

class ConfirmFollowListener implements DialogHelper.CancelFollowListener {
    final TopicPresenter presenter;
    final String userId;
    final TopicBean.PetInfosBean petInfo;
    final int type;


    ConfirmFollowListener(TopicPresenter presenter, String userId, TopicBean.PetInfosBean petInfo, int type) {
        this.presenter = presenter;
        this.userId = userId;
        this.petInfo = petInfo;
        this.type = type;
    }

    @Override
    public void onConfirm(int positon) {
        presenter.attentionFriend(userId, petInfo.getUserId(), type);
    }
}
