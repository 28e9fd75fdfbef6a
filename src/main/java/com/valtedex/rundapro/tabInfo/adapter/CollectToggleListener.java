/*
 * Click handler for a card's collect icon. It reads the entry's isCollection flag, records the
 * direction in the adapter's collectionToggled field, and reports the requested status to the
 * adapter's ItemActionListener. toggleCollection later reads that field to flip the entry's flag
 * and count.
 */
package com.valtedex.rundapro.tabInfo.adapter;

import android.view.View;

import com.valtedex.rundapro.tabInfo.Entity.TestInfoBean;

class CollectToggleListener implements View.OnClickListener {
    final RecyclerCharactersAdapter adapter;
    final TestInfoBean.InformationList info;
    final int groupPosition;
    final int childPosition;

    CollectToggleListener(RecyclerCharactersAdapter adapter, TestInfoBean.InformationList info, int groupPosition, int childPosition) {
        this.adapter = adapter;
        this.info = info;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
    }

    @Override
    public void onClick(View v) {
        // "0" means not collected, so status 1 is sent and collectionToggled=false makes
        // toggleCollection add one. Any other value sends 0 and makes it subtract one.
        if (info.isCollection.equals("0")) {
            adapter.collectionToggled = false;
            adapter.listener.onCollectionClick(groupPosition, childPosition,info.idNum, 1,info.htmlPathUrl);
        } else {
            adapter.collectionToggled = true;
            adapter.listener.onCollectionClick(groupPosition, childPosition,info.idNum, 0,info.htmlPathUrl);
        }
    }
}
