package com.valtedex.rundapro.tabPetCircle.activity;

import com.valtedex.rundapro.widget.hud.SimpleHUD;

/**
 * Dismissing the HUD triggers no follow-up action.
 */
class EditTextDismissListener implements SimpleHUD.HudDismissListener {
    final EditTextActivity activity;

    EditTextDismissListener(EditTextActivity editTextActivity) {
        this.activity = editTextActivity;
    }

    @Override
    public void onSimpleHUDDismissed() {
    }
}
