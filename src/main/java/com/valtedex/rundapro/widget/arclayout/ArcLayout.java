/*
 * Measures each child at most the layout's own size. onLayout then places the children at equal
 * angles from the left end of the arc (angle 0) to the right end (angle π). The largest child side
 * sets how far inside the edges the circle must stay. A single child goes to the top of the arc.
 */
package com.valtedex.rundapro.widget.arclayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out evenly on the upper half of a circle centred at the middle of its
 * bottom edge, as big as the layout allows: the function buttons of the pet menu.
 */
public class ArcLayout extends ViewGroup {

    public ArcLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.AT_MOST));
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        int largest = 0;
        for (int i = 0; i < count; i++) {
            largest = Math.max(largest, Math.max(getChildAt(i).getMeasuredWidth(), getChildAt(i).getMeasuredHeight()));
        }
        int centerX = (r - l) / 2;
        // The centre is lifted by half the largest child so the children at the ends of the arc
        // stay inside the bottom edge.
        int centerY = b - t - largest / 2;
        // The radius fits both the half width and the height above the centre, less half a child.
        // For 400×300 with 80-pixel children, the centre is (200, 260) and the radius is min(200,
        // 260) − 40 = 160.
        int radius = Math.max(0, Math.min(centerX, centerY) - largest / 2);
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            // Each child gets i/(count−1) of a half turn: with 5 children the angles are 0, 45,
            // 90, 135 and 180 degrees.
            double angle = Math.PI * (count == 1 ? 0.5 : (double) i / (count - 1));
            int x = centerX - (int) Math.round(radius * Math.cos(angle));
            int y = centerY - (int) Math.round(radius * Math.sin(angle));
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // Odd sizes put their extra pixel on the right and bottom, so the child keeps its
            // measured size.
            child.layout(x - w / 2, y - h / 2, x + w / 2 + w % 2, y + h / 2 + h % 2);
        }
    }
}
