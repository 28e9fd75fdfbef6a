/*
 * Debounced click handler that forwards each accepted tap to AddFriends.setIv_back(). The
 * DebouncingOnClickListener base drops repeat taps that arrive before the first one is handled.
 */
package com.valtedex.rundapro.tabPetCircle.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BackClickListener extends DebouncingOnClickListener {
  final AddFriends$$ViewBinder binder;
  final AddFriends friends;

  BackClickListener(AddFriends$$ViewBinder binder, AddFriends friends) {
    this.binder = binder;
    this.friends = friends;
  }

  @Override public void doClick(View view) {
    friends.setIv_back();
  }
}
