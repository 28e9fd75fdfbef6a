/*
 * The list is rebuilt from the whole stored conversation on each refresh: when the screen opens,
 * after a send, and on each incoming batch. Nothing is appended line by line. The activity
 * registers itself as the chat client's message listener in initData and removes itself in
 * onDestroy.
 */
package com.valtedex.rundapro.tabMy.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.valtedex.rundapro.R;
import com.valtedex.rundapro.utils.PreferenceManager;

import java.util.List;

/**
 * Chat with one user (the "userId" extra) through the chat service: the conversation's text
 * messages, oldest first, and a box to send one. Messages that arrive while it is open show at once.
 */
public class ChatActivity extends MeBaseActivity implements EMMessageListener {
    private String toUserId;
    private ListView messageList;
    private EditText input;
    private ArrayAdapter<String> adapter;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_chat);
        toUserId = getIntent().getStringExtra("userId");
        // The title is the stored contact nickname, or the raw id when none is saved. showMessages
        // reuses the title as the other user's label.
        String nick = PreferenceManager.getInstance().getContactsNick(toUserId);
        setTitle(TextUtils.isEmpty(nick) ? toUserId : nick);
        messageList = (ListView) findViewById(R.id.chat_list);
        input = (EditText) findViewById(R.id.chat_input);
    }

    @Override
    protected void initView() {
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        messageList.setAdapter(adapter);
        findViewById(R.id.chat_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = input.getText().toString().trim();
                // Input that is blank after trimming is ignored, so whitespace-only messages are
                // never sent.
                if (!TextUtils.isEmpty(text)) {
                    // Sends through the chat client, clears the box, then rebuilds the list from
                    // the conversation.
                    EMClient.getInstance().chatManager().sendMessage(EMMessage.createTxtSendMessage(text, toUserId));
                    input.setText("");
                    showMessages();
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Added here and removed in onDestroy. Without the removal, the chat client would keep
        // calling into a finished activity.
        EMClient.getInstance().chatManager().addMessageListener(this);
        showMessages();
    }

    /** Each line is the sender ("我" for the signed-in user, else the title) and the text. */
    private void showMessages() {
        // Clears and refills on every call, so repeated calls never duplicate lines. Example: 3
        // stored messages give 3 rows and select index 2, the newest.
        adapter.clear();
        for (EMMessage message : EMClient.getInstance().chatManager().getConversation(toUserId).getAllMessages()) {
            // Compares the sender with the current chat user id: a match gets the self label,
            // anything else gets the title.
            String from = message.getFrom().equals(EMClient.getInstance().getCurrentUser()) ? "我" : getTitle().toString();
            adapter.add(from + ": " + message.getBody().getMessage());
        }
        messageList.setSelection(adapter.getCount() - 1);
    }

    /** Comes on the chat client's thread. */
    @Override
    public void onMessageReceived(List<EMMessage> messages) {
        // The adapter may only be touched on the main thread, hence the hop. The received batch
        // itself is not used, because showMessages reloads everything.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showMessages();
            }
        });
    }

    @Override
    protected void onDestroy() {
        EMClient.getInstance().chatManager().removeMessageListener(this);
        super.onDestroy();
    }
}
