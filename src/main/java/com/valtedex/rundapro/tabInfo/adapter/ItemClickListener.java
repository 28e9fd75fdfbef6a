/*
 * Forwards a click on a row to the AbsRecyclerViewAdapter's itemClickListener, passing the
 * position and holder given at construction. Nothing happens when no item listener is set.
 */
package com.valtedex.rundapro.tabInfo.adapter;

import android.view.View;

class ItemClickListener implements View.OnClickListener {
    final AbsRecyclerViewAdapter adapter;
    final int position;
    final AbsRecyclerViewAdapter.ClickableViewHolder holder;

    ItemClickListener(AbsRecyclerViewAdapter adapter, int position, AbsRecyclerViewAdapter.ClickableViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (((AbsRecyclerViewAdapter) adapter).itemClickListener != null) {
            ((AbsRecyclerViewAdapter) adapter).itemClickListener.onItemClick(position, holder);
        }
    }
}
