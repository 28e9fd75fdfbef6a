/*
 * Builds a CommentConfig for commenting on a post, with the post position, comment type 5, the
 * topic id, and the adapter's own user id and name, then hands it to the adapter listener's
 * showEditBody.
 */
package com.valtedex.rundapro.tabPetCircle.adapter;

import android.view.View;

import com.valtedex.rundapro.tabPetCircle.bean.CommentConfig;
import com.valtedex.rundapro.utils.Logger;

class PublishCommentClickListener implements View.OnClickListener {

    final String topicId;
    /**
     * This captured id goes only into the log; the config takes the current user's id and name
     * from the adapter.
     */
    final String userId;
    final PublishAdapter adapter;
    final int position;

    PublishCommentClickListener(PublishAdapter adapter,  int position,String topicId, String userId){
        this.adapter = adapter;
        this.position = position;
        this.topicId = topicId;
        this.userId = userId;
    }

    @Override
    public void onClick(View v) {
        // With no listener set the tap does nothing, not even logging.
        if (adapter.listener != null) {
            Logger.i(PublishAdapter.TAG, "点击的帖子索引：" + position);
            CommentConfig config = new CommentConfig();
            config.setCirclePosition(position);
            config.setCommentType(5);
            config.setTopicId(topicId);
            config.setOneselfID(adapter.userId);
            config.setCommentName(adapter.userName);
            Logger.i(PublishAdapter.TAG, "username:"+adapter.userName+"---id:"+userId);
            adapter.listener.showEditBody(config);
        }
    }
}
