/*
 * Opens the same SingleInfoActivity as the avatar tap, with the author's id and name, after
 * logging the name and position.
 */
package com.valtedex.rundapro.tabPetCircle.adapter;

import android.view.View;

import com.valtedex.rundapro.tabPetCircle.activity.SingleInfoActivity;
import com.valtedex.rundapro.utils.Logger;

class PublishUserNameClickListener implements View.OnClickListener{

    final PublishAdapter adapter;
    final String userName;
    /**
     * Position is only used in the log message; it does not affect which screen opens.
     */
    final int position;
    final String userId;


    PublishUserNameClickListener(PublishAdapter adapter, String userName, int position, String userId){
        this.adapter = adapter;
        this.userName =userName;
        this.position = position;
        this.userId = userId;
    }

    @Override
    public void onClick(View view) {
        Logger.i(PublishAdapter.TAG, "===点击的用户名：====" + userName + "position:" + position);
        SingleInfoActivity.start(adapter.context, userId, userName);
    }
}
