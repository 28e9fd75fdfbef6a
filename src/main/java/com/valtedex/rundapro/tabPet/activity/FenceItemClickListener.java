/*
 * Handles a tap on a fence list row. It records the row's position, shows the edit popup at the
 * bottom of the list, and stores the row's checkbox on the activity.
 */
package com.valtedex.rundapro.tabPet.activity;

import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

import com.valtedex.rundapro.R;
import com.valtedex.rundapro.tabPet.popup.FenceEditPopup;

class FenceItemClickListener implements AdapterView.OnItemClickListener {
    final FenceListActivity activity;

    FenceItemClickListener(FenceListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.selectedPosition = position;
        if (activity.confirmDialog == null) {
            // Created once and reused, so the popup keeps whichever itemClickListener the activity
            // held at first use.
            activity.confirmDialog = new FenceEditPopup(activity, activity.itemClickListener);
        }
        activity.confirmDialog.showAtLocation((View) activity.findViewById(R.id.lv_fence), Gravity
                .BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        activity.toggleCheckBox = (CheckBox) view.findViewById(R.id.cb_checkbox);
    }
}
