// Stand-in for EaseUI (the EaseMob chat UI kit): its entry point. It holds the app's user-profile and
// emoji providers and the notifier for new messages.
package com.hyphenate.easeui.controller;

import android.content.Context;

import com.hyphenate.chat.EMOptions;
import com.hyphenate.easeui.domain.EaseEmojicon;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.model.EaseNotifier;

import java.util.Map;

public class EaseUI {
    private static final EaseUI instance = new EaseUI();

    private EaseNotifier notifier;
    private EaseUserProfileProvider userProfileProvider;
    private EaseEmojiconInfoProvider emojiconInfoProvider;

    public static EaseUI getInstance() {
        return instance;
    }

    /**
     * Binds the kit to the given context. The chat client needs no start of its own here, so this
     * always succeeds; the options tune nothing in the stand-in.
     */
    public synchronized boolean init(Context context, EMOptions options) {
        notifier = new EaseNotifier(context);
        return true;
    }

    public EaseNotifier getNotifier() {
        return notifier;
    }

    public void setUserProfileProvider(EaseUserProfileProvider provider) {
        userProfileProvider = provider;
    }

    public void setEmojiconInfoProvider(EaseEmojiconInfoProvider provider) {
        emojiconInfoProvider = provider;
    }

    /** Gives the nick and avatar of a chat user. */
    public interface EaseUserProfileProvider {
        EaseUser getUser(String username);
    }

    /** Gives the big emoji for an identity code, and the text-to-emoji mapping. */
    public interface EaseEmojiconInfoProvider {
        EaseEmojicon getEmojiconInfo(String emojiconIdentityCode);

        Map<String, Object> getTextEmojiconMapping();
    }
}
