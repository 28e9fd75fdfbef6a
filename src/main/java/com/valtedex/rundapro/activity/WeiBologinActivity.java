/*
 * Shows a full-screen login layout with no title bar and a tinted, translucent status bar; its
 * only interaction is a button that closes the screen. onCreate must style the window before
 * inflating the layout, then look up the button and register the activity itself as its click
 * handler.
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
 * @description:微博登录的Activity
 */
public class WeiBologinActivity extends Activity implements OnClickListener {

	private TextView destroy_btn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features have to be requested before setContentView, so this runs first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏
		// 设置状态栏透明的兼容性问题
		setTranslucentStatus();

		setContentView(R.layout.weibo_login);
		initview();
		initlisten();
	}

	/**
	 * 设置状态栏透明的兼容性问题
	 */
	private void setTranslucentStatus() {
		// The translucent status flag only exists from KITKAT on; older versions skip it but still
		// create the tint manager below.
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
	 * 设置监听器
	 */
	private void initlisten() {
		destroy_btn.setOnClickListener(this);
	}

	/**
	 * 初始化控件
	 */
	private void initview() {
		destroy_btn = (TextView) findViewById(R.id.destroy_btn);
	}

	/**
	 * 点击事件
	 * 
	 * @param v
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.destroy_btn: // 销毁此界面
			WeiBologinActivity.this.finish();
			break;

		default:
			break;
		}

	}

}
