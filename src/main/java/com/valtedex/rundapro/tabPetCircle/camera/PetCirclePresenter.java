/*
 * Drives the pet circle screen: paging the main and friends feeds, praising and unpraising topics,
 * adding and deleting comments, and following users. Each action builds a parameter map, often
 * with the current user id read from SPUtils, and sends it through PetCircleApi.getInstance(). A
 * callback class from this package receives the result. Callbacks that change list data come back
 * into updatePraiseList or updateCommentList, which edit the adapter's items in place before
 * telling the view. All view access is guarded by isUIAttached, so responses that arrive after the
 * view is gone are dropped.
 */
package com.valtedex.rundapro.tabPetCircle.camera;

import android.view.View;

import com.valtedex.rundapro.R;
import com.valtedex.rundapro.base.BasePresenter;
import com.valtedex.rundapro.global.GlobalChatManager;
import com.valtedex.rundapro.tabPetCircle.adapter.PublishAdapter;
import com.valtedex.rundapro.tabPetCircle.api.PetCircleApi;
import com.valtedex.rundapro.tabPetCircle.bean.CommentConfig;
import com.valtedex.rundapro.tabPetCircle.bean.HostRecordsBean;
import com.valtedex.rundapro.tabPetCircle.bean.ReplyTopicInfosBean;
import com.valtedex.rundapro.tabPetCircle.bean.TopicBean;
import com.valtedex.rundapro.tabPetCircle.views.TopicView;
import com.valtedex.rundapro.utils.Logger;
import com.valtedex.rundapro.utils.SPUtils;
import com.valtedex.rundapro.utils.StringUtils;
import com.valtedex.rundapro.widget.dialog.LoadingDialog;

import java.util.HashMap;
import java.util.List;

public class PetCirclePresenter extends BasePresenter<TopicView> {
    /**
     * Shared log tag; the callback classes log under it as well.
     */
    static final String TAG = PetCirclePresenter.class.getSimpleName();
    /**
     * Page counter shared by the main feed and the friends feed; loadPage is the only code that
     * changes it.
     */
    private int pageNum = 1;

    /**
     * Example: a refresh sets pageNum to 1, and two load-mores then request pages 2 and 3. Any
     * loadType other than 1 or 2 reloads the current page. The counter moves when the request is
     * sent, not when it succeeds.
     */
    public void loadPage(int loadType, boolean isFriend) {
        //1 刷新, 2 加载更多
        if (loadType == 1) {
            pageNum = 1;
        } else if (loadType == 2) {
            pageNum += 1;
        }
        if (isFriend) {
            loadFriendList(pageNum, loadType);
        } else {
            loadPetCircle(pageNum, loadType);
        }

        Logger.i(TAG, "页码:--" + pageNum);
    }

    private void loadPetCircle(int pageNumber, final int loadType) {

        HashMap<String, Object> params = new HashMap<>();
        params.put("pageNum", pageNumber);
        // type is always 2 for this feed; the friends feed sends no type.
        params.put("type", 2);
        // An empty string is sent when no userId is stored.
        params.put("userId", SPUtils.getString(getContext(),"userId",""));
        String userId = SPUtils.getString(getContext(),"userId","");
        Logger.i(TAG, "userID:" + userId);
        PetCircleApi api = PetCircleApi.getInstance();
        // PetInfoCallback keeps loadType so the view knows whether to replace or extend its list.
        api.getPetCircleList(params,new PetInfoCallback(this,loadType));
    }

    private void loadFriendList(int pageNumber, final int loadType) {
        Logger.i(TAG, "加载好友列表信息");
        HashMap<String, Object> params = new HashMap<>();
        params.put("pageNum", pageNumber);
        params.put("userId", SPUtils.getString(getContext(),"userId",""));
        PetCircleApi api = PetCircleApi.getInstance();
        api.getFriendList(params,new FriendListCallback(this,loadType));
    }


    /**
     * The view counts as attached only when it exists and does not report itself destroyed; every
     * callback checks this before calling getUI().
     */
    final boolean isUIAttached() {
        return getUI() != null && !getUI().isDestoryed();
    }

    /**
     * Only asks the view to show the comment box; the config it passes later returns to
     * submitComment.
     */
    public void showEditBody(CommentConfig config) {
        if (isUIAttached()) {
            Logger.i(TAG, "showEditBody:" + config.toString());
            getUI().showCommentBox(View.VISIBLE, config);
        }
    }

    public void praiseTopic(String topicId, final int position, final String topicUserId, final PublishAdapter adapter) {

        // Nothing is sent, and no feedback is given, when topicId is empty.
        if (StringUtils.isNotEmpty(topicId)) {
            Logger.i(TAG, topicId);
            HashMap<String, Object> params = new HashMap<>();
            // Unlike the feed loads, the default here is null, so a missing user id is sent as
            // null.
            params.put("userId", SPUtils.getString(getContext(),"userId",null));
            params.put("topicId", topicId);
            params.put("topicUserId",topicUserId);
            PetCircleApi palm = PetCircleApi.getInstance();
            palm.praise(params, new PraiseCallback(this,position,adapter));
        }
    }

