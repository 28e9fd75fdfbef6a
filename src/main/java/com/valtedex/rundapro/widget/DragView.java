/*
 * Drives the content child with ViewDragHelper. Touches go to the helper, which captures only the
 * content view and clamps its left edge to 0..range, where range is 60% of this layout's width.
 * Every move, whether from a finger or from the settle animation stepped by computeScroll, ends in
 * dispatchDrag. dispatchDrag derives the status from the left edge and reports the open fraction.
 * open and close only start an animation; the status changes as the edge actually moves.
 */
package com.valtedex.rundapro.widget;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A side drawer: its first child is the menu, its second (a PutRelariveView) the content, which
 * slides right to show the menu, by a drag or by open()/close(). The listener hears how far it is
 * open (0 closed, 1 open) and when it has opened or closed.
 */
public class DragView extends FrameLayout {
    public enum Status {
        Drag, Open, Close
    }

    public interface DragListener {
        void onOpen();

        void onClose();

        void onDrag(float offset);
    }

    private final ViewDragHelper dragHelper;
    private View mainView;
    private int range;
    private Status status = Status.Close;
    private DragListener dragListener;

    public DragView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                return child == mainView;
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                return range;
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                // With a width of 500, range is 300. A drag to 350 stops at 300, and a drag to -20
                // stops at 0.
                return Math.max(0, Math.min(left, range));
            }

            @Override
            public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
                dispatchDrag(left);
            }

            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                // A rightward flick opens and a leftward flick closes. With no horizontal speed,
                // the halfway mark decides: with range 300, left 151 opens and left 150 closes.
                if (xvel > 0 || xvel == 0 && mainView.getLeft() > range / 2) {
                    open();
                } else {
                    close();
                }
            }
        });
    }

    public void setDragListener(DragListener listener) {
        this.dragListener = listener;
    }

    public Status getStatus() {
        return status;
    }

    public void open() {
        slideTo(range);
    }

    public void close() {
        slideTo(0);
    }

    private void slideTo(int left) {
        // smoothSlideViewTo returns false when the view is already at the target, so no animation
        // runs. dispatchDrag is then called directly so the listener still hears the final state.
        if (dragHelper.smoothSlideViewTo(mainView, left, 0)) {
            ViewCompat.postInvalidateOnAnimation(this);
        } else {
            dispatchDrag(left);
        }
    }

    private void dispatchDrag(int left) {
        Status before = status;
        // Status comes only from the edge position and is updated even when no listener is set.
        status = left == 0 ? Status.Close : left == range ? Status.Open : Status.Drag;
        if (dragListener == null) {
            return;
        }
        // Fraction opened: left 150 of range 300 gives 0.5. Before the first size pass range is 0,
        // and 0 is sent instead of the NaN or infinity a float division by zero would give.
        dragListener.onDrag(range == 0 ? 0 : (float) left / range);
        // onOpen and onClose fire only on the change into that state, so repeated positions at the
        // edge report it once.
        if (status != before && status == Status.Open) {
            dragListener.onOpen();
        } else if (status != before && status == Status.Close) {
            dragListener.onClose();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The content must be the second child and a PutRelariveView; it is given this layout.
        mainView = getChildAt(1);
        ((PutRelariveView) mainView).setDragLayout(this);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Recomputed on every resize: a layout 720 pixels wide lets the content slide 432 pixels.
        range = (int) (w * 0.6f);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The layout pass would put the content back at its resting place. Its current offset is
        // saved and reapplied so an open or half-open drawer keeps its position.
        int offset = mainView.getLeft();
        super.onLayout(changed, left, top, right, bottom);
        mainView.offsetLeftAndRight(offset);
    }

    @Override
    public void computeScroll() {
        // Advances the settle animation one step per frame until the helper reports it done.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Always returns true, so the helper keeps receiving the rest of a gesture that started
        // here.
        dragHelper.processTouchEvent(event);
        return true;
    }
}
