/*
 * Opens SingleInfoActivity with the post author's user id and name when the avatar is tapped,
 * using the adapter's context. It starts the screen itself and does not go through the adapter's
 * listener.
 */
package com.valtedex.rundapro.tabPetCircle.adapter;

import android.view.View;

import com.valtedex.rundapro.tabPetCircle.activity.SingleInfoActivity;

class PublishUserAvatarClickListener implements View.OnClickListener {

    final PublishAdapter adapter;
    final String userId;
    final String userName;

    PublishUserAvatarClickListener(PublishAdapter adapter, String userId, String userName){
        this.adapter = adapter;
        this.userId = userId;
        this.userName = userName;
    }


    @Override
    public void onClick(View view) {
        SingleInfoActivity.start(adapter.context, userId, userName);
    }
}
