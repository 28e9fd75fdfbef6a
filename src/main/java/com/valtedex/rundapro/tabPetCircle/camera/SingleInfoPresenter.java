/*
 * Drives the single-user topic screen. It builds request maps for paging, following, praising,
 * removing, commenting and replying, and sends them through PetCircleApi with a callback that
 * reports back through isViewAlive and getUI. pageNum is state shared with LoadDataCallback, which
 * lowers it again after a failed load-more. Comment and praise replies return through
 * updateComments and updatePraiseList, which rewrite the TopicInfosBean of one row in the caller's
 * SingleAdapter before the view is refreshed. A head image taken from an Intent is written to
 * external storage and then uploaded on a new thread.
 */
package com.valtedex.rundapro.tabPetCircle.camera;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import com.valtedex.rundapro.R;
import com.valtedex.rundapro.base.BasePresenter;
import com.valtedex.rundapro.global.GlobalChatManager;
import com.valtedex.rundapro.tabPetCircle.activity.SingleInfoActivity;
import com.valtedex.rundapro.tabPetCircle.adapter.SingleAdapter;
import com.valtedex.rundapro.tabPetCircle.bean.CommentConfig;
import com.valtedex.rundapro.tabPetCircle.bean.HostRecordsBean;
import com.valtedex.rundapro.tabPetCircle.bean.ReplyTopicInfosBean;
import com.valtedex.rundapro.tabPetCircle.bean.TopicInfosBean;
import com.valtedex.rundapro.tabPetCircle.api.PetCircleApi;
import com.valtedex.rundapro.tabPetCircle.views.SingleInfoView;
import com.valtedex.rundapro.utils.Logger;
import com.valtedex.rundapro.utils.SPUtils;
import com.valtedex.rundapro.utils.StringUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class SingleInfoPresenter extends BasePresenter<SingleInfoView> {
    public static final String TAG = SingleInfoActivity.class.getSimpleName();
    /**
     * Holds the page last requested. A refresh sets it to 1, a load-more raises it before sending,
     * and LoadDataCallback lowers it when that load-more fails.
     */
    int pageNum;  //页码


    /**
     * Clears and refills the host-record list of the topic at position in place, so the adapter
     * keeps the same list object. position must be a valid index into adapter.getItems(). The view
     * then receives the server's hots count for that row.
     */
    void updatePraiseList(int position, List<HostRecordsBean> hostRecords, int hots, SingleAdapter adapter) {
        if (hostRecords != null && adapter != null) {
            TopicInfosBean topic = adapter.getItems().get(position);
            Logger.i(TAG, "PraiseList" + hostRecords.toString());
            topic.getHostRecords().clear();
            topic.getHostRecords().addAll(hostRecords);
            if (isViewAlive()) {
                getUI().updateSingleCount(position, hots);
            }
        } else {
            if (isViewAlive()) {
                getUI().showSingleError(GlobalChatManager.getInstance().getString2(R.string.click_praise_failure));
            }

        }

    }

    /**
     * Action 1 resets pageNum to 1 and action 2 advances it by one page. Any other action reuses
     * the current value; for example, a first call with action 0 asks for page 0, because the int
     * field starts at 0.
     */
    public void loadPage(String userId, final String fromUserId, int action) {
        if (action == 1) { // 刷新
            pageNum = 1;
        } else if (action == 2) { //加载更多
            pageNum++;
        }
        // pageNum is changed before the request is sent; LoadDataCallback rolls a failed load-more
        // back.
        requestInfo(userId, fromUserId, action, pageNum);
    }


    /**
     * 请求数据
     */
    private void requestInfo(String userId, String fromUserId, int action, int count) {
        Logger.i(TAG, "==loadData======count=====" + (count));
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", userId);
        map.put("pageNum", count);
        map.put("fromUserId", fromUserId);
        PetCircleApi.getInstance().getSingleInfo(map, new LoadDataCallback(this, action));
    }


    /**
     * Every getUI call in this presenter, and in the callbacks that hold a SingleInfoPresenter,
     * goes through this check. As a result, a reply arriving after the screen is destroyed changes
     * no UI.
     */
    final boolean isViewAlive() {
        return getUI() != null && !getUI().isDestoryed();
    }

    /**
     * 关注用户
     */
    public void followUser(final String model, String user, int type, final int position, final String topicId) {
        Logger.i(TAG, "userid:" + model);
        Logger.i(TAG, "sendUserId:" + user);
        Logger.i(TAG, "followtype:" + type);
        Logger.i(TAG, "position:" + position);
        Logger.i(TAG, "id:" + topicId);

        // model is sent as userId and user as friendId. position and topicId are not sent; they
        // stay in the callback so the matching row can be updated.
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", model);
        map.put("friendId", user);
        map.put("type", type);
        PetCircleApi.getInstance().followUser(map, new FollowCallback(this,
                position, topicId));
    }


    public void showCommentEditor(CommentConfig config) {
        // This only shows the comment box with the given config. Sending happens later, in
        // sendComment.
        if (isViewAlive()) {
            Logger.i(TAG, "showEditBody:" + config.toString());
            getUI().showSingleCommentBox(View.VISIBLE, config);
        }
    }

    /**
     * 对动态点赞
     *
     * @param position 帖子中的位置
     */
    public void praiseTopic(String id, final int position, final SingleAdapter adapter) {
        // When the id is rejected here, no request is sent and the view is not told.
        if (StringUtils.isNotEmpty(id)) {
            Logger.i(TAG, id);
            HashMap<String, Object> map = new HashMap<>();
            //userId 是当前登录的用户id
            map.put("userId", SPUtils.getString(getContext(), "userId", null));
            map.put("topicId", id);
            PetCircleApi.getInstance().praise(map, new PraiseListCallback(this, position, adapter));
        }
    }


    /**
     * 取消点赞,取消动态
     */
    public void deleteTopic(final String userId, final String topicId, final int position) {
        // The request goes through cancelPraise, and DeleteTopicInfoCallback turns the reply into
        // showSingleUpdate or showSingleError.
        Logger.i(TAG, "topicID:" + topicId + "---userID:" + userId);
        HashMap<String, Object> map = new HashMap<>();
        map.put("topicId", topicId);
        map.put("userId", userId);
        PetCircleApi.getInstance().cancelPraise(map, new DeleteTopicInfoCallback(this, userId, topicId, position));
    }


    /**
     * 删除评论或，回复
     */
    public void deleteComment(List<ReplyTopicInfosBean> replyTopicInfos, final ReplyTopicInfosBean replyTopicInfosBean, final int position) {
        Logger.i(TAG, "deleteComment:============" + replyTopicInfosBean.toString());
        // The request carries the reply's id, author id and topic id taken from
        // replyTopicInfosBean. position is handed only to the callback.
        HashMap<String, Object> map = new HashMap<>();
        map.put("replayId", replyTopicInfosBean.getId());
        map.put("replayUserId", replyTopicInfosBean.getUserId());
        map.put("topicId", replyTopicInfosBean.getTopicId());
        PetCircleApi.getInstance().deleteComment(map, new SingleInfoDeleteCommentCallback(this, replyTopicInfosBean, position));
    }



    /**
     * 发消评论或，回复
     */
    public void sendComment(String content, CommentConfig config, SingleAdapter adapter) {
        // A null config sends nothing, and so does any comment type other than 5 or 6. Type 5
        // posts a new comment on the topic and type 6 answers an existing comment.
        if (config == null) {
            return;
        }
        if (config.getCommentType() == 5) {
            requestComment(content, config, adapter);
            return;
        }
        //回复某条评论
        if (config.getCommentType() == 6) {
            requestReply(content, config, adapter);
        }
    }

    /**
     * 回复
     */
    private void requestReply(String content, CommentConfig config, final SingleAdapter adapter) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("isAppendContent", "0");
        map.put("flag", "1");
        // origTopicUserId and topicId come from the reply being answered, while repayTopicUserId
        // is the logged-in user read from SPUtils. Unlike requestComment, no pageNo is sent.
        map.put("origTopicUserId", config.getReply().getUserId());
        map.put("repayTopicUserId", SPUtils.getString(getContext(), "userId", null));
        map.put("topicId", config.getReply().getTopicId());
        map.put("content", content);
        PetCircleApi.getInstance().replyComment(map, new ReplyRequestCallback(this, config, adapter));
    }

    /**
     * 评论
     */
    private void requestComment(String content, CommentConfig config, final SingleAdapter adapter) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("isAppendContent", "0");
        map.put("flag", "1");
        map.put("repayTopicUserId", SPUtils.getString(getContext(), "userId", null));
        // Here the topic id comes from config itself, not from a reply. pageNo is always sent as
        // "2".
        map.put("topicId", config.getTopicId());
        map.put("content", content);
        map.put("pageNo", "2");
        Logger.i(TAG, "content:" + content);

        PetCircleApi.getInstance().sendComment(map, new CommentRequestCallback(this, config, adapter));
    }


    void updateComments(List<ReplyTopicInfosBean> replyTopicInfos, CommentConfig config, SingleAdapter adapter) {
        if (config != null) {
            // config.getCirclePosition() selects the row whose comment list is cleared and
            // refilled with the server's list before onSingleRefresh is called. A null config
            // drops the update without any message.
            TopicInfosBean topic = adapter.getItems().get(config.getCirclePosition());
            Logger.i(TAG, "createComment:" + topic.getReplyTopicInfos());
            topic.getReplyTopicInfos().clear();
            topic.getReplyTopicInfos().addAll(replyTopicInfos);
            //更新
            if (isViewAlive()) {
                getUI().onSingleRefresh();
            }
        }
    }

    /**
     * 保存方法
     */
    public void onHeadImageResult(Intent data) {

        // Missing extras, a missing "data" bitmap or a file that cannot be opened each show the
        // same path message and stop before any upload.
        Bundle extras = data.getExtras();
        if (extras != null) {
            Bitmap photo = extras.getParcelable("data");
            if (photo == null) {
                if (isViewAlive()) {
                    getUI().showSingleError("没有找到路径...");
                }
                return;
            }
            // The image is always written as message_head.jpg in a PetCare folder on external
            // storage, replacing the previous file. If mkdir fails, opening the file throws
            // FileNotFoundException and the error branch below runs.
            File file1 = new File(Environment.getExternalStorageDirectory() + "/PetCare");
            if (!file1.exists()) {
                file1.mkdir();
            }
            File file = new File(file1, "message_head.jpg");
            try {
                FileOutputStream stream = new FileOutputStream(file);
                // The bitmap is encoded as PNG even though the file name ends in .jpg.
                // Bitmap.compress ignores the quality value of 100 for PNG.
                photo.compress(Bitmap.CompressFormat.PNG, 100, stream);
                try {
                    // A failure while flushing or closing is only printed, and the upload still
                    // goes ahead with whatever was written.
                    stream.flush();
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                if (isViewAlive()) {
                    getUI().showSingleError("没有找到路径...");
                }
                return;
            }

            if (file != null) {
                uploadHeadImage(file);

            }
        } else {
            if (isViewAlive()) {
                getUI().showSingleError("没有找到路径...");
            }
        }
    }


    public void uploadHeadImage(File file) {
        // The upload runs on a new plain Thread, so the network call stays off the calling thread.
        // BackgroundUploadTask only logs the outcome, so the view gets no success or error report.
        final String userId = SPUtils.getString(getContext(), "userId", null);
        final Map<String, String> params = new HashMap<String, String>();
        final Map<String, File> files = new HashMap<String, File>();
        params.put("userId", userId);
        files.put("", file);
        new Thread(new BackgroundUploadTask(this, params, files)).start();
    }


    /**
     * 将file封装
     */
    public static RequestBody buildFileBody(File file) {
        // Wraps the file as a body typed multipart/form-data. OkHttp reads the file contents when
        // it writes the request, not at this call.
        return RequestBody.create(MediaType.parse("multipart/form-data"), file);
    }


    public RequestBody buildTextBody(String text) {
        // OkHttp encodes the string as UTF-8 because the media type names no charset.
        return RequestBody.create(MediaType.parse("text/plain"), text);
    }

    /**
     * 将file封装
     */
    @android.support.annotation.NonNull
    private MultipartBody.Part buildFormPart(String mediaType, File file) {
        // mediaType is used as the form field name of the part, and the file's own name is sent as
        // its filename.
        RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        return MultipartBody.Part.createFormData(mediaType, file.getName(), body);
    }

}
