/*
 * Lets the user pick a date on three wheels and an hour with up and down buttons, then save or
 * cancel a local reminder for the pet. onCreateExecute reads the picture and name extras, puts a
 * new AlarmScheduler in AlarmSchedulerHolder, binds views, builds the wheels and wires the
 * listeners. It then shows the picture and current hour and sets the toggle from the saved
 * "petinfo_time" preference. The hour is kept twice, in the hour field and in hourText. The
 * buttons update both, while saveAlarm and cancelAlarm read the text. Both of those public methods
 * pass the same id, 32, to the scheduler.
 */
package com.valtedex.rundapro.tabPet.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valtedex.rundapro.R;
import com.valtedex.rundapro.base.BaseMVPActivity;
import com.valtedex.rundapro.base.PageView;
import com.valtedex.rundapro.base.UiLifecycle;
import com.valtedex.rundapro.tabPet.alert.NumericWheelAdapter;
import com.valtedex.rundapro.tabPet.alert.WheelView;
import com.valtedex.rundapro.tabPet.alert.alerttime.AlarmScheduler;
import com.valtedex.rundapro.tabPet.alert.alerttime.AlarmSchedulerHolder;
import com.valtedex.rundapro.tabPet.popup.AlertTimePopupWindow;
import com.valtedex.rundapro.tabPet.presenter.PetInfoPresenter;
import com.valtedex.rundapro.utils.ImageLoadFresco;
import com.valtedex.rundapro.utils.SPUtils;
import com.valtedex.rundapro.utils.TimerUtils;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * 闹钟
 */
public class AlertActivity extends BaseMVPActivity implements View.OnClickListener{


    private String headPic;
    private RelativeLayout backButton;    //后退按钮
    private SimpleDraweeView petImage;     //宠物头像
    private LinearLayout upButton;  //增加小时钮
    private LinearLayout downButton;//减少小时按钮
    TextView hourText;  //小时
    private TextView minuteText;//分
    ToggleButton reminderToggle;//开关
    EditText contentInput;      //输入框

    /**
     * Numeric copy of hourText, from 0 to 23. The up and down buttons change it and then rewrite
     * the text to match.
     */
    private int hour;
    String petName;

    WheelView yearWheel;  //年轮
    WheelView monthWheel; //月轮
    WheelView dayWheel;   //日轮
    AlertTimePopupWindow reminderDialog;
    /**
     * Shared by saveAlarm and cancelAlarm, which each reset it to now first. saveAlarm also leaves
     * its zone set to GMT+8 for any later call.
     */
    Calendar calendar = Calendar.getInstance();

    @Override
    protected UiLifecycle createPresenter() {
        return createAlertPresenter();
    }

    @Override
    protected void onCreateExecute(Bundle bundle) {
        setContentView(R.layout.activity_alert);
        headPic = getIntent().getStringExtra("headPic"); //获取头像
        petName = getIntent().getStringExtra("petName"); //获取宠物信息
        // Replaced each time this screen is created, so the holder points at a scheduler built
        // from the newest instance.
        AlarmSchedulerHolder.instance = new AlarmScheduler(this);
        findViews(); //绑定控件
        initWheels(); //初始化日期控件
        initListeners(); //初始化监听器
        // Must run after findViews, because it writes to petImage and hourText.
        initImageAndTime();

        //获取本地宠物时间信息，以此来修改图标显示
        if(SPUtils.getBoolean(this,"petinfo_time",false)){
            reminderToggle.setChecked(true);
        }else{
            reminderToggle.setChecked(false);
        }
    }

    /**
     * 初始化宠物头像与时间显示
     */
    private void initImageAndTime(){
        new ImageLoadFresco.LoadImageFrescoBuilder(AlertActivity.this,petImage,headPic).setIsCircle(true).build();
        String t = TimerUtils.getCurrentTimeHourAlert();
        hourText.setText(t);
        // The hour is parsed back from the displayed text, so getCurrentTimeHourAlert must return
        // only digits. A text such as "08" parses to 8.
        hour = Integer.parseInt(hourText.getText().toString());
    }

