/*
 * Handles a tap on a post's like control, using likedFlag as captured when the row was bound. Flag
 * 0 shows a loading dialog and asks the adapter's listener to praise the post, passing the post
 * id, position, extra and the adapter itself. Any other flag shows an already-liked snackbar.
 * Without a listener the tap only logs.
 */
package com.valtedex.rundapro.tabPetCircle.adapter;

import android.view.View;

import com.valtedex.rundapro.utils.Logger;
import com.valtedex.rundapro.utils.SnakebarTost;
import com.valtedex.rundapro.widget.dialog.LoadingDialog;

class PublishPraiseClickListener implements View.OnClickListener{

    final PublishAdapter adapter;
    final String userName;
    final int position;
    final String postId;
    /**
     * Fixed at bind time, so a second tap before the row is rebound still sees 0 and sends another
     * praise request.
     */
    final int likedFlag;
    final String extra;


    PublishPraiseClickListener(PublishAdapter adapter, String userName, int position, String postId, int likedFlag, String extra){
        this.adapter = adapter;
        this.userName =userName;
        this.position = position;
        this.postId = postId;
        this.likedFlag = likedFlag;
        this.extra = extra;
    }

    @Override
    public void onClick(View view) {
        Logger.i(PublishAdapter.TAG, "点击帖子用户:" + userName + "position:" + position + "帖子ID:" + postId);
        if (adapter.listener != null) {
            if (likedFlag == 0) {
                LoadingDialog.show(adapter.context, "点赞中...", false, new DismissListener(this));
                adapter.listener.praiseTopic(postId, position, extra, adapter);
            } else {
                // The snackbar is anchored on the adapter's current viewHolder field, which need
                // not be the tapped row.
                SnakebarTost.makeSnackBarBlue(adapter.viewHolder.itemView, "你已点过赞...");
            }

        }
    }
}
