/*
 * Forwards a click on a pet row's delete button to the adapter's OnDeleteListener, with the
 * position captured at bind time. setDeleteListener must have been called first.
 */
package com.valtedex.rundapro.tabPet.adapter;

import android.view.View;

class PetDeleteClickListener implements View.OnClickListener {
    final PetAdapter adapter;
    final int position;

    PetDeleteClickListener(PetAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        this.adapter.deleteListener.onDelete(this.position);
    }
}
