/*
 * Resolves a big-emoji identity code from the chat UI to its emojicon by scanning the list held by
 * the app's emoji manager.
 */
package com.valtedex.rundapro.global;

import com.hyphenate.easeui.controller.EaseUI;
import com.hyphenate.easeui.domain.EaseEmojicon;
import com.valtedex.rundapro.emoji.EmojiconManager;

import java.util.List;
import java.util.Map;

class EmojiconInfoProvider implements EaseUI.EaseEmojiconInfoProvider {
    final GlobalChatManager outer;

    EmojiconInfoProvider(GlobalChatManager outer){
        this.outer=outer;
    }


    @Override
    public EaseEmojicon getEmojiconInfo(String emojiconIdentityCode) {
        List<EaseEmojicon> datas = EmojiconManager.getInstance().getEmojiconList();
        // Linear search: the first entry whose identity code equals the argument is returned, and
        // null comes back when nothing matches, including for a null code.
        for(EaseEmojicon emojicon : datas){
            if(emojicon.getIdentityCode().equals(emojiconIdentityCode)){
                return emojicon;
            }
        }
        return null;
    }

    @Override
    public Map<String, Object> getTextEmojiconMapping() {
        return null;
    }
}
