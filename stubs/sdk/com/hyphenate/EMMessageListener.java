// Stand-in for the EaseMob (Hyphenate) chat SDK: receives the messages sent to the signed-in user.
package com.hyphenate;

import com.hyphenate.chat.EMMessage;

import java.util.List;

public interface EMMessageListener {
    /**
     * The SDK's listener also has read, delivery and command-message callbacks.
     */
    void onMessageReceived(List<EMMessage> messages);
}
