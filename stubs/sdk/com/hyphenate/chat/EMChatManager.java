// Stand-in for the EaseMob (Hyphenate) chat SDK: the chat manager. It keeps every user's conversations
// in memory and hands each message to the message listeners once its recipient is signed in.
package com.hyphenate.chat;

import com.hyphenate.EMMessageListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {
    private final EMClient client;
    private final List<EMMessageListener> messageListeners = new CopyOnWriteArrayList<>();
    /** owner -> peer -> their conversation, as the owner sees it */
    private final Map<String, Map<String, EMConversation>> conversations = new HashMap<>();
    /** recipient -> messages not yet handed to the listeners */
    private final Map<String, List<EMMessage>> undelivered = new HashMap<>();

    EMChatManager(EMClient client) {
        this.client = client;
    }

    public void addMessageListener(EMMessageListener listener) {
        messageListeners.add(listener);
    }

    public void removeMessageListener(EMMessageListener listener) {
        messageListeners.remove(listener);
    }

    /** The conversations are held in memory already, so there is nothing to load. */
    public void loadAllConversations() {
    }

    /** Stores the message with both users and delivers it when the recipient is signed in. */
    public void sendMessage(EMMessage message) {
        String from = message.getFrom();
        String to = message.getTo();
        synchronized (this) {
            conversation(from, to).add(message);
            if (!to.equals(from)) {
                conversation(to, from).add(message);
            }
            List<EMMessage> pending = undelivered.get(to);
            if (pending == null) {
                pending = new ArrayList<>();
                undelivered.put(to, pending);
            }
            pending.add(message);
        }
        if (to.equals(client.getCurrentUser())) {
            client.worker.execute(() -> deliverPending(to));
        }
    }

    /** The signed-in user's conversation with the given user. */
    public synchronized EMConversation getConversation(String username) {
        // This stub creates the conversation when it is missing, so it never returns null; the
        // SDK's one-argument getConversation gives null for a user with no conversation yet.
        return conversation(client.getCurrentUser(), username);
    }

    /** Hands the messages waiting for the user to the listeners; runs on the client's thread. */
    void deliverPending(String username) {
        List<EMMessage> messages;
        synchronized (this) {
            messages = undelivered.remove(username);
        }
        if (messages == null) {
            return;
        }
        for (EMMessageListener listener : messageListeners) {
            listener.onMessageReceived(messages);
        }
    }

    private EMConversation conversation(String owner, String peer) {
        Map<String, EMConversation> byPeer = conversations.get(owner);
        if (byPeer == null) {
            byPeer = new HashMap<>();
            conversations.put(owner, byPeer);
        }
        EMConversation conversation = byPeer.get(peer);
        if (conversation == null) {
            conversation = new EMConversation();
            byPeer.put(peer, conversation);
        }
        return conversation;
    }
}
