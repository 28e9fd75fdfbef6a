/*
 * Holds the PublishSendDeleteListener passed in at construction and serves as a loading-dialog
 * dismiss listener whose dismiss callback does nothing.
 */
package com.valtedex.rundapro.tabPetCircle.adapter;

import com.valtedex.rundapro.widget.dialog.LoadingDialog;

class PublishSendDeleteDismissListener implements LoadingDialog.HudDismissListener {

    final PublishSendDeleteListener holder;

    PublishSendDeleteDismissListener(PublishSendDeleteListener holder){
        this.holder = holder;
    }


    /**
     * Left empty, so closing the cancel-follow loading dialog triggers nothing.
     */
    @Override
    public void onSimpleHUDDismissed() {

    }
}