    /**
     * 初始化监听器
     */
    private void initListeners(){
        backButton.setOnClickListener(this);
        upButton.setOnClickListener(this);
        downButton.setOnClickListener(this);
        reminderToggle.setOnCheckedChangeListener(new AlertSwitchListener(this));
    }



    /**
     * 取消闹钟
     */
    public void cancelAlarm() {
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.set(calendar.HOUR_OF_DAY, Integer.parseInt(hourText.getText().toString()));
        calendar.set(calendar.MINUTE, 20);
        calendar.set(calendar.SECOND, 00);
        calendar.set(calendar.MILLISECOND, 0);
        // The calendar prepared above is not passed here; the scheduler gets only the id, a title
        // and a text.
        AlarmSchedulerHolder.instance.cancelAlarm(32, "闹钟", "内容已取消");
    }

    /**
     * 保存闹钟
     */
    public void saveAlarm(){
        calendar.setTimeInMillis(System.currentTimeMillis());
        // The zone is switched before the fields are set, so the hour is GMT+8 wall-clock on
        // the wheels' date. For example, hour 8 gives 00:00 UTC.
        calendar.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        // Wheel indexes map to values: the year is index plus 1950, the month index is used as
        // Calendar's 0-based month, and the day is index plus 1. For example, indexes 0, 0 and 14
        // give day 15 of January 1950.
        calendar.set(yearWheel.getCurrentItem() + 1950, monthWheel.getCurrentItem(), dayWheel.getCurrentItem() + 1);
        calendar.set(calendar.HOUR_OF_DAY, Integer.parseInt(hourText.getText().toString()));
        calendar.set(calendar.MINUTE, 00);
        calendar.set(calendar.SECOND, 00);
        calendar.set(calendar.MILLISECOND, 0);

        // The log shows the 0-based month and the 12-hour HOUR field, so 20:00 appears as 8.
        Log.i("kkkkkk==",calendar.get(Calendar.YEAR)+"--"+calendar.get(Calendar.MONTH)+"-"+calendar.get(Calendar.DATE)+"-"+calendar.get(Calendar.HOUR)+"-"+calendar.get(Calendar.MINUTE)
                +"-"+calendar.get(Calendar.SECOND)+"-"+calendar.getTimeInMillis());
        // The trigger time is the epoch millis of the moment built above, and the reminder text
        // comes from the input box.
        AlarmSchedulerHolder.instance.scheduleAlarm(32, "闹钟", contentInput.getText().toString(), calendar.getTimeInMillis());
    }

    private void findViews() {
        //初始化闹钟时间界面UI
        backButton = (RelativeLayout) findViewById(R.id.iv_back); //后退

        petImage  = (SimpleDraweeView) findViewById(R.id.alert_image); //头像

        upButton = (LinearLayout) findViewById(R.id.alert_up); //增加小时按钮
        downButton  = (LinearLayout) findViewById(R.id.alert_down); //减少小时按钮
        hourText = (TextView) findViewById(R.id.alert_hour); //小时内容显示
        minuteText = (TextView) findViewById(R.id.alert_minute); //分钟内容显示
        reminderToggle = (ToggleButton) findViewById(R.id.alert_mTogBtnpet); //开关状态
        contentInput = (EditText) findViewById(R.id.alert_et_input); //输入文字
    }

