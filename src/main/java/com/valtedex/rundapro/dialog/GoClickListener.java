package com.valtedex.rundapro.dialog;

import android.content.DialogInterface;
import android.view.View;

/**
 * Forwards a tap on tv_go to the builder's go listener. The dialog stays open unless that listener
 * dismisses it.
 */
class GoClickListener implements View.OnClickListener {
    final BoundDialog.Builde builder;
    private final BoundDialog dialog;

    GoClickListener(final BoundDialog.Builde builder, final BoundDialog dialog) {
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
        builder.goButtonClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
    }
}
