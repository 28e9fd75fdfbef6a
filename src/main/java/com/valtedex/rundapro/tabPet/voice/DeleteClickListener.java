/*
 * Handles the two buttons of the long-press menu popup: delete the selected recording, or delete
 * every recording. Each branch changes the activity's list, saves the whole list through SPUtils
 * under the equipment id, refreshes the adapter and closes the popup.
 */
package com.valtedex.rundapro.tabPet.voice;

import android.view.View;

import com.valtedex.rundapro.R;
import com.valtedex.rundapro.global.PetApplication;
import com.valtedex.rundapro.tabPet.model.Recorder;
import com.valtedex.rundapro.utils.SPUtils;

class DeleteClickListener implements View.OnClickListener {
    final VoiceActivity activity;

    DeleteClickListener(VoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.record_delete:
                // selectedPosition is set by ItemLongClickListener just before the popup opens;
                // remove(int) removes by index.
                activity.recorders.remove(activity.selectedPosition);
                SPUtils.saveList(activity.recorders, PetApplication.getContext(), activity.equipId);
                activity.adapter.notifyDataSetChanged();
                activity.menuPopup.dismiss();
                break;
            case R.id.record_delete_all:
                if (activity.recorders.size() != 0) {
                    for (int i = 0; i < activity.recorders.size(); i++) {
                        String audioPath = activity.recorders.get(i).filePathString;
                    }
                }
                // Clears the entries and saves the empty list, so the stored history for this
                // equipment is emptied too.
                activity.recorders.clear();
                SPUtils.saveList(activity.recorders, PetApplication.getContext(), activity.equipId);
                activity.adapter.notifyDataSetChanged();
                activity.menuPopup.dismiss();
                break;
        }
    }
}
