/*
 * Declares every server endpoint as a Retrofit method; ApiClient.createApi turns this interface
 * into a proxy whose calls resolve each relative path against the base URL it chose. Most methods
 * are form-encoded POSTs: @FieldMap entries become URL-encoded form fields, Map<String, Object>
 * values are sent through toString, and a null map, key or value makes Retrofit throw before
 * anything is sent. Each response body is parsed by Gson into the declared bean, while
 * Call<Object> yields Gson's generic maps and lists. A returned Call does nothing until the caller
 * executes or enqueues it, and each Call runs only once.
 */
package com.valtedex.rundapro.config;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

import com.valtedex.rundapro.login.bean.AuthCodeBean;
import com.valtedex.rundapro.login.bean.IsRegisteredbean;
import com.valtedex.rundapro.login.bean.Registerbean;
import com.valtedex.rundapro.login.bean.ThirdPartyLoginBean;
import com.valtedex.rundapro.login.bean.UserBean;
import com.valtedex.rundapro.main.bean.Testbean;
import com.valtedex.rundapro.tabInfo.Entity.CollectBean;
import com.valtedex.rundapro.tabInfo.Entity.TestInfoBean;
import com.valtedex.rundapro.tabMap.bean.PetEquipInfo;
import com.valtedex.rundapro.tabMy.models.FollowAndFansBean;
import com.valtedex.rundapro.tabMy.models.UserInfoBean;
import com.valtedex.rundapro.tabPet.Entity.PetInfoPostionBean;
import com.valtedex.rundapro.tabPet.Entity.PetPositionBean;
import com.valtedex.rundapro.tabPet.Entity.WaringListBaen;
import com.valtedex.rundapro.tabPet.model.SafeZoneListBean;
import com.valtedex.rundapro.tabPetCircle.bean.ConcatListBean;
import com.valtedex.rundapro.tabPetCircle.bean.MyConcerBean;
import com.valtedex.rundapro.tabPetCircle.bean.MyFansBean;
import com.valtedex.rundapro.tabPetCircle.bean.PraiseResultBean;
import com.valtedex.rundapro.tabPetCircle.bean.SingleInfoBean;
import com.valtedex.rundapro.tabPetCircle.bean.TopicBean;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

// 通过注解，获取参数。
// 再根据api进行请求。

public interface PetApi {

    /**
     * 获取话题回复内容列表
     */
    @FormUrlEncoded
    @Headers("Cache-Control: public, max-age=3600")
    @POST("general_getReplyTopics.action")
    Call<Testbean> getReplyTopics(@FieldMap Map<String, String> params);

    /**
     * 根据USER_ID获取用户个人基本信息
     */
    @FormUrlEncoded
    @Headers("Cache-Control: public, max-age=3600")
    @POST("general_getUserInfo.action")
    Call<UserInfoBean> getUserInfo(@FieldMap Map<String, String> params);

    /**
     * 个人头像
     */
    @FormUrlEncoded
    @Headers("Cache-Control: public, max-age=3600")
    @POST("uploadFileUserInfoServlet")
    Call<Object> uploadUserInfo(@FieldMap Map<String, String> params);

    /**
     * 提交个人话题点赞信息
     */
    @FormUrlEncoded
    @Headers("Cache-Control: public, max-age=3600")
    @POST("general_updatePraiseCount.action")
    Call<Testbean> updatePraiseCount(@FieldMap Map<String, String> params);

    /**
     * 提交升级版话题点赞信息
     */
    @FormUrlEncoded
    @Headers("Cache-Control: public, max-age=3600")
    @POST("general_upgradePraiseCount.action")
    Call<PraiseResultBean> upgradePraiseCount(@FieldMap Map<String, Object> params);

    /**
     * 查看单个话题信息以及其用户的个人宠物信息
     *
     */
    @FormUrlEncoded
    @Headers("Cache-Control: public, max-age=3600")
    @POST("general_getSingleTopicInfoAndUser.action")
    Call<Object> getSingleTopicInfoAndUser(@FieldMap Map<String, Object> params);

