package com.valtedex.rundapro.tabPetCircle.activity;

import android.view.View;

import com.valtedex.rundapro.tabPetCircle.camera.ConcernPresenter;

class MyFollowingFollowClickListener implements View.OnClickListener {
    final MyFollowingActivity activity;
    final String userId;
    final int position;

    MyFollowingFollowClickListener(MyFollowingActivity myFollowingActivity, String userId, int position) {
        this.activity = myFollowingActivity;
        this.userId = userId;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The popup is dismissed before the request. The value 2 and the row position captured at
        // construction go to changeFollow.
        this.activity.actionPopup.dismiss();
        ((ConcernPresenter) this.activity.getPresenter()).changeFollow(this.activity.currentUserId, this.userId, 2, this.position);
    }
}
