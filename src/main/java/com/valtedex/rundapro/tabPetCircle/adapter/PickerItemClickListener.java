/*
 * Toggles one picker cell's selection on tap. A selected cell is unmarked, and an unselected one
 * is marked unless the limit is reached, in which case a snackbar is shown instead. The select
 * icon is swapped directly on the captured holder instead of rebinding the list. The activity is
 * told of the change when it implements SelectionChangeListener.
 */
package com.valtedex.rundapro.tabPetCircle.adapter;

import android.view.View;

import com.valtedex.rundapro.R;
import com.valtedex.rundapro.tabPetCircle.bean.GalleryBean;
import com.valtedex.rundapro.utils.ImageUtils;
import com.valtedex.rundapro.utils.SnakebarTost;

class PickerItemClickListener implements View.OnClickListener {
    final PhotoPickerAdapter adapter;
    final int position;
    final PhotoPickerAdapter.PickerViewHolder holder;

    PickerItemClickListener(PhotoPickerAdapter adapter, int position,
                            PhotoPickerAdapter.PickerViewHolder holder) {
        this.adapter= adapter;
        this.position= position;
        this.holder= holder;
    }

    @Override
    public void onClick(View view) {
        GalleryBean galleryBean = adapter.items.get(position);
        // Without an activity the click changes nothing.
        if (adapter.activity != null) {
            if (adapter.isSelected(position)) {
                holder.selectIcon.setImageDrawable(ImageUtils.getDrawable(adapter.activity, R.drawable.white_normal));
                adapter.unmarkSelected(position );
            } else if (adapter.isSelectionFull()) {
                SnakebarTost.makeSnackBarBlue(holder.container,"只能选择9张照片");
                // Returning here skips the change notice, since the selection did not change.
                return;
            } else {
                holder.selectIcon.setImageDrawable(ImageUtils.getDrawable(adapter.activity, R.drawable.red_select));
                adapter.markSelected(position);
            }

            if (adapter.activity instanceof PhotoPickerAdapter.SelectionChangeListener) {
                ((PhotoPickerAdapter.SelectionChangeListener)adapter.activity).onSelectionChanged();
            }
        }
    }
}
