/*
 * Click handler for a card's like icon. It reads the entry's isHost flag, records the direction in
 * the adapter's hostToggled field, and reports the requested status to the adapter's
 * ItemActionListener; toggleHost later reads that field.
 */
package com.valtedex.rundapro.tabInfo.adapter;

import android.view.View;

import com.valtedex.rundapro.tabInfo.Entity.TestInfoBean;

class HostToggleListener implements View.OnClickListener {
    final RecyclerCharactersAdapter adapter;
    final TestInfoBean.InformationList info;
    final int groupPosition;
    final int childPosition;

    HostToggleListener(RecyclerCharactersAdapter adapter, TestInfoBean.InformationList info, int groupPosition, int childPosition) {
        this.adapter = adapter;
        this.info = info;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
    }

    @Override
    public void onClick(View v) {
        // "0" means not liked, so status 1 is sent and hostToggled=false makes toggleHost add one
        // to the count. Any other value sends 0 and makes it subtract one.
        if (info.isHost.equals("0")) {
            adapter.hostToggled = false;
            adapter.listener.onHostClick(groupPosition, childPosition, info.idNum, 1);
        } else {
            adapter.hostToggled = true;
            adapter.listener.onHostClick(groupPosition, childPosition, info.idNum, 0);
        }
    }
}
