/*
 * The one instance is created when the class loads. getEmojiconList returns the same list object
 * each time, never null, and empty unless a caller adds to it.
 */
package com.valtedex.rundapro.emoji;

import com.hyphenate.easeui.domain.EaseEmojicon;

import java.util.ArrayList;
import java.util.List;

/**
 * The big expressions (sticker emojicons) the chat can send, looked up by identity code. The app
 * ships no sticker set, so the list is empty and chat text keeps only the standard emojis.
 */
public class EmojiconManager {
    private static final EmojiconManager instance = new EmojiconManager();
    /**
     * Callers get this list itself, not a copy, so anything added to it is seen by every later
     * caller.
     */
    private final List<EaseEmojicon> emojicons = new ArrayList<>();

    public static EmojiconManager getInstance() {
        return instance;
    }

    public List<EaseEmojicon> getEmojiconList() {
        return emojicons;
    }
}
