/*
 * After the user confirms, shows a loading dialog and calls the adapter listener's cancelPraise
 * with the adapter's user id, the post content and the position; with no listener set, nothing
 * happens.
 */
package com.valtedex.rundapro.tabPetCircle.adapter;

import com.valtedex.rundapro.widget.DialogHelper;
import com.valtedex.rundapro.widget.dialog.LoadingDialog;

class PublishDeleteConfirmListener implements DialogHelper.DeleteTopicListener{

    final PublishDeleteClickListener holder;

    PublishDeleteConfirmListener(PublishDeleteClickListener holder){
        this.holder = holder;
    }


    @Override
    public void onDelete(int position) {
        if (holder.adapter.listener != null) {
            LoadingDialog.show(holder.adapter.context, "正在删除中...", false, new PublishDeleteDismissListener(this));
            // The position comes from the dialog callback, not from the click listener's stored
            // field.
            holder.adapter.listener.cancelPraise(holder.adapter.userId, holder.content, position);
        }
    }
}
