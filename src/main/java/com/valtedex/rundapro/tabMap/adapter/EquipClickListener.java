/*
 * Handles taps on one pet's avatar tile: it highlights that tile's frame and reports the pet's
 * equipment id, the stored user id and the pet record to the adapter's presenter.
 */
package com.valtedex.rundapro.tabMap.adapter;

import android.view.View;

import com.valtedex.rundapro.R;
import com.valtedex.rundapro.tabPet.Entity.PetInfoPostionBean;
import com.valtedex.rundapro.utils.Logger;

class EquipClickListener implements View.OnClickListener {
    final EquipmentAdapter adapter;
    final String equipId;
    final EquipmentHolder holder;
    final PetInfoPostionBean.PetInfos infos;

    EquipClickListener(EquipmentAdapter adapter, String equipId, EquipmentHolder holder, PetInfoPostionBean.PetInfos infos) {
        this.adapter = adapter;
        this.equipId = equipId;
        this.holder = holder;
        this.infos = infos;
    }

    @Override
    public void onClick(View v) {
        Logger.i(EquipmentAdapter.TAG,"=======mUserId="+ adapter.userId +
                "---equipId"+equipId);
        // Only this holder's frame is redrawn here; other tiles keep their old background until
        // the adapter rebinds, for example after selectPet calls notifyDataSetChanged.
        if (adapter.callback != null){
            //设置选中
            holder.frameLayout.
                    setBackgroundResource(R.drawable.shape_equipment_bj);

            // userId is the value the adapter read from preferences when it was built, and it can
            // be null if none was stored.
            adapter.callback.onEquipSelected(equipId,adapter.userId,infos);
        }
    }
}
