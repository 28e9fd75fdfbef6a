package com.valtedex.rundapro.tabPetCircle.adapter;

import android.view.View;

import com.valtedex.rundapro.widget.DialogHelper;
import com.valtedex.rundapro.widget.dialog.LoadingDialog;

class PublishSendClickListener implements View.OnClickListener {

    final PublishAdapter adapter;
    final String status;
    final String targetId;
    final int position;

    PublishSendClickListener(PublishAdapter adapter,String status, String targetId, int position){
        this.adapter = adapter;
        this.status = status;
        this.targetId = targetId;
        this.position = position;
    }


    @Override
    public void onClick(View view) {
        // The status must be non-null. "0" follows (type 1) at once under a loading dialog. Any
        // other value asks for confirmation first, then unfollows (type 2).
        if(status.equals("0")){
            if(adapter.listener != null) {
                LoadingDialog.show(adapter.context, "正在发送中...", false, new PublishSendDismissListener(this));
                adapter.listener.followUser(adapter.userId, targetId, 1, position, targetId);
            }
        }else {
            // The dialog opens even without a listener, but confirming then does nothing.
            DialogHelper.showCancelFollowDialog(adapter.context, new PublishSendDeleteListener(this), position);
        }
    }
}
