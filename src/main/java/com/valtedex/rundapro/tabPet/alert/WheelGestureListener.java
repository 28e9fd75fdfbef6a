/*
 * Turns a detected fling into a fling of the owning WheelScroller's android Scroller and queues
 * message 0 so ScrollHandler steps it. Drag movement is left to WheelScroller.onTouch.
 */
package com.valtedex.rundapro.tabPet.alert;

import android.view.GestureDetector;
import android.view.MotionEvent;

class WheelGestureListener extends GestureDetector.SimpleOnGestureListener {

    final WheelScroller owner;

    WheelGestureListener(WheelScroller scroller) {
        this.owner = scroller;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // The gesture is consumed without moving anything, because drag deltas are already
        // reported from ACTION_MOVE in WheelScroller.onTouch.
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        owner.lastScrollY = 0;
        // The fling starts at 0 with the velocity negated, and its vertical bounds span nearly the
        // whole int range, so it is never cut short by limits.
        owner.scroller.fling(0, owner.lastScrollY, 0, (int) -velocityY, 0, 0, -Integer.MAX_VALUE,
                Integer.MAX_VALUE);
        // 0 is the fling message
        owner.scheduleMessage(0);
        return true;
    }
}
