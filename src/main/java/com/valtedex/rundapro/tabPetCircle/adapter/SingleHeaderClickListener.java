/*
 * Opens the background chooser dialog when the profile header is tapped. It passes itself to
 * HeaderPhotoPickListener so the chosen action can reach the adapter's activity and the header's
 * background image view.
 */
package com.valtedex.rundapro.tabPetCircle.adapter;

import android.view.View;

import com.valtedex.rundapro.tabPetCircle.adapter.holder.HeaderViewHolder;
import com.valtedex.rundapro.widget.DialogHelper;

class SingleHeaderClickListener implements View.OnClickListener {
    final SingleAdapter adapter;
    final HeaderViewHolder holder;

    SingleHeaderClickListener(SingleAdapter adapter, HeaderViewHolder holder) {
        this.adapter= adapter;
        this.holder= holder;
    }

    @Override
    public void onClick(View view) {
        DialogHelper.showBackgroundDialog(adapter.context,new HeaderPhotoPickListener(this));
    }
}
