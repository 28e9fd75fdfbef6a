/*
 * Sends the photo popup's two buttons to AddEquipmentActivity's camera or gallery intent, then
 * dismisses the popup through the activity's photoPopup field; any other view does nothing.
 */
package com.valtedex.rundapro.tabPet;

import android.view.View;

import com.valtedex.rundapro.R;

class PhotoChoiceListener implements View.OnClickListener {
    final AddEquipmentActivity activity;

    PhotoChoiceListener(AddEquipmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_take_photo:
                activity.takePhoto();
                activity.photoPopup.dismiss();
                break;
            case R.id.btn_pick_photo:
                activity.pickPhoto();
                activity.photoPopup.dismiss();
                break;
            default:
                break;
        }

    }
}
