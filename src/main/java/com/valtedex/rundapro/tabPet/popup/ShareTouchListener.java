/*
 * Dismisses the share popup when a touch is released above the top edge of share_layout.
 */
package com.valtedex.rundapro.tabPet.popup;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.RelativeLayout;

import com.valtedex.rundapro.R;

class ShareTouchListener implements OnTouchListener {
    ShareTouchListener(SharePopup dialog, RelativeLayout layout) {
        this.dialog = dialog;
        this.layout = layout;
    }

    final SharePopup dialog;
    final RelativeLayout layout;

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // layout is the same root view this listener is attached to, so share_layout's top is
        // compared with event Y taken in that root.
        int height = this.layout.findViewById(R.id.share_layout)
                .getTop();
        int y = (int) event.getY();
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (y < height) {
                this.dialog.dismiss();
            }
        }
        // Consumes every event so the ACTION_UP that triggers dismissal reaches this method.
        return true;
    }
}
