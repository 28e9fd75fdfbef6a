/*
 * Handles the praise button of a post. A post not yet praised (state 0) is passed to the adapter's
 * listener with its topic id and position. Any other state only shows a snackbar.
 */
package com.valtedex.rundapro.tabPetCircle.adapter;

import android.view.View;

import com.valtedex.rundapro.utils.Logger;
import com.valtedex.rundapro.utils.SnakebarTost;

class PraiseClickListener implements View.OnClickListener {
    final SingleAdapter adapter;
    final String userName;
    final int position;
    final String topicId;
    final int praiseState;

    PraiseClickListener(SingleAdapter adapter, String userName, int position,
                        String topicId, int praiseState) {
        this.adapter= adapter;
        this.userName= userName;
        this.position= position;
        this.topicId= topicId;
        this.praiseState= praiseState;
    }

    @Override
    public void onClick(View view) {
        Logger.i(SingleAdapter.TAG,"点击帖子用户:"+userName+"position:"+position+"帖子ID:"+topicId);
        // With no listener, neither the request nor the snackbar happens.
        if (adapter.listener != null){
            if (praiseState == 0){//未点赞
                adapter.listener.praiseTopic(topicId,position,adapter);
            }else {
                // The snackbar is anchored on the adapter's current viewHolder, not on the tapped
                // view.
                SnakebarTost.makeSnackBarBlue(adapter.viewHolder.followText,"你已点过赞...");
            }
        }
    }
}
