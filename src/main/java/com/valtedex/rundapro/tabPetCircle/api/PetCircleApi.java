/*
 * Wraps the pet circle server calls for the presenters in this package. Each method takes request
 * parameters and a callback, asks ApiClient.createApi() for the matching Retrofit Call, wraps that
 * Call together with the callback in an ApiCall, and returns whatever enqueue() returns. The
 * response reaches the caller only through the callback; none of the methods inspects or changes
 * the parameters. The class holds no state besides the shared instance handed out by getInstance.
 */
package com.valtedex.rundapro.tabPetCircle.api;

import retrofit2.Call;

import com.valtedex.rundapro.config.ApiCall;
import com.valtedex.rundapro.config.ApiClient;
import com.valtedex.rundapro.config.ResultCallback;
import com.valtedex.rundapro.main.bean.Testbean;
import com.valtedex.rundapro.tabPetCircle.bean.ConcatListBean;
import com.valtedex.rundapro.tabPetCircle.bean.MyConcerBean;
import com.valtedex.rundapro.tabPetCircle.bean.MyFansBean;
import com.valtedex.rundapro.tabPetCircle.bean.PraiseResultBean;
import com.valtedex.rundapro.tabPetCircle.bean.SingleInfoBean;
import com.valtedex.rundapro.tabPetCircle.bean.TopicBean;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class PetCircleApi {
    /**
     * The shared instance; it is null until the first getInstance call.
     */
    private static PetCircleApi instance;
    /**
     * The first call creates the instance and stores it; every later call returns that same
     * object.
     */
    public static PetCircleApi getInstance() {
        if (instance == null) {
            instance = new PetCircleApi();
        }
        return instance;
    }
    /**
     * Requests one page of the pet circle feed. PetCirclePresenter fills params with pageNum, type
     * (always 2 there) and userId, and handles the TopicBean through PetInfoCallback.
     */
    public ApiCall<TopicBean> getPetCircleList(Map<String, Object> params, ResultCallback<TopicBean> callback) {
        // A fresh Call is built for each request, so one PetCircleApi can serve any number of
        // requests at the same time.
        Call<TopicBean> call =  ApiClient.createApi().getUpgradeGetPetCircle(params);
        ApiCall<TopicBean> apiCall = new ApiCall<>(call, callback);
        return apiCall.enqueue();
    }
    /**
     * 对于一个主题点赞
     * @param params
     * @param callback
     * @return
     */
    public ApiCall<PraiseResultBean> praise(Map<String, Object> params, ResultCallback<PraiseResultBean> callback) {
        // The PraiseResultBean carries the topic's updated host records and hot count, which
        // PraiseCallback passes to PetCirclePresenter.updatePraiseList.
        Call<PraiseResultBean> call =  ApiClient.createApi().upgradePraiseCount(params);
        ApiCall<PraiseResultBean> apiCall = new ApiCall<>(call, callback);
        return apiCall.enqueue();
    }
    /**
     * 发表评论
     * @param params
     * @param callback
     * @return
     */
    public ApiCall<TopicBean> sendComment(Map<String, Object> params, ResultCallback<TopicBean> callback) {
        // Uses the same endpoint as replyComment; the two differ only in the parameters the
        // presenter builds (a new comment adds pageNo, a reply adds origTopicUserId).
        Call<TopicBean> call =  ApiClient.createApi().saveUpgradeRepayTopic(params);
        ApiCall<TopicBean> apiCall = new ApiCall<>(call, callback);
        return apiCall.enqueue();
    }
    /**
     * 回复评论
     * @param params
     * @param callback
     * @return
     */
    public ApiCall<TopicBean> replyComment(Map<String, Object> params, ResultCallback<TopicBean> callback) {
        // The response is a TopicBean whose first pet info holds the topic's full reply list,
        // which ReplyCallback copies into the adapter.
        Call<TopicBean> call =  ApiClient.createApi().saveUpgradeRepayTopic(params);
        ApiCall<TopicBean> apiCall = new ApiCall<>(call, callback);
        return apiCall.enqueue();
    }
    /**
     * 删除评论
     * @param params
     * @param callback
     * @return
     */
    public ApiCall<Testbean> deleteComment(Map<String, Object> params, ResultCallback<Testbean> callback) {
        // The presenter sends replayId, replayUserId and topicId taken from the reply being
        // removed.
        Call<Testbean> call =  ApiClient.createApi().deleteReplayTopic(params);
        ApiCall<Testbean> apiCall = new ApiCall<>(call, callback);
        return apiCall.enqueue();
    }

    /**
     * Undoes a praise through the deleteTopic endpoint, sending topicId and userId.
     */
    public ApiCall<Testbean> cancelPraise(Map<String, Object> params, ResultCallback<Testbean> callback) {
        Call<Testbean> call =  ApiClient.createApi().deleteTopic(params);
        ApiCall<Testbean> apiCall = new ApiCall<>(call, callback);
        return apiCall.enqueue();
    }
    /**
     * 关注用户
     * @param params
     * @param callback
     * @return
     */
    public ApiCall<Testbean> followUser(Map<String, Object> params, ResultCallback<Testbean> callback) {
        // The presenter supplies userId, friendId and type; the Testbean result is handled by
        // PetCircleFollowCallback.
        Call<Testbean> call =  ApiClient.createApi().addFriend(params);
        ApiCall<Testbean> apiCall = new ApiCall<>(call, callback);
        return apiCall.enqueue();
    }

    /**
     * Friends-only feed; it returns the same TopicBean shape as getPetCircleList, so
     * FriendListCallback reads it the same way.
     */
    public ApiCall<TopicBean> getFriendList(Map<String, Object> params, ResultCallback<TopicBean> callback) {
        Call<TopicBean> call =  ApiClient.createApi().upgradeGetFriendPetCircleList(params);
        ApiCall<TopicBean> apiCall = new ApiCall<>(call, callback);
        return apiCall.enqueue();
    }

    /**
     * 单个用户信息
     * @param params
     * @param callback
     * @return
     */
    public ApiCall<SingleInfoBean> getSingleInfo(Map<String, Object> params, ResultCallback<SingleInfoBean> callback) {
        // Fetches a single user's topic info as a SingleInfoBean; the caller decides which keys go
        // into params.
        Call<SingleInfoBean> call =  ApiClient.createApi().getUpgradePersonPetTopicInfo(params);
        ApiCall<SingleInfoBean> apiCall = new ApiCall<>(call, callback);
        return apiCall.enqueue();
    }
    /**
     * 上传图片
     * @param file
     * @param callback
     * @return
     */
    public ApiCall<Testbean> uploadImage(RequestBody description, MultipartBody.Part file, ResultCallback<Testbean> callback) {
        // Sends a description part and one file part as a multipart request to modifyUserInfoBg.
        Call<Testbean> call =  ApiClient.createApi().modifyUserInfoBg(description,file);
        ApiCall<Testbean> apiCall = new ApiCall<>(call, callback);
        return apiCall.enqueue();
    }
    /**
     * 发话题
     * @param callback
     * @return
     */
    public ApiCall<Testbean> publishTopic(RequestBody userId, RequestBody content, RequestBody longitude, RequestBody latitude,
                                          int videoDuration, RequestBody address, RequestBody ossURL,  ResultCallback<Testbean> callback) {
        // Every field goes as its own RequestBody part except videoDuration, which is passed as a
        // plain int.
        Call<Testbean> call =  ApiClient.createApi().uploadPublishTopic(userId,content,longitude,latitude,videoDuration,address,ossURL);
        ApiCall<Testbean> apiCall = new ApiCall<>(call, callback);
        return apiCall.enqueue();
    }

    public ApiCall<Testbean> publishTopicWithMap(RequestBody userId, RequestBody content, RequestBody longitude, RequestBody latitude,
                                                 int videoDuration, RequestBody address, RequestBody ossURL,
                                                 Map<String, RequestBody> files, ResultCallback<Testbean> callback) {
        // Same fields as publishTopic plus a map of extra named RequestBody parts, one entry per
        // attached file.
        Call<Testbean> call =  ApiClient.createApi().publishTopicWithPics(userId,content,longitude,latitude,videoDuration,address,ossURL,files);
        ApiCall<Testbean> apiCall = new ApiCall<>(call, callback);
        return apiCall.enqueue();
    }

    public ApiCall<Testbean> publishTopicWithPartAndMap(RequestBody userId, RequestBody content, RequestBody longitude, RequestBody latitude,
                                                 int videoDuration, RequestBody address, RequestBody ossVideoUrl,
                                                 MultipartBody.Part file,Map<String, RequestBody> files, ResultCallback<Testbean> callback) {
        // Combines a single file part with the map of named parts, on top of the usual topic
        // fields.
        Call<Testbean> call =  ApiClient.createApi().publishTopicWithFilePart(userId,content,longitude,latitude,videoDuration,address,ossVideoUrl,file,files);
        ApiCall<Testbean> apiCall = new ApiCall<>(call, callback);
        return apiCall.enqueue();
    }

    /**
     * 话题详情
     * @param topicId
     * @param callback
     * @return
     */
    public ApiCall<TopicBean> getTopicDetail(String topicId, String userId, ResultCallback<TopicBean> callback) {
        // Unlike most calls here, the topic and user ids are passed as separate arguments instead
        // of a parameter map.
        Call<TopicBean> call =  ApiClient.createApi().getUpgradeTopicParticulars(topicId, userId);
        ApiCall<TopicBean> apiCall = new ApiCall<>(call, callback);
        return apiCall.enqueue();
    }

    public ApiCall<ConcatListBean> getContactList(Map<String, String> params, ResultCallback<ConcatListBean> callback) {
        // These last three calls take Map<String, String> rather than Map<String, Object>;
        // PhoneContactsPresenter puts the phone string under "phoneArrays".
        Call<ConcatListBean> call =  ApiClient.createApi().getContactsList(params);
        ApiCall<ConcatListBean> apiCall = new ApiCall<>(call, callback);
        return apiCall.enqueue();
    }

    public ApiCall<MyConcerBean> getMyConcernList(Map<String, String> params, ResultCallback<MyConcerBean> callback) {
        Call<MyConcerBean> call =  ApiClient.createApi().getMyConcernList(params);
        ApiCall<MyConcerBean> apiCall = new ApiCall<>(call, callback);
        return apiCall.enqueue();
    }

    public ApiCall<MyFansBean> getMyFansList(Map<String, String> params, ResultCallback<MyFansBean> callback) {
        Call<MyFansBean> call =  ApiClient.createApi().getMyFansList(params);
        ApiCall<MyFansBean> apiCall = new ApiCall<>(call, callback);
        return apiCall.enqueue();
    }
}
