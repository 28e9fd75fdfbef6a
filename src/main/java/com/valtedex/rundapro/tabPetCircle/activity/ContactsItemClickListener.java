package com.valtedex.rundapro.tabPetCircle.activity;

import android.view.View;
import android.widget.AdapterView;

import com.valtedex.rundapro.tabPetCircle.bean.ConcatListBean;

class ContactsItemClickListener implements AdapterView.OnItemClickListener {
    final ContactsActivity activity;

    ContactsItemClickListener(ContactsActivity contactsActivity) {
        this.activity = contactsActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // This guards only against a null list. Position must still fall within contactList, or
        // get() throws.
        if (this.activity.contactList != null) {
            SingleInfoActivity.start(this.activity, ((ConcatListBean.ConcatList) this.activity.contactList.get(position)).userId, ((ConcatListBean.ConcatList) this.activity.contactList.get(position)).userName);
        }
    }
}
