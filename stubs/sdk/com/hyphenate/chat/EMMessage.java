// Stand-in for the EaseMob (Hyphenate) chat SDK: a text message from one user to another.
package com.hyphenate.chat;

public class EMMessage {
    private final String from;
    private final String to;
    private final long msgTime;
    private final EMTextMessageBody body;

    private EMMessage(String from, String to, EMTextMessageBody body) {
        this.from = from;
        this.to = to;
        this.body = body;
        this.msgTime = System.currentTimeMillis();
    }

    /** A text message from the signed-in user to the given user. */
    public static EMMessage createTxtSendMessage(String content, String username) {
        return new EMMessage(EMClient.getInstance().getCurrentUser(), username, new EMTextMessageBody(content));
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public long getMsgTime() {
        return msgTime;
    }

    /**
     * Typed as the text body in this stub; the SDK's getBody returns the general EMMessageBody,
     * which callers cast to EMTextMessageBody.
     */
    public EMTextMessageBody getBody() {
        return body;
    }
}
