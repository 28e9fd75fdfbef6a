/*
 * The notifier calls each method for a message; the title and the displayed text both come from
 * getTitle, so a change to getTitle alters both.
 */
package com.valtedex.rundapro.global;

import android.content.Intent;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.model.EaseNotifier;
import com.valtedex.rundapro.main.MainActivity;

/**
 * What a new-message notification shows: the sender's nick as the title, the text after it, and
 * the main screen when it is tapped.
 */
class NotificationInfoProvider implements EaseNotifier.EaseNotificationInfoProvider {
    final GlobalChatManager outer;

    NotificationInfoProvider(GlobalChatManager outer) {
        this.outer = outer;
    }

    @Override
    public String getTitle(EMMessage message) {
        // The sender is looked up by the message's sender id through the chat manager.
        EaseUser user = outer.getEaseUser(message.getFrom());
        // With no nick, the sender id is shown instead; a nick "Tom" gives the title "Tom".
        return user.getNick() != null ? user.getNick() : message.getFrom();
    }

    @Override
    public String getDisplayedText(EMMessage message) {
        // For example, the nick "Tom" and the body "hi" give "Tom: hi".
        return getTitle(message) + ": " + message.getBody().getMessage();
    }

    @Override
    public int getSmallIcon(EMMessage message) {
        return 0;
    }

    @Override
    public Intent getLaunchIntent(EMMessage message) {
        Intent intent = new Intent(outer.getContext(), MainActivity.class);
        // NEW_TASK is needed because the activity is started from an application context, not from
        // an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
