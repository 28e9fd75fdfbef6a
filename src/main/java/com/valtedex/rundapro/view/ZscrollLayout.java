/*
 * Animates a LinearLayout's content upward with a Scroller: startSrcoll starts the scroll and asks
 * for a redraw, and computeScroll, called during drawing, applies each step.
 */
package com.valtedex.rundapro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.Scroller;

public class ZscrollLayout extends LinearLayout {
	private Scroller mScroller;

	public ZscrollLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		mScroller = new Scroller(context);
	}

	public ZscrollLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mScroller = new Scroller(context);
	}

	public ZscrollLayout(Context context) {
		super(context);
		mScroller = new Scroller(context);
	}

	public void startSrcoll() {
		// Scrolls from y 0 by 150 px over 5000 ms with x unchanged; content moves up as scrollY
		// grows.
		mScroller.startScroll(0, 0, 0, 150, 5000);
		invalidate();
	}

	@Override
	public void computeScroll() {
		// While the scroller is still running, apply its current offset and request another frame;
		// once it finishes, the redraws stop.
		if (mScroller.computeScrollOffset()) {
			scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
			postInvalidate();
		}
	}

}
