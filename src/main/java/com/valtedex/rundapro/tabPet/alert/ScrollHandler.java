package com.valtedex.rundapro.tabPet.alert;

import android.os.Handler;
import android.os.Message;

/**
 * Each message advances the scroller one step and posts itself again until the scroll finishes. A
 * what of 0 means fling; any other value means settle.
 */
class ScrollHandler extends Handler {
    final WheelScroller owner;

    ScrollHandler(WheelScroller scroller) {
        this.owner = scroller;
    }

    @Override
    public void handleMessage(Message msg) {
        owner.scroller.computeScrollOffset();
        int currY = owner.scroller.getCurrY();
        // Previous Y minus current Y, e.g. 10 then 25 reports -15.
        int delta = owner.lastScrollY - currY;
        owner.lastScrollY = currY;
        if (delta != 0) {
            owner.callback.onScroll(delta);
        }

        // scrolling is not finished when it comes to final Y
        // so, finish it manually
        if (Math.abs(currY - owner.scroller.getFinalY()) < 1) {
            currY = owner.scroller.getFinalY();
            owner.scroller.forceFinished(true);
        }
        if (!owner.scroller.isFinished()) {
            owner.scrollHandler.sendEmptyMessage(msg.what);
        } else if (msg.what == 0) {
            // a finished fling is followed by settling
            owner.finish();
        } else {
            owner.endScroll();
        }
    }
}
