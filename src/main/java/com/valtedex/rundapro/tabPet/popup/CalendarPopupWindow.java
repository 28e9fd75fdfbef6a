/*
 * Full-screen date-picker popup wrapping a MonthDateView, which writes the selection into the date
 * and week text views and reports picks to the caller's listener. A touch listener on the whole
 * content dismisses the popup when a tap lifts above or below the menu block. The today text
 * returns the calendar to the current date. Callers read the current selection back as a day
 * number or as a year-month-day string.
 */
package com.valtedex.rundapro.tabPet.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valtedex.rundapro.R;
import com.valtedex.rundapro.tabPet.datepicker.MonthDateView;

public class CalendarPopupWindow extends PopupWindow{

    /**
     * Package-private so CalendarTouchListener can find the menu block and read its bounds.
     */
    View contentView;
    private Context context;
    /**
     * Package-private so CalendarTodayListener can call backToToday on it.
     */
    final MonthDateView monthDateView;
    private final TextView dateText;
    private final TextView weekText;
    private final TextView todayText;

    public CalendarPopupWindow(Activity activity, MonthDateView.OnDateSelectListener onDateSelectListener) {

        context = activity;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(activity.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.calendarview_popwindow, null);

        monthDateView = (MonthDateView) contentView.findViewById(R.id.monthDateView);
        dateText = (TextView) contentView.findViewById(R.id.date_text);
        weekText = (TextView) contentView.findViewById(R.id.week_text);
        todayText = (TextView) contentView.findViewById(R.id.tv_today);

        // 设置弹出窗体的View
        setOutsideTouchable(false);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setAnimationStyle(R.style.AnimBottom);
        setBackgroundDrawable(new ColorDrawable(0xb0000000));

        // contentView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
        contentView.setOnTouchListener(new CalendarTouchListener(this));

        // 绑定视图和事件监听器
        monthDateView.setInfoViews(dateText, weekText);
        monthDateView.setDateClick(onDateSelectListener);
        bindTodayListener();
    }

    // 获取选择日期的天数
    public String getSelectedDay() {
        // Only the day of the month is returned, as text; a selected day of 5 gives "5".
        int year = monthDateView.getmSelYear();
        int month = monthDateView.getmSelMonth();
        int day = monthDateView.getmSelDay();
        return String.valueOf(day);
    }

    // 获取选择日期
    public String getSelectedDate() {
        int year = monthDateView.getmSelYear();// 日历的年
        int month = monthDateView.getmSelMonth();// 日历的月（0-11）
        int day = monthDateView.getmSelDay(); // 日历的日（数字）

        // The month from the view is zero-based, so 0 becomes 1. No zero padding is added, so
        // single-digit months and days stay one digit long.
        int mm = month + 1; // 那月
        String mPetTime = year + "-" + mm + "-" + day;
        return mPetTime;
    }

    /**
     * 绑定重置按钮事件监听器
     */
    private void bindTodayListener() {
        todayText.setOnClickListener(new CalendarTodayListener(this));
    }
}
