/*
 * Dismisses the calendar popup when a finger lifts outside the vertical band of the menu block,
 * and logs the block's top, its height and the touch Y on every event. It returns true, consuming
 * every touch it receives.
 */
package com.valtedex.rundapro.tabPet.popup;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.valtedex.rundapro.R;

class CalendarTouchListener implements View.OnTouchListener {

    final CalendarPopupWindow popup;

    CalendarTouchListener(CalendarPopupWindow popupWindow) {
        this.popup = popupWindow;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int height = popup.contentView.findViewById(R.id.ll_menu).getTop();
        int buju = popup.contentView.findViewById(R.id.ll_menu).getHeight();
        Log.i("距离顶部的高度==", "" + height);
        Log.i("布局高度==", "" + buju);
        int y = (int) event.getY();
        Log.i("点击的高度==", "" + y);
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Only Y is tested: with a top of 200 and a height of 600, lifts between 200 and 800
            // keep the popup open, and lifts anywhere else close it.
            if (y < height || y > height + buju) {
                popup.dismiss();
            }
        }
        return true;
    }

}
