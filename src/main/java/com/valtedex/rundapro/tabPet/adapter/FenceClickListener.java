/*
 * Passes a click on a fence row's delete area to the adapter's OnItemClickListener, along with the
 * row position captured when the row was bound.
 */
package com.valtedex.rundapro.tabPet.adapter;

import android.view.View;

class FenceClickListener implements View.OnClickListener {
    final FenceAdapter adapter;
    final int position;

    FenceClickListener(FenceAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        this.adapter.listener.onItemClick(this.position);
    }
}
