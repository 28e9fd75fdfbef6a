/*
 * Dismiss callback for the follow loading dialog opened by PublishSendClickListener; it ignores
 * dismissal and never reads its stored holder.
 */
package com.valtedex.rundapro.tabPetCircle.adapter;

import com.valtedex.rundapro.widget.dialog.LoadingDialog;

class PublishSendDismissListener implements LoadingDialog.HudDismissListener{

    final PublishSendClickListener holder;

    PublishSendDismissListener(PublishSendClickListener holder){
        this.holder = holder;
    }

    @Override
    public void onSimpleHUDDismissed() {
    }
}
