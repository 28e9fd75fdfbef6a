/*
 * Presents three saved on/off privacy settings as ToggleButtons, each paired with an ImageButton
 * thumb and a clickable row. initView reads each flag from SettingUtils under its own key and sets
 * the toggle's checked state. It then places the thumb with RelativeLayout rules, an on or off
 * image and matching text gravity. initListener hands checked changes to PrivacyToggleListener or
 * PrivacyLocationToggleListener, and makes taps on the thumb or the whole row call toggle(), so
 * every input path ends in the same change listener. initListener reads fields assigned in
 * initView, so it must run after it.
 */
package com.valtedex.rundapro.activity;

import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import com.valtedex.rundapro.R;
import com.valtedex.rundapro.base.BaseAcitivity;
import com.valtedex.rundapro.utils.SettingUtils;
import com.valtedex.rundapro.utils.PrivacyToggleListener;
import com.valtedex.rundapro.utils.PrivacyLocationToggleListener;
import com.valtedex.rundapro.view.SlideSwitchViewPet;

public class SecurityPrivacyActivity extends BaseAcitivity {

	/**
	 * Back button; its clicks go to onClick, which finishes the activity.
	 */
	private ImageButton fanhui;
	/**
	 * Switch for the first row, paired with the voice_AutoPlay thumb and the liner row.
	 */
	private ToggleButton toggl3;
	private ImageButton voice_AutoPlay;
	/**
	 * Second row's switch, paired with button1 and rl_liner; toggl2 pairs with button2 and
	 * rl_liner_address the same way.
	 */
	private ToggleButton toggle1;
	private ImageButton button1;
	private ToggleButton toggl2;
	private ImageButton button2;
	private String muser;
	private SlideSwitchViewPet toggleButton;
	private int attention;
	private int dinymic;
	private int location;
	private SlideSwitchViewPet sw_butn2;
	private SlideSwitchViewPet sw_butn3;
	private RelativeLayout liner;
	private RelativeLayout rl_liner;
	private RelativeLayout rl_liner_address;
	@Override
	public int getLayoutResID() {
		return R.layout.securityprivary;
	}

