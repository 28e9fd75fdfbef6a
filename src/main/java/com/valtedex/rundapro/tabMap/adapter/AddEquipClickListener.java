/*
 * Handles taps on the trailing add tile of EquipmentAdapter by asking the adapter's presenter to
 * open the add-equipment screen.
 */
package com.valtedex.rundapro.tabMap.adapter;

import android.view.View;

import com.valtedex.rundapro.utils.Logger;

class AddEquipClickListener implements View.OnClickListener {
    final EquipmentAdapter adapter;

    AddEquipClickListener(EquipmentAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        Logger.i(EquipmentAdapter.TAG,"=================");
        // The presenter may be null, in which case the tap only logs.
        if (adapter.callback != null)
        adapter.callback.openAddEquipment();
    }
}
