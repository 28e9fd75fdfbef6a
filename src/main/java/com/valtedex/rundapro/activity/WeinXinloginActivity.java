/*
 * Presents a login layout without a title bar and with a translucent, tinted status bar, offering
 * a single control that finishes the activity. The order in onCreate matters: window styling, then
 * the layout, then the view lookup, then the listener.
 */
package com.valtedex.rundapro.activity;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.valtedex.rundapro.R;
import com.valtedex.rundapro.utils.SystemStatusManager;

/**
 * @description:微信登录的Activity
 */
public class WeinXinloginActivity extends Activity implements OnClickListener {

	private TextView destroy;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because requesting a window feature after content has
		// been added throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏
		// 设置状态栏透明的兼容性问题
		setTranslucentStatus();

		setContentView(R.layout.weixin_login);
		initview();
		initlisten();
	}

	/**
	 * 设置状态栏透明的兼容性问题
	 */
	private void setTranslucentStatus() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

			Window win = getWindow();
			WindowManager.LayoutParams winParams = win.getAttributes();
			winParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
			win.setAttributes(winParams);
		}
		SystemStatusManager mTintManager = new SystemStatusManager(this);
		mTintManager.setStatusBarTintEnabled(true);
		mTintManager.setStatusBarTintResource(0);

	}

	/**
	 * 初始化监听
	 */
	private void initlisten() {
		// destroy stays null until initview has run, which is why onCreate calls initview first.
		destroy.setOnClickListener(this);
	}

	/**
	 * 初始化view
	 */
	private void initview() {
		destroy = (TextView) findViewById(R.id.destroy);
	}

	/**
	 * 点击事件
	 * 
	 * @param v
	 */
	@Override
	public void onClick(View v) {
		// Only the destroy control is registered, so any other id falls through to the no-op
		// default.
		switch (v.getId()) {
		case R.id.destroy:
			WeinXinloginActivity.this.finish();
			break;

		default:
			break;
		}

	}

}
