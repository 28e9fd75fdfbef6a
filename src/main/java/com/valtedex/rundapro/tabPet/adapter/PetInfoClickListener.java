/*
 * Opens PetInfoActivity from the adapter's activity when a pet row's info area is clicked. It
 * passes the adapter's full pet list together with the row position captured when the row was
 * bound.
 */
package com.valtedex.rundapro.tabPet.adapter;

import android.view.View;

import com.valtedex.rundapro.tabPet.PetInfoActivity;

class PetInfoClickListener implements View.OnClickListener {
    final PetAdapter adapter;
    final int position;

    PetInfoClickListener(PetAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        PetInfoActivity.start(this.adapter.activity, this.adapter.petInfos, this.position);
    }
}
