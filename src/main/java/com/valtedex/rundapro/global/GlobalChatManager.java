/*
 * Process-wide singleton that starts the app's third-party services and the chat UI layer, then
 * acts as the hub its helper classes call back into. init2 must run first, as
 * PetApplication.onCreate does. It starts push, image loading and sharing, then initEaseUI, which
 * sets context, providers, preferences and listeners only when chat init succeeds. The profile
 * provider calls getEaseUser, the connection listener calls startMainWithFlag and the logout
 * callback calls clearDatabaseOnLogout. The current user id is cached in memory and mirrored in
 * shared preferences.
 */
package com.valtedex.rundapro.global;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.StringRes;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.easeui.controller.EaseUI;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.model.EaseNotifier;
import com.valtedex.rundapro.db.DatabaseHelper;
import com.valtedex.rundapro.main.MainActivity;
import com.valtedex.rundapro.tabMy.models.MyFragmentAPI;
import com.valtedex.rundapro.utils.PreferenceManager;
import com.valtedex.rundapro.utils.SPUtils;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;

import java.util.HashMap;
import java.util.Random;

public class GlobalChatManager {
    /**
     * Bound to the main looper at construction, so anything posted through it runs on the UI
     * thread.
     */
    private Handler mainHandler;
    private Random random;

    private boolean initialized;

    Context context;
    EaseUI easeUI;
    EMConnectionListener connectionListener;
    private String currentUserId;
    private EMMessageListener messageListener;

    /**
     * Holder idiom: the instance is created once, on the first getInstance call, without explicit
     * locking.
     */
    private static final class InstanceHolder {
        private static final GlobalChatManager instance = new GlobalChatManager();
    }

    private GlobalChatManager() {
        mainHandler = new Handler(Looper.getMainLooper());
        random = new Random();
    }

    public static GlobalChatManager getInstance() {
        return InstanceHolder.instance;
    }

    //////////////////////////////////////////////////////////////////////////////////////

    public boolean isDebugEnabled() {
        return false;
    }

    /**
     * Reads PetApplication's static context, which is null until its onCreate has run.
     */
    public Context getContext() {
        return PetApplication.getContext();
    }

    public Application getApplication() {
        return PetApplication.getApplication();
    }


    public Handler getMainHandler() {
        return mainHandler;
    }

    public Resources getResources2() {
        return getContext().getResources();
    }

    public String getString2(@StringRes int resId) {
        return getResources2().getString(resId);
    }

    public Random getRandom() {
        return random;
    }



    //同步调用，最简单的初始化方式
    public void init2(Context context) {
        //极光推送初始化
        JPushInterface.setDebugMode(false);
        JPushInterface.init(PetApplication.getContext());
        //图片加载初始化
        Fresco.initialize(context);
        //友盟分享化
        UMShareAPI.get(context);
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        PlatformConfig.setSinaWeibo("YOUR_WEIBO_APP_KEY", "YOUR_WEIBO_APP_SECRET");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        initEaseUI(context);
    }

    private void initEaseUI(Context context) {
        // When chat init returns false, every step below is skipped, so context, easeUI and both
        // listeners stay null.
        if (EaseUI.getInstance().init(context, createChatOptions())) {
            this.context = context;

            EMClient.getInstance().setDebugMode(true);
            easeUI = EaseUI.getInstance();
            //provider
            registerProviders();

            // Must precede any getEaseUser call, since that reads saved profile data through
            // PreferenceManager.getInstance().
            PreferenceManager.init(context);

            initListeners();

            initialized = true;

        }
    }

    private EMOptions createChatOptions() {
        EMOptions options = new EMOptions();
        options.setAutoLogin(true);
        options.setRequireAck(true);
        options.setRequireDeliveryAck(true);
        options.setRequireServerAck(true);
        options.setSortMessageByServerTime(false);
        options.setAcceptInvitationAlways(false);
        options.setAutoAcceptGroupInvitation(false);
        options.setDeleteMessagesAsExitGroup(false);
        options.allowChatroomOwnerLeave(true);

        return options;
    }

    private void registerProviders() {
        // 设置用户信息provide
        easeUI.setUserProfileProvider(new UserProfileProvider(this));
        // 设置表情provide
        easeUI.setEmojiconInfoProvider(new EmojiconInfoProvider(this));
        //设置通知属性，
        easeUI.getNotifier().setNotificationInfoProvider(new NotificationInfoProvider(this));
    }

    /**
     * Fills a profile from the first source that applies: the logged-in user's saved avatar and
     * nick (nick falls back to the username), a cached contact, or else a network lookup. In the
     * last case the bare user is returned at once and UserInfoCallback fills it in later. Example:
     * an unseen id "u42" gets only its username now.
     */
    final EaseUser getEaseUser(String username) {
        EaseUser user = new EaseUser(username);
        if (username.equals(EMClient.getInstance().getCurrentUser())) {
            String avatar = PreferenceManager.getInstance().getCurrentUserAvatar();
            String nick = PreferenceManager.getInstance().getCurrentUserNick();
            user.setAvatar(avatar);
            user.setNick(nick == null ? username : nick);
        } else {
            String userConterId = PreferenceManager.getInstance().getContactsId(username);
            // A non-empty stored contact id marks the contact as cached; UserInfoCallback writes
            // it after a fetch.
            if (!TextUtils.isEmpty(userConterId)) {
                String avatar = PreferenceManager.getInstance().getContactsAvatar(username);
                String nick = PreferenceManager.getInstance().getContactsNick(username);
                user.setAvatar(avatar);
                user.setNick(nick);

            } else {
                HashMap<String, String> maps = new HashMap<>();
                maps.put("userId", username);
                MyFragmentAPI.getDefult().accountData(maps, new UserInfoCallback(this, user, username));

            }

        }
        return user;
    }


    private void initListeners() {
        connectionListener = new ConnectionListener(this);
        EMClient.getInstance().addConnectionListener(connectionListener);
        registerMessageListener();
    }

    protected void registerMessageListener() {
        messageListener = new MessageListener(this);
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
    }


    /**
     * Starts the activity from the stored non-activity context, hence FLAG_ACTIVITY_NEW_TASK; the
     * flag name becomes a boolean extra set to true.
     */
    protected void startMainWithFlag(String flag) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(flag, true);
        context.startActivity(intent);
    }


    /**
     * Ends any active call first, then logs out; the wrapper clears the local database on success
     * and on error before notifying the caller, whose callback may be null.
     */
    public void logout2(boolean unbind, final EMCallBack callback) {
        endCallIfActive();
        EMClient.getInstance().logout(unbind, new LogoutCallback(this, callback));
    }

    final void clearDatabaseOnLogout() {
        DatabaseHelper.getInstance().clearOnLogout();
    }


    void endCallIfActive() {
        try {
            EMClient.getInstance().callManager().endCall();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public EaseNotifier getNotifier() {
        return easeUI.getNotifier();
    }

    public void setCurrentUserId(String userId) {
        this.currentUserId = userId;
        SPUtils.putString(getContext(), "userId", userId);
    }

    public String getCurrentUserId() {
        // Lazy load from preferences; if nothing was ever saved the read yields null again, so it
        // repeats on each call until an id is set.
        if (this.currentUserId == null) {
            this.currentUserId = SPUtils.getString(getContext(), "userId", null);
        }
        return this.currentUserId;
    }
    //////////////////////////////////////////////////////////////////////////////////////


}
