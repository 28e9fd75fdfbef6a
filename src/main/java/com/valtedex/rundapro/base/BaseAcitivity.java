/*
 * Base for the app's activities. onCreate drops the title bar, turns on status-bar tinting, sets
 * the subclass layout, records this activity in a shared static context and keeps the saved-state
 * bundle. It then runs a network check and calls initView, initListener and initData in that fixed
 * order, so views exist before listeners attach and before data loads. It also offers a reusable
 * spinner progress dialog and a generic view lookup.
 */
package com.valtedex.rundapro.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.valtedex.rundapro.interfaces.UiOperation;
import com.valtedex.rundapro.utils.JudgeNetWorkUtils;
import com.valtedex.rundapro.utils.SystemStatusManager;

public abstract class BaseAcitivity extends Activity implements UiOperation {

	/**
	 * Static and shared by every subclass, so it holds whichever activity ran onCreate most
	 * recently.
	 */
	protected static Context mContext;
	protected Bundle bundle;


	ProgressDialog progress;

	@Override

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, which is why this comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setTranslucentStatus();
		setContentView(getLayoutResID());
		mContext = this;
		bundle = savedInstanceState;
		JudgeNetWorkUtils.judgeNetwork();
		initView();
		initListener();
		initData();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	private void setTranslucentStatus() {
		// The translucent status flag exists only from API level 19, so older devices skip it.
		if (Build.VERSION.SDK_INT >= 19) {
			Window win = getWindow();
			WindowManager.LayoutParams winParams = win.getAttributes();
			final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
			winParams.flags |= bits;
			 win.setAttributes(winParams);
		}

		// Tinting is set up on every API level, with tint resource 0.
		SystemStatusManager tintManager = new SystemStatusManager(this);
		tintManager.setStatusBarTintEnabled(true);
		tintManager.setStatusBarTintResource(0);

	}

	void showProgressDialog(){
		// Posted to the UI thread so background threads can call it. The dialog is built once with
		// this activity and then reused.
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
					if (progress==null) {
					    progress = new ProgressDialog(BaseAcitivity.this);
						progress.setMessage("正在加载,请稍后...");
						progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
						progress.setCancelable(true);
					}
					
				progress.show();
			}
		});
	}
	
	
	/**
	 * Posted to the UI thread like showProgressDialog; does nothing if the dialog was never
	 * created.
	 */
	void dismissProgressDialog(){
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				if (progress!=null) {
					progress.dismiss();
				}
			}
		});
	}
	
	/**
	 * The return type is inferred from the assignment target, so a wrong target type fails with
	 * ClassCastException at the caller.
	 */
	@SuppressWarnings("unchecked")
	protected <T> T findView(int id) {

		return (T) findViewById(id);

	}

}
