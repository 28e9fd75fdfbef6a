/*
 * Opens the comment editor for a post. On click it builds a CommentConfig from the tapped post's
 * position and topic id plus the logged-in user's id and name, then hands it to the adapter's
 * listener.
 */
package com.valtedex.rundapro.tabPetCircle.adapter;

import android.view.View;

import com.valtedex.rundapro.tabPetCircle.bean.CommentConfig;
import com.valtedex.rundapro.utils.Logger;

class CommentClickListener implements View.OnClickListener {
    final SingleAdapter adapter;
    final int position;
    final String itemId;

    CommentClickListener(SingleAdapter adapter, int position, String itemId) {
        this.adapter= adapter;
        this.position= position;
        this.itemId= itemId;
    }

    @Override
    public void onClick(View view) {
        // With no listener the click does nothing.
        if (adapter.listener != null) {
            Logger.i(SingleAdapter.TAG,"点击的帖子索引："+position);
            CommentConfig config=new CommentConfig();
            config.setCirclePosition(position);
            config.setCommentType(5);
            // The topic id is read from the adapter's current items, so position must still index
            // that list.
            config.setTopicId(adapter.getItems().get(position).getTopicId());
            //设置当前登录用户
            config.setOneselfID(adapter.userId);
            config.setCommentName(adapter.userName);
            Logger.i(SingleAdapter.TAG,"username:"+adapter.userName+"---id:"+itemId);
            adapter.listener.showCommentEditor(config);
        }
    }
}