	/**
	 * 查看指定话题信息
	 * 
	 */
    @FormUrlEncoded
    @Headers("Cache-Control: public, max-age=3600")
    @POST("general_getPersonPetTopicInfo.action")
    Call<SingleInfoBean> getPersonPetTopicInfo(@FieldMap Map<String, Object> params);

    /**
     * 启动、关闭设备
     */
    @FormUrlEncoded
    @Headers("Cache-Control: public, max-age=3600")
    @POST("general_shutdownDevice.action")
    Call<Testbean> shutdownDevice(@FieldMap Map<String, String> params);

    /**
     * Takes Map<String, Object> so callers can put numbers or flags directly: Retrofit's built-in
     * string conversion calls toString on each value, so an Integer 12 is sent as 12 and a Boolean
     * true as true, each then URL-encoded together with its key. The Cache-Control line is a
     * request header added to this call only, and the interceptors attached in ApiClient see it
     * along with the form body. The reply is parsed into Testbean, the result type shared by most
     * methods in this interface.
     */
    @FormUrlEncoded
    @Headers("Cache-Control: public, max-age=3600")
    @POST("general_addUpgradeFriendRoster.action")
    Call<Testbean> addFriend(@FieldMap Map<String, Object> params);

    /**
     * 获取信息列表
     */
    @FormUrlEncoded
    @Headers("Cache-Control: public, max-age=3600")
    @POST("general_getInformationList.action")
    Call<TestInfoBean> getInformationList(@FieldMap Map<String, String> params);

    /**
     * 点赞、回复话题成功后移除服务器端话题信息
     */
    @FormUrlEncoded
    @Headers("Cache-Control: public, max-age=3600")
    @POST("general_deleteReplayTopic.action")
    Call<Testbean> deleteReplayTopic(@FieldMap Map<String, Object> params);

    /**
     * 删除用户发布的话题信息
     */
    @FormUrlEncoded
    @Headers("Cache-Control: public, max-age=3600")
    @POST("general_deleteTopic.action")
    Call<Testbean> deleteTopic(@FieldMap Map<String, Object> params);

    /**
     * 删除用户指定的积分地图点
     */
    @FormUrlEncoded
    @Headers("Cache-Control: public, max-age=3600")
    @POST("general_deleteUserEquipment.action")
    Call<Testbean> deleteUserEquipment(@FieldMap Map<String, String> params);

    /**
     * 更新收藏信息
     */
    @FormUrlEncoded
    @Headers("Cache-Control: public, max-age=3600")
    @POST("general_updateCollections.action")
    Call<Testbean> updateCollections(@FieldMap Map<String, String> params);

    /**
     * 更新信息点赞
     */
    @FormUrlEncoded
    @Headers("Cache-Control: public, max-age=3600")
    @POST("general_updateHosts.action")
    Call<Testbean> updateHosts(@FieldMap Map<String, String> params);

    /**
     * 获取收藏列表
     */
    @FormUrlEncoded
    @Headers("Cache-Control: public, max-age=3600")
    @POST("general_getColectionsList.action")
    Call<CollectBean> getCollectionsList(@FieldMap Map<String, String> params);

    /**
     * 删除单条收藏信息
     */
    @FormUrlEncoded
    @Headers("Cache-Control: public, max-age=3600")
    @POST("general_deleteSingleCollection.action")
    Call<Testbean> deleteSingleCollection(@FieldMap Map<String, String> params);

    /**
     * 获取用户关注列表（我关注的信息）
     */
    @FormUrlEncoded
    @Headers("Cache-Control: public, max-age=3600")
    @POST("general_getMyConcernList.action")
    Call<MyConcerBean> getMyConcernList(@FieldMap Map<String, String> params);

    /**
     * 获取用户粉丝列表信息（关注我的用户）
     */
    @FormUrlEncoded
    @Headers("Cache-Control: public, max-age=3600")
    @POST("general_getMyFansList.action")
    Call<MyFansBean> getMyFansList(@FieldMap Map<String, String> params);

    /**
     * 获取我的粉丝列表
     */
    @FormUrlEncoded
    @Headers("Cache-Control: public, max-age=3600")
    @POST("general_getFansList.action")
    Call<FollowAndFansBean> getFansList(@FieldMap Map<String, String> params);

