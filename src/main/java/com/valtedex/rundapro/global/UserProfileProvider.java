/*
 * Lets the chat UI turn a username into a display profile by passing every lookup to
 * GlobalChatManager.getEaseUser.
 */
package com.valtedex.rundapro.global;

import com.hyphenate.easeui.controller.EaseUI;
import com.hyphenate.easeui.domain.EaseUser;

class UserProfileProvider implements EaseUI.EaseUserProfileProvider {
    final GlobalChatManager outer;

    UserProfileProvider(GlobalChatManager outer){
        this.outer=outer;
    }

    @Override
    public EaseUser getUser(String username) {
        return outer.getEaseUser(username);
    }
}
