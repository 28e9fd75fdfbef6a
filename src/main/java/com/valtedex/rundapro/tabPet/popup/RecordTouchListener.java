/*
 * Dismisses the record popup when a touch is released outside the vertical band occupied by
 * ll_recorde.
 */
package com.valtedex.rundapro.tabPet.popup;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

import com.valtedex.rundapro.R;

class RecordTouchListener implements OnTouchListener {
    RecordTouchListener(RecordPopup popup) {
        this.popup = popup;
    }

    final RecordPopup popup;

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        int height = this.popup.contentView
                .findViewById(R.id.ll_recorde).getTop();
        int currentHeight = this.popup.contentView
                .findViewById(R.id.ll_recorde).getHeight();
        int y = (int) event.getY();
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Example: top 600 and height 300 keep the band 600..900; lifting at y 550 or 950
            // dismisses, at 700 it does not.
            if (y < height || y > height + currentHeight) {
                this.popup.dismiss();
            }
        }
        // Consumes every event so the following ACTION_UP is delivered here.
        return true;
    }
}
