/*
 * Closes the alarm list screen by finishing the owning activity on any click, whatever view fired
 * it.
 */
package com.valtedex.rundapro.tabPet.activity;

import android.view.View;

class AlarmListCloseListener implements View.OnClickListener {
    final AlarmListActivity activity;

    AlarmListCloseListener(AlarmListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