    /**
     * 初始化日期控件
     */
    private void initWheels(){
        //获取当前年份的数据
        Calendar calendar = Calendar.getInstance();
        // This local calendar is separate from the field, so building the wheels does not disturb
        // the one saveAlarm uses.
        int year = calendar.get(Calendar.YEAR);
        // The month here is 1-based, so the month wheel index is month - 1, and the day wheel is
        // sized for this month.
        int month = calendar.get(Calendar.MONTH)+1;
        int day = calendar.get(Calendar.DATE);

        yearWheel = (WheelView) findViewById(R.id.year);
        setYearAdapter(year);

        monthWheel = (WheelView) findViewById(R.id.month);
        setMonthAdapter();

        dayWheel = (WheelView) findViewById(R.id.day);
        setDayAdapter(year, month);

        // Indexes are offsets from each adapter's first value: 1950 for years and 1 for months and
        // days.
        yearWheel.setCurrentItem(year - 1950);
        monthWheel.setCurrentItem(month - 1);
        dayWheel.setCurrentItem(day - 1);

        yearWheel.setVisibleItems(5);
        monthWheel.setVisibleItems(5);
        dayWheel.setVisibleItems(5);

    }

    protected PetInfoPresenter createAlertPresenter() {
        return new PetInfoPresenter();
    }

    @Override
    protected PageView getUI() {
        return this;
    }

    //设置年轮
    private void setYearAdapter(int year){
        // Years run from 1950 through the current year, so no later year can be picked.
        NumericWheelAdapter numericWheelAdapter1 = new NumericWheelAdapter(this, 1950, year);
        numericWheelAdapter1.setLabel(" 年");
        yearWheel.setViewAdapter(numericWheelAdapter1);
        yearWheel.setCyclic(true);
    }
    //设置月轮
    private void setMonthAdapter(){
        // The "%02d" format pads months to two digits, so 3 shows as 03.
        NumericWheelAdapter numericWheelAdapter2 = new NumericWheelAdapter(this, 1, 12, "%02d");
        numericWheelAdapter2.setLabel(" 月");
        monthWheel.setViewAdapter(numericWheelAdapter2);
        monthWheel.setCyclic(true);
    }

    //设置日轮
    private void setDayAdapter(int year,int month){
        NumericWheelAdapter numericWheelAdapter3 = new NumericWheelAdapter(this, 1, daysInMonth(year,month), "%02d");
        numericWheelAdapter3.setLabel(" 日");
        dayWheel.setViewAdapter(numericWheelAdapter3);
        dayWheel.setCyclic(true);
    }

    /**
     * Calculates days in month.
     *
     * @param year the year
     * @param month the month
     * @return the days in specified month of specified year
     */
    private int daysInMonth(int year, int month) {
        boolean flag = false;
        // A year counts as leap when it divides by 4. For example, 1952 % 4 == 0 gives February 29
        // days, while 1953 gives 28.
        switch(year%4) {
            case 0:
                flag = true;
                break;
            default:
                flag = false;
        }

        // The month is 1-based here, with 1 as January. A value outside 1 to 12 falls to the
        // default of 30.
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                return 31;
            case 4:
            case 6:
            case 9:
            case 11:
                return 30;
            case 2:
                if (flag) {
                    return 29;
                }
                else {
                    return 28;
                }
            default:
                return 30;
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_back: //返回
                finish();
                break;
            case R.id.alert_up: //增加小时
                // Up wraps 23 to 0 and pads hours below 10 with a zero, so 9 becomes "10" and 23
                // becomes "00".
                hour++;
                if(hour > 23){
                    hour = 0;
                    hourText.setText("0"+String.valueOf(hour));
                }else {
                    if(hour<10)
                        hourText.setText("0"+String.valueOf(hour));
                    else
                        hourText.setText(String.valueOf(hour));
                }
                break;
            case R.id.alert_down: //减少小时
                // Down wraps 0 to 23 and pads hours below 10, so hourText always holds two digits
                // for saveAlarm to parse.
                hour--;
                if(hour < 0){
                    hour = 23;
                    hourText.setText(String.valueOf(hour));
                }
                else{
                    if(hour<10)
                        hourText.setText("0"+String.valueOf(hour));
                    else
                        hourText.setText(String.valueOf(hour));

                }
                break;
            default:
                break;
        }
    }
}
