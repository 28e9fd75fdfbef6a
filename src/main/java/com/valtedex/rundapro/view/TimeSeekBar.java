/*
 * Draws a label above the thumb. onDraw lets SeekBar draw first, then places text(progress) at the
 * thumb's share of the track width, centred on it and shifted by the image and text paddings. Set
 * the text size before calling setMyPadding, since it reserves top space from the current size.
 * Subclasses change only text().
 */
package com.valtedex.rundapro.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * A seek bar over the seconds of a day that shows the time it points at ("HH:mm") above its thumb.
 */
public class TimeSeekBar extends SeekBar {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int imagePaddingLeft, imagePaddingTop, textPaddingLeft, textPaddingTop;

    public TimeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTextSize(int size) {
        paint.setTextSize(size);
    }

    public void setTextColor(int color) {
        paint.setColor(color);
    }

    public void setMyPadding(int left, int top, int right, int bottom) {
        // The top padding grows by the text size plus imagePaddingTop so the bar sits below the
        // label; right and bottom pass through unchanged.
        setPadding(left, top + (int) paint.getTextSize() + imagePaddingTop, right, bottom);
    }

    public void setImagePadding(int left, int top) {
        imagePaddingLeft = left;
        imagePaddingTop = top;
    }

    public void setTextPadding(int left, int top) {
        textPaddingLeft = left;
        textPaddingTop = top;
    }

    /** The text shown over the thumb at the progress (seconds of the day). */
    protected String text(int seconds) {
        // For 45,900 seconds: 45900 / 3600 = 12 and 45900 / 60 % 60 = 45, giving "12:45". Leftover
        // seconds are dropped.
        return String.format("%02d:%02d", seconds / 3600, seconds / 60 % 60);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int progress = getProgress();
        String text = text(progress);
        int track = getWidth() - getPaddingLeft() - getPaddingRight();
        // At progress == max, x is the right end of the track. When max is 0 the division is
        // skipped and x stays at the left padding. Half the text width is subtracted so the label
        // is centred.
        float x = getPaddingLeft() + (getMax() == 0 ? 0 : track * (float) progress / getMax())
                - paint.measureText(text) / 2 + imagePaddingLeft + textPaddingLeft;
        // A baseline at the text size plus textPaddingTop places the label inside the top padding
        // that setMyPadding reserved.
        canvas.drawText(text, x, paint.getTextSize() + textPaddingTop, paint);
    }
}
