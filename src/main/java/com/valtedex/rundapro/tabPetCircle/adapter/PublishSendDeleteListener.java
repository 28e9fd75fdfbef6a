package com.valtedex.rundapro.tabPetCircle.adapter;

import com.valtedex.rundapro.widget.DialogHelper;
import com.valtedex.rundapro.widget.dialog.LoadingDialog;

class PublishSendDeleteListener implements DialogHelper.CancelFollowListener {

    final PublishSendClickListener holder;


    PublishSendDeleteListener(PublishSendClickListener holder){
        this.holder = holder;
    }

    /**
     * This is the confirm step for a non-"0" status. It unfollows (type 2), and sends nothing
     * when no listener is set.
     */
    @Override
    public void onConfirm(int position) {
        if(holder.adapter.listener != null) {
            LoadingDialog.show(holder.adapter.context, "删除中...", false, new PublishSendDeleteDismissListener(this));
            holder.adapter.listener.followUser(holder.adapter.userId, holder.targetId, 2, position, holder.targetId);
        }
    }
}
