package com.valtedex.rundapro.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Key listener installed by BoundDialog.Builde.create(), so the back key does not close the
 * dialog.
 */
class BackKeyListener implements DialogInterface.OnKeyListener {
    final BoundDialog.Builde builder;

    BackKeyListener(final BoundDialog.Builde builder) {
        super();
        this.builder = builder;
    }

    /**
     * Consumes the first back key event so the dialog cannot be closed with the back key.
     */
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Back events with a repeat count above zero, and all other keys, return false and get
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            return true;
        }
        return false;
    }
}
