/*
 * Lets the user pick the date of the last dose and a dosing interval in pop-up wheel pickers,
 * keeps both in shared preferences, and schedules a wake-up broadcast to CallAlarm for the next
 * dose date. The date picker's set button and the interval picker's sure button only save their
 * choices. The confirm button combines those choices into the next dose date, stores it under the
 * clock_year, clock_month and clock_day keys, and arms the alarm through method(). Opening the
 * screen with a clock extra of "3" re-arms the alarm from the same keys and starts the PlayMusic
 * service.
 */
package com.valtedex.rundapro.activity;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valtedex.rundapro.R;
import com.valtedex.rundapro.base.BaseAcitivity;
import com.valtedex.rundapro.global.BaseApplication;
import com.valtedex.rundapro.receiver.CallAlarm;
import com.valtedex.rundapro.service.MyService;
import com.valtedex.rundapro.service.PlayMusic;
import com.valtedex.rundapro.utils.SharedpreferncesUtil;
import com.valtedex.rundapro.utils.ToastUtil;
import com.valtedex.rundapro.view.dataview.NumericWheelAdapter;
import com.valtedex.rundapro.view.dataview.OnWheelScrollListener;
import com.valtedex.rundapro.view.dataview.WheelView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DrupActivity extends BaseAcitivity{
	private ImageButton basebar_return;
	private ImageView imageview;
	private TextView tv_lastsetting_time,tv_lastsetting_month,tv_lastsetting_date;
	private LayoutInflater inflater = null;
	private LinearLayout ll_last_time,ll_lastweek_time;
	private PopupWindow menuWindow;
	private WheelView year;
	private WheelView month;
	private WheelView day;
	private WheelView wl_day;
	/**
	 * Taken once in initView, so today's date and the time fields used by the picker and the
	 * confirm step are the ones from when the screen opened.
	 */
	private Calendar calendar ;
	private Button btn_confirm;
	private TextView tv_lasttreat_time,tv_drupactivity_day;
	private int curYear;
	private int curMonth;
	private int curDate;
	private String immediatelytime;
	/**
	 * data holds the saved last-dose text and choiceDay the saved interval text, such as "间隔上药7天"
	 * or the cancel text; both are read with a null default when nothing was saved.
	 */
	private String  data,choiceDay;
	private String LASTDATA="lastdata";
	private String SELECTEDYEAR="year",SELECTEDMONTH="month",SELECTEDDAY="day";
	private String CHOICEDAYTOSP="choiceday";
	/**
	 * These are wheel indexes of the saved last-dose date, not calendar values: the year is the
	 * index plus 1950, and the month and day are the index plus 1.
	 */
	private int lastyear,lastmonth,lastday;
	private String VALUE="FSDAFDSAF";
	/**
	 * Set only by the interval picker's sure button in this activity instance, so it stays 0 until
	 * then; the delayed check after confirm reads 0 as no interval chosen.
	 */
	private int currentItem;
	private String strday;
	public static DrupActivity baseApplication;
	
	public static DrupActivity getInstance() {
		if (baseApplication == null) {
			baseApplication = new DrupActivity();

		}
		return baseApplication;
	}
	@Override
	public int getLayoutResID() {
		return R.layout.drup;
	}

	@Override
	public void initView() {
		//存储上药开始状态
		SharedpreferncesUtil.putBoolean(mContext, MCONTEXT, true);
		//开启上药定时状态
		String Extra = getIntent().getStringExtra("clock");
		if(Extra!=null&&Extra.equals("3")){
			Calendar mc = Calendar.getInstance();
			int clockYear = SharedpreferncesUtil.getInt(mContext, "clock_year", 0);
			int clockMonth = SharedpreferncesUtil.getInt(mContext, "clock_month", 0);
			int clockDay = SharedpreferncesUtil.getInt(mContext, "clock_day", 0);
			// Starts from now and overwrites only the date, so the alarm fires at the current time
			// of day on the stored date; the stored month is 0-based, as read from Calendar.MONTH.
			mc.setTimeInMillis(System.currentTimeMillis());
			mc.set(mc.YEAR,clockYear); 
			mc.set(mc.MONTH,clockMonth); 
			mc.set(mc.DAY_OF_MONTH,clockDay); 
			Intent intent1 = new Intent(this, PlayMusic.class);
			startService(intent1);
			Intent intent=new Intent(this,CallAlarm.class); 
			// Request code 1 and the same CallAlarm intent as in method(), so both refer to one
			// PendingIntent, and setting it again replaces the earlier alarm.
			PendingIntent sender=PendingIntent.getBroadcast(this,1, intent,PendingIntent.FLAG_UPDATE_CURRENT); 
			AlarmManager am = (AlarmManager)getSystemService(ALARM_SERVICE); 
			am.set(AlarmManager.RTC_WAKEUP,mc.getTimeInMillis(),sender);
		}
		calendar  = Calendar.getInstance();
		textView2 = (TextView) findViewById(R.id.textView2);
		// mclock holds the day count written by the confirm step; an empty value shows the prompt
		// to set a cycle instead.
		String string = SharedpreferncesUtil.getString(mContext, "mclock", "0");
		if(string.equals("")){
			textView2.setText("设置上药周期");
		}else{
			textView2.setText(string+"天后");
		}
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		basebar_return = (ImageButton) findView(R.id.basebar_return);
		ll_last_time = (LinearLayout) findView(R.id.ll_last_time);
		ll_lastweek_time = (LinearLayout) findView(R.id.ll_lastweek_time);
		tv_lasttreat_time = (TextView) findView(R.id.tv_lasttreat_time);
		tv_drupactivity_day = (TextView) findView(R.id.tv_drupactivity_day);
		btn_confirm = (Button) findView(R.id.btn_confirm);
		imageview = (ImageView) findViewById(R.id.textView3);
	}

	@Override
	public void initListener() {
		imageview.setOnClickListener(this);
		basebar_return.setOnClickListener(this);
		ll_last_time.setOnClickListener(this);
		ll_lastweek_time.setOnClickListener(this);
		btn_confirm.setOnClickListener(this);
	}

	@Override
	public void initData() {		
		// Reloads the saved values into the fields, so the confirm step can fall back on them when
		// the date picker was not opened.
		obtainSpData();
		if(!TextUtils.isEmpty(data)){
			tv_lasttreat_time.setText(data);
		}

		if(!TextUtils.isEmpty(choiceDay)){
			tv_drupactivity_day.setText(choiceDay);
		}
	}
	
	//获取存储的时间和位置状态
	private void obtainSpData() {
		// Keys that were never written come back as null or 0.
		data = SharedpreferncesUtil.getString(getApplicationContext(), LASTDATA, null);
		lastyear = SharedpreferncesUtil.getInt(getApplicationContext(), SELECTEDYEAR, 0);
		lastmonth = SharedpreferncesUtil.getInt(getApplicationContext(), SELECTEDMONTH, 0);
		lastday = SharedpreferncesUtil.getInt(getApplicationContext(), SELECTEDDAY, 0);
		choiceDay = SharedpreferncesUtil.getString(getApplicationContext(), CHOICEDAYTOSP, null);
	}

	private void saveData(String str) {
		SharedpreferncesUtil.putString(getApplicationContext(), LASTDATA, str);
		// Saves wheel indexes rather than calendar values; the confirm step adds the offsets back.
		SharedpreferncesUtil.putInt(getApplicationContext(), SELECTEDYEAR, year.getCurrentItem());
		SharedpreferncesUtil.putInt(getApplicationContext(), SELECTEDMONTH, month.getCurrentItem());
		SharedpreferncesUtil.putInt(getApplicationContext(), SELECTEDDAY, day.getCurrentItem());
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.basebar_return:
			finish();
			break;
		case R.id.textView3:
			
			//点击开始上药
			if(TextUtils.isEmpty(choiceDay)){
				ToastUtil.showStringToast("请设置上药时间");
			}else{
				// A cancelled interval stores cancelText, which has no digits, so no new clock
				// date is written for it below.
				boolean iscludenum = iscludenum(choiceDay);

				SharedpreferncesUtil.clearByKey("clock_year",mContext);
				SharedpreferncesUtil.clearByKey("clock_month",mContext);
				SharedpreferncesUtil.clearByKey("clock_day",mContext);

				Intent intent = new Intent(this,PlayMusic.class);
				stopService(intent);
				Intent mintent = new Intent(this,MyService.class);
				stopService(mintent);
				ToastUtil.showStringToast("上药成功");

				// Strips every non-digit, so "间隔上药7天" leaves "7", and the clock date becomes seven
				// days after today.
				Pattern p = Pattern.compile("[^0-9]");  
				
				if(choiceDay!=null&&iscludenum==true){
					Matcher mn = p.matcher(choiceDay); 

					String trim = mn.replaceAll("").trim(); 

					Calendar instance = Calendar.getInstance();

					int parseInt = Integer.parseInt(trim);
					
					instance.add(Calendar.DAY_OF_YEAR, parseInt);

					int myear = instance.get(instance.YEAR);
					int mmonth = instance.get(instance.MONTH);
					int mday = instance.get(instance.DAY_OF_MONTH);

					SharedpreferncesUtil.putInt(mContext, "clock_year", myear);
					SharedpreferncesUtil.putInt(mContext, "clock_month", mmonth);
					SharedpreferncesUtil.putInt(mContext, "clock_day", mday);
						
				}
			}
			break;
		case R.id.ll_last_time:
			showPopwindow(getDataPick());
			break;
		case R.id.ll_lastweek_time: 
			showPopwindow(getWeekData());
			break;
		case R.id.btn_confirm: 
			// Re-read here because the interval picker's sure button writes the preference, not
			// this field.
			choiceDay = SharedpreferncesUtil.getString(getApplicationContext(), CHOICEDAYTOSP, null);

			curYear = calendar.get(Calendar.YEAR);
			curMonth = calendar.get(Calendar.MONTH)+1;
			curDate = calendar.get(Calendar.DATE);
			hour = calendar.get(Calendar.HOUR_OF_DAY);
			minute = calendar.get(Calendar.MINUTE);
			second = calendar.get(Calendar.SECOND);

			// Without the date picker opened this session there are no wheels, so the last dose
			// date its set button saved is used, and with none saved yet it is asked for.
			if(year==null&&TextUtils.isEmpty(data)){
				ToastUtil.showStringToast("请设置上次上药时间");
				break;
			}
			try{
				// d1 is now, and d2 below is the last dose at the same time of day.
				Date d1 =sdf.parse(curYear+"-"+curMonth+"-"+curDate+" "+hour+":"+minute+":"+second);
				// Wheel items are indexes, as are the saved lastyear, lastmonth and lastday. The year
				// is index + 1950 and month and day are index + 1. The lenient parse accepts
				// unpadded fields such as "2024-3-5 9:7:3".
				Date d2 =sdf.parse((year!=null?year.getCurrentItem():lastyear)+1950+"-"+((year!=null?month.getCurrentItem():lastmonth)+1)+"-"+((year!=null?this.day.getCurrentItem():lastday)+1)+" "+hour+":"+minute+":"+second);

				// The result is negative for a past dose: a dose three days ago gives -3.
				int daysBetween = daysBetween(d1, d2);

				// If no interval was saved, choiceDay is null and trim throws; the catch only
				// prints the trace, so nothing is stored or armed.
				String str = choiceDay.trim();  
				String str2="";  
				if(str !=null && !"".equals(str)){  
					for(int i=0;i<str.length();i++){  
						// Keeps only the ASCII digits '0' to '9'. For cancelText this yields an
						// empty string, so parseInt throws and the catch is reached too.
						if(str.charAt(i)>=48 && str.charAt(i) <= 57){  
							str2 += str.charAt(i);  
						}  
					}  
				}  

				int choiceNum = Integer.parseInt(str2);

				// Days left until the next dose: a last dose 3 days ago with a 7-day interval
				// gives -3 + 7 = 4, shown as "4天后". This local int hides the day wheel field,
				// hence this.day above.
				int day = daysBetween+choiceNum;

				textView2.setText(day+"天后");

				SharedpreferncesUtil.putString(mContext, "mclock", String.valueOf(day));

				// The next dose: the picked last date plus the interval. The stored month is 0-based
				// like Calendar.MONTH.
				Calendar next = Calendar.getInstance();
				next.setTime(d2);
				next.add(Calendar.DAY_OF_YEAR, choiceNum);
				int n = next.get(Calendar.YEAR);
				int nl = next.get(Calendar.MONTH);
				int m = next.get(Calendar.DAY_OF_MONTH);

				SharedpreferncesUtil.putInt(mContext, "clock_year", n);
				SharedpreferncesUtil.putInt(mContext, "clock_month", nl);
				SharedpreferncesUtil.putInt(mContext, "clock_day", m);

				// Reads the clock keys just written, so it must run after them.
				method();
				ToastUtil.showStringToast("修改成功");

			}catch(Exception e) {  
				e.printStackTrace(); 
			}finally{
				// Runs in finally, so one second later it either prompts for an interval, when
				// none was picked in this instance, or closes the screen, whether or not the steps
				// above succeeded.
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						if(currentItem==0){
							ToastUtil.showStringToast("请设置上药周期");
						}else{
							finish();							
						}
					}

				}, 1000);
			}
			break;

		default:
			break;
		}

	}
	
	/**
	 * Returns true when the string has at least one digit; the isDigit field is reset first, then
	 * set by any digit found.
	 */
	public boolean iscludenum(String str){
		isDigit = false;
		for (int i=0;i<str.length();i++){
			if (Character.isDigit(str.charAt(i))){
				isDigit = true;
			}
		}
		return isDigit;
	}
	
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	private int hour;
	private int minute;
	private int second;
	private Handler handler = new Handler();
	private boolean isDigit;
	private String str2;
	private String MCONTEXT = "fdsadafdgdfgsdf";
	private TextView textView2;
	private String cancelText = "取消上药周期";
	private String CURRENTITEM = "drupcurrentitem";

	/**
	 * Arms one RTC_WAKEUP alarm for the stored clock date at the current time of day. Because it
	 * reads the preferences, callers must store the clock keys first.
	 */
	public void method(){
		Calendar mc = Calendar.getInstance();

		int clockYear = SharedpreferncesUtil.getInt(mContext, "clock_year", 0);
		int clockMonth = SharedpreferncesUtil.getInt(mContext, "clock_month", 0);
		int clockDay = SharedpreferncesUtil.getInt(mContext, "clock_day", 0);
		mc.setTimeInMillis(System.currentTimeMillis());
		mc.set(mc.YEAR,clockYear); 
		mc.set(mc.MONTH,clockMonth); 
		mc.set(mc.DAY_OF_MONTH,clockDay); 
		Intent intent=new Intent(BaseApplication.getContext(),CallAlarm.class); 
		PendingIntent sender=PendingIntent.getBroadcast(BaseApplication.getContext(),1, intent,PendingIntent.FLAG_UPDATE_CURRENT); 
		AlarmManager am = (AlarmManager)getSystemService(ALARM_SERVICE); 
		am.set(AlarmManager.RTC_WAKEUP,mc.getTimeInMillis(),sender); 
	}

	private void showPopwindow(View view) {
		// Each call builds a new window held in menuWindow, which pushOutAnimation dismisses;
		// onDismiss then clears the field.
		menuWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		menuWindow.setFocusable(true);
		// Focusable with a background drawable, so the window takes input and a touch outside
		// closes it.
		menuWindow.setBackgroundDrawable(new BitmapDrawable());
		menuWindow.showAtLocation(view, Gravity.CENTER_HORIZONTAL, 0, 0);
		menuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				menuWindow = null;
			}

		});
		Animation push_in = AnimationUtils.loadAnimation(this, R.anim.push_up_in);
		view.startAnimation(push_in);
	}

	/*
	 * 日期选择
	 * */
	private View getDataPick() {
		// Fills the wheel fields; once this has run, the confirm step reads these wheels instead
		// of the saved indexes.
		curYear = calendar.get(Calendar.YEAR);
		curMonth = calendar.get(Calendar.MONTH)+1;
		curDate = calendar.get(Calendar.DATE);
		hour = calendar.get(Calendar.HOUR_OF_DAY);
		minute = calendar.get(Calendar.MINUTE);
		second = calendar.get(Calendar.SECOND);
		immediatelytime= curYear+"-"+curMonth+"-"+curDate+" "+hour+":"+minute+":"+second;
		View view = inflater.inflate(R.layout.drupactivity_datapick, null);     
		year =  (WheelView) view.findViewById(R.id.year);    
		tv_lastsetting_time = (TextView) view.findViewById(R.id.tv_lastsetting_time);
		tv_lastsetting_month = (TextView) view.findViewById(R.id.tv_lastsetting_month);
		tv_lastsetting_date = (TextView) view.findViewById(R.id.last_date);
		
		// Index 0 is 1950 and the last index is next year; for 2024 the current item becomes 2024
		// - 1950 = 74.
		year.setAdapter(new NumericWheelAdapter(1950, curYear+1));          
		year.setCyclic(true);                            
		year.addScrollingListener(scrollListener);
		
		month =  (WheelView) view.findViewById(R.id.month);    
		month.setAdapter(new NumericWheelAdapter(1, 12));          
		month.setCyclic(true);                            
		month.addScrollingListener(scrollListener);
		
		day = (WheelView) view.findViewById(R.id.day);          
		// Sizes the day wheel for the current month; the scroll listener redoes this when the year
		// or month changes.
		initDay(curYear, curMonth);
		day.setCyclic(true);                               
		day.addScrollingListener(scrollListener); 

		obtainSpData();
		
		tv_lastsetting_time.setText(String.valueOf(curYear));
		tv_lastsetting_month.setText(String.valueOf(curMonth));
		tv_lastsetting_date.setText(String.valueOf(curDate));
		
		year.setCurrentItem(curYear-1950);          
		month.setCurrentItem(curMonth-1);          
		day.setCurrentItem(curDate-1);     

		new StringBuilder().append(year.getCurrentItem() + 1950).append("年").append(month.getCurrentItem() + 1).append("月").append(day.getCurrentItem() + 1).append("日").toString();     
		        
		Button bt = (Button) view.findViewById(R.id.set);     
		bt.setOnClickListener(new View.OnClickListener() {     
			public void onClick(View v) {  
				// Builds text such as "2024年3月5日" from the wheels. It is shown, saved as the
				// last-dose text, and saved together with the wheel indexes.
				String str= new StringBuilder().append(year.getCurrentItem() + 1950).append("年").append(month.getCurrentItem() + 1).append("月").append(day.getCurrentItem() + 1).append("日").toString(); 
				tv_lasttreat_time.setText(str);
				saveData(str);
				pushOutAnimation(view);
			}     
		});     
		Button cancel = (Button) view.findViewById(R.id.cancel);   
		cancel.setOnClickListener(new View.OnClickListener() {   
			public void onClick(View v) {
				pushOutAnimation(view);
			}   
		});   
		return view;     
	}

	/*
	 * 间隔天数选择
	 * */
	private View getWeekData(){
		View view = inflater.inflate(R.layout.drupactivity_daypick, null); 
		wl_day = (WheelView) view.findViewById(R.id.wl_day);
		Button btn_sure = (Button) view.findViewById(R.id.btn_sure);
		Button btn_cancle = (Button) view.findViewById(R.id.btn_cancle);
		TextView tv_choiceday = (TextView) view.findViewById(R.id.tv_choiceday);

		// Intervals of 0 to 30 days, where 0 means cancel.
		wl_day.setAdapter(new NumericWheelAdapter(0, 30));
		wl_day.setCyclic(true);
		
		// Shows the saved interval text if there is one, otherwise the wheel's current value with
		// the day suffix.
		if(!TextUtils.isEmpty(choiceDay)){
			tv_choiceday.setText(choiceDay);
		}else{
			tv_choiceday.setText(wl_day.getCurrentItem()+"天");
		}
		
		btn_sure.setOnClickListener(new View.OnClickListener() {     
			public void onClick(View v) {  
				strday = "间隔上药"+wl_day.getCurrentItem()+"天";
				SharedpreferncesUtil.putInt(mContext, VALUE, wl_day.getCurrentItem());
				currentItem = wl_day.getCurrentItem();
				// Zero cancels the cycle: the cancel text is saved as the interval and the day
				// count and clock keys are cleared, so the start button writes no clock date for
				// it.
				if(currentItem==0){
					tv_drupactivity_day.setText(cancelText);
					SharedpreferncesUtil.putInt(mContext, CURRENTITEM, currentItem);
					SharedpreferncesUtil.putString(getApplicationContext(),CHOICEDAYTOSP, cancelText);
					SharedpreferncesUtil.clearByKey("mclock",mContext);
					SharedpreferncesUtil.clearByKey("clock_year",mContext);
					SharedpreferncesUtil.clearByKey("clock_month",mContext);
					SharedpreferncesUtil.clearByKey("clock_day",mContext);
					textView2.setText("设置上药周期");
					pushOutAnimation(view);
				}else{
					tv_drupactivity_day.setText(strday);
					// A real interval removes the stored cancel marker and saves text such as
					// "间隔上药7天", whose digits the confirm and start steps extract.
					SharedpreferncesUtil.clearByKey(CURRENTITEM,mContext);
					SharedpreferncesUtil.putString(getApplicationContext(),CHOICEDAYTOSP, strday);
					pushOutAnimation(view);
				}
			}
		});
		btn_cancle.setOnClickListener(new View.OnClickListener() {   
			public void onClick(View v) {
				pushOutAnimation(view);
			}   
		});
		return view;
	}
	/**
	 * Plays the exit animation on the popup content and dismisses the window only when the
	 * animation ends, so it is seen first; a null menuWindow is skipped.
	 */
	private void pushOutAnimation(final View view) {
		Animation push_out = AnimationUtils.loadAnimation(this, R.anim.push_up_out);
		view.startAnimation(push_out);
		push_out.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				if (menuWindow != null) {
					menuWindow.dismiss();
				}
			}
		});
	}

	/**
	 * Shared by all three date wheels: after any scroll it resizes the day wheel for the chosen
	 * year and month and copies the three values to the labels.
	 */
	OnWheelScrollListener scrollListener = new OnWheelScrollListener() {

		@Override
		public void onScrollingStarted(WheelView wheel) {
		}

		@Override
		public void onScrollingFinished(WheelView wheel) {
			int n_year = year.getCurrentItem() + 1950;
			int n_month = month.getCurrentItem() + 1;
			initDay(n_year, n_month);
			tv_lastsetting_time.setText( String.valueOf(year.getCurrentItem()+1950));
			tv_lastsetting_month.setText( String.valueOf(month.getCurrentItem() + 1));
			tv_lastsetting_date.setText( String.valueOf(day.getCurrentItem() + 1));
		}
	};

	/** 
	 * 根据年 , 月 设置对应的日 
	 */          
	private void initDay(int selectedYear, int selectedMonth) {          
		// Replaces the adapter with the range 1 to the month's length, shown with two digits, such
		// as "05".
		day.setAdapter(new NumericWheelAdapter(1, getDay(selectedYear, selectedMonth), "%02d"));          
	}          
	
	/** 
	 * 根据年 , 月 获取当月天数 
	 */          
	private int getDay(int year, int month) {          
		int day = 30;          
		boolean flag = false;          
		// Any year divisible by 4 counts as a leap year here: 2024 with month 2 gives 29, and 2023
		// gives 28.
		switch (year % 4) {          
		case 0:          
			flag = true;          
			break;          
		default:          
			flag = false;          
		}          
		switch (month) {          
		case 1:          
		case 3:          
		case 5:          
		case 7:          
		case 8:          
		case 10:          
		case 12:          
			day = 31;          
			break;          
		case 2:          
			day = flag ? 29 : 28;          
			break;          
		default:          
			day = 30;          
		}          
		return day;          
	}          
	/**  
	 *   
	 * 计算两个日期之间相差的天数  
	 */    
	public static int daysBetween(Date smdate,Date bdate) throws ParseException    
	{    
		SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");    
		Date date = sdf.parse(sdf.format(smdate));
		Date date1 = sdf.parse(sdf.format(bdate)); 
		Calendar cal = Calendar.getInstance();    
		cal.setTime(date);    
		long time1 = cal.getTimeInMillis();                 
		cal.setTime(date1);    
		long time2 = cal.getTimeInMillis();         
		long between_days=(time2-time1)/(1000*3600*24);  
		return Integer.parseInt(String.valueOf(between_days));           
	}    
}
