/*
 * Shows every image of one album folder in a grid and lets the user pick up to PublicWay.num of
 * them into the shared FeedBimp.tempSelectBitmap list. The static dataList feeds the grid. A
 * broadcast with action "data.broadcast.action" refreshes the grid, and each toggle updates the
 * selection and the finish button's counter. The launch intent is reused for every navigation.
 * Finish goes to IdearBackActivity, preview opens FeedGalleryActivity, and back returns to
 * FeedFileActivity. Finish and the gallery callback both end this activity and call the static
 * mListeners, so setmListener must have been called before either can fire.
 */
package com.valtedex.rundapro.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.valtedex.rundapro.adapter.AlbumGridViewAdapter;
import com.valtedex.rundapro.items.ImageItem;
import com.valtedex.rundapro.tabMy.activity.IdearBackActivity;
import com.valtedex.rundapro.utils.FeedBimp;
import com.valtedex.rundapro.utils.PublicWay;
import com.valtedex.rundapro.utils.ResUtils;
import com.valtedex.rundapro.utils.SystemStatusManager;

import java.util.ArrayList;

public class FeedAllPhotoActivity extends Activity {
	
	/**
	 * Static, so it is shared by all instances and outlives this activity; grid positions index
	 * straight into it.
	 */
	public static ArrayList<ImageItem> dataList = new ArrayList<ImageItem>();
	private ProgressBar progressBar;
	private AlbumGridViewAdapter gridImageAdapter;
	private GridView gridView;
	private Button okButton, back,  cancel,preview;
	private TextView headTitle;
	private Context mContext;
	private Intent intent;
	private String mark;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setTranslucentStatus();
		setContentView(ResUtils.getLayoutID("feed_camera_show_all_photo"));// 加载布局
		PublicWay.activityList.add(this);
		mContext = this;
		back = (Button) findViewById(ResUtils.getWidgetID("showallphoto_back"));
		cancel = (Button) findViewById(ResUtils.getWidgetID("showallphoto_cancel"));
		preview = (Button) findViewById(ResUtils.getWidgetID("showallphoto_preview"));
		okButton = (Button) findViewById(ResUtils.getWidgetID("showallphoto_ok_button"));
		headTitle = (TextView) findViewById(ResUtils.getWidgetID("showallphoto_headtitle"));
		intent = getIntent();
		String folderName = intent.getStringExtra("folderName");
		mark = intent.getStringExtra("mark");
		// Names longer than 8 characters keep their first 9 plus "...", e.g. "Downloads" becomes
		// "Downloads..." and "Screenshots" becomes "Screensho...".
		if (folderName.length() > 8) {
			folderName = folderName.substring(0, 9) + "...";
		}
		headTitle.setText(folderName);
		cancel.setOnClickListener(new CancelListener());// 取消按钮
		back.setOnClickListener(new BackListener(intent));// 返回按钮
		preview.setOnClickListener(new PreviewListener());// 预览按钮

