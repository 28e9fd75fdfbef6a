/*
 * Handles a tap on one comment in a comment list. The tap is ignored unless the link movement
 * method reports its background as enabled. When the comment's user id matches the user id saved
 * in preferences, a delete dialog opens for that position. Otherwise a reply config is built and
 * handed to either the single-post listener or the list-level listener.
 */
package com.valtedex.rundapro.widget;

import android.view.View;

import com.valtedex.rundapro.global.GlobalChatManager;
import com.valtedex.rundapro.tabPetCircle.bean.CommentConfig;
import com.valtedex.rundapro.tabPetCircle.linkify.LinkTouchMovementMethod;
import com.valtedex.rundapro.utils.Logger;
import com.valtedex.rundapro.utils.SPUtils;

class CommentClickListener implements View.OnClickListener{
		final CommentListView listView;
		final LinkTouchMovementMethod adapter;
		final int position;
		CommentClickListener(CommentListView listView,LinkTouchMovementMethod adapter, int position){
			this.listView = listView;
			this.adapter = adapter;
			this.position = position;
		}
		@Override
		public void onClick(View v) {
			if (adapter.isBackgroundEnabled()) {
				Logger.i(CommentListView.TAG, "onClick:"+listView.replyTopicInfos.get(position).getUserId()
						+"--position:"+position);
				// With no saved id the lookup yields null, so equals returns false and the tap
				// falls through to the reply branch.
				if(listView.replyTopicInfos.get(position).getUserId().equals(SPUtils.getString(GlobalChatManager.getInstance().getContext(), "userId", null))){
					Logger.i(CommentListView.TAG, "相同的id,删除");
					DialogHelper.showDeleteDialog(listView.context, new CommentDeleteListener(this), position);
				}else{
					Logger.i(CommentListView.TAG, "帖子的索引"+listView.circlePosition);
					Logger.i(CommentListView.TAG, "===="+"mReplyTopicInfos===="+listView.replyTopicInfos.get(position).toString());
					Logger.i(CommentListView.TAG, "commentpo:"+position);
					Logger.i(CommentListView.TAG, "isSingle:"+listView.isSingle);
					CommentConfig config = new CommentConfig();
					config.setCirclePosition(listView.circlePosition);
					config.setCommentPosition(position);
					// 回复 6
					config.setCommentType(6);
					config.setReply(listView.replyTopicInfos.get(position));
					// isSingle picks which listener gets the config. If the chosen listener is
					// null, the tap does nothing beyond logging.
					if(listView.isSingle){
						if(listView.singleCommentListener != null)
							// 如果是单个帖子的评论
							listView.singleCommentListener.showCommentEditor(config);
					}else{
						//如果是整个列表的帖子的评论
						if(listView.commentListener != null){
							listView.commentListener.showEditBody(config);
						}
					}
				}							
			}
		}
		
	}
