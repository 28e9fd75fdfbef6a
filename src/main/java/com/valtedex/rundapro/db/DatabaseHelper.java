/*
 * The instance is created eagerly and shared. clearOnLogout clears the three profile values in the
 * preferences, so the next user starts with none.
 */
package com.valtedex.rundapro.db;

import com.valtedex.rundapro.utils.PreferenceManager;

/**
 * The signed-in user's local chat data. Messages and contacts stay with the chat service; what
 * the app keeps is the signed-in user's cached profile (PreferenceManager), dropped on logout.
 * reset runs before a user signs in: no per-user file is open here, so there is nothing to close.
 */
public class DatabaseHelper {
    /**
     * Created when the class loads, so getInstance never returns null.
     */
    private static final DatabaseHelper instance = new DatabaseHelper();

    public static DatabaseHelper getInstance() {
        return instance;
    }

    public void reset() {
    }

    public void clearOnLogout() {
        PreferenceManager preferences = PreferenceManager.getInstance();
        // Setting each value to null, rather than an empty string, is how the profile is cleared.
        preferences.setCurrentId(null);
        preferences.setCurrentUserNick(null);
        preferences.setCurrentUserAvatar(null);
    }
}
