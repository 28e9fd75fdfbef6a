/*
 * Wraps the app's adapter so every row is a MenuRow: a ViewGroup with the app's view at full width
 * and the menu buttons just past its right edge, so opening a menu is only a horizontal scroll of
 * that row. dispatchTouchEvent follows each gesture. On down it finds the touched row and closes
 * any other open row. Once a move is clearly sideways, it cancels the list's own handling and
 * scrolls the row with the finger. On release it snaps the row open or shut. openRow remembers the
 * one open row, and the adapter clears it when that row is reused.
 */
package com.valtedex.rundapro.view.listview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView whose rows, swiped to the left, slide open a menu of buttons that the menu creator
 * builds (one menu per row); a tap on a button goes to the OnMenuItemClickListener.
 */
public class SwipeMenuListView extends ListView {

    public interface OnMenuItemClickListener {
        /** Returns true to leave the menu open. */
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    /**
     * How far the finger must travel before a move counts as a swipe, from the platform's scaled
     * touch slop.
     */
    private final int touchSlop;
    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener menuItemClickListener;
    private float downX;
    private float downY;
    /**
     * The row's scroll at touch down, so a drag on a row that is already open starts from its open
     * position.
     */
    private int downScroll;
    private boolean swiping;
    private MenuRow touchedRow;
    private MenuRow openRow;

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        menuItemClickListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Rows now come from the wrapper, so every child the adapter supplies is a MenuRow.
        super.setAdapter(new MenuAdapter(adapter));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Computed before the switch. On a down event it still uses the old downX; only moves and
        // releases use it.
        float dx = ev.getX() - downX;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                swiping = false;
                // pointToPosition gives an adapter position; subtracting the first visible
                // position turns it into a child index.
                int position = pointToPosition((int) downX, (int) downY);
                View row = position < 0 ? null : getChildAt(position - getFirstVisiblePosition());
                // Children not built by the wrapper are not MenuRows, so touches on them never
                // start a swipe.
                touchedRow = row instanceof MenuRow ? (MenuRow) row : null;
                // Touching anywhere but the open row closes that row at once, with no animation.
                if (openRow != null && openRow != touchedRow) {
                    openRow.scrollTo(0, 0);
                    openRow = null;
                }
                downScroll = touchedRow == null ? 0 : touchedRow.getScrollX();
                break;
            case MotionEvent.ACTION_MOVE:
                // A swipe starts only on a row that has menu items, once the finger passes the
                // slop and has moved more sideways than up or down.
                if (!swiping && touchedRow != null && touchedRow.menuWidth > 0
                        && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    swiping = true;
                    // Sends the list a copy of the event as CANCEL so it stops its own scrolling
                    // or press handling before the row takes over.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
                if (swiping) {
                    // A leftward move makes dx negative, so downScroll - dx grows; the result is
                    // clamped to 0..menuWidth. With a 200-pixel menu, an open row (downScroll 200)
                    // dragged 50 to the right scrolls to 150.
                    touchedRow.scrollTo((int) Math.max(0, Math.min(touchedRow.menuWidth, downScroll - dx)), 0);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (swiping) {
                    swiping = false;
                    // Snaps at the halfway point: with a 200-pixel menu, a scroll of 101 opens
                    // fully and 100 closes.
                    boolean open = touchedRow.getScrollX() > touchedRow.menuWidth / 2;
                    touchedRow.scrollTo(open ? touchedRow.menuWidth : 0, 0);
                    openRow = open ? touchedRow : null;
                    // Keeping the release from the list stops a swipe from also counting as a
                    // click on the row.
                    return true;
                }
                break;
        }
        // Events outside a swipe, including taps on the buttons of an open menu, go through the
        // list's normal dispatch.
        return super.dispatchTouchEvent(ev);
    }

    /** Wraps each row of the app's adapter in a MenuRow with its own menu. */
    private class MenuAdapter extends BaseAdapter {
        final ListAdapter adapter;

        MenuAdapter(ListAdapter adapter) {
            this.adapter = adapter;
            // Passes the app adapter's changes on, so the list refreshes when the app's data
            // changes.
            adapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    notifyDataSetInvalidated();
                }
            });
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Only a reused MenuRow is kept; its inner view goes back to the app's adapter as
            // convertView.
            MenuRow row = convertView instanceof MenuRow ? (MenuRow) convertView : null;
            View content = adapter.getView(position, row == null ? null : row.content, parent);
            // A row's content is fixed, so if the app's adapter returns a different view, a new
            // MenuRow with a new menu is built. The menu creator runs once per built row, not on
            // every bind.
            if (row == null || row.content != content) {
                SwipeMenu menu = new SwipeMenu(getContext());
                if (menuCreator != null) {
                    menuCreator.create(menu);
                }
                row = new MenuRow(content, menu);
            }
            // A reused row now shows another item, so it can no longer count as the open row.
            if (row == openRow) {
                openRow = null;
            }
            // Stored on the row so a button reports the item the row shows now, not the one it
            // showed when built.
            row.position = position;
            // Every bind shows the row closed.
            row.scrollTo(0, 0);
            return row;
        }
    }

    /** One row: the app's view filling the width, with the menu laid out to its right. */
    private class MenuRow extends ViewGroup {
        final View content;
        final LinearLayout menuView;
        int menuWidth;
        int position;

        MenuRow(View content, final SwipeMenu menu) {
            super(content.getContext());
            this.content = content;
            menuView = new LinearLayout(getContext());
            // Buttons are laid out left to right in item order; their widths add up to menuWidth,
            // the furthest the row can scroll.
            for (int i = 0; i < menu.items.size(); i++) {
                SwipeMenuItem item = menu.items.get(i);
                ImageView button = new ImageView(getContext());
                button.setBackground(item.background);
                button.setImageResource(item.icon);
                button.setScaleType(ImageView.ScaleType.CENTER);
                final int index = i;
                button.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Closes the row unless the listener returns true; with no listener it
                        // always closes.
                        if (menuItemClickListener == null
                                || !menuItemClickListener.onMenuItemClick(position, menu, index)) {
                            // This is the MenuRow's own scrollTo, since the listener is declared
                            // inside MenuRow.
                            scrollTo(0, 0);
                        }
                    }
                });
                menuView.addView(button, new LinearLayout.LayoutParams(item.width, LayoutParams.MATCH_PARENT));
                menuWidth += item.width;
            }
            addView(content);
            addView(menuView);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // The app's view gets the row's specs and decides the height; the menu is then
            // measured at exactly menuWidth by that height.
            content.measure(widthMeasureSpec, heightMeasureSpec);
            int height = content.getMeasuredHeight();
            menuView.measure(MeasureSpec.makeMeasureSpec(menuWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            // The measured width is the spec size alone, so the menu lies outside the row's bounds
            // and shows only when the row is scrolled.
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            int width = r - l;
            content.layout(0, 0, width, b - t);
            // Placed just past the right edge: with width 1080 and menuWidth 200, the menu spans
            // 1080 to 1280 and comes into view as scrollX moves up to 200.
            menuView.layout(width, 0, width + menuWidth, b - t);
        }
    }
}
