/*
 * Keeps only the chosen year, month and day; each draw rebuilds the month from a Calendar set to
 * its first day, and a tap reverses the same cell arithmetic to find the day under the finger.
 * showInfo refreshes the two optional text views whenever the choice changes, and the listener
 * hears only of taps on a real day. Only the day changes after backToToday; nothing here moves to
 * another month.
 */
package com.valtedex.rundapro.tabPet.datepicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.Calendar;

/**
 * The days of one month in a grid of weeks (Sunday first); a tap on a day chooses it, writes the
 * month and the week into the info views and tells the listener. Today is chosen at first.
 */
public class MonthDateView extends View {
    /**
     * Six week rows fit every month: 31 days starting on a Saturday need 6 + 31 = 37 cells, more
     * than five rows hold.
     */
    private static final int ROWS = 6;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mSelYear, mSelMonth, mSelDay;
    private TextView dateText, weekText;
    private OnDateSelectListener dateClick;
    /**
     * Where the last touch went down; the tap is placed there, not where the finger lifts.
     */
    private float downX, downY;

    public MonthDateView(Context context) {
        super(context);
        // The info views aren't set yet, so only the fields take today's values; setInfoViews
        // shows them later.
        backToToday();
    }

    public MonthDateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        backToToday();
    }

    public interface OnDateSelectListener {
        void onDateSelected();
    }

    public void setInfoViews(TextView dateText, TextView weekText) {
        this.dateText = dateText;
        this.weekText = weekText;
        showInfo();
    }

    public void setDateClick(OnDateSelectListener dateClick) {
        this.dateClick = dateClick;
    }

    public int getmSelYear() {
        return mSelYear;
    }

    /** The chosen month, 0 to 11. */
    public int getmSelMonth() {
        return mSelMonth;
    }

    public int getmSelDay() {
        return mSelDay;
    }

    public void backToToday() {
        Calendar today = Calendar.getInstance();
        mSelYear = today.get(Calendar.YEAR);
        mSelMonth = today.get(Calendar.MONTH);
        mSelDay = today.get(Calendar.DAY_OF_MONTH);
        showInfo();
        invalidate();
    }

    private Calendar firstOfMonth() {
        Calendar first = Calendar.getInstance();
        first.clear();
        first.set(mSelYear, mSelMonth, 1);
        return first;
    }

    private void showInfo() {
        if (dateText != null) {
            dateText.setText(mSelYear + "年" + (mSelMonth + 1) + "月");
        }
        if (weekText != null) {
            Calendar selected = firstOfMonth();
            selected.set(Calendar.DAY_OF_MONTH, mSelDay);
            // The week number follows the default locale's week rules for that date.
            weekText.setText("第" + selected.get(Calendar.WEEK_OF_YEAR) + "周");
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Cells are square: a width of 700 gives 100 per cell and asks for 600 of height.
        setMeasuredDimension(width, resolveSize(width / 7 * ROWS, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Calendar first = firstOfMonth();
        // Blank cells before the 1st: 0 when the month starts on Sunday, 6 when it starts on
        // Saturday.
        int offset = first.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int days = first.getActualMaximum(Calendar.DAY_OF_MONTH);
        float cellWidth = getWidth() / 7f;
        float cellHeight = getHeight() / (float) ROWS;
        paint.setTextSize(cellHeight * 0.4f);
        paint.setTextAlign(Paint.Align.CENTER);
        for (int day = 1; day <= days; day++) {
            // E.g. a month starting on Wednesday (offset 3): day 10 falls in cell 12, column 5 of
            // row 1.
            int cell = offset + day - 1;
            float x = (cell % 7 + 0.5f) * cellWidth;
            float y = (cell / 7 + 0.5f) * cellHeight;
            if (day == mSelDay) {
                paint.setColor(Color.rgb(0x2f, 0xa8, 0xe1));
                canvas.drawCircle(x, y, Math.min(cellWidth, cellHeight) * 0.4f, paint);
            }
            paint.setColor(day == mSelDay ? Color.WHITE : Color.DKGRAY);
            // Moving the baseline by half of ascent plus descent centres the digits on y.
            canvas.drawText(String.valueOf(day), x, y - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP && getWidth() > 0 && getHeight() > 0) {
            int column = (int) (downX / (getWidth() / 7f));
            int row = (int) (downY / (getHeight() / (float) ROWS));
            Calendar first = firstOfMonth();
            // The inverse of the drawing: with offset 3, row 0 column 1 gives day -1, a blank cell
            // that is ignored below, as is any cell after the last day.
            int day = row * 7 + column - (first.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY) + 1;
            if (day >= 1 && day <= first.getActualMaximum(Calendar.DAY_OF_MONTH)) {
                mSelDay = day;
                showInfo();
                invalidate();
                if (dateClick != null) {
                    dateClick.onDateSelected();
                }
            }
        }
        // Taking every event, ACTION_DOWN included, is what lets the matching ACTION_UP arrive
        // here.
        return true;
    }
}
