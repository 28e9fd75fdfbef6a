/*
 * Keeps the chosen index in currentItem and the drag in scrollOffset; fillItems turns them into a
 * private vertical LinearLayout of item views, measured and laid out by hand and drawn shifted by
 * scrollOffset, with the current item between two grey lines. moveBy folds whole item heights of
 * the drag into the index, and setCurrentItem and the setters rebuild the rows through
 * updateItems.
 */
package com.valtedex.rundapro.tabPet.alert;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * A wheel of items that scrolls up and down; the item in the middle is the chosen one (the
 * reminder's year, month and day). The adapter makes the item views; WheelScroller turns drags
 * and flings into pixel moves, which WheelScrollListener hands to moveBy. A cyclic wheel goes
 * round from its last item to its first.
 */
public class WheelView extends View {
    boolean scrolling;
    /** How far the items are dragged from their resting place, in pixels; down is positive. */
    int scrollOffset;
    WheelScroller scroller;

    private WheelAdapter adapter;
    private final DataSetObserver dataObserver = new WheelDataObserver(this);
    private int currentItem;
    private int visibleItems = 5;
    private boolean cyclic;
    /** The visible items plus one beyond each end, top to bottom, with the current item in the middle. */
    private LinearLayout itemsLayout;
    private final Paint linePaint = new Paint();

    public WheelView(Context context) {
        super(context);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        scroller = new WheelScroller(context, new WheelScrollListener(this));
        linePaint.setColor(Color.LTGRAY);
        linePaint.setStrokeWidth(2);
    }

    public void setViewAdapter(WheelAdapter viewAdapter) {
        // Unregistering from the old adapter keeps it from notifying this wheel once it is
        // replaced.
        if (adapter != null) {
            adapter.unregisterObserver(dataObserver);
        }
        adapter = viewAdapter;
        if (adapter != null) {
            adapter.registerObserver(dataObserver);
        }
        updateItems(true);
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        // false: the number of rows stays the same, so the rows are only refilled with their new
        // indexes.
        updateItems(false);
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        updateItems(true);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Chooses the item with this index; a cyclic wheel counts round, another stops at its ends. */
    public void setCurrentItem(int index) {
        int count = adapter == null ? 0 : adapter.getItemCount();
        if (count == 0) {
            return;
        }
        // E.g. with 12 items a cyclic wheel turns -1 into 11 and 12 into 0, while another wheel
        // turns them into 0 and 11.
        index = cyclic ? (index % count + count) % count : Math.max(0, Math.min(index, count - 1));
        if (index != currentItem) {
            currentItem = index;
            updateItems(false);
        }
    }

    /** Builds the item views again; reset also measures them anew (the adapter or their number changed). */
    void updateItems(boolean reset) {
        if (reset) {
            itemsLayout = null;
            requestLayout();
        } else if (itemsLayout != null) {
            fillItems(getWidth());
        }
        invalidate();
    }

    /** While the wheel turns, the screen around it doesn't take over the drag. */
    void startScrolling() {
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    void stopScrolling() {
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(false);
        }
    }

    /** Moves the items by delta pixels; each half item passed chooses the next one. */
    void moveBy(int delta) {
        scrollOffset += delta;
        int itemHeight = itemHeight();
        int count = adapter == null ? 0 : adapter.getItemCount();
        if (itemHeight == 0 || count == 0) {
            return;
        }
        // Whole items are counted with rounding, so a drag past half an item moves the choice.
        // E.g. itemHeight 40 and scrollOffset 25: steps is 1, the previous item is chosen and
        // scrollOffset becomes -15, so the rows stay under the finger. Dragging down goes to lower
        // indexes.
        int steps = Math.round((float) scrollOffset / itemHeight);
        int position = currentItem - steps;
        // At an end of a wheel that is not cyclic, steps shrinks to what was really moved, so the
        // rest of the drag stays in scrollOffset and the rows keep following it.
        if (!cyclic) {
            position = Math.max(0, Math.min(position, count - 1));
            steps = currentItem - position;
        }
        scrollOffset -= steps * itemHeight;
        setCurrentItem(position);
        invalidate();
    }

    private int itemHeight() {
        if (itemsLayout == null || itemsLayout.getChildCount() == 0) {
            return 0;
        }
        return itemsLayout.getMeasuredHeight() / itemsLayout.getChildCount();
    }

    private void fillItems(int width) {
        if (itemsLayout == null) {
            itemsLayout = new LinearLayout(getContext());
            itemsLayout.setOrientation(LinearLayout.VERTICAL);
        }
        itemsLayout.removeAllViews();
        int count = adapter == null ? 0 : adapter.getItemCount();
        // One extra row on each side fills the space uncovered while dragging: 5 visible items
        // give half 3 and seven rows, from currentItem - 3 to currentItem + 3.
        int half = visibleItems / 2 + 1;
        for (int i = currentItem - half; i <= currentItem + half; i++) {
            // A cyclic wheel wraps each row's index; otherwise indexes outside 0 to count - 1 get
            // an empty item from getItemView, or a plain View when there is no adapter.
            int index = cyclic && count > 0 ? (i % count + count) % count : i;
            View item = index >= 0 && index < count ? adapter.getView(index, null, itemsLayout)
                    : adapter == null ? new View(getContext()) : adapter.getItemView(null, itemsLayout);
            itemsLayout.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // Height is left unspecified so the layout takes the sum of its rows' natural heights,
        // which itemHeight then divides evenly; width is exact once it is known.
        itemsLayout.measure(width > 0 ? MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        itemsLayout.layout(0, 0, itemsLayout.getMeasuredWidth(), itemsLayout.getMeasuredHeight());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        fillItems(widthMode == MeasureSpec.UNSPECIFIED ? 0 : MeasureSpec.getSize(widthMeasureSpec));
        int width = resolveSize(itemsLayout.getMeasuredWidth(), widthMeasureSpec);
        if (width != itemsLayout.getMeasuredWidth()) {
            fillItems(width);
        }
        // E.g. rows of 40 px and 5 visible items ask for 200 px of height.
        setMeasuredDimension(width, resolveSize(itemHeight() * visibleItems, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (itemsLayout == null || itemsLayout.getWidth() != getWidth()) {
            fillItems(getWidth());
        }
        int itemHeight = itemHeight();
        int middleTop = (getHeight() - itemHeight) / 2;
        canvas.save();
        canvas.clipRect(0, 0, getWidth(), getHeight());
        // Shifts the rows so the middle one, the current item, lands at middleTop before the drag
        // is added. E.g. height 200, itemHeight 40, 5 visible: middleTop 80, shift 80 - 3 * 40 =
        // -40, so row 3, at 120, is drawn at 80.
        canvas.translate(0, middleTop - (visibleItems / 2 + 1) * itemHeight + scrollOffset);
        itemsLayout.draw(canvas);
        canvas.restore();
        canvas.drawLine(0, middleTop, getWidth(), middleTop, linePaint);
        canvas.drawLine(0, middleTop + itemHeight, getWidth(), middleTop + itemHeight, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || adapter == null) {
            return true;
        }
        return scroller.onTouch(event);
    }
}
