/*
 * Shows a pet's step counts for a day, week or month as a line chart. requestDate posts the user
 * id, the selected device id and the period type, and parses the JSON reply with Gson into
 * petHealthBean. It then dispatches on typenum to a handler that finds the device's maximum in
 * sMaxValue and calls todaymessage to rebuild the chart. The period buttons change typenum, and
 * the pet avatar rows change the device id and line colour; each of these sends a new request. The
 * first request goes out with no device id, and its day-mode handler picks the first pet and shows
 * up to three avatar rows.
 */
package com.valtedex.rundapro.activity;

import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valtedex.rundapro.R;
import com.valtedex.rundapro.base.BaseAcitivity;
import com.valtedex.rundapro.bean.PetHealthBean;
import com.valtedex.rundapro.global.BaseApplication;
import com.valtedex.rundapro.utils.DateUtils;
import com.valtedex.rundapro.utils.ImageLoaderOptions;
import com.valtedex.rundapro.utils.Logger;
import com.valtedex.rundapro.utils.SharedpreferncesUtil;
import com.valtedex.rundapro.view.CircleImage;

import java.util.ArrayList;
import java.util.List;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

/***
 * 运动回放
 */
public class MotionPlayActivity extends BaseAcitivity implements View.OnClickListener {
	private ImageButton fanhui;
	private ImageView today;
	private ImageView week;
	private ImageView moonth;
	/**
	 * Sent as the "type" parameter. It also decides which handler parses the reply, which indices
	 * become points and how the x labels are made.
	 */
	private String typenum = "1";// 1是今天，2是一周,3是一月
	private LinearLayout achartenginePakage;
	private CircleImage yellow_imageview;
	/**
	 * Endpoint that every requestDate call posts to.
	 */
	private String uRL = "http://203.0.113.10:8080/petconsole/general_getPetInfoStepNums.action";
	
	/**
	 * Kept as a string from the reply; getRefender parses it to scale the y axis.
	 */
	private String maxdaystepnum;// 当日的最大值
	/**
	 * equid is what the request sends; equipId is what the handlers match against sMaxValue. The
	 * avatar clicks set both, but initAnalysisData's default sets only equipId.
	 */
	private String equid;
	private PetHealthBean petHealthBean;
	private String muser;
	public ArrayList<String> timelist = new ArrayList<String>();
	/**
	 * Passed as-is to setPanLimits to bound how far the chart can be dragged.
	 */
	private double[] limit = {0,50000,0,10};
	private TextView play_time;
	private TextView consumption;
	private TextView pet_distance;
	private int color;
	private CircleImage blue_imageview;
	private CircleImage white_imageview;
	private LinearLayout iv_imageView2;
	private LinearLayout iv_imageView1;
	private int white;
	private int gridColor;
	private String equipId;
	/**
	 * 0, 1 or 2 selects the yellow, white or blue line, matching the first, second or third pet's
	 * avatar.
	 */
	private int lineColor = 0;
	private int chart_line_yellow;
	private int chart_line_white;
	private int chart_line_blue;
	private String btnText2 = "努力加载中...";
	private TextView constum;
	private LinearLayout linear_out1;

	@Override
	public int getLayoutResID() {
		return R.layout.motionplay;
	}

