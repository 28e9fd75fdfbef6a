/*
 * Implements the loading dialog's dismiss callback for a PublishPraiseClickListener, which the
 * constructor keeps in a package-visible final field.
 */
package com.valtedex.rundapro.tabPetCircle.adapter;

import com.valtedex.rundapro.widget.dialog.LoadingDialog;

class DismissListener implements LoadingDialog.HudDismissListener {
    final PublishPraiseClickListener publishPraiseClickListener;

    DismissListener(PublishPraiseClickListener publishPraiseClickListener) {
        this.publishPraiseClickListener = publishPraiseClickListener;

    }

    @Override
    public void onSimpleHUDDismissed() {

    }
}