    /**
     * 注册时保存注册信息
     */
    @FormUrlEncoded
    @Headers("Cache-Control: public, max-age=3600")
    @POST("general_regUserInfo.action")
    Call<Registerbean> regUserInfo(@FieldMap Map<String,String> params);

    /**
     * 获取验证码
     */
    @FormUrlEncoded
    @Headers("Cache-Control: public, max-age=3600")
    @POST("general_getValidateCode.action")
    Call<AuthCodeBean> getValidateCode(@FieldMap Map<String, Object> params);

    /**
     * 保存或更新宠物地址信息
     */
    @FormUrlEncoded
    @Headers("Cache-Control: public, max-age=3600")
    @POST("general_update.action")
    Call<Testbean> updatePetPosition(@FieldMap Map<String, Object> params);

    /**
     * 更新用户和宠物信息
     */
    @FormUrlEncoded
    @Headers("Cache-Control: public, max-age=3600")
    @POST("general_saveGlobalInfo.action")
    Call<Testbean> update(@FieldMap Map<String, Object> params);

    /**
     *  根据宠物宠物ID和时间获取历史运动轨迹记录播放
     */
    @FormUrlEncoded
    @Headers("Cache-Control: public, max-age=3600")
    @POST("general_getUpgradePetTrackPlay.action")
    Call<PetPositionBean> getUpgradePetTrackPlay(@FieldMap Map<String, String> params);

    /**
     *  第三方登录用户获取基本信息
     */
    @FormUrlEncoded
    @Headers("Cache-Control: public, max-age=3600")
    @POST("general_otherLoginReg.action")
    Call<ThirdPartyLoginBean> otherLoginReg(@FieldMap Map<String, String> params);

    /**
     *  获取宠物一天全部地图点信息(地址/心率)
     */
    @FormUrlEncoded
    @Headers("Cache-Control: public, max-age=3600")
    @POST("general_getPetInfoPostion.action")
    Call<PetInfoPostionBean> getPetInfoPostion(@FieldMap Map<String, String> params);

    /**
     *  获取多个积分地图点
     */
    @FormUrlEncoded
    @Headers("Cache-Control: public, max-age=3600")
    @POST("general_getPetEquitmentInfo.action")
    Call<PetEquipInfo> getPetEquitmentInfo(@FieldMap Map<String, String> params);


    /**
     *  通过发布话题的ID查看基本信息
     */
    @FormUrlEncoded
    @Headers("Cache-Control: public, max-age=3600")
    @POST("general_getUpgradePersonPetTopicInfo.action")
    Call<SingleInfoBean> getUpgradePersonPetTopicInfo(@FieldMap Map<String, Object> params);

    /**
     * 上传个人头像
     */

    @FormUrlEncoded
    @Headers("Cache-Control: public, max-age=3600")
    @POST("uploadServlet")
    Call<Testbean> uploadFile(@FieldMap Map<String, String> params);

    /**
     *  保存电子栅栏
     */

    @FormUrlEncoded
    @Headers("Cache-Control: public, max-age=3600")
    @POST("general_saveSafeZone.action")
    Call<Testbean> saveSafeZone(@FieldMap Map<String, String> params);

    /**
     *  获取宠物电子栅栏
     */

    @FormUrlEncoded
    @Headers("Cache-Control: public, max-age=3600")
    @POST("general_getUpgradeSafeZonList.action")
    Call<SafeZoneListBean> getUpgradeSafeZonList(@FieldMap Map<String, String> params);

    /**
     * 删除电子栅栏
     */
    @FormUrlEncoded
    @Headers("Cache-Control: public, max-age=3600")
    @POST("general_deleteUpgradeDefaultSafetyZone.action")
    Call<Testbean> deleteUpgradeDefaultSafetyZone(@FieldMap Map<String, String> params);

    /**
     * 保存安全区域
     */
    @FormUrlEncoded
    @Headers("Cache-Control: public, max-age=3600")
    @POST("general_saveUpgradeSafeZone.action")
    Call<Testbean> saveUpgradeSafeZone(@FieldMap Map<String, Object> params);

    /**
     * 保存修改安全区域
     */
    @FormUrlEncoded
    @Headers("Cache-Control: public, max-age=3600")
    @POST("general_modifyUpgradeDefaultSafetyZone.action")
    Call<Testbean> modifyUpgradeDefaultSafetyZone(@FieldMap Map<String, Object> params);

