/*
 * Wraps the given adapter in Cycle, which adds two positions and maps each position back to a real
 * page. A listener waits for the pager to come to rest and then jumps from a copy to the matching
 * real page without animation. setAdapter starts at position 1, the first real page.
 */
package com.valtedex.rundapro.view.viewpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * A pager that goes round: its adapter's pages 0..n-1 stand at positions 1..n, with a copy of the
 * last page before them (position 0) and of the first after them (position n+1); coming to rest
 * on a copy moves to the page itself. So page i is at position i+1, and position p shows page p-1.
 */
public class CycleViewPager extends ViewPager {

    public CycleViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                PagerAdapter adapter = getAdapter();
                // Acts only once scrolling has fully stopped, so the jump never interrupts a swipe
                // in progress.
                if (state != SCROLL_STATE_IDLE || adapter == null || adapter.getCount() == 0) {
                    return;
                }
                // getAdapter returns the Cycle wrapper here, so its count minus 2 is the number of
                // real pages.
                int pages = adapter.getCount() - 2;
                if (getCurrentItem() == 0) {
                    // Position 0 is the copy of the last page, whose real position is pages.
                    setCurrentItem(pages, false);
                } else if (getCurrentItem() == pages + 1) {
                    // Position pages + 1 is the copy of the first page, whose real position is 1.
                    setCurrentItem(1, false);
                }
            }
        });
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter == null ? null : new Cycle(adapter));
        if (adapter != null && adapter.getCount() > 0) {
            // Starts on the first real page, so the copy at position 0 is reachable by swiping
            // back.
            setCurrentItem(1, false);
        }
    }

    private static final class Cycle extends PagerAdapter {
        private final PagerAdapter pages;

        Cycle(PagerAdapter pages) {
            this.pages = pages;
        }

        private int page(int position) {
            int n = pages.getCount();
            // With 3 pages: position 0 gives (−1 + 3) % 3 = 2, position 4 gives 6 % 3 = 0, and
            // position 2 gives 1. Adding n keeps the remainder from going negative.
            return (position - 1 + n) % n;
        }

        @Override
        public int getCount() {
            int n = pages.getCount();
            // An empty adapter stays empty, so no copies appear without pages.
            return n == 0 ? 0 : n + 2;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return pages.isViewFromObject(view, object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A copy and its real page map to the same index, so the app's adapter is asked to
            // build the same page for two positions.
            return pages.instantiateItem(container, page(position));
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            pages.destroyItem(container, page(position), object);
        }
    }
}
