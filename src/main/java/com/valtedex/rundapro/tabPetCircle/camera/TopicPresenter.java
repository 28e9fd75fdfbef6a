/*
 * Presenter for a topic detail screen that turns user actions into PetCircleApi requests. Loading
 * details, following, praising, commenting, replying and deleting each build a parameter map or
 * pass ids, then hand over a callback that holds this presenter. Those callbacks route the
 * response back to the HostRecordsView and use isViewAlive to skip UI work once the view is gone.
 * dispatchComment chooses between a new comment and a reply by comment type, and clickPetInfo asks
 * for confirmation before cancelling a follow.
 */
package com.valtedex.rundapro.tabPetCircle.camera;

import com.valtedex.rundapro.base.BasePresenter;
import com.valtedex.rundapro.tabPetCircle.views.HostRecordsView;
import com.valtedex.rundapro.tabPetCircle.bean.CommentConfig;
import com.valtedex.rundapro.tabPetCircle.bean.ReplyTopicInfosBean;
import com.valtedex.rundapro.tabPetCircle.bean.TopicBean;
import com.valtedex.rundapro.tabPetCircle.api.PetCircleApi;
import com.valtedex.rundapro.utils.Logger;
import com.valtedex.rundapro.utils.SPUtils;
import com.valtedex.rundapro.utils.StringUtils;
import com.valtedex.rundapro.widget.DialogHelper;

import java.util.HashMap;

public class TopicPresenter extends BasePresenter<HostRecordsView> {


    public TopicPresenter() {

    }


    public void loadPetInfos(String userId, String topicId) {
        // No request is made when either id fails the isNotEmpty check, so the view then receives
        // nothing.
        if (StringUtils.isNotEmpty(userId)&&StringUtils.isNotEmpty(topicId)){
            PetCircleApi.getInstance().getTopicDetail(userId, topicId,
                    new TopicInfoCallback(TopicPresenter.this));
        }
    }
    /**
     * Package-private check used by every callback: it is true only when a view is attached and
     * isDestoryed reports false.
     */
    final boolean isViewAlive() {
        return getUI() != null && !getUI().isDestoryed();
    }


    /**
     * 点击关注按钮
     */
    public void clickPetInfo(TopicBean.PetInfosBean petInfo, int type,
                             String userId) {
        // Calls equals on the flag, so the flag must be non-null. A flag of "0" sends the follow
        // request at once. Any other flag opens the dialog, and the same request is sent only when
        // ConfirmFollowListener is confirmed.
        if (petInfo.getFlag().equals("0")) {
            // 去关注
            attentionFriend(userId, petInfo.getUserId(), type);
        } else {
            // 弹出提示框确认是否取消关注
            DialogHelper.showCancelFollowDialog(getContext(),
                    new ConfirmFollowListener(TopicPresenter.this, userId, petInfo, type), 0);
        }
    }
    /**
     * The type is passed through unchanged, and FlagCallback shows the response's flag as a
     * warning.
     */
    void attentionFriend(String userId, String friendId, int type) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("userId", userId);
        hashMap.put("friendId", friendId);
        hashMap.put("type", type);
        PetCircleApi.getInstance().followUser(hashMap,
                new FlagCallback(TopicPresenter.this));
    }



    public void loadPraiseRecords(String userId, String topicId) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("userId", userId);
        map.put("topicId", topicId);
        PetCircleApi.getInstance().praise(map, new TopicPraiseCallback(TopicPresenter.this));
    }





    public void dispatchComment(String content, CommentConfig commentConfig) {
        if (commentConfig != null) {
            // Type 5 sends a new comment on the topic and type 6 replies to an existing reply; a
            // null config or any other type sends nothing.
            if (commentConfig.getCommentType() == 5) {
                sendComment(content,commentConfig);

            } else if (commentConfig.getCommentType() == 6) {
                replyToComment(content,commentConfig);
            }
        }
    }
    private void replyToComment(String content, CommentConfig config) {
        Logger.i("TOPIC","===回复====");

        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put("isAppendContent","0");
        hashMap.put("flag","1");
        // The reply target comes from config.getReply(), so it must be set for type 6.
        hashMap.put("origTopicUserId", config.getReply().getUserId()); // 被评论用户ID
        // The sender's own id is read from SPUtils under the key "userId", with null as the
        // default.
        hashMap.put("repayTopicUserId", SPUtils.getString(getContext(), "userId",
                null)); // 评论用户（自己）ID
        hashMap.put("topicId", config.getReply().getTopicId());
        hashMap.put("content", content);
        PetCircleApi.getInstance().replyComment(hashMap, new ReplyListCallback(TopicPresenter.this));

    }
    private void sendComment(String s, CommentConfig config) {
        Logger.i("TOPIC","===评论====");

        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put("isAppendContent", "0");
        hashMap.put("flag", "1");
        hashMap.put("repayTopicUserId", SPUtils.getString(getContext(), "userId",
                null));
        // A new comment uses the config's own topic id, whereas a reply takes the id from its
        // target reply.
        hashMap.put("topicId", config.getTopicId());
        hashMap.put("content", s);
        hashMap.put("pageNo", "2");
        PetCircleApi.getInstance().sendComment(hashMap, new CommentListCallback(TopicPresenter.this));

    }
    /**
     * 删除回复
     */
    public void deleteReply(ReplyTopicInfosBean replyInfo) {
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        // The ids come from the reply itself, and the callback keeps the same bean so it can pass
        // it back to the view on success.
        hashMap.put("replayId", replyInfo.getId());
        hashMap.put("replayUserId", replyInfo.getUserId());
        hashMap.put("topicId", replyInfo.getTopicId());

        PetCircleApi.getInstance().deleteComment(hashMap, new ReplyDeleteCallback(TopicPresenter.this, replyInfo));

    }

}
