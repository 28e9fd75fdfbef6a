/*
 * Keeps room for the number inside the view's own padding. applyPadding puts the text height and
 * the text padding above the bar, and the thumb offset at both ends. onDraw draws the bar shifted
 * by the origin, then centres the progress number over the thumb using the padded track width,
 * moved by the text offset.
 */
package com.valtedex.rundapro.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * A seek bar that writes its value above the thumb, e.g. a safe zone's radius in metres. The
 * number sits in a band kept free above the bar by the text padding.
 */
public class NumberSeekBar extends SeekBar {
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The text padding as the caller set it; the view's real padding is derived from it in
     * applyPadding.
     */
    private int paddingLeft, paddingTop, paddingRight, paddingBottom;
    private int originX, originY;
    private int textOffsetX, textOffsetY;

    public NumberSeekBar(Context context) {
        super(context);
    }

    public NumberSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NumberSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setTextSize(int size) {
        textPaint.setTextSize(size);
        applyPadding();
    }

    public void setTextColor(int color) {
        textPaint.setColor(color);
        invalidate();
    }

    /** The room around the number; the bar keeps it free above itself and at its ends. */
    public void setTextPadding(int left, int top, int right, int bottom) {
        paddingLeft = left;
        paddingTop = top;
        paddingRight = right;
        paddingBottom = bottom;
        applyPadding();
    }

    /** Moves the bar and its thumb by x, y pixels from where the layout puts them. */
    public void setOrigin(int x, int y) {
        originX = x;
        originY = y;
        invalidate();
    }

    /** Moves the number by x, y pixels from its place above the thumb. */
    public void setTextOffset(int x, int y) {
        textOffsetX = x;
        textOffsetY = y;
        invalidate();
    }

    private void applyPadding() {
        // Line height at the current text size, rounded up so the band is never a pixel short.
        int textHeight = (int) Math.ceil(textPaint.getFontSpacing());
        // paddingBottom counts twice: once under the number inside the top band, and once as the
        // view's bottom padding. Text padding (4, 6, 4, 2) with a 20-pixel line and thumb offset
        // 10 gives padding (14, 28, 14, 2).
        setPadding(paddingLeft + getThumbOffset(), paddingTop + textHeight + paddingBottom,
                paddingRight + getThumbOffset(), paddingBottom);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        canvas.save();
        canvas.translate(originX, originY);
        // Only the bar is translated by the origin; after restore, the number is drawn in
        // unshifted coordinates.
        super.onDraw(canvas);
        canvas.restore();
        String text = String.valueOf(getProgress());
        int track = getWidth() - getPaddingLeft() - getPaddingRight();
        // Thumb centre on the track. For width 300 with 14 padding on each side, the track is 272,
        // and progress 50 of 100 puts the thumb at 14 + 136 = 150. A max of 0 puts it at the
        // start.
        float thumbX = getPaddingLeft() + (getMax() == 0 ? 0 : track * (float) getProgress() / getMax());
        // Centred on the thumb by half the measured text width.
        float x = thumbX - textPaint.measureText(text) / 2 + textOffsetX;
        // The baseline is lifted by the descent so the descenders end above the bottom-padding
        // gap: with top padding 28 and paddingBottom 2, the text bottom is at 26.
        float y = getPaddingTop() - paddingBottom - textPaint.descent() + textOffsetY;
        canvas.drawText(text, x, y, textPaint);
    }
}
