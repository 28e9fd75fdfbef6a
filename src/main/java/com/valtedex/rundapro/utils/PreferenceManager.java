/*
 * Stores plain strings in one private SharedPreferences file through a single process-wide
 * instance. init must run before getInstance returns anything other than null. Current-user values
 * use fixed keys, and contact values use a prefix plus the contact's user name, so one file holds
 * any number of contacts. Writes use apply: the change is visible in memory at once and reaches
 * disk in the background.
 */
package com.valtedex.rundapro.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The chat profile cache: the signed-in user's id, nick and avatar, and those of the contacts
 * already looked up on the server (keyed by their chat user name).
 */
public class PreferenceManager {
    private static final String FILE_NAME = "chat_profiles";
    private static final String KEY_CURRENT_ID = "current_user_id";
    private static final String KEY_CURRENT_NICK = "current_user_nick";
    private static final String KEY_CURRENT_AVATAR = "current_user_avatar";
    private static PreferenceManager instance;
    private final SharedPreferences prefs;

    private PreferenceManager(Context context) {
        prefs = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized void init(Context context) {
        // Later calls are ignored, and synchronized keeps two simultaneous first calls from
        // building two instances.
        if (instance == null) {
            // The application context is kept instead of the caller's, so an activity passed in
            // here isn't held after it closes.
            instance = new PreferenceManager(context.getApplicationContext());
        }
    }

    public static PreferenceManager getInstance() {
        // Neither synchronized nor lazy: returns null until init has run.
        return instance;
    }

    public void setCurrentId(String id) {
        prefs.edit().putString(KEY_CURRENT_ID, id).apply();
    }

    public void setCurrentUserNick(String nick) {
        prefs.edit().putString(KEY_CURRENT_NICK, nick).apply();
    }

    public String getCurrentUserNick() {
        return prefs.getString(KEY_CURRENT_NICK, null);
    }

    public void setCurrentUserAvatar(String avatar) {
        prefs.edit().putString(KEY_CURRENT_AVATAR, avatar).apply();
    }

    public String getCurrentUserAvatar() {
        return prefs.getString(KEY_CURRENT_AVATAR, null);
    }

    public void setContactsId(String user, String id) {
        // The key is the prefix plus the name as given: user "bob" is stored under
        // "contact_id_bob", and a null user gives "contact_id_null".
        prefs.edit().putString("contact_id_" + user, id).apply();
    }

    public String getContactsId(String user) {
        // Null when nothing has been stored for this contact.
        return prefs.getString("contact_id_" + user, null);
    }

    public void setContactsNick(String user, String nick) {
        prefs.edit().putString("contact_nick_" + user, nick).apply();
    }

    public String getContactsNick(String user) {
        return prefs.getString("contact_nick_" + user, null);
    }

    public void setContactsAvatar(String user, String avatar) {
        prefs.edit().putString("contact_avatar_" + user, avatar).apply();
    }

    public String getContactsAvatar(String user) {
        return prefs.getString("contact_avatar_" + user, null);
    }
}
