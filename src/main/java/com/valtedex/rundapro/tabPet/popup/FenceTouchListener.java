/*
 * Dismisses the fence popup when a touch is released above the top edge of the fecnce_rl view.
 */
package com.valtedex.rundapro.tabPet.popup;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

import com.valtedex.rundapro.R;

class FenceTouchListener implements OnTouchListener {
    FenceTouchListener(FenceEditPopup popup) {
        this.popup = popup;
    }

    final FenceEditPopup popup;

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // getTop is measured from that view's parent, while event Y is measured from the touched
        // content view.
        int height = this.popup.contentView
                .findViewById(R.id.fecnce_rl).getTop();
        int y = (int) event.getY();
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (y < height) {
                this.popup.dismiss();
            }
        }
        // Returning true consumes every event, including ACTION_DOWN, which is what makes the
        // later ACTION_UP arrive here.
        return true;
    }
}
