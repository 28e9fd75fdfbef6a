package com.valtedex.rundapro.tabPetCircle.activity;

import android.database.Cursor;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.valtedex.rundapro.tabPetCircle.camera.PhoneContactsPresenter;
import com.valtedex.rundapro.utils.CommonUtils;

/**
 * Reads phone contacts off the main thread and uploads them. Any exception, including a failed
 * presenter cast, is only printed.
 */
class ContactsLoadThread extends Thread {
    final ContactsActivity activity;

    ContactsLoadThread(ContactsActivity contactsActivity) {
        this.activity = contactsActivity;
    }

    @Override
    public void run() {
        try {
            // Rows come sorted by sort_key. Column 1 of PROJECTION is the only one read below.
            Cursor query = this.activity.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, ContactsActivity.PROJECTION, null, null, "sort_key");
            if (query != null) {
                while (query.moveToNext()) {
                    String trim = query.getString(1).trim();
                    if (!TextUtils.isEmpty(trim)) {
                        // Blank values are skipped and inner spaces are removed, e.g. "138 0000
                        // 1111" becomes "13800001111".
                        this.activity.contactNames.add(trim.replace(" ", ""));
                    }
                }
                // The cursor is closed only if the loop finishes without throwing.
                query.close();
            }
            ((PhoneContactsPresenter) this.activity.getPresenter()).uploadPhoneContacts(CommonUtils.formatlist(this.activity.contactNames.toString()).replace(" ", ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
