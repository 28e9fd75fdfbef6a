/*
 * Opens the photo chooser dialog when the grid's add tile is tapped. AddPhotoCallback gets this
 * listener so it can reach the grid's context and photo list.
 */
package com.valtedex.rundapro.tabPetCircle.adapter;

import android.view.View;

import com.valtedex.rundapro.widget.DialogHelper;

class GridAddClickListener implements View.OnClickListener {
    final ImageGridAdapter gridAdapter;

    GridAddClickListener(ImageGridAdapter gridAdapter) {
        this.gridAdapter= gridAdapter;
    }

    @Override
    public void onClick(View view) {
        DialogHelper.showPhotoChooserDialog(gridAdapter.context,
                new AddPhotoCallback(this));
    }
}
