package com.valtedex.rundapro.dialog;

import android.content.DialogInterface;
import android.view.View;

/**
 * Forwards a tap on cancel to the builder's negative listener with BUTTON_NEGATIVE. The dialog
 * stays open unless that listener dismisses it.
 */
class DrupDialogNegativeClickListener implements View.OnClickListener {
    final DrupDialog.Builde builder;
    private final DrupDialog dialog;

    DrupDialogNegativeClickListener(final DrupDialog.Builde builder, final DrupDialog dialog) {
        super();
        this.builder = builder;
        this.dialog = dialog;
    }

    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    @Override
    public void onClick(View v) {
        // The listener is read from the builder at tap time, not at create().
        builder.negativeButtonClickListener.onClick(dialog,
                DialogInterface.BUTTON_NEGATIVE);
    }
}
