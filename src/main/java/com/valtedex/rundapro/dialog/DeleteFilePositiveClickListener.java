package com.valtedex.rundapro.dialog;

import android.content.DialogInterface;
import android.view.View;

/**
 * Forwards a tap on wenzi to the builder's positive listener with BUTTON_POSITIVE. The dialog
 * stays open unless that listener dismisses it.
 */
class DeleteFilePositiveClickListener implements View.OnClickListener {
    final DeleteFile.Builde builder;
    private final DeleteFile dialog;

    DeleteFilePositiveClickListener(final DeleteFile.Builde builder, final DeleteFile dialog) {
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
        builder.positiveButtonClickListener.onClick(dialog,
                DialogInterface.BUTTON_POSITIVE);
    }
}
