/*
 * Draws five rows of adapter text around the middle line, plus one extra row above and below so
 * text entering at the edges shows during a drag. A drag adds the finger's movement to offset.
 * Each time offset passes a full item height, the whole steps move currentItem and are taken out
 * of offset, so offset stays within one item of zero. On release the remainder is rounded to the
 * nearest item and cleared. Listeners hear a start at touch down and a finish at release.
 */
package com.valtedex.rundapro.view.dataview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel picker: the adapter's items in a column, the current one in the middle line; a drag
 * turns the wheel (round, when cyclic) and it stops on the item nearest the middle.
 */
public class WheelView extends View {
    private static final int VISIBLE_ITEMS = 5;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();
    private WheelAdapter adapter;
    private boolean cyclic;
    private int currentItem;
    private float lastY;
    private float offset;
    private boolean scrolling;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        // 18 scaled pixels turned into pixels. itemHeight is twice this size, so it also sets the
        // row spacing.
        paint.setTextSize(18 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        // Fits the kept index to the new adapter's range.
        setCurrentItem(currentItem);
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        int count = adapter == null ? 0 : adapter.getItemsCount();
        if (count == 0) {
            // With no items the current index is left as it is.
            return;
        }
        // Cyclic mode wraps both ways: with 12 items, -1 gives (-1 % 12 + 12) % 12 = 11. Otherwise
        // the index is clamped to 0..count-1.
        currentItem = cyclic ? (index % count + count) % count : Math.max(0, Math.min(index, count - 1));
        invalidate();
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    private float itemHeight() {
        // Row height is two text sizes; it sets the spacing, the measured height and how far a
        // drag must go per step.
        return paint.getTextSize() * 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (itemHeight() * VISIBLE_ITEMS), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (adapter == null || adapter.getItemsCount() == 0) {
            return;
        }
        int count = adapter.getItemsCount();
        float middle = getHeight() / 2f;
        // i runs from -3 to 3: five visible rows plus one partly clipped row at each edge while
        // offset shifts the column.
        for (int i = -VISIBLE_ITEMS / 2 - 1; i <= VISIBLE_ITEMS / 2 + 1; i++) {
            int index = currentItem + i;
            if (cyclic) {
                // In cyclic mode rows past either end wrap to the other end; otherwise they are
                // left empty.
                index = (index % count + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            paint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
            // A third of the text size moves the baseline down so the text sits about centred on
            // its row.
            float y = middle + i * itemHeight() + offset + paint.getTextSize() / 3;
            canvas.drawText(adapter.getItem(index), getWidth() / 2f, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (adapter == null || adapter.getItemsCount() == 0) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                scrolling = true;
                for (OnWheelScrollListener l : scrollingListeners) {
                    l.onScrollingStarted(this);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                offset += event.getY() - lastY;
                lastY = event.getY();
                // Casting truncates toward zero, so the remainder keeps the drag's sign. With item
                // height 72 and offset 150, steps is 2, currentItem drops by 2 and offset becomes
                // 6; dragging down moves to earlier items.
                int steps = (int) (offset / itemHeight());
                if (steps != 0) {
                    offset -= steps * itemHeight();
                    setCurrentItem(currentItem - steps);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Snaps by rounding the leftover: an offset of 40 against a height of 72 is 0.56,
                // which rounds to 1 and moves back one item.
                setCurrentItem(currentItem - Math.round(offset / itemHeight()));
                offset = 0;
                // The flag makes sure the finish goes out only once for each started drag.
                if (scrolling) {
                    scrolling = false;
                    for (OnWheelScrollListener l : scrollingListeners) {
                        l.onScrollingFinished(this);
                    }
                }
                invalidate();
                break;
        }
        // Takes every event while there are items, so the parent does not get the drag.
        return true;
    }
}