    /**
     * 保存自定义(宠物)栅栏
     */
    @FormUrlEncoded
    @Headers("Cache-Control: public, max-age=3600")
    @POST("general_modifyUpgradeSafetyZone.action")
    Call<Testbean> modifyUpgradeSafetyZone(@FieldMap Map<String, Object> params);

    /**
     * 获取病情管理宠物数据
     */
    @FormUrlEncoded
    @Headers("Cache-Control: public, max-age=3600")
    @POST("general_getPetInfoReportList.action")
    Call<Testbean> getPetInfoReportList(@FieldMap Map<String, String> params);

    /**
     * 获取病情管理宠物消息
     */
    @FormUrlEncoded
    @Headers("Cache-Control: public, max-age=3600")
    @POST("general_getPetInfoInformationList.action")
    Call<Testbean> getPetInfoInformationList(@FieldMap Map<String, String> params);

    /**
     * 根据宠物ID获取病情监测宠物活动记录
     */
    @FormUrlEncoded
    @Headers("Cache-Control: public, max-age=3600")
    @POST("general_getPetInfoActiviesList.action")
    Call<Testbean> getPetInfoActiviesList(@FieldMap Map<String, String> params);

    /**
     * 警告列表
     */
    @FormUrlEncoded
    @Headers("Cache-Control: public, max-age=3600")
    @POST("general_getUpgradeWarningList.action")
    Call<WaringListBaen> getUpgradeWarningList(@FieldMap Map<String, String> params);

    /**
     * 删除单个警告列表
     */
    @FormUrlEncoded
    @Headers("Cache-Control: public, max-age=3600")
    @POST("general_deleteSingleWaring.action")
    Call<Testbean> deleteSingleWaring(@FieldMap Map<String, String> params);

    /**
     * 删除全部警告列表
     */
    @FormUrlEncoded
    @Headers("Cache-Control: public, max-age=3600")
    @POST("general_deleteWarningList.action")
    Call<Testbean> deleteWarningList(@FieldMap Map<String, String> params);

    /**
     * 修改个人基本信息
     */
    @FormUrlEncoded
    @Headers("Cache-Control: public, max-age=3600")
    @POST("modifyPetInfoServlet")
    Call<Testbean> modifyPetInfo(@FieldMap Map<String, String> params);


    /**
     * 得到升级版用户话题信息
     */
    @FormUrlEncoded
    @Headers("Cache-Control: public, max-age=3600")
    @POST("general_upgradeGetPetCircle.action")
    Call<TopicBean> getUpgradeGetPetCircle(@FieldMap Map<String, Object> params);

    /**
     *保存升级版话题回复信息
     */
    @FormUrlEncoded
    @Headers("Cache-Control: public, max-age=3600")
    @POST("general_saveUpgradeRepayTopic.action")
    Call<TopicBean> saveUpgradeRepayTopic(@FieldMap Map<String, Object> params);

    /**
     * 获取升级版原话题回复列表
     */
    @FormUrlEncoded
    @Headers("Cache-Control: public, max-age=3600")
    @POST("general_getUpgradeOrginRepayTopics.action")
    Call<Object> getUpgradeOrginRepayTopics(@FieldMap Map<String, Object> params);

    /**
     * 获取话题提及的用户
     */
    @FormUrlEncoded
    @Headers("Cache-Control: public, max-age=3600")
    @POST("general_getMarkTopicPerson.action")
    Call<Testbean> getMarkTopicPerson(@FieldMap Map<String, String> params);

    /**
     * 获取好友列表
     */
    @FormUrlEncoded
    @Headers("Cache-Control: public, max-age=3600")
    @POST("general_getFriendList.action")
    Call<Testbean> getFriendList(@FieldMap Map<String, String> params);

    /**
     * 获取好友宠物圈列表
     */
    @FormUrlEncoded
    @Headers("Cache-Control: public, max-age=3600")
    @POST("general_upgradegetFriendPetCircleList.action")
    Call<TopicBean> upgradeGetFriendPetCircleList(@FieldMap Map<String, Object> params);

