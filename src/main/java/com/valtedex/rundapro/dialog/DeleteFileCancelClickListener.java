package com.valtedex.rundapro.dialog;

import android.content.DialogInterface;
import android.view.View;

/**
 * Forwards a tap on the cancel view to the builder's cancel listener. The dialog stays open unless
 * that listener dismisses it.
 */
class DeleteFileCancelClickListener implements View.OnClickListener {
    final DeleteFile.Builde builder;
    private final DeleteFile dialog;

    DeleteFileCancelClickListener(final DeleteFile.Builde builder, final DeleteFile dialog) {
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
        // Passes BUTTON_NEGATIVE, the same value pictrue sends, so listeners are told apart only
        // by instance.
        builder.cancleButtonClickListener.onClick(dialog,
                DialogInterface.BUTTON_NEGATIVE);
    }
}
