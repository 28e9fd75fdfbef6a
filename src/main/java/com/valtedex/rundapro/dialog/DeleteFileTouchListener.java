package com.valtedex.rundapro.dialog;

import android.view.MotionEvent;
import android.view.View;

/**
 * Attached to the deletefile root view. Any touch event, even the first ACTION_DOWN, dismisses the
 * dialog without calling a builder listener.
 */
class DeleteFileTouchListener implements View.OnTouchListener {
    final DeleteFile.Builde builder;
    private final DeleteFile dialog;

    DeleteFileTouchListener(final DeleteFile.Builde builder, final DeleteFile dialog) {
        super();
        this.builder = builder;
        this.dialog = dialog;
    }

    /**
     * Called when a touch event is dispatched to a view. This allows listeners to
     * get a chance to respond before the target view.
     *
     * @param v     The view the touch event has been dispatched to.
     * @param event The MotionEvent object containing full information about
     *              the event.
     * @return True if the listener has consumed the event, false otherwise.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true consumes the event, so it is not passed on.
        dialog.dismiss();
        return true;
    }
}
