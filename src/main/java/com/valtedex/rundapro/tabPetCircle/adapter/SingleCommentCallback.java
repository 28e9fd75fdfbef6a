package com.valtedex.rundapro.tabPetCircle.adapter;

import com.valtedex.rundapro.widget.DialogHelper;

class SingleCommentCallback implements DialogHelper.CancelFollowListener {
    final SingleCommentClickListener parent;

    SingleCommentCallback(SingleCommentClickListener parent) {
        this.parent= parent;
    }

    @Override
    public void onConfirm(int position) {
        // This runs only after the user confirms. The position comes from the dialog, not from the
        // click listener's own field.
        if (parent.adapter.listener != null){
            parent.adapter.listener.changeFollow(parent.adapter.userId,parent.topicId,
                    parent.adapter.followState,position,parent.userId);
        }
    }
}
