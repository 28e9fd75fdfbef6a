package com.valtedex.rundapro.tabPetCircle.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click for the contacts screen, so quick repeated taps call setIv_back only once.
 */
class ContactsBackClickListener extends DebouncingOnClickListener {
    final ContactsActivity$$ViewBinder binder;
    final ContactsActivity activity;

    ContactsBackClickListener(ContactsActivity$$ViewBinder contactsActivity$$ViewBinder, ContactsActivity contactsActivity) {
        this.binder = contactsActivity$$ViewBinder;
        this.activity = contactsActivity;
    }

    @Override
    public void doClick(View view) {
        this.activity.setIv_back();
    }
}
