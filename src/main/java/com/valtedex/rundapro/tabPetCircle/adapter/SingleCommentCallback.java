/*
 * Runs when the cancel-follow dialog is confirmed. It calls the listener's followUser with the
 * logged-in user id, the target user id and type 2. Without a listener it does nothing.
 */
package com.valtedex.rundapro.tabPetCircle.adapter;

import com.valtedex.rundapro.widget.DialogHelper;

class SingleCommentCallback implements DialogHelper.CancelFollowListener {
    final SingleCommentClickListener parent;

    SingleCommentCallback(SingleCommentClickListener parent) {
        this.parent= parent;
    }

    @Override
    public void onConfirm(int position) {
        if (parent.adapter.listener != null){
            parent.adapter.listener.followUser(parent.adapter.userId,parent.userId,
                    2,position,parent.userId);
        }
    }
}
