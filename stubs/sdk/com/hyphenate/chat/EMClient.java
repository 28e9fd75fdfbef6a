// Stand-in for the EaseMob (Hyphenate) chat SDK: the chat client. The accounts, the signed-in user and
// the messages are kept in this process's memory in place of the chat server. Sign-in results and
// listener calls come on the client's own background thread, as the real client's do.
package com.hyphenate.chat;

import android.text.TextUtils;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;
import com.hyphenate.exceptions.HyphenateException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class EMClient {
    private static final EMClient instance = new EMClient();

    /** The client's background thread: sign-in results and deliveries, in order. */
    final ExecutorService worker = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "EMClient");
        thread.setDaemon(true);
        return thread;
    });
    private final Map<String, String> passwords = new HashMap<>();
    private final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();
    private final EMChatManager chatManager = new EMChatManager(this);
    private final EMCallManager callManager = new EMCallManager();
    private volatile String currentUser;

    public static EMClient getInstance() {
        return instance;
    }

    /** The stand-in writes no log of its own, so there is nothing to switch. */
    public void setDebugMode(boolean debugMode) {
    }

    /** Registers a new user; a name that is taken fails with EMError.USER_ALREADY_EXIST. */
    public void createAccount(String username, String password) throws HyphenateException {
        if (TextUtils.isEmpty(username)) {
            throw new HyphenateException(EMError.INVALID_USER_NAME, "invalid user name");
        }
        if (TextUtils.isEmpty(password)) {
            throw new HyphenateException(EMError.INVALID_PASSWORD, "invalid password");
        }
        synchronized (passwords) {
            if (passwords.containsKey(username)) {
                throw new HyphenateException(EMError.USER_ALREADY_EXIST, "user already exists");
            }
            passwords.put(username, password);
        }
    }

    /**
     * Signs the user in when the name and password match a created account. On success the
     * connection listeners hear onConnected, then the messages sent to the user meanwhile arrive.
     */
    public void login(String username, String password, EMCallBack callback) {
        worker.execute(() -> {
            String stored;
            synchronized (passwords) {
                stored = passwords.get(username);
            }
            if (TextUtils.isEmpty(username)) {
                callback.onError(EMError.INVALID_USER_NAME, "invalid user name");
            } else if (TextUtils.isEmpty(password)) {
                callback.onError(EMError.INVALID_PASSWORD, "invalid password");
            } else if (stored == null) {
                callback.onError(EMError.USER_NOT_FOUND, "user not found");
            } else if (!stored.equals(password)) {
                callback.onError(EMError.USER_AUTHENTICATION_FAILED, "wrong user name or password");
            } else {
                // A sign-in while another user is signed in replaces that user here without error;
                // the SDK fails such a sign-in with its already-logged-in error.
                currentUser = username;
                callback.onSuccess();
                for (EMConnectionListener listener : connectionListeners) {
                    listener.onConnected();
                }
                chatManager.deliverPending(username);
            }
        });
    }

    /** Signs the current user out; unbinding from push has nothing to undo here. */
    public void logout(boolean unbind, EMCallBack callback) {
        worker.execute(() -> {
            currentUser = null;
            if (callback != null) {
                callback.onSuccess();
            }
        });
    }

    /** The signed-in user's name, or null. */
    public String getCurrentUser() {
        return currentUser;
    }

    public void addConnectionListener(EMConnectionListener listener) {
        connectionListeners.add(listener);
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMCallManager callManager() {
        return callManager;
    }
}
