/*
 * Builds a 6×7 grid of TextViews once in the constructor and reuses it. showCalendar writes the
 * date of every cell into a parallel array, and paint colours each cell and sets its background by
 * looking that date up in the background and mark maps. A click reads the date array at the cell's
 * row and column, so it always reports what the grid shows now. Backgrounds and marks are keyed by
 * date text and stay in place across month changes.
 */
package com.valtedex.rundapro.view.dataview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A month as a grid of six weeks (Sunday first; days of the months around it in grey). A tap on a
 * day reports its row, column and date ("yyyy-MM-dd"); days can be given a background and marks.
 */
public class KCalendar extends LinearLayout {
    private static final int ROWS = 6, COLS = 7;
    /**
     * cells and dates share indexes: dates[r][c] is the "yyyy-MM-dd" of the day shown in
     * cells[r][c].
     */
    private final TextView[][] cells = new TextView[ROWS][COLS];
    private final String[][] dates = new String[ROWS][COLS];
    /**
     * Keyed by the same "yyyy-MM-dd" text as dates; the values are drawable resource ids.
     */
    private final Map<String, Integer> dayBgs = new HashMap<String, Integer>();
    /**
     * paint checks only whether a date is present; it never reads the stored id.
     */
    private final Map<String, Integer> marks = new HashMap<String, Integer>();
    private int year, month;
    private OnCalendarClickListener clickListener;
    private OnCalendarDateChangedListener dateChangedListener;

    public interface OnCalendarClickListener {
        void onCalendarClick(int row, int col, String dateFormat);
    }

    public interface OnCalendarDateChangedListener {
        void onCalendarDateChanged(int year, int month);
    }

    public KCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        for (int r = 0; r < ROWS; r++) {
            LinearLayout row = new LinearLayout(context);
            // Height 0 with weight 1 gives each of the six rows an equal share of the calendar's
            // height.
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
            for (int c = 0; c < COLS; c++) {
                final int cr = r, cc = c;
                TextView cell = new TextView(context);
                cell.setGravity(Gravity.CENTER);
                cell.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clickListener != null) {
                            // The date is looked up at click time, so after a month change the
                            // same cell reports its new day.
                            clickListener.onCalendarClick(cr, cc, dates[cr][cc]);
                        }
                    }
                });
                row.addView(cell, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
                cells[r][c] = cell;
            }
        }
        Calendar today = Calendar.getInstance();
        // Calendar.MONTH counts from zero, so 1 is added; showCalendar takes 1 to 12.
        showCalendar(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1);
    }

    public int getCalendarYear() {
        return year;
    }

    public int getCalendarMonth() {
        return month;
    }

    /** Shows the month (1-12) of the year. */
    public void showCalendar(int year, int month) {
        this.year = year;
        this.month = month;
        Calendar day = Calendar.getInstance();
        day.clear();
        day.set(year, month - 1, 1);
        // Steps back to the Sunday that starts the first week. DAY_OF_WEEK is 1 for Sunday, so a
        // month that begins on a Wednesday (4) goes back 3 days. The 42 cells cover any month plus
        // some days of the months around it.
        day.add(Calendar.DAY_OF_MONTH, 1 - day.get(Calendar.DAY_OF_WEEK));
        for (int r = 0; r < ROWS; r++) {
            for (int c = 0; c < COLS; c++) {
                dates[r][c] = String.format("%04d-%02d-%02d", day.get(Calendar.YEAR),
                        day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH));
                cells[r][c].setText(String.valueOf(day.get(Calendar.DAY_OF_MONTH)));
                // Calendar.add rolls over months and years, so the cells after the last day get
                // the next month's dates.
                day.add(Calendar.DAY_OF_MONTH, 1);
            }
        }
        paint();
    }

    public void lastMonth() {
        changeMonth(-1);
    }

    public void nextMonth() {
        changeMonth(1);
    }

    private void changeMonth(int by) {
        // Turns year and month into one month count and back. Month 1 with by = -1 gives year*12 -
        // 1, which divides to the previous year with remainder 11, so the result is month 12.
        int months = year * 12 + month - 1 + by;
        showCalendar(months / 12, months % 12 + 1);
        if (dateChangedListener != null) {
            // Fires after showCalendar, so the listener sees the new year and month.
            dateChangedListener.onCalendarDateChanged(year, month);
        }
    }

    public void setCalendarDayBgColor(String date, int drawableRes) {
        // Repaints at once. A date not on screen is stored and shows once its month is displayed.
        dayBgs.put(date, drawableRes);
        paint();
    }

    public void removeAllBgColor() {
        dayBgs.clear();
        paint();
    }

    /** Marks the days ("yyyy-MM-dd"); id 0 shows them in red. */
    public void addMarks(List<String> days, int id) {
        for (String d : days) {
            marks.put(d, id);
        }
        paint();
    }

    public void setOnCalendarClickListener(OnCalendarClickListener l) {
        clickListener = l;
    }

    public void setOnCalendarDateChangedListener(OnCalendarDateChangedListener l) {
        dateChangedListener = l;
    }

    private void paint() {
        String inMonth = String.format("%04d-%02d-", year, month);
        for (int r = 0; r < ROWS; r++) {
            for (int c = 0; c < COLS; c++) {
                String d = dates[r][c];
                Integer bg = dayBgs.get(d);
                // A date with no entry sets resource 0, which clears a background left from an
                // earlier month.
                cells[r][c].setBackgroundResource(bg == null ? 0 : bg);
                // A mark outranks the month colour. Otherwise the "yyyy-MM-" prefix separates days
                // of the shown month (black) from the months around it (grey).
                cells[r][c].setTextColor(marks.containsKey(d) ? Color.RED
                        : d.startsWith(inMonth) ? Color.BLACK : Color.LTGRAY);
            }
        }
    }
}
