/*
 * Bridges WheelScroller callbacks to the WheelView. It keeps the wheel's scrolling flag in step
 * with start and end, moves the wheel by each delta, and clamps the offset to plus or minus the
 * view height.
 */
package com.valtedex.rundapro.tabPet.alert;

class WheelScrollListener implements WheelScroller.ScrollCallback {

    final WheelView wheel;

    WheelScrollListener(WheelView wheelView) {
        this.wheel = wheelView;
    }

    @Override
    public void onScrollStart() {
        wheel.scrolling = true;
        wheel.startScrolling();
    }

    @Override
    public void onScroll(int distance) {
        wheel.moveBy(distance);
        int height = wheel.getHeight();
        // With a height of 300, an offset of 320 becomes 300 and the running animation is
        // force-finished.
        if (wheel.scrollOffset > height) {
            wheel.scrollOffset = height;
            wheel.scroller.stop();
        } else if (wheel.scrollOffset < -height) {
            wheel.scrollOffset = -height;
            wheel.scroller.stop();
        }
    }

    @Override
    public void onScrollEnd() {
        if (wheel.scrolling) {
            wheel.stopScrolling();
            wheel.scrolling = false;
        }
        wheel.scrollOffset = 0;
        wheel.invalidate();
    }

    @Override
    public void onRelease() {
        // scroll away the remaining offset
        if (Math.abs(wheel.scrollOffset) > 1) {
            // Offsets of one pixel or less are dropped. Larger ones start an animated scroll with
            // duration 0, which WheelScroller maps to its default, and it reports deltas that sum
            // to the negated offset and bring it back to zero.
            wheel.scroller.startScroll(wheel.scrollOffset, 0);
        }
    }
}
