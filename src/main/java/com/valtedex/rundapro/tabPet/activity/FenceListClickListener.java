/*
 * Handles clicks inside the fence list's confirm dialog for the fence at the activity's
 * selectedPosition. The editor button opens EditFenceActivity with that fence's id, latitude,
 * longitude and radius plus the activity's equid. The apply and cancel buttons store 1 or 0 in
 * toggleAction and ask the SafeZonePresenter to set the zone type to that same value. Every branch
 * reads fences.get(selectedPosition), so selectedPosition must already be a valid index into
 * fences when a button is clicked.
 */
package com.valtedex.rundapro.tabPet.activity;

import android.content.Intent;
import android.view.View;

import com.valtedex.rundapro.R;
import com.valtedex.rundapro.tabPet.model.SafeZoneListBean;
import com.valtedex.rundapro.tabPet.presenter.SafeZonePresenter;

class FenceListClickListener implements View.OnClickListener {
    final FenceListActivity activity;

    FenceListClickListener(FenceListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()) {
            case R.id.editor_fence:
                Intent intent = new Intent(this.activity, EditFenceActivity.class);
                intent.putExtra("equid", this.activity.equid);
                intent.putExtra("zoneId", ((SafeZoneListBean.SafeZoneList)this.activity.fences.get(this.activity.selectedPosition)).id);
                intent.putExtra("latitude", ((SafeZoneListBean.SafeZoneList)this.activity.fences.get(this.activity.selectedPosition)).latitude);
                intent.putExtra("longitude", ((SafeZoneListBean.SafeZoneList)this.activity.fences.get(this.activity.selectedPosition)).longitude);
                intent.putExtra("radius", ((SafeZoneListBean.SafeZoneList)this.activity.fences.get(this.activity.selectedPosition)).radius);
                this.activity.startActivity(intent);
                // Only the editor branch dismisses the dialog; the apply and cancel branches leave
                // it open.
                this.activity.confirmDialog.dismiss();
                break;
            case R.id.apply_fence:
                this.activity.toggleAction = 1;
                ((SafeZonePresenter)this.activity.getPresenter()).updateSafeZoneType(this.activity.equid, this.activity.userId, ((SafeZoneListBean.SafeZoneList)this.activity.fences.get(this.activity.selectedPosition)).id, 1);
                break;
            case R.id.cale_fence:
                this.activity.toggleAction = 0;
                ((SafeZonePresenter)this.activity.getPresenter()).updateSafeZoneType(this.activity.equid, this.activity.userId, ((SafeZoneListBean.SafeZoneList)this.activity.fences.get(this.activity.selectedPosition)).id, 0);
                break;
            default:
                break;
        }

    }
}
