package com.valtedex.rundapro.tabPetCircle.activity;

import android.view.KeyEvent;
import android.widget.TextView;

import com.valtedex.rundapro.tabPetCircle.camera.PhoneContactsPresenter;
import com.valtedex.rundapro.utils.AndroidUtils;

class AddFriendsEditorActionListener implements TextView.OnEditorActionListener {
    final AddFriends friends;

    AddFriendsEditorActionListener(AddFriends addFriends) {
        this.friends = addFriends;
    }

    /**
     * Only the search action uploads the typed phone text. Returning true for every action
     * consumes it, so other IME actions get no default handling.
     */
    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // 3 is the IME search action
        if (actionId == 3) {
            ((PhoneContactsPresenter) this.friends.getPresenter()).uploadPhoneContacts(this.friends.search_phone.getText().toString());
            // The keyboard is hidden after the upload call is made, using whichever view currently
            // has focus.
            AndroidUtils.hideSoftInput(this.friends, this.friends.getCurrentFocus());
        }
        return true;
    }
}
