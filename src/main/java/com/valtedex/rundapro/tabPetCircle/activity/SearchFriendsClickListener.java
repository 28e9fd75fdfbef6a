/*
 * Debounced click handler that forwards each accepted tap to AddFriends.setSearch_friends(). It
 * ignores the view argument, and the DebouncingOnClickListener base drops rapid repeats.
 */
package com.valtedex.rundapro.tabPetCircle.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SearchFriendsClickListener extends DebouncingOnClickListener {
  final AddFriends$$ViewBinder binder;
  final AddFriends friends;

  SearchFriendsClickListener(AddFriends$$ViewBinder binder, AddFriends friends) {
    this.binder = binder;
    this.friends = friends;
  }

  @Override public void doClick(View view) {
    friends.setSearch_friends();
  }
}
