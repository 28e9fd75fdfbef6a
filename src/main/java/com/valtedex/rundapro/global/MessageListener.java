/*
 * The chat SDK calls onMessageReceived with a batch, and each message is passed to the chat
 * manager's notifier.
 */
package com.valtedex.rundapro.global;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMMessage;

import java.util.List;

/**
 * Shows each chat message that arrives for the signed-in user as a notification.
 */
class MessageListener implements EMMessageListener {
    final GlobalChatManager outer;

    MessageListener(GlobalChatManager outer) {
        this.outer = outer;
    }

    @Override
    public void onMessageReceived(List<EMMessage> messages) {
        // A batch of three messages produces three onNewMsg calls, in the order the SDK delivered
        // them.
        for (EMMessage message : messages) {
            outer.getNotifier().onNewMsg(message);
        }
    }
}
