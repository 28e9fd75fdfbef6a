/*
 * RelativeLayout that works with a DragView. While the DragView reports any status other than
 * Close, this layout intercepts every touch, so its children get none, and it closes the DragView
 * when the finger lifts. Once the status is Close, touches follow normal RelativeLayout handling.
 */
package com.valtedex.rundapro.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class PutRelariveView extends RelativeLayout {
    /**
     * setDragLayout must be called before any touch arrives; both touch methods dereference this
     * field without a null check.
     */
    private DragView dragLayout;

    public void setDragLayout(DragView dragLayout) {
        this.dragLayout = dragLayout;
    }

    public PutRelariveView(Context context) {
        super(context);
    }

    public PutRelariveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PutRelariveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While the drag layout is not closed, this view takes all touch events
        if (dragLayout.getStatus() != DragView.Status.Close)
            return true;

        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Releasing the finger while the drag layout is open closes it
        if (dragLayout.getStatus() != DragView.Status.Close) {
            // Only ACTION_UP closes the drag layout; down and move events are still consumed so
            // nothing underneath reacts.
            if (event.getAction() == MotionEvent.ACTION_UP)
                dragLayout.close();

            return true;
        }
        return super.onTouchEvent(event);
    }

}