    /**
     * 判断用户是否已注册
     */
    @FormUrlEncoded
    @Headers("Cache-Control: public, max-age=3600")
    @POST("general_judgeRegUser.action")
    Call<IsRegisteredbean> judgeRegUser(@FieldMap Map<String, String> params);

    /**
     * 获取联系人列表
     */
    @FormUrlEncoded
    @Headers("Cache-Control: public, max-age=3600")
    @POST("general_getContactsList.action")
    Call<ConcatListBean> getContactsList(@FieldMap Map<String, String> params);

    /**
     * 用户反馈
     */
    @FormUrlEncoded
    @Headers("Cache-Control: public, max-age=3600")
    @POST("userFeedBackServlet")
    Call<Testbean> userFeedBack(@FieldMap Map<String, String> params);

    /**
     * 获取宠物步数
     */
    @FormUrlEncoded
    @Headers("Cache-Control: public, max-age=3600")
    @POST("general_getPetInfoStepNums.action")
    Call<Object> getPetInfoStepNums(@FieldMap Map<String, String> params);

    /**
     * 更新警告列表
     */
    @FormUrlEncoded
    @Headers("Cache-Control: public, max-age=3600")
    @POST("general_updateWarningList.action")
    Call<Testbean> updateWarningList(@FieldMap Map<String, String> params);

    /**
     * 上传音频文件
     */
    @FormUrlEncoded
    @Headers("Cache-Control: public, max-age=3600")
    @POST("uploadRadioFileServlet")
    Call<Testbean> uploadRadioFile(@FieldMap Map<String, String> params);

    /**
     * 开启睡眠模式
     */
    @FormUrlEncoded
    @Headers("Cache-Control: public, max-age=3600")
    @POST("general_openSleepMode.action")
    Call<Testbean> openSleepMode(@FieldMap Map<String, String> params);

