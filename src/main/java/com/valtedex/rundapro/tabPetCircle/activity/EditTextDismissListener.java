package com.valtedex.rundapro.tabPetCircle.activity;

import com.valtedex.rundapro.widget.dialog.LoadingDialog;

/**
 * Dismissing the HUD triggers no follow-up action.
 */
class EditTextDismissListener implements LoadingDialog.HudDismissListener {
    final EditTextActivity activity;

    EditTextDismissListener(EditTextActivity editTextActivity) {
        this.activity = editTextActivity;
    }

    @Override
    public void onSimpleHUDDismissed() {
    }
}