    /**
     * position indexes adapter.getItems() and must point at a TopicBean.PetInfosBean, or the cast
     * fails. The item's host records are cleared and refilled in place, and the view then gets the
     * new hot count for that row. Null records or a null adapter dismiss the loading dialog and
     * show the praise failure text.
     */
    void updatePraiseList(int position, List<HostRecordsBean> hostRecords, int hots, final PublishAdapter adapter) {
        if (hostRecords != null && adapter != null) {
            TopicBean.PetInfosBean petInfos = (TopicBean.PetInfosBean) adapter.getItems().get(position);
            Logger.i(TAG, "PraiseList" + hostRecords.toString());
            petInfos.getHostRecords().clear();
            petInfos.getHostRecords().addAll(hostRecords);
            if (isUIAttached()) {
                getUI().updateTopicCount(position, hots);
            }
        } else {
            if (isUIAttached()) {
                LoadingDialog.dismiss();
                getUI().showTopicError(GlobalChatManager.getInstance().getString2(R.string.click_praise_failure));
            }
        }
    }

    /**
     * Type 5 posts a new comment on the topic, type 6 replies to an existing comment; a null
     * config or any other type does nothing.
     */
    public void submitComment(String content, CommentConfig commentConfig, PublishAdapter adapter) {
        if (commentConfig == null) {
            return;
        }
        if (commentConfig.getCommentType() == 5) {
            addComment(content, commentConfig, adapter);
        } else if (commentConfig.getCommentType() == 6) {//回复
            replyToComment(content, commentConfig, adapter);
        }

    }

    private void replyToComment(String content, CommentConfig config, final PublishAdapter adapter) {

        HashMap<String, Object> params = new HashMap<>();
        params.put("isAppendContent", "0");
        params.put("flag", "1");
        // The reply is addressed to the author of the comment being answered, and the topic id
        // also comes from that comment, not from the config.
        params.put("origTopicUserId", config.getReply().getUserId());
        //评论者ID
        params.put("repayTopicUserId", SPUtils.getString(getContext(),"userId",null));
        params.put("topicId", config.getReply().getTopicId());
        params.put("content", content);
        PetCircleApi pala = PetCircleApi.getInstance();
        pala.replyComment(params,new ReplyCallback(this,config,adapter));

    }

    /**
     * The topic id comes straight from the config; ReplyCallback and CommentCallback both end in
     * updateCommentList.
     */
    private void addComment(String content, final CommentConfig config, final PublishAdapter adapter) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("isAppendContent", "0");
        params.put("flag", "1");
        //评论者ID
        params.put("repayTopicUserId", SPUtils.getString(getContext(),"userId",null));
        params.put("topicId", config.getTopicId());
        params.put("content", content);
        params.put("pageNo","2");
        PetCircleApi pala = PetCircleApi.getInstance();
        Logger.i(TAG,"content:"+content);
        pala.sendComment(params, new CommentCallback(this,config,adapter));

    }


    /**
     * config.getCirclePosition() picks the adapter item, which must be a TopicBean.PetInfosBean.
     * Its reply list is replaced in place with the server's list, then the view refreshes. A null
     * config skips the update and the refresh.
     */
    void updateCommentList(List<ReplyTopicInfosBean> replyTopicInfos, CommentConfig config, final PublishAdapter adapter) {
        Logger.i(TAG, "==========");
        if (config != null) {
            TopicBean.PetInfosBean petInfos = (TopicBean.PetInfosBean) adapter.getItems().get(config.getCirclePosition());
            Logger.i(TAG, "createComment:" + petInfos.getReplyTopicInfos());
            petInfos.getReplyTopicInfos().clear();
            petInfos.getReplyTopicInfos().addAll(replyTopicInfos);
            if (isUIAttached()) {
                getUI().onTopicRefresh();
            }
        }
    }

    /**
     * The ids sent to the server all come from replyInfo; position is kept only for
     * DeleteCommentCallback.
     */
    public void deleteComment(List<ReplyTopicInfosBean> replyList, final ReplyTopicInfosBean replyInfo, final int position) {
        Logger.i(TAG, "deleteComment:============" + replyInfo.toString());
        HashMap<String, Object> params = new HashMap<>();
        params.put("replayId", replyInfo.getId());
        params.put("replayUserId", replyInfo.getUserId());
        params.put("topicId", replyInfo.getTopicId());

        PetCircleApi api = PetCircleApi.getInstance();
        api.deleteComment(params,new DeleteCommentCallback(this,replyInfo,position));
    }

    /**
     * The same userId and topicId sent to the server are also given to DeleteTopicCallback
     * together with position.
     */
    public void cancelPraise(String userId, String topicId, final int position) {
        Logger.i(TAG,"topicID:"+topicId+"---userID:"+userId);
        HashMap<String,Object> params = new HashMap<>();
        params.put("topicId",topicId);
        params.put("userId",userId);
        PetCircleApi palm = PetCircleApi.getInstance();
        palm.cancelPraise(params,new DeleteTopicCallback(this,userId,topicId,position));
    }

    /**
     * type goes to the server unchanged; position and id are used only by PetCircleFollowCallback.
     */
    public void followUser(String userId, String friendId, int type, final int position,final String id) {
        Logger.i(TAG,"userid:"+userId);
        Logger.i(TAG,"sendUserId:"+friendId);
        Logger.i(TAG,"followtype:"+type);
        Logger.i(TAG,"position:"+position);
        Logger.i(TAG,"id:"+id);
        HashMap<String,Object> params = new HashMap<>();
        params.put("userId",userId);
        params.put("friendId",friendId);
        params.put("type",type);
        PetCircleApi palm = PetCircleApi.getInstance();
        palm.followUser(params,new PetCircleFollowCallback(this,position,id));
    }
}