	@Override
	public void initView() {
		color = getResources().getColor(R.color.login_title_bgcolor);
		chart_line_yellow = getResources().getColor(R.color.chart_line_yellow);
		chart_line_white = getResources().getColor(R.color.chart_line_white);
		chart_line_blue = getResources().getColor(R.color.chart_line_blue);
		
		white = getResources().getColor(R.color.white);
		gridColor = getResources().getColor(R.color.chart_line_grid);
		
	    // Falls back to the temporary id when no user id is stored, so muser may still be null.
	    String userid = SharedpreferncesUtil.getString(mContext, "userid", null);
		
		if(!TextUtils.isEmpty(userid)){
			muser = userid;
		}else{
			muser = SharedpreferncesUtil.getString(BaseApplication.getContext(), "temporaryuserid", null);
		}
		linear_out1 = (LinearLayout) findViewById(R.id.linear_out1);
		iv_imageView2 = (LinearLayout) findViewById(R.id.iv_imageView2);
		iv_imageView1 = (LinearLayout) findViewById(R.id.iv_imageView1);
		
		achartenginePakage = (LinearLayout) findView(R.id.ll_enclose_achartengine);
		fanhui = (ImageButton) findViewById(R.id.basebar_return);
		today = (ImageView) findViewById(R.id.today);
		week = (ImageView) findViewById(R.id.week);
		moonth = (ImageView) findViewById(R.id.moonth);

		yellow_imageview = (CircleImage) findViewById(R.id.yellow_imageview);
		blue_imageview = (CircleImage) findViewById(R.id.blue_imageview);
		white_imageview = (CircleImage) findViewById(R.id.white_imageview);

		play_time = (TextView) findViewById(R.id.play_time);
		consumption = (TextView) findViewById(R.id.consumption);
		pet_distance = (TextView) findViewById(R.id.pet_distance);
		constum = (TextView) findViewById(R.id.constum);
		// First fetch uses the default day mode and a null device id.
		requestDate();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	/**
	 * Builds a fresh dataset and renderer, then replaces any existing chart so the container only
	 * ever holds one chart view.
	 */
	private void todaymessage(String maxdaystep, List<PetHealthBean.PetHealth> petHealth) {
		XYMultipleSeriesDataset mDataSet = getDataSet(petHealth); // 数据源
		XYMultipleSeriesRenderer mRefender = getRefender(maxdaystep, petHealth);
		GraphicalView chartView = ChartFactory.getLineChartView(this, mDataSet,mRefender);
		int childCount = achartenginePakage.getChildCount();
		if (childCount != 0) {
			achartenginePakage.removeAllViews();
		}
		achartenginePakage.addView(chartView);
	}

	/***
	 * 数据源
	 * 
	 * @return
	 */
	private XYMultipleSeriesDataset getDataSet(List<PetHealthBean.PetHealth> petHealth) {
		// A single untitled series: the x value is the list index and the y value is stepNumbers.
		XYMultipleSeriesDataset seriesDataset = new XYMultipleSeriesDataset();
		XYSeries xySeries1 = new XYSeries("");
		// 默认的数据源
		if (typenum.equals("1")) {// 一天为一小时

			for (int i = 0; i < petHealth.size(); i++) {
				xySeries1.add(i, petHealth.get(i).stepNumbers);
			}

		} else if (typenum.equals("2")) {// 一周为一天

			// Week mode starts at index 1, so the first entry is never plotted; the label loop in
			// getRefender starts at the same index.
			for (int i = 1; i < petHealth.size(); i++) {
				xySeries1.add(i, petHealth.get(i).stepNumbers);
			}

		} else if (typenum.equals("3")) {// 一月为一天

			for (int i = 0; i < petHealth.size(); i++) {
				xySeries1.add(i, petHealth.get(i).stepNumbers);
			}
		}

		seriesDataset.addSeries(xySeries1);

		return seriesDataset;
	}

	/***
	 * 样式
	 * 
	 * @return
	 */
	private XYMultipleSeriesRenderer getRefender(String maxdaystep, List<PetHealthBean.PetHealth> petHealth) {
		// maxdaystep must be a numeric string, because Integer.parseInt throws on null or
		// non-digits.
		int daystep = Integer.parseInt(maxdaystep);
		XYMultipleSeriesRenderer Refender = new XYMultipleSeriesRenderer();
		Refender.setApplyBackgroundColor(true);
		Refender.setBackgroundColor(color);
		Refender.setAxisTitleTextSize(25);
		Refender.setChartTitleTextSize(20);
		Refender.setLabelsTextSize(25);
		Refender.setMargins(new int[4]);
		
		// The y floor sits slightly below zero so that zero-step points stay visible: 200 steps
		// gives a minimum of -2, and 0 gives -0.4.
		if (daystep == 0) {
			Refender.setYAxisMin(-0.4);
		}else{
			Refender.setYAxisMin(-daystep*0.01);
		}
		
		// Small maxima get a fixed top of 8; otherwise the top is 10% above the maximum, so 200
		// gives 220.
		if (daystep <=10) {
			Refender.setYAxisMax(8);
		}else{
			Refender.setYAxisMax(daystep+daystep*0.1);
		}
		
		// Only x values up to 8 are in view at first; the horizontal panning enabled below reaches
		// the rest.
		Refender.setXAxisMax(8);
		
		Refender.setShowGrid(true);// 设置是否显示表格
		Refender.setGridColor(gridColor);
		Refender.setYLabels(5);//确定要显示的坐标轴个数。
		Refender.setLabelsColor(0xff85848d); // 设置标签颜色
		Refender.setZoomButtonsVisible(false);
		Refender.setZoomEnabled(false,false);
		Refender.setZoomInLimitX(7);
		Refender.setPanEnabled(true,false);// 设置是否可以左右移动。
		Refender.setPanLimits(limit);
		Refender.setPointSize(3);
		Refender.setMarginsColor(Color.WHITE);
		Refender.setClickEnabled(false);
		Refender.setChartTitle("");
		Refender.setXLabelsAlign(Paint.Align.CENTER);
		Refender.setYLabelsAlign(Paint.Align.LEFT);
		// Hides the numeric x labels so that only the text labels added below are drawn.
		Refender.setXLabels(0);
	
		// 一天为一小时
		if (typenum.equals("1")) {
			// Day mode always labels hours 0–23, whatever the length of the data.
			for (int i = 0; i < 24; i++) {
				Refender.addXTextLabel(i, i + "");
			}
		} else if (typenum.equals("2")) {// 一周为一天
			for (int i = 1; i < petHealth.size(); i++) {
				long sendDate = petHealth.get(i).sendDate;
				// Uses characters 5–9 of the formatted timestamp as the point's label.
				String mothday = DateUtils.timeStampToStr(sendDate).substring(5, 10);
				Refender.addXTextLabel(i, mothday);
			}
		} else if (typenum.equals("3")) {// 一月为一天
			for (int i = 0; i < petHealth.size(); i++) {
				long sendDate = petHealth.get(i).sendDate;
				String mothday = DateUtils.timeStampToStr(sendDate).substring(5, 10);
				Refender.addXTextLabel(i, mothday);
			}
		}
		Refender.setXLabelsColor(color);
		Refender.setXLabelsPadding(10);
		Refender.setYLabelsColor(0,white);
		XYSeriesRenderer delailRender = new XYSeriesRenderer();
		delailRender.setPointStyle(PointStyle.CIRCLE);
		delailRender.setPointStrokeWidth(3);
		delailRender.setDisplayChartValues(false);
		delailRender.setChartValuesTextSize(12);
		delailRender.setShowLegendItem(false);
		delailRender.setLineWidth(4);
		// The line colour follows the last avatar the user clicked; it is yellow before any click.
		if (lineColor == 0) {
			delailRender.setColor(chart_line_yellow);
		}else if (lineColor == 1){
			delailRender.setColor(chart_line_white);
		}else if(lineColor == 2){
			delailRender.setColor(chart_line_blue);
		}
		Refender.addSeriesRenderer(delailRender);
		return Refender;
	}

	@Override
	public void initListener() {
		fanhui.setOnClickListener(this);
		moonth.setOnClickListener(this);
		week.setOnClickListener(this);
		today.setOnClickListener(this);

		blue_imageview.setOnClickListener(this);
		white_imageview.setOnClickListener(this);
		yellow_imageview.setOnClickListener(this);
		
		linear_out1.setOnClickListener(this);
		iv_imageView2.setOnClickListener(this);
		iv_imageView1.setOnClickListener(this);
	}

	@Override
	public void initData() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.basebar_return:// 点击返回按钮，关闭此页面
			finish();
			break;
		case R.id.fanhui://点击返回按钮
		  finish();
			break;
		case R.id.iv_imageView1:
			// Picks the first pet, then fetches again with the current period.
			equipId = equid = petHealthBean.petInfos.get(0).equipId;//0设备ID
			lineColor = 0;
			requestDate();
			break;
		case R.id.iv_imageView2:
			equipId = equid = petHealthBean.petInfos.get(1).equipId;//1设备ID
			lineColor = 1;
			requestDate();
			break;
		case R.id.today:
			// The period buttons swap their highlighted backgrounds and fetch again with the same
			// device.
			today.setBackgroundResource(R.drawable.setup_today_select);
			week.setBackgroundResource(R.drawable.setup_aweek_norm);
			moonth.setBackgroundResource(R.drawable.setup_amont_normal);
			typenum = "1";
			requestDate();
			break;
		case R.id.week:
			week.setBackgroundResource(R.drawable.setup_aweek_select);
			moonth.setBackgroundResource(R.drawable.setup_amont_normal);
			today.setBackgroundResource(R.drawable.setup_today_normal);
			typenum = "2";
			requestDate();
			break;
		case R.id.moonth:
			week.setBackgroundResource(R.drawable.setup_aweek_norm);
			today.setBackgroundResource(R.drawable.setup_today_normal);
			moonth.setBackgroundResource(R.drawable.amonth);
			typenum = "3";
			requestDate();
			break;
		case R.id.linear_out1:
			equipId = equid = petHealthBean.petInfos.get(2).equipId;//2设备ID
			lineColor = 2;
			requestDate();
			break;
		}

	}

	/**
	 * xUtils请求网络资源设置数据
	 */
	public void requestDate() {
		// All three values come from fields, so the request reflects the latest period and device
		// selection.
		RequestParams params = new RequestParams();
		params.addBodyParameter("userId", muser);
		params.addBodyParameter("equipId", equid);
		params.addBodyParameter("type", typenum);
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, uRL, params,new RequestCallBack<String>() {
					// Failures are ignored, so the previous chart stays on screen.
					@Override
					public void onFailure(HttpException arg0, String arg1) {

					}

					@Override
					public void onSuccess(ResponseInfo<String> result) {

						String result2 = result.result.toString();
						
						if (!TextUtils.isEmpty(result2)) {
							if (result2.length() > 0) {
								Logger.i("string", result2);
								Gson gson = new Gson();
								petHealthBean = gson.fromJson(result2,PetHealthBean.class);
								
								// typenum is read when the reply arrives, not when the request was
								// sent.
								if (typenum.equals("1")) {
									initAnalysisData();
								}else if (typenum.equals("2")) {
									getWeekData();
								}else if(typenum.equals("3")){
									getMonthData();
								}
							}
						}
					}

				});
	}

	/**
	 * Redraws only when an sMaxValue entry matches equipId; with no match, neither the chart nor
	 * constum changes.
	 */
	protected void getMonthData() {
		for (int i = 0; i < petHealthBean.sMaxValue.size(); i++) {
			String currentEquipId = petHealthBean.sMaxValue.get(i).equipId;
			if (currentEquipId.equals(equipId)) {
				String maxMonthDay = petHealthBean.sMaxValue.get(i).maxMonthDay;
				List<PetHealthBean.PetHealth> petHealth = petHealthBean.petHealth;
				todaymessage(maxMonthDay, petHealth);
				constum.setText(maxMonthDay);
			}
		}
	}

	/**
	 * Same matching as getMonthData, but it uses the weekly maximum.
	 */
	protected void getWeekData() {
		for (int i = 0; i < petHealthBean.sMaxValue.size(); i++) {
			String currentEquipId = petHealthBean.sMaxValue.get(i).equipId;
			if (currentEquipId.equals(equipId)) {
				String maxWeekDay = petHealthBean.sMaxValue.get(i).maxWeekDay;
				List<PetHealthBean.PetHealth> petHealth = petHealthBean.petHealth;
				todaymessage(maxWeekDay, petHealth);
				constum.setText(maxWeekDay);
			}
		}
	}

	/**
	 * Day-mode handler: it redraws the chart and also fills the avatar rows from petInfos.
	 */
	private void initAnalysisData() {
		int size = petHealthBean.petInfos.size();// 有几个宠物
		// With no pets it returns before drawing anything.
		if (size == 0) {
			return;
		}
		// Until an avatar is clicked, the first pet is the default device for matching.
		if (equipId == null) {
			equipId = petHealthBean.petInfos.get(0).equipId;//0设备
		}
		// If several entries match, the last one wins; with no match, maxdaystepnum keeps its
		// earlier value.
		for (PetHealthBean.SMaxValue max : petHealthBean.sMaxValue) {
			if (max.equipId.equals(equipId)) {
				maxdaystepnum = max.maxPerDay;
			}
		}
		List<PetHealthBean.PetHealth> petHealth = petHealthBean.petHealth;
		todaymessage(maxdaystepnum, petHealth);
		constum.setText(maxdaystepnum);
		if (size != 0) {
			// Only the first three pets get an avatar row, each with its own image view; any
			// further pets are ignored.
			for (int i = 0; i < size; i++) {
				if (i == 0) {
					iv_imageView1.setVisibility(View.VISIBLE);
					ImageLoader.getInstance().displayImage(petHealthBean.petInfos.get(i).headPic,yellow_imageview, ImageLoaderOptions.gridview);
				} else if (i == 1) {
					iv_imageView2.setVisibility(View.VISIBLE);
					ImageLoader.getInstance().displayImage(petHealthBean.petInfos.get(i).headPic,white_imageview, ImageLoaderOptions.gridview);
				} else if (i == 2) {
					linear_out1.setVisibility(View.VISIBLE);
					ImageLoader.getInstance().displayImage(petHealthBean.petInfos.get(i).headPic,blue_imageview, ImageLoaderOptions.gridview);
				}
			}
		}
	}

}
