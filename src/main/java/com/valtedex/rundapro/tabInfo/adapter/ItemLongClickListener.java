/*
 * Forwards a long press on a row to the AbsRecyclerViewAdapter's itemLongClickListener, passing
 * the position and holder given at construction.
 */
package com.valtedex.rundapro.tabInfo.adapter;

import android.view.View;

class ItemLongClickListener implements View.OnLongClickListener {
    final AbsRecyclerViewAdapter adapter;
    final int position;
    final AbsRecyclerViewAdapter.ClickableViewHolder holder;

    ItemLongClickListener(AbsRecyclerViewAdapter adapter, int position, AbsRecyclerViewAdapter.ClickableViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View v) {
        // With no listener set this returns false, so the long press is not consumed and is left
        // to the view's other handling.
        return ((AbsRecyclerViewAdapter) adapter).itemLongClickListener != null
                && ((AbsRecyclerViewAdapter) adapter).itemLongClickListener.onItemLongClick(position, holder);
    }
}
