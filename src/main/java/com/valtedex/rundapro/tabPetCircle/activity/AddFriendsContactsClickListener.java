package com.valtedex.rundapro.tabPetCircle.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click for the contacts entry, so rapid repeated taps call setContacts only once.
 */
class AddFriendsContactsClickListener extends DebouncingOnClickListener {
    final AddFriends$$ViewBinder binder;
    final AddFriends friends;

    AddFriendsContactsClickListener(AddFriends$$ViewBinder addFriends$$ViewBinder, AddFriends addFriends) {
        this.binder = addFriends$$ViewBinder;
        this.friends = addFriends;
    }

    @Override
    public void doClick(View view) {
        this.friends.setContacts();
    }
}
