// Stand-in for the EaseMob (Hyphenate) chat SDK: the client's options. They tune server features
// (acks, ordering, groups, chat rooms, automatic sign-in after a restart) that the in-memory stand-in
// does not have, so the setters keep nothing.
package com.hyphenate.chat;

public class EMOptions {
    public void setAutoLogin(boolean autoLogin) {
    }

    public void setRequireAck(boolean requireAck) {
    }

    public void setRequireDeliveryAck(boolean requireDeliveryAck) {
    }

    public void setRequireServerAck(boolean requireServerAck) {
    }

    public void setSortMessageByServerTime(boolean sortByServerTime) {
    }

    public void setAcceptInvitationAlways(boolean acceptAlways) {
    }

    public void setAutoAcceptGroupInvitation(boolean autoAccept) {
    }

    public void setDeleteMessagesAsExitGroup(boolean delete) {
    }

    public void allowChatroomOwnerLeave(boolean allow) {
    }
}
