/*
 * Endless auto-scrolling ViewPager adapter. When there is more than one data item, it pads the
 * page list with a copy of the last item in front and a copy of the first item at the end, so the
 * pager can swipe past either edge and then jump silently to the matching real page. Subclasses
 * supply the data count, the items, the page views and a selection callback, and each page view is
 * created once per slot and then cached. A main-thread Handler posts this Runnable every interval
 * to advance one page, and touch, window attachment and data changes stop and restart that loop.
 */
package com.valtedex.rundapro.tabInfo.adapter;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * The page change callbacks run only if a caller registers this adapter as the pager's
 * OnPageChangeListener; the constructor registers only the touch and attach listeners.
 */
public abstract class BaseLoopPagerAdapter extends PagerAdapter
        implements ViewPager.OnPageChangeListener, View.OnTouchListener, Runnable {

    private static final int DEFAULT_INTERVAL = 5000;
    private final ViewPager viewPager;
    /**
     * The padded page list: for data A, B, C it holds C, A, B, C, A, and for a single datum it
     * holds just that one.
     */
    private final List items = new ArrayList<>();
    /**
     * One cached view per page slot, null until instantiateItem creates it; destroyItem never
     * clears a slot.
     */
    private final List<View> views = new LinkedList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int interval = DEFAULT_INTERVAL;
    /**
     * How many more getItemPosition calls will still answer POSITION_NONE; it is set to the page
     * count on each data change.
     */
    private int refreshCount;
    private boolean started;

    public BaseLoopPagerAdapter(ViewPager viewPager) {
        this.viewPager = viewPager;
        this.viewPager.setOnTouchListener(this);
        // The timer runs only while the pager is on screen, so a closed screen is not kept alive.
        this.viewPager.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                startLoop();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                stopLoop();
            }
        });
    }


    @Override
    public void notifyDataSetChanged() {
        final int count = getDataCount();
        // With no data the method returns before notifying the pager, so the existing pages and
        // the loop are left unchanged.
        if (count <= 0) {
            return;
        }

        if (count == 1) {
            if (count != items.size()) {
                items.clear();
                items.add(0, getItem(0));
            }

            if (count != views.size()) {
                views.clear();
                views.add(0, null);
            }
        } else if (count > 1) {
            // The lists are rebuilt only when their size changes, so new data with the same count
            // keeps the old items and the old cached views.
            if (count + 2 != items.size()) {
                items.clear();
                items.add(0, getItem(count - 1));
                for (int i = 0; i < count; ++i) {
                    items.add(getItem(i));
                }
                items.add(getItem(0));
            }

            if (count + 2 != views.size()) {
                views.clear();
                for (int i = 0; i < items.size(); ++i) {
                    views.add(null);
                }
            }

        }
        super.notifyDataSetChanged();

        // Answering POSITION_NONE for every page makes the pager drop and re-create all of them.
        // Page 0 is a copy, so when there is more than one page the pager is moved to page 1, the
        // first real item.
        refreshCount = getCount();
        if (viewPager.getCurrentItem() == 0 && refreshCount != 1) {
            viewPager.setCurrentItem(1, false);
        }

        // Stopping first cancels any pending tick, so the restart posts exactly one.
        stopLoop();
        startLoop();
    }

    public void setInterval(int interval) {
        this.interval = interval;
        // Zero or a negative value falls back to 5000 ms. A tick that is already posted keeps its
        // old delay.
        if (this.interval <= 0) {
            this.interval = DEFAULT_INTERVAL;
        }
    }

    public void startLoop() {
        // The started flag stops repeated calls from posting a second callback.
        if (started) {
            return;
        }

        scheduleNext();
        started = true;
    }

    public void stopLoop() {
        if (!started) {
            return;
        }

        handler.removeCallbacks(this);
        started = false;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            stopLoop();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            startLoop();
        }

        // Returning false lets the pager still handle the touch itself.
        return false;
    }

    @Override
    public final void run() {
        int current = viewPager.getCurrentItem();
        // Only a real page advances. On a copy page, or when there is a single page, the method
        // returns without posting the next tick.
        if (current <= 0 || current >= items.size() - 1) {
            return;
        }

        // From the last real page it jumps to page 1 instead of the trailing copy. With five
        // slots, current 3 gives 3 + 1 == 4, so the pager animates to 1.
        if (current + 1 == items.size() - 1) {
            viewPager.setCurrentItem(1, true);
        } else {
            viewPager.setCurrentItem(current + 1, true);
        }
        scheduleNext();
    }

    private void scheduleNext() {
        handler.postDelayed(this, interval);
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        int dataIndex;
        // Maps a slot to its data index: slot 0 shows the last datum, the last slot shows the
        // first, and any other slot shows position - 1. With one datum, slot 0 gives 0.
        if (position == 0) {
            dataIndex = getDataCount() - 1;
        } else if (position == items.size() - 1) {
            dataIndex = 0;
        } else if (position > 0 && position < items.size() - 1) {
            dataIndex = position - 1;
        } else {
            dataIndex = 0;
        }

        // createView only runs for an empty slot, so the convertView it receives here is always
        // null; a cached view is reused without calling it.
        if (views.get(position) == null) {
            views.set(position, createView(dataIndex, views.get(position), container));
        }

        container.addView(views.get(position));

        return views.get(position);
    }

    @Override
    public final int getItemPosition(Object object) {
        if (refreshCount > 0) {
            refreshCount--;
            return POSITION_NONE;
        }

        return super.getItemPosition(object);
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        // Copy slots report nothing; real slot p reports data index p - 1.
        if (position > 0 && position < items.size() - 1) {
            onItemSelected(position - 1);
        }
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        if (state != ViewPager.SCROLL_STATE_IDLE) {
            return;
        }

        // Three or fewer slots means at most one datum, so there are no copies to wrap from.
        if (items.size() <= 3) {
            return;
        }

        // Once a swipe settles on a copy, the pager jumps without animation to the real page with
        // the same content: slot 0 goes to size - 2, and the last slot goes to 1.
        if (viewPager.getCurrentItem() == 0) {
            viewPager.setCurrentItem(items.size() - 2, false);
        } else if (viewPager.getCurrentItem() == items.size() - 1) {
            viewPager.setCurrentItem(1, false);
        }
    }

    public abstract int getDataCount();

    public abstract Object getItem(int position);

    public abstract View createView(int position, View convertView, ViewGroup parent);

    public abstract void onItemSelected(int position);

}
