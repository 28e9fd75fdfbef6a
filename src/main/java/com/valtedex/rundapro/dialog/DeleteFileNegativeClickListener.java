package com.valtedex.rundapro.dialog;

import android.content.DialogInterface;
import android.view.View;

/**
 * Forwards a tap on pictrue to the builder's negative listener. The dialog stays open unless that
 * listener dismisses it.
 */
class DeleteFileNegativeClickListener implements View.OnClickListener {
    final DeleteFile.Builde builder;
    private final DeleteFile dialog;

    DeleteFileNegativeClickListener(final DeleteFile.Builde builder, final DeleteFile dialog) {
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
        // Passes BUTTON_NEGATIVE, the same value the cancel view sends, so listeners are told
        // apart only by instance.
        builder.negativeButtonClickListener.onClick(dialog,
                DialogInterface.BUTTON_NEGATIVE);
    }
}
