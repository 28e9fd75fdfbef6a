/*
 * Tabbed reply screen built on TabActivity: two tabs host HuiFuAcitivty and SendActivity, and a
 * bar image under the tab strip slides between the two tab positions. onCreate sets up the window,
 * computes the bar positions in InitWidth, adds the tabs and restyles their indicators.
 * initListenr then replaces each tab's click handling so that a click both animates the bar and
 * switches the tab.
 */
package com.valtedex.rundapro.activity;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.valtedex.rundapro.R;

/**
 * 帖子回复界面
 */
public class ReplyActivity extends TabActivity{
	
	private ImageButton basebar_return;
	private TabHost tabHost;
	/**
	 * Number of tabs; InitWidth divides the screen width by it.
	 */
	public static final int num = 2;
	//移动的滑条的属性
	private ImageView iv_reply_bottom_line;
	private int bottomLineWidth;
	/**
	 * Horizontal shift that centres the bar under the first tab; position_one is the matching
	 * shift for the second tab.
	 */
	private int offset = 0;
	//计算移动的位移量
	private int position_one;
	//动画类
	private Animation animation;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//设置为没有bar状态
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Must come after requestWindowFeature, because Android only accepts feature requests
		// before content is set.
		setContentView(R.layout.tabhostlayotu);
		
		//找取控件
		 basebar_return=(ImageButton)findViewById(R.id.basebar_return);
		 iv_reply_bottom_line=(ImageView) findViewById(R.id.iv_reply_bottom_line);
		 //初始化滑条宽度和位移
		 InitWidth();
		 //监听事件
		basebar_return.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		tabHost = this.getTabHost();
		TabHost.TabSpec tab1=tabHost.newTabSpec("回复").setIndicator("回复");
		tab1.setContent(new Intent(ReplyActivity.this,HuiFuAcitivty.class));
		
		TabHost.TabSpec tab2=tabHost.newTabSpec("@我").setIndicator("@我");
		tab2.setContent(new Intent(ReplyActivity.this,SendActivity.class));
		
		
		tabHost.addTab(tab1);
		tabHost.addTab(tab2);
		
		//修改tabHost的背景和文字
		for(int i=0;i<tabHost.getTabWidget().getChildCount();i++){
			//找到tabHost中的View控件
			View view=tabHost.getTabWidget().getChildAt(i);
			//设置其背景
			view.setBackgroundDrawable(this.getResources().getDrawable(R.color.white));
			// android.R.id.title is the title view inside the default indicator that
			// setIndicator(String) builds.
			TextView tv=(TextView) view.findViewById(android.R.id.title);
			tv.setTextColor(this.getResources().getColor(R.color.login_title_bgcolor));
			tv.setTextSize(22);
				
		}
		//tabHost切换
		initListenr();
	}
	
	private void initListenr(){
		// A click listener set on an indicator view replaces TabWidget's own, so each handler has
		// to call setCurrentTab itself.
		tabHost.getTabWidget().getChildAt(0).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Slides from the second-tab position back to the first; setFillAfter keeps the
				// bar where the animation ends.
				animation = new TranslateAnimation(position_one, offset, 0, 0); 
	        	iv_reply_bottom_line.startAnimation(animation); 
			 	animation.setFillAfter(true);
	        	animation.setDuration(300);
	        	tabHost.setCurrentTab(0);
			}
		});
		tabHost.getTabWidget().getChildAt(1).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The reverse slide, from the first-tab position to the second.
				animation = new TranslateAnimation(offset,position_one,  0, 0); 
	        	iv_reply_bottom_line.startAnimation(animation); 
			 	animation.setFillAfter(true);
	        	animation.setDuration(300);
	        	tabHost.setCurrentTab(1);
			}
		});
	}
	
	/** 
     * 初始化游标的宽度, 根据各种分辨率得到适配的平均宽度 
     */ 
	private void InitWidth() {
		// The bar's width as given in its layout params.
		bottomLineWidth = iv_reply_bottom_line.getLayoutParams().width; 
		DisplayMetrics dm = new DisplayMetrics(); 
		this.getWindowManager().getDefaultDisplay().getMetrics(dm); 
		// Example: a 1080 px screen and a 200 px bar give tabs 540 px wide, so offset = (540 -
		// 200) / 2 = 170 and position_one = 540 + 170 = 710.
		int screenW = dm.widthPixels; 
		//动画滑条初始属性
		offset = (screenW / num - bottomLineWidth) / 2;
		//第一次滑动的位量
		position_one = screenW / num + offset;
	}
}