	@Override
	public void initView() {
		fanhui = (ImageButton) findViewById(R.id.basebar_return);
		toggl3 = (ToggleButton) findViewById(R.id.voice_tog);
		voice_AutoPlay = (ImageButton) findViewById(R.id.voice_xm);
		toggle1 = (ToggleButton) findViewById(R.id.toggle1);
		button1 = (ImageButton) findViewById(R.id.button1);
		toggl2 = (ToggleButton) findViewById(R.id.toggl2);
		button2 = (ImageButton) findViewById(R.id.button2);
		liner = (RelativeLayout) findViewById(R.id.liner);
		rl_liner = (RelativeLayout) findViewById(R.id.rl_liner);
		rl_liner_address = (RelativeLayout) findViewById(R.id.rl_liner_address);
		
		// 根据保存的状态摆放第一个开关的滑块
		boolean isAutoPlay = SettingUtils.get(this, "fdsad", false);
		toggl3.setChecked(isAutoPlay);
		// The cast needs the thumb's parent to be a RelativeLayout; otherwise it throws
		// ClassCastException before any rule is applied.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) voice_AutoPlay.getLayoutParams();
		// Checked state, layout rules, thumb image and text gravity are all set from the same
		// flag, so the row opens showing the saved state rather than the XML default.
		if (isAutoPlay) {
			// 文字居右 开
			params.addRule(RelativeLayout.ALIGN_RIGHT, -1);
			params.addRule(RelativeLayout.ALIGN_LEFT, R.id.voice_xm);
			voice_AutoPlay.setLayoutParams(params);
			voice_AutoPlay.setImageResource(R.drawable.progress_thumb_selector);
			toggl3.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
		} else {
			// 文字居左 关
			params.addRule(RelativeLayout.ALIGN_RIGHT, R.id.voice_tog);
			params.addRule(RelativeLayout.ALIGN_LEFT, -1);
			voice_AutoPlay.setLayoutParams(params);
			voice_AutoPlay.setImageResource(R.drawable.progress_thumb_off_selector);
			toggl3.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		}
		
		// 第二个开关
		boolean isAutostart = SettingUtils.get(this, "khjfgkjk", true);
		toggle1.setChecked(isAutostart);
		RelativeLayout.LayoutParams params3 = (RelativeLayout.LayoutParams) button1.getLayoutParams();
		// Same on/off placement as the first row, keyed by its own stored flag; a layout change to
		// one row has to be repeated in the other two.
		if (isAutostart) {
			// 文字居右 开
			params3.addRule(RelativeLayout.ALIGN_RIGHT, -1);
			params3.addRule(RelativeLayout.ALIGN_LEFT, R.id.button1);
			button1.setLayoutParams(params3);
			button1.setImageResource(R.drawable.progress_thumb_selector);
			toggle1.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
		} else {
			// 文字居左 关
			params3.addRule(RelativeLayout.ALIGN_RIGHT, R.id.toggle1);
			params3.addRule(RelativeLayout.ALIGN_LEFT, -1);
			button1.setLayoutParams(params3);
			button1.setImageResource(R.drawable.progress_thumb_off_selector);
			toggle1.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		}
		
		// 第三个开关
		boolean misAutostart = SettingUtils.get(this, "yrtgdff", true);
		toggl2.setChecked(misAutostart);
		RelativeLayout.LayoutParams mparams3 = (RelativeLayout.LayoutParams) button2.getLayoutParams();
		if (misAutostart) {
			// 文字居右 开
			mparams3.addRule(RelativeLayout.ALIGN_RIGHT, -1);
			mparams3.addRule(RelativeLayout.ALIGN_LEFT, R.id.button2);
			button2.setLayoutParams(mparams3);
			button2.setImageResource(R.drawable.progress_thumb_selector);
			toggl2.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
		} else {
			// 文字居左 关
			mparams3.addRule(RelativeLayout.ALIGN_RIGHT, R.id.toggl2);
			mparams3.addRule(RelativeLayout.ALIGN_LEFT, -1);
			button2.setLayoutParams(mparams3);
			button2.setImageResource(R.drawable.progress_thumb_off_selector);
			toggl2.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		}
	}

	@Override
	public void initListener() {
		// Passing this works because the base activity acts as the click listener, so the back
		// button ends up in onClick below.
		fanhui.setOnClickListener(this);
		// The "1", "2" and "3" strings tell the listeners which row changed; the first two rows
		// share PrivacyToggleListener, the third uses PrivacyLocationToggleListener.
		toggl3.setOnCheckedChangeListener(new PrivacyToggleListener(this, "1", toggl3, voice_AutoPlay));
		toggle1.setOnCheckedChangeListener(new PrivacyToggleListener(this, "2", toggle1, button1));
		toggl2.setOnCheckedChangeListener(new PrivacyLocationToggleListener(this, "3", toggl2, button2));
		// 点击滑块或整行切换第一个开关
				View.OnClickListener clickToToggleListener = new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						toggl3.toggle();
					}
				};
				voice_AutoPlay.setOnClickListener(clickToToggleListener);
				liner.setOnClickListener(clickToToggleListener);
				
				// 第二个开关
				View.OnClickListener clickToToggleAutostartListener = new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						toggle1.toggle();
					}
				};
				button1.setOnClickListener(clickToToggleAutostartListener);
				rl_liner.setOnClickListener(clickToToggleAutostartListener);
				// 第三个开关
				View.OnClickListener mclickToToggleAutostartListener = new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						toggl2.toggle();
					}
				};
				button2.setOnClickListener(mclickToToggleAutostartListener);
				rl_liner_address.setOnClickListener(mclickToToggleAutostartListener);
	}

	@Override
	public void initData() {
	}

	@Override
	public void onClick(View v) {
		// Only the back button is registered with this handler; any other id falls through to
		// default and is ignored.
		switch(v.getId()){
		case R.id.basebar_return:
			finish();
			break;
		default:
			break;
		}
	}

}
