/*
 * Reports a follow tap on a fans row to MyFansAdapter's listener as action type 1, with the row
 * index and the fan's user id looked up at click time.
 */
package com.valtedex.rundapro.tabPetCircle.adapter;

import android.view.View;

/**
 * 类描述：关注关注监听类
 */
class FansFollowClickListener implements View.OnClickListener {

    final MyFansAdapter adapter;
    final int position;

    FansFollowClickListener(MyFansAdapter adapter, int position){
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {

        adapter.listener.onAction(position, adapter.fans.get(position).getUserId(), 1);

    }
}
