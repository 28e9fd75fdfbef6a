/*
 * Puts the app into a logged-in state before any screen is launched. Both methods first register
 * the user in the backend store. oldLogIn then writes the old client's three preference keys.
 * logIn writes the new client's preferences, creates and signs in the chat account, resets the
 * local database, and waits until chat reports the user. Call either one before launching an
 * activity, since screens read these values when they start.
 */
package com.valtedex.rundapro.host;

import android.content.Context;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMError;
import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;
import com.valtedex.rundapro.backend.Backend;
import com.valtedex.rundapro.backend.LoginEndpoints;
import com.valtedex.rundapro.db.DatabaseHelper;
import com.valtedex.rundapro.global.GlobalChatManager;
import com.valtedex.rundapro.utils.PreferenceManager;
import com.valtedex.rundapro.utils.SPUtils;
import com.valtedex.rundapro.utils.SharedpreferncesUtil;

import org.robolectric.RuntimeEnvironment;

/**
 * The host's side of a test that starts "after log-in": a user registered on the running backend
 * stand-in and the app left as a remembered log-in of the current (or the old) client leaves it.
 */
public final class Session {
    private Session() {
    }

    /**
     * Registers the user and leaves the app as the old client's log-in (activity.LoginActivity,
     * "remember me" checked) leaves it; returns the userId.
     */
    public static String oldLogIn(String phone, String userName, String password) {
        String userId = LoginEndpoints.addUser(Backend.start().store, userName, password, phone).get("userId").getAsString();
        Context context = RuntimeEnvironment.getApplication();
        // The old client keeps the phone number under "username".
        SharedpreferncesUtil.putString(context, "username", phone);
        // The temporary and permanent user ids hold the same value.
        SharedpreferncesUtil.putString(context, "temporaryuserid", userId);
        SharedpreferncesUtil.putString(context, "userid", userId);
        return userId;
    }

    /** Registers the user, logs the app in as that user, and returns the userId. */
    public static String logIn(String phone, String userName, String password) {
        String userId = LoginEndpoints.addUser(Backend.start().store, userName, password, phone).get("userId").getAsString();
        Context context = RuntimeEnvironment.getApplication();
        // what LoginPresenter.saveUserInfo and LoginResultCallback (remember checked) store
        SPUtils.putString(context, "userId", userId);
        SPUtils.putInt(context, "pet_count", 0);
        SPUtils.putString(context, "userName", userName);
        SPUtils.putString(context, "sex", "");
        SPUtils.putString(context, "easeui_headurl", "");
        PreferenceManager.getInstance().setCurrentId(userId);
        PreferenceManager.getInstance().setCurrentUserAvatar("");
        PreferenceManager.getInstance().setCurrentUserNick(userName);
        SPUtils.putString(context, "phone_num", "generallogin");
        // what AccountCreateTask and EnterActivity.loginEmClient do
        try {
            // The chat password is fixed; login below uses the same one.
            EMClient.getInstance().createAccount(userId, "111111");
        } catch (HyphenateException e) {
            // An account already created for this userId is reused; any other chat error fails the
            // test.
            if (e.getErrorCode() != EMError.USER_ALREADY_EXIST) {
                throw new AssertionError(e);
            }
        }
        // The local database is reset before the chat manager is given the new user id.
        DatabaseHelper.getInstance().reset();
        GlobalChatManager.getInstance().setCurrentUserId(userId);
        EMClient.getInstance().login(userId, "111111", new EMCallBack() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String error) {
                throw new AssertionError("chat sign-in failed: " + code + " " + error);
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
        // Chat sign-in completes asynchronously; waiting for getCurrentUser to match lets the
        // caller launch screens straight away.
        Ui.waitFor(() -> userId.equals(EMClient.getInstance().getCurrentUser()));
        return userId;
    }
}
