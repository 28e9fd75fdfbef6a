/*
 * Dismiss callback for the delete loading dialog; it does nothing when the dialog closes and never
 * reads its stored confirm reference.
 */
package com.valtedex.rundapro.tabPetCircle.adapter;

import com.valtedex.rundapro.widget.dialog.LoadingDialog;

class PublishDeleteDismissListener implements LoadingDialog.HudDismissListener {

    final PublishDeleteConfirmListener confirm;

    PublishDeleteDismissListener(PublishDeleteConfirmListener confirm){
        this.confirm = confirm;
    }

    @Override
    public void onSimpleHUDDismissed() {}
}