		// Order matters: init creates gridImageAdapter, which initListener uses, and isShowOkBt
		// needs the buttons already found.
		init();
		initListener();
		// 根据已选择图片数量显示完成按钮
		isShowOkBt();
	}
	
	//设置 沉浸式菜单栏
	private void setTranslucentStatus() {

        // The translucent status flag is applied only on KitKat and later, but the tint manager is
        // set up on every version.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
            Window win = getWindow();
            WindowManager.LayoutParams winParams = win.getAttributes();
            final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            winParams.flags |= bits;
            win.setAttributes(winParams);
        }
        SystemStatusManager tintManager = new SystemStatusManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(0);
    }


	// 加载所有图片
	private void init() {
		// 注册广播接收器
		IntentFilter filter = new IntentFilter("data.broadcast.action");
		// Registered here and unregistered in onDestroy; the two calls must stay paired.
		registerReceiver(broadcastReceiver, filter);
		progressBar = (ProgressBar) findViewById(ResUtils.getWidgetID("showallphoto_progressbar"));
		progressBar.setVisibility(View.GONE);
		gridView = (GridView) findViewById(ResUtils.getWidgetID("showallphoto_myGrid"));
		gridImageAdapter = new AlbumGridViewAdapter(this, dataList,
				FeedBimp.tempSelectBitmap);
		gridView.setAdapter(gridImageAdapter);
		okButton = (Button) findViewById(ResUtils.getWidgetID("showallphoto_ok_button"));
		// When the gallery reports back, this activity closes itself and passes the event on to
		// mListeners.
		FeedGalleryActivity.setmListener(new FeedGalleryActivity.CallBackItemListeners() {

			@Override
			public void callBackItem() {
				finish();
				mListeners.callBackItem();
			}
		});

	}
	BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

		public void onReceive(Context context, Intent intent) {
			// 刷新图片
			gridImageAdapter.notifyDataSetChanged();
		}
	};
	// 监听回调
	private static CallBackItemListener mListeners;

	private void initListener() {

		gridImageAdapter
				.setOnItemClickListener(new AlbumGridViewAdapter.OnItemClickListener() {

					public void onItemClick(ToggleButton toggleButton,
							int position, boolean isChecked, Button chooseBt) {
						// Checking an item when the selection is already at the limit, e.g. 9 of
						// 9, unticks it, hides its mark and shows a toast instead of adding it.
						if (FeedBimp.tempSelectBitmap.size() >= PublicWay.num
								&& isChecked) {
							chooseBt.setVisibility(View.GONE);
							toggleButton.setChecked(false);
							Toast.makeText(FeedAllPhotoActivity.this,
									ResUtils.getString("only_choose_num"), 200)
									.show();
							return;
						}

						if (isChecked) {
							chooseBt.setVisibility(View.VISIBLE);
							// The ImageItem object from dataList is what gets added, and unticking
							// removes that same object.
							FeedBimp.tempSelectBitmap.add(dataList.get(position));
							okButton.setText(ResUtils.getString("finish") + "("
									+ FeedBimp.tempSelectBitmap.size() + "/"
									+ PublicWay.num + ")");
						} else {
							chooseBt.setVisibility(View.GONE);
							FeedBimp.tempSelectBitmap.remove(dataList.get(position));
							okButton.setText(ResUtils.getString("finish") + "("
									+ FeedBimp.tempSelectBitmap.size() + "/"
									+ PublicWay.num + ")");
						}
						isShowOkBt();
					}
				});

		okButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Made unclickable at once so a second tap cannot start the feedback screen twice
				// before finish() runs.
				okButton.setClickable(false);
				// 跳转到反馈页面
					intent.setClass(mContext, IdearBackActivity.class);
					startActivity(intent);
					finish();
					// mListeners is static and is not null-checked here, so it must have been set
					// beforehand.
					mListeners.callBackItem();
				}
		});
	}

	
	//设置 完成按钮是否可以点击
	public void isShowOkBt() {
		// The label is the "finish" string plus the count over the limit, e.g. "(3/9)"; the
		// buttons are enabled and white only when at least one image is selected.
		if (FeedBimp.tempSelectBitmap.size() > 0) {
			okButton.setText(ResUtils.getString("finish")	+ "(" + FeedBimp.tempSelectBitmap.size()	+ "/"	+ PublicWay.num + ")");
			preview.setPressed(true);
			okButton.setPressed(true);
			preview.setClickable(true);
			okButton.setClickable(true);
			okButton.setTextColor(Color.WHITE);
			preview.setTextColor(Color.WHITE);
		} else {
			okButton.setText(ResUtils.getString("finish") + "(" + FeedBimp.tempSelectBitmap.size() + "/" + PublicWay.num + ")");
			preview.setPressed(false);
			preview.setClickable(false);
			okButton.setPressed(false);
			okButton.setClickable(false);
			okButton.setTextColor(Color.parseColor("#E1E0DE"));
			preview.setTextColor(Color.parseColor("#E1E0DE"));
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back only finishes and keeps the selection, unlike the cancel button; returning false
		// still lets the key pass on.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return false;
	}

	private class CancelListener implements View.OnClickListener {//取消按钮的监听
		public void onClick(View v) {
			// Cancel is the only path here that empties the shared selection.
			FeedBimp.tempSelectBitmap.clear();
			finish();
		}

	}

	private class BackListener implements View.OnClickListener {// 返回按钮监听
		Intent intent;
		public BackListener(Intent intent) {
			this.intent = intent;
		}
		public void onClick(View v) {
			// Reuses the launch intent, so folderName, mark and any extras added by preview travel
			// on.
			intent.setClass(FeedAllPhotoActivity.this, FeedFileActivity.class);
			startActivity(intent);
		}
	}

	private class PreviewListener implements View.OnClickListener {// 预览按钮监听
		public void onClick(View v) {
			// Preview does nothing with an empty selection. It writes "position" into the shared
			// intent, so a later finish also carries that extra.
			if (FeedBimp.tempSelectBitmap.size() > 0) {
				intent.putExtra("position", "2");
				intent.setClass(FeedAllPhotoActivity.this, FeedGalleryActivity.class);
				startActivity(intent);
			}
		}
	}

	protected void onRestart() {
		// Called when returning from another screen, since the gallery or preview may have changed
		// the selection.
		isShowOkBt();
		super.onRestart();
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(broadcastReceiver);
		super.onDestroy();
	}

	/**
	 * Static, so one listener serves every instance, and each call replaces the previous one.
	 */
	public static void setmListener(CallBackItemListener callBackItemListener) {
		FeedAllPhotoActivity.mListeners = callBackItemListener;
	}

	public interface CallBackItemListener {
		void callBackItem();
	}

}
