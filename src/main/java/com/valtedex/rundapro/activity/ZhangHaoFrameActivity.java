/*
 * Shows the account management layout without a title bar; tapping its back image opens the
 * settings screen as a new activity and finishes this one.
 */
package com.valtedex.rundapro.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.valtedex.rundapro.R;

/**
 * @description:设置中包含---账号管理--的对应界面
 */
public class ZhangHaoFrameActivity extends Activity {

	private View fanhui;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏
		setContentView(R.layout.accountmodification);
		fanhui = (ImageView) findViewById(R.id.fanhui);
		inilistener();
	}

	private void inilistener() {
		// 点击返回按钮事件，返回到设置界面
		fanhui.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Starts SettingActivity explicitly instead of relying on the back stack, then
				// finishes so this screen is not left behind it.
				Intent intent = new Intent(ZhangHaoFrameActivity.this,
						SettingActivity.class);
				startActivity(intent);
				finish();
			}
		});
	}

}
