/*
 * Handles the follow button on a post. State "0" requests a follow through the adapter's listener
 * right away. Any other state first shows the cancel-follow dialog, whose confirm goes to
 * SingleCommentCallback.
 */
package com.valtedex.rundapro.tabPetCircle.adapter;

import android.view.View;

import com.valtedex.rundapro.widget.DialogHelper;

class SingleCommentClickListener implements View.OnClickListener {
    final SingleAdapter adapter;
    final String state;
    final String userId;
    final int position;
    final String topicId;

    SingleCommentClickListener(SingleAdapter adapter, String state, String userId, int position, String topicId) {
        this.adapter= adapter;
        this.state= state;
        this.userId= userId;
        this.position= position;
        this.topicId= topicId;
    }

    @Override
    public void onClick(View view) {
        // state must not be null, and only the exact string "0" takes the direct path.
        if (state.equals("0")){//去关注
            if (adapter.listener != null){
                adapter.listener.followUser(adapter.userId,userId,1,position,userId);
            }
        }else {//取消关注
            DialogHelper.showCancelFollowDialog(adapter.context,
                    new SingleCommentCallback(this),position);
        }
    }
}