    /**
     * 检查版本
     */
    @FormUrlEncoded
    @Headers("Cache-Control: public, max-age=3600")
    @POST("general_checkVersion.action")
    Call<Testbean> checkVersion(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @Headers("Cache-Control: public, max-age=3600")
    @POST("aboutPetCare.html")
    Call<Testbean> aboutPetCare(@FieldMap Map<String, String> params);

    /**
     * Sent the same way as aboutPetCare, to a different page name. Fields are written in the order
     * the map iterates, so a LinkedHashMap keeps insertion order on the wire while a HashMap gives
     * no fixed order; the server receives them as name=value pairs joined by &. For example a map
     * holding only userId mapped to 7 produces the body userId=7 with content type
     * application/x-www-form-urlencoded.
     */
    @FormUrlEncoded
    @Headers("Cache-Control: public, max-age=3600")
    @POST("serviceProvision.html")
    Call<Testbean> serviceProvision(@FieldMap Map<String, String> params);

    /**
     * A plain form POST with String values, each sent as given after URL encoding, so a value
     * containing & or = is escaped rather than splitting into extra fields. execute blocks the
     * calling thread until the response arrives or one of ApiClient's timeouts (30 s connect, 20 s
     * read, 15 s write) expires, and Android rejects network work on the main thread; enqueue
     * instead runs the request in the background and delivers onResponse or onFailure on the main
     * thread.
     */
    @FormUrlEncoded
    @Headers("Cache-Control: public, max-age=3600")
    @POST("general_judgeStatement.action")
    Call<Testbean> judgeStatement(@FieldMap Map<String, String> params);

    /**
     * As with the other methods, an HTTP error status still arrives as a normal Response whose
     * isSuccessful is false and whose body() is null, so only transport failures and conversion
     * errors reach onFailure. A 2xx reply with an empty body cannot be read by Gson into Testbean
     * and is reported as a failure, except status 204 and 205, which complete with a null body
     * without conversion.
     */
    @FormUrlEncoded
    @Headers("Cache-Control: public, max-age=3600")
    @POST("general_saveActivitiesMembers.action")
    Call<Testbean> saveActivitiesMembers(@FieldMap Map<String, String> params);

    /**
     * 获取升级版话题详情
     */
    @FormUrlEncoded
    @Headers("Cache-Control: public, max-age=3600")
    @POST("general_getUpgradeTopicParticulars.action")
    Call<TopicBean> getUpgradeTopicParticulars(@Field("topicId") String topicId, @Field("userId") String userId);

    /**
     * 登录认证
     */
    @FormUrlEncoded
    @Headers("Cache-Control: public, max-age=3600")
    @POST("general_loginCertification.action")
    Call<UserBean> loginCertification(@FieldMap Map<String, String> params);

    /**
     * Object-valued map: a Double 31.25 goes out as 31.25 and a Long 1500 as 1500, because each
     * value is turned into text with toString before encoding. Values without a meaningful
     * toString, such as arrays or beans, would be sent as their default identity text, so only
     * scalars or already formatted strings carry useful content here.
     */
    @FormUrlEncoded
    @Headers("Cache-Control: public, max-age=3600")
    @POST("general_getCorrectPostion.action")
    Call<Testbean> getCorrectPostion(@FieldMap Map<String, Object> params);

    /**
     * Returns Testbean like its neighbours. Retrofit checks each method's annotations the first
     * time that method is invoked on the proxy, so an annotation problem on any method here shows
     * up as an IllegalArgumentException at that first call, not when createApi builds the proxy.
     * Calls from this proxy share ApiClient's single OkHttpClient, so its disk cache, timeouts and
     * interceptors apply to this request too.
     */
    @FormUrlEncoded
    @Headers("Cache-Control: public, max-age=3600")
    @POST("")
    Call<Testbean> postToBaseUrl(@FieldMap Map<String, String> params);

    /**
     * The Call can be stopped with cancel(); an enqueued call then reports onFailure with an
     * IOException. A cancelled or finished Call must be copied with clone() to send the same
     * fields again, since execute or enqueue on a used Call throws IllegalStateException. Gson
     * ignores JSON members that Testbean does not declare, so only the fields of that bean are
     * read from this reply.
     */
    @FormUrlEncoded
    @Headers("Cache-Control: public, max-age=3600")
    @POST("general_getReportInfoActiveInfo.action")
    Call<Testbean> getReportInfoActiveInfo(@FieldMap Map<String, String> params);

    /**
     * 上传含有bg图片的相应内容
     */
    @Multipart
    @Headers("Cache-Control: public, max-age=3600")
    @POST("modifyUserInfoBgServlet")
    Call<Testbean> modifyUserInfoBg(@Part("userId") RequestBody userId, @Part MultipartBody.Part bgImage);

    /**
     * 上传发布的话题信息
     */
    @Multipart
    @POST("upgradePublishTopicInfo")
    Call<Testbean> uploadPublishTopic(@Part("userArrays") RequestBody userArrays,
                                @Part("sendContent") RequestBody sendContent,
                                @Part("topicType") RequestBody topicType,
                                @Part("userId") RequestBody userId,
                                @Part("isHavePic") int isHavePic,
                                @Part("isAllorFriend") RequestBody isAllorFriend,
                                @Part("address") RequestBody address);

    /**
     * 上传图片 上传发布的话题信息
     */
    @Multipart
    @POST("upgradePublishTopicInfo")
    Call<Testbean> publishTopicWithPics(@Part("userArrays") RequestBody userArrays,
                                  @Part("sendContent") RequestBody sendContent,
                                  @Part("topicType") RequestBody topicType,
                                  @Part("userId") RequestBody userId,
                                  @Part("isHavePic") int isHavePic,
                                  @Part("isAllorFriend") RequestBody isAllorFriend,
                                  @Part("address") RequestBody address,
                                  @PartMap Map<String,RequestBody> parts);

    @Multipart
    @POST("upgradePublishTopicInfo")
    Call<Testbean> publishTopicWithFilePart(@Part("userArrays") RequestBody userArrays,
                                      @Part("sendContent") RequestBody sendContent,
                                      @Part("topicType") RequestBody topicType,
                                      @Part("userId") RequestBody userId,
                                      @Part("isHavePic") int isHavePic,
                                      @Part("isAllorFriend") RequestBody isAllorFriend,
                                      @Part("address") RequestBody address,
                                      @Part MultipartBody.Part picFile,
                                      @PartMap Map<String,RequestBody> parts);
}
