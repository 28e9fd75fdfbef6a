/*
 * Handles the two choices of the photo chooser opened from the image grid's add tile. Each choice
 * saves the grid's current photo list under the "choose_photo_cache" key, closes the editing
 * activity, then opens the camera or the gallery screen. PhotoPickerAdapter reads the same key to
 * count these photos toward its limit.
 */
package com.valtedex.rundapro.tabPetCircle.adapter;

import com.valtedex.rundapro.tabPetCircle.activity.CustomCameraActivity;
import com.valtedex.rundapro.tabPetCircle.activity.EditTextActivity;
import com.valtedex.rundapro.tabPetCircle.activity.GalleryActivity;
import com.valtedex.rundapro.utils.Logger;
import com.valtedex.rundapro.utils.SPUtils;
import com.valtedex.rundapro.widget.DialogHelper;

class AddPhotoCallback implements DialogHelper.PhotoChooserListener {
    final GridAddClickListener parent;

    AddPhotoCallback(GridAddClickListener parent) {
        this.parent= parent;
    }

    @Override
    public void onTakePhoto() {
        Logger.i(ImageGridAdapter.TAG,"照相");
        // Saving before finish keeps the chosen photos after the editor closes. The context must
        // be an EditTextActivity, or the cast below fails.
        SPUtils.saveList(parent.gridAdapter.galleryList, parent.gridAdapter.context,
                "choose_photo_cache");
        ((EditTextActivity)parent.gridAdapter.context).finish();
        CustomCameraActivity.start(parent.gridAdapter.context);
    }

    @Override
    public void onPickFromPhoto() {
        Logger.i(ImageGridAdapter.TAG,"从手机相册中选取");
        SPUtils.saveList(parent.gridAdapter.galleryList, parent.gridAdapter.context,
                "choose_photo_cache");
        ((EditTextActivity)parent.gridAdapter.context).finish();
        GalleryActivity.start(parent.gridAdapter.context);
    }
}
