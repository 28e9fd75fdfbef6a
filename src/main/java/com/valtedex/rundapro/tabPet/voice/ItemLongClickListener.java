/*
 * Opens the delete menu when a row is long-pressed and remembers which row it was.
 */
package com.valtedex.rundapro.tabPet.voice;

import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;

import com.valtedex.rundapro.R;
import com.valtedex.rundapro.tabPet.popup.RecordPopup;

class ItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final VoiceActivity activity;

    ItemLongClickListener(VoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Stored for DeleteClickListener, which removes this index.
        activity.selectedPosition = position;
        // The popup is created once and reused, with the activity's DeleteClickListener handling
        // its buttons.
        if (activity.menuPopup == null) activity.menuPopup = new RecordPopup(activity, activity.clickListener);
        activity.menuPopup.showAtLocation((View) activity.findViewById(R.id.listview), Gravity.BOTTOM, 0, 0);
        // Returning true consumes the long press, so the item click does not also start playback.
        return true;
    }
}
