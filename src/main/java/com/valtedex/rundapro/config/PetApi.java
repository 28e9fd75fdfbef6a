package com.valtedex.rundapro.config;

import b.b.k;
import b.b.l;
import b.b.o;
import b.b.q;
import b.b.r;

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
    @b.b.e
    @k(a = "Cache-Control: public, max-age=3600")
    @o(a = "general_getReplyTopics.action")
    b.b_2<Testbean> getReplyTopics(@b.b.d Map<String, String> params);

    /**
     * 根据USER_ID获取用户个人基本信息
     */
    @b.b.e
    @k(a = "Cache-Control: public, max-age=3600")
    @o(a = "general_getUserInfo.action")
    b.b_2<UserInfoBean> getUserInfo(@b.b.d Map<String, String> params);

    /**
     * 个人头像
     */
    @b.b.e
    @k(a = "Cache-Control: public, max-age=3600")
    @o(a = "uploadFileUserInfoServlet")
    b.b_2<Object> uploadUserInfo(@b.b.d Map<String, String> params);

    /**
     * 提交个人话题点赞信息
     */
    @b.b.e
    @k(a = "Cache-Control: public, max-age=3600")
    @o(a = "general_updatePraiseCount.action")
    b.b_2<Testbean> updatePraiseCount(@b.b.d Map<String, String> params);

    /**
     * 提交升级版话题点赞信息
     */
    @b.b.e
    @k(a = "Cache-Control: public, max-age=3600")
    @o(a = "general_upgradePraiseCount.action")
    b.b_2<PraiseResultBean> upgradePraiseCount(@b.b.d Map<String, Object> params);

    /**
     * 查看单个话题信息以及其用户的个人宠物信息
     *
     */
    @b.b.e
    @k(a = "Cache-Control: public, max-age=3600")
    @o(a = "general_getSingleTopicInfoAndUser.action")
    b.b_2<Object> getSingleTopicInfoAndUser(@b.b.d Map<String, Object> params);

	/**
	 * 查看指定话题信息
	 * 
	 */
    @b.b.e
    @k(a = "Cache-Control: public, max-age=3600")
    @o(a = "general_getPersonPetTopicInfo.action")
    b.b_2<SingleInfoBean> getPersonPetTopicInfo(@b.b.d Map<String, Object> params);

    /**
     * 启动、关闭设备
     */
    @b.b.e
    @k(a = "Cache-Control: public, max-age=3600")
    @o(a = "general_shutdownDevice.action")
    b.b_2<Testbean> shutdownDevice(@b.b.d Map<String, String> params);

    @b.b.e
    @k(a = "Cache-Control: public, max-age=3600")
    @o(a = "general_addUpgradeFriendRoster.action")
    b.b_2<Testbean> addFriend(@b.b.d Map<String, Object> params);

    /**
     * 获取信息列表
     */
    @b.b.e
    @k(a = "Cache-Control: public, max-age=3600")
    @o(a = "general_getInformationList.action")
    b.b_2<TestInfoBean> getInformationList(@b.b.d Map<String, String> params);

    /**
     * 点赞、回复话题成功后移除服务器端话题信息
     */
    @b.b.e
    @k(a = "Cache-Control: public, max-age=3600")
    @o(a = "general_deleteReplayTopic.action")
    b.b_2<Testbean> deleteReplayTopic(@b.b.d Map<String, Object> params);

    /**
     * 删除用户发布的话题信息
     */
    @b.b.e
    @k(a = "Cache-Control: public, max-age=3600")
    @o(a = "general_deleteTopic.action")
    b.b_2<Testbean> deleteTopic(@b.b.d Map<String, Object> params);

    /**
     * 删除用户指定的积分地图点
     */
    @b.b.e
    @k(a = "Cache-Control: public, max-age=3600")
    @o(a = "general_deleteUserEquipment.action")
    b.b_2<Testbean> deleteUserEquipment(@b.b.d Map<String, String> params);

    /**
     * 更新收藏信息
     */
    @b.b.e
    @k(a = "Cache-Control: public, max-age=3600")
    @o(a = "general_updateCollections.action")
    b.b_2<Testbean> updateCollections(@b.b.d Map<String, String> params);

    /**
     * 获取收藏列表
     */
    @b.b.e
    @k(a = "Cache-Control: public, max-age=3600")
    @o(a = "general_getColectionsList.action")
    b.b_2<CollectBean> getCollectionsList(@b.b.d Map<String, String> params);

    /**
     * 删除单条收藏信息
     */
    @b.b.e
    @k(a = "Cache-Control: public, max-age=3600")
    @o(a = "general_deleteSingleCollection.action")
    b.b_2<Testbean> deleteSingleCollection(@b.b.d Map<String, String> params);

    /**
     * 获取用户关注列表（我关注的信息）
     */
    @b.b.e
    @k(a = "Cache-Control: public, max-age=3600")
    @o(a = "general_getMyConcernList.action")
    b.b_2<MyConcerBean> getMyConcernList(@b.b.d Map<String, String> params);

    /**
     * 获取用户粉丝列表信息（关注我的用户）
     */
    @b.b.e
    @k(a = "Cache-Control: public, max-age=3600")
    @o(a = "general_getMyFansList.action")
    b.b_2<MyFansBean> getMyFansList(@b.b.d Map<String, String> params);

    /**
     * 获取我的粉丝列表
     */
    @b.b.e
    @k(a = "Cache-Control: public, max-age=3600")
    @o(a = "general_getFansList.action")
    b.b_2<FollowAndFansBean> getFansList(@b.b.d Map<String, String> params);

    /**
     * 注册时保存注册信息
     */
    @b.b.e
    @k(a = "Cache-Control: public, max-age=3600")
    @o(a = "general_regUserInfo.action")
    b.b_2<Registerbean> regUserInfo(@b.b.d Map<String,String> params);

    /**
     * 获取验证码
     */
    @b.b.e
    @k(a = "Cache-Control: public, max-age=3600")
    @o(a = "general_getValidateCode.action")
    b.b_2<AuthCodeBean> getValidateCode(@b.b.d Map<String, Object> params);

    /**
     * 保存或更新宠物地址信息
     */
    @b.b.e
    @k(a = "Cache-Control: public, max-age=3600")
    @o(a = "general_update.action")
    b.b_2<Testbean> updatePetPosition(@b.b.d Map<String, Object> params);

    /**
     * 更新用户和宠物信息
     */
    @b.b.e
    @k(a = "Cache-Control: public, max-age=3600")
    @o(a = "general_saveGlobalInfo.action")
    b.b_2<Testbean> update(@b.b.d Map<String, Object> params);

    /**
     *  根据宠物宠物ID和时间获取历史运动轨迹记录播放
     */
    @b.b.e
    @k(a = "Cache-Control: public, max-age=3600")
    @o(a = "general_getUpgradePetTrackPlay.action")
    b.b_2<PetPositionBean> getUpgradePetTrackPlay(@b.b.d Map<String, String> params);

    /**
     *  第三方登录用户获取基本信息
     */
    @b.b.e
    @k(a = "Cache-Control: public, max-age=3600")
    @o(a = "general_otherLoginReg.action")
    b.b_2<ThirdPartyLoginBean> otherLoginReg(@b.b.d Map<String, String> params);

    /**
     *  获取宠物一天全部地图点信息(地址/心率)
     */
    @b.b.e
    @k(a = "Cache-Control: public, max-age=3600")
    @o(a = "general_getPetInfoPostion.action")
    b.b_2<PetInfoPostionBean> getPetInfoPostion(@b.b.d Map<String, String> params);

    /**
     *  获取多个积分地图点
     */
    @b.b.e
    @k(a = "Cache-Control: public, max-age=3600")
    @o(a = "general_getPetEquitmentInfo.action")
    b.b_2<PetEquipInfo> getPetEquitmentInfo(@b.b.d Map<String, String> params);


    /**
     *  通过发布话题的ID查看基本信息
     */
    @b.b.e
    @k(a = "Cache-Control: public, max-age=3600")
    @o(a = "general_getUpgradePersonPetTopicInfo.action")
    b.b_2<SingleInfoBean> getUpgradePersonPetTopicInfo(@b.b.d Map<String, Object> params);

    /**
     * 上传个人头像
     */

    @b.b.e
    @k(a = "Cache-Control: public, max-age=3600")
    @o(a = "uploadServlet")
    b.b_2<Testbean> uploadFile(@b.b.d Map<String, String> params);

    /**
     *  保存电子栅栏
     */

    @b.b.e
    @k(a = "Cache-Control: public, max-age=3600")
    @o(a = "general_saveSafeZone.action")
    b.b_2<Testbean> saveSafeZone(@b.b.d Map<String, String> params);

    /**
     *  获取宠物电子栅栏
     */

    @b.b.e
    @k(a = "Cache-Control: public, max-age=3600")
    @o(a = "general_getUpgradeSafeZonList.action")
    b.b_2<SafeZoneListBean> getUpgradeSafeZonList(@b.b.d Map<String, String> params);

    /**
     * 删除电子栅栏
     */
    @b.b.e
    @k(a = "Cache-Control: public, max-age=3600")
    @o(a = "general_deleteUpgradeDefaultSafetyZone.action")
    b.b_2<Testbean> deleteUpgradeDefaultSafetyZone(@b.b.d Map<String, String> params);

    /**
     * 保存安全区域
     */
    @b.b.e
    @k(a = "Cache-Control: public, max-age=3600")
    @o(a = "general_saveUpgradeSafeZone.action")
    b.b_2<Testbean> saveUpgradeSafeZone(@b.b.d Map<String, Object> params);

    /**
     * 保存修改安全区域
     */
    @b.b.e
    @k(a = "Cache-Control: public, max-age=3600")
    @o(a = "general_modifyUpgradeDefaultSafetyZone.action")
    b.b_2<Testbean> modifyUpgradeDefaultSafetyZone(@b.b.d Map<String, Object> params);

    /**
     * 保存自定义(宠物)栅栏
     */
    @b.b.e
    @k(a = "Cache-Control: public, max-age=3600")
    @o(a = "general_modifyUpgradeSafetyZone.action")
    b.b_2<Testbean> modifyUpgradeSafetyZone(@b.b.d Map<String, Object> params);

    /**
     * 获取病情管理宠物数据
     */
    @b.b.e
    @k(a = "Cache-Control: public, max-age=3600")
    @o(a = "general_getPetInfoReportList.action")
    b.b_2<Testbean> getPetInfoReportList(@b.b.d Map<String, String> params);

    /**
     * 获取病情管理宠物消息
     */
    @b.b.e
    @k(a = "Cache-Control: public, max-age=3600")
    @o(a = "general_getPetInfoInformationList.action")
    b.b_2<Testbean> getPetInfoInformationList(@b.b.d Map<String, String> params);

    /**
     * 根据宠物ID获取病情监测宠物活动记录
     */
    @b.b.e
    @k(a = "Cache-Control: public, max-age=3600")
    @o(a = "general_getPetInfoActiviesList.action")
    b.b_2<Testbean> getPetInfoActiviesList(@b.b.d Map<String, String> params);

    /**
     * 警告列表
     */
    @b.b.e
    @k(a = "Cache-Control: public, max-age=3600")
    @o(a = "general_getUpgradeWarningList.action")
    b.b_2<WaringListBaen> getUpgradeWarningList(@b.b.d Map<String, String> params);

    /**
     * 删除单个警告列表
     */
    @b.b.e
    @k(a = "Cache-Control: public, max-age=3600")
    @o(a = "general_deleteSingleWaring.action")
    b.b_2<Testbean> deleteSingleWaring(@b.b.d Map<String, String> params);

    /**
     * 删除全部警告列表
     */
    @b.b.e
    @k(a = "Cache-Control: public, max-age=3600")
    @o(a = "general_deleteWarningList.action")
    b.b_2<Testbean> deleteWarningList(@b.b.d Map<String, String> params);

    /**
     * 修改个人基本信息
     */
    @b.b.e
    @k(a = "Cache-Control: public, max-age=3600")
    @o(a = "modifyPetInfoServlet")
    b.b_2<Testbean> modifyPetInfo(@b.b.d Map<String, String> params);


    /**
     * 得到升级版用户话题信息
     */
    @b.b.e
    @k(a = "Cache-Control: public, max-age=3600")
    @o(a = "general_upgradeGetPetCircle.action")
    b.b_2<TopicBean> getUpgradeGetPetCircle(@b.b.d Map<String, Object> params);

    /**
     *保存升级版话题回复信息
     */
    @b.b.e
    @k(a = "Cache-Control: public, max-age=3600")
    @o(a = "general_ saveUpgradeRepayTopic.action")
    b.b_2<TopicBean> saveUpgradeRepayTopic(@b.b.d Map<String, Object> params);

    /**
     * 获取升级版原话题回复列表
     */
    @b.b.e
    @k(a = "Cache-Control: public, max-age=3600")
    @o(a = "general_getUpgradeOrginRepayTopics.action")
    b.b_2<Object> getUpgradeOrginRepayTopics(@b.b.d Map<String, Object> params);

    /**
     * 获取话题提及的用户
     */
    @b.b.e
    @k(a = "Cache-Control: public, max-age=3600")
    @o(a = "general_getMarkTopicPerson.action")
    b.b_2<Testbean> getMarkTopicPerson(@b.b.d Map<String, String> params);

    /**
     * 获取好友列表
     */
    @b.b.e
    @k(a = "Cache-Control: public, max-age=3600")
    @o(a = "general_getFriendList.action")
    b.b_2<Testbean> getFriendList(@b.b.d Map<String, String> params);

    /**
     * 获取好友宠物圈列表
     */
    @b.b.e
    @k(a = "Cache-Control: public, max-age=3600")
    @o(a = "general_upgradegetFriendPetCircleList.action")
    b.b_2<TopicBean> upgradeGetFriendPetCircleList(@b.b.d Map<String, Object> params);

    /**
     * 判断用户是否已注册
     */
    @b.b.e
    @k(a = "Cache-Control: public, max-age=3600")
    @o(a = "general_judgeRegUser.action")
    b.b_2<IsRegisteredbean> judgeRegUser(@b.b.d Map<String, String> params);

    /**
     * 获取联系人列表
     */
    @b.b.e
    @k(a = "Cache-Control: public, max-age=3600")
    @o(a = "general_getContactsList.action")
    b.b_2<ConcatListBean> getContactsList(@b.b.d Map<String, String> params);

    /**
     * 用户反馈
     */
    @b.b.e
    @k(a = "Cache-Control: public, max-age=3600")
    @o(a = "userFeedBackServlet")
    b.b_2<Testbean> userFeedBack(@b.b.d Map<String, String> params);

    /**
     * 获取宠物步数
     */
    @b.b.e
    @k(a = "Cache-Control: public, max-age=3600")
    @o(a = "general_getPetInfoStepNums.action")
    b.b_2<Object> getPetInfoStepNums(@b.b.d Map<String, String> params);

    /**
     * 更新警告列表
     */
    @b.b.e
    @k(a = "Cache-Control: public, max-age=3600")
    @o(a = "general_updateWarningList.action")
    b.b_2<Testbean> updateWarningList(@b.b.d Map<String, String> params);

    /**
     * 上传音频文件
     */
    @b.b.e
    @k(a = "Cache-Control: public, max-age=3600")
    @o(a = "uploadRadioFileServlet")
    b.b_2<Testbean> uploadRadioFile(@b.b.d Map<String, String> params);

    /**
     * 开启睡眠模式
     */
    @b.b.e
    @k(a = "Cache-Control: public, max-age=3600")
    @o(a = "general_openSleepMode.action")
    b.b_2<Testbean> openSleepMode(@b.b.d Map<String, String> params);

    /**
     * 检查版本
     */
    @b.b.e
    @k(a = "Cache-Control: public, max-age=3600")
    @o(a = "general_checkVersion.action")
    b.b_2<Testbean> checkVersion(@b.b.d Map<String, String> params);

    @b.b.e
    @k(a = "Cache-Control: public, max-age=3600")
    @o(a = "aboutPetCare.html")
    b.b_2<Testbean> aboutPetCare(@b.b.d Map<String, String> params);

    @b.b.e
    @k(a = "Cache-Control: public, max-age=3600")
    @o(a = "serviceProvision.html")
    b.b_2<Testbean> serviceProvision(@b.b.d Map<String, String> params);

    @b.b.e
    @k(a = "Cache-Control: public, max-age=3600")
    @o(a = "general_judgeStatement.action")
    b.b_2<Testbean> judgeStatement(@b.b.d Map<String, String> params);

    @b.b.e
    @k(a = "Cache-Control: public, max-age=3600")
    @o(a = "general_saveActivitiesMembers.action")
    b.b_2<Testbean> saveActivitiesMembers(@b.b.d Map<String, String> params);

    /**
     * 获取升级版话题详情
     */
    @b.b.e
    @k(a = "Cache-Control: public, max-age=3600")
    @o(a = "general_getUpgradeTopicParticulars.action")
    b.b_2<TopicBean> getUpgradeTopicParticulars(@b.b.c(a = "topicId") String topicId, @b.b.c(a = "userId") String userId);

    /**
     * 登录认证
     */
    @b.b.e
    @k(a = "Cache-Control: public, max-age=3600")
    @o(a = "general_loginCertification.action")
    b.b_2<UserBean> loginCertification(@b.b.d Map<String, String> params);

    @b.b.e
    @k(a = "Cache-Control: public, max-age=3600")
    @o(a = "general_getCorrectPostion.action")
    b.b_2<Testbean> getCorrectPostion(@b.b.d Map<String, Object> params);

    @b.b.e
    @k(a = "Cache-Control: public, max-age=3600")
    @o(a = "")
    b.b_2<Testbean> postToBaseUrl(@b.b.d Map<String, String> params);

    @b.b.e
    @k(a = "Cache-Control: public, max-age=3600")
    @o(a = "general_getReportInfoActiveInfo.action")
    b.b_2<Testbean> getReportInfoActiveInfo(@b.b.d Map<String, String> params);

    /**
     * 上传含有bg图片的相应内容
     */
    @l
    @k(a = "Cache-Control: public, max-age=3600")
    @o(a = "modifyUserInfoBgServlet")
    b.b_2<Testbean> modifyUserInfoBg(@q(a = "userId") RequestBody userId, @q MultipartBody.Part bgImage);

    /**
     * 上传发布的话题信息
     */
    @l
    @o(a = "upgradePublishTopicInfo")
    b.b_2<Testbean> uploadPublishTopic(@q(a = "userArrays") RequestBody userArrays,
                                @q(a = "sendContent") RequestBody sendContent,
                                @q(a = "topicType") RequestBody topicType,
                                @q(a = "userId") RequestBody userId,
                                @q(a = "isHavePic") int isHavePic,
                                @q(a = "isAllorFriend") RequestBody isAllorFriend,
                                @q(a = "address") RequestBody address);

    /**
     * 上传图片 上传发布的话题信息
     */
    @l
    @o(a = "upgradePublishTopicInfo")
    b.b_2<Testbean> publishTopicWithPics(@q(a = "userArrays") RequestBody userArrays,
                                  @q(a = "sendContent") RequestBody sendContent,
                                  @q(a = "topicType") RequestBody topicType,
                                  @q(a = "userId") RequestBody userId,
                                  @q(a = "isHavePic") int isHavePic,
                                  @q(a = "isAllorFriend") RequestBody isAllorFriend,
                                  @q(a = "address") RequestBody address,
                                  @r Map<String,RequestBody> parts);

    @l
    @o(a = "upgradePublishTopicInfo")
    b.b_2<Testbean> publishTopicWithFilePart(@q(a = "userArrays") RequestBody userArrays,
                                      @q(a = "sendContent") RequestBody sendContent,
                                      @q(a = "topicType") RequestBody topicType,
                                      @q(a = "userId") RequestBody userId,
                                      @q(a = "isHavePic") int isHavePic,
                                      @q(a = "isAllorFriend") RequestBody isAllorFriend,
                                      @q(a = "address") RequestBody address,
                                      @q MultipartBody.Part picFile,
                                      @r Map<String,RequestBody> parts);
}
