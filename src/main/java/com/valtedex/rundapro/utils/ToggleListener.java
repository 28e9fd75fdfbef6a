/*
 * Drives a custom switch. On each check change it saves the state under "auto_play" through
 * SettingUtils. It then moves the ImageButton thumb by swapping its alignment rules against
 * R.id.toggle_AutoPlay, changes the thumb image and slides it in over 200 ms. The thumb must sit
 * in a RelativeLayout, because its params are cast to RelativeLayout.LayoutParams.
 */
package com.valtedex.rundapro.utils;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.animation.TranslateAnimation;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import com.valtedex.rundapro.R;

public class ToggleListener implements CompoundButton.OnCheckedChangeListener {
	private Context context;
	private String settingName;
	private String num;
	private ToggleButton toggle;
	private ImageButton toggle_Button;

	/**
	 * Does not register itself, so the caller must pass it to the toggle's
	 * setOnCheckedChangeListener.
	 */
	public ToggleListener(Context context, ToggleButton toggle, ImageButton toggle_Button
			 ) {
		this.context = context;
		this.toggle = toggle;
		this.num = num;
		this.toggle_Button = toggle_Button;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// 根据是否选中，存入不同的数据，数据均存在了SharedPreferences中。
		TranslateAnimation animation;
		// The setting is stored before any view changes, so it is saved even if a later step
		// throws.
		SettingUtils.set(context, "auto_play", isChecked);  
		Log.i("result","1");
		RelativeLayout.LayoutParams rllp = (RelativeLayout.LayoutParams) toggle_Button.getLayoutParams();
		if (isChecked) {
			rllp.addRule(RelativeLayout.ALIGN_RIGHT, -1);
			rllp.addRule(RelativeLayout.ALIGN_LEFT, R.id.toggle_AutoPlay);
			toggle_Button.setLayoutParams(rllp);
			toggle_Button.setImageResource(R.drawable.progress_thumb_selector);// 设置图片
			toggle.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL); //居中位置

			// The thumb starts shifted right by the pixel offset dip2px returns for 40 and slides
			// back to its laid-out place.
			animation = new TranslateAnimation(
					CommonUtils.dip2px(context, 40), 0, 0, 0);

			animation.setDuration(200);
			toggle_Button.startAnimation(animation);
			


		} else {
			rllp.addRule(RelativeLayout.ALIGN_RIGHT, R.id.toggle_AutoPlay);
			rllp.addRule(RelativeLayout.ALIGN_LEFT, -1);
			toggle_Button.setLayoutParams(rllp);
			toggle_Button.setImageResource(R.drawable.progress_thumb_off_selector);// 设置图片
			toggle.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL); //居中位置

			// The mirror case: it starts at the offset returned for -40, to the left, and slides
			// right into place.
			animation = new TranslateAnimation(
					CommonUtils.dip2px(context, -40), 0, 0, 0);

			animation.setDuration(200);
			toggle_Button.startAnimation(animation);
			

		}
		
	}

}
