/*
 * Lists five settings rows that each open another screen, plus a back button and a logout button,
 * all routed through one onClick switch on the view id. initView binds the views and pushes the
 * activity onto MyActivityManager's list. Logout removes the stored "userid", opens LoginActivity,
 * calls the static CallBackQuitListener and finishes. That listener is shared by every instance
 * and must have been set through setmListener before logout is tapped.
 */
package com.valtedex.rundapro.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.valtedex.rundapro.R;
import com.valtedex.rundapro.base.BaseAcitivity;
import com.valtedex.rundapro.utils.MyActivityManager;
import com.valtedex.rundapro.utils.SharedpreferncesUtil;
import com.valtedex.rundapro.tabMy.activity.NotificationActivity;

public class SettingActivity extends BaseAcitivity {

	private RelativeLayout pet_headee;
	private RelativeLayout pet_headpe;
	private RelativeLayout pet_headooe;
	private RelativeLayout pet_headiie;
	private RelativeLayout pet_headmme;
	private ImageButton basebar_return;
	private Button notlogin;
	/**
	 * Static, so it outlives any single instance, and the last value passed to setmListener wins.
	 */
	private static CallBackQuitListener mListeners;

	@Override
	public int getLayoutResID() {
		return R.layout.setting_frame;
	}

	@Override
	public void initView() {
		pet_headee = (RelativeLayout) findViewById(R.id.pet_headre);
		pet_headpe = (RelativeLayout) findViewById(R.id.pet_headpe);
		pet_headooe = (RelativeLayout) findViewById(R.id.pet_headooe);
		pet_headiie = (RelativeLayout) findViewById(R.id.pet_headiie);
		pet_headmme = (RelativeLayout) findViewById(R.id.pet_headmme);
		basebar_return = (ImageButton) findViewById(R.id.basebar_return);
		notlogin = (Button) findViewById(R.id.notlogin);
		// 加入activity管理列表
		MyActivityManager mam = MyActivityManager.getInstance();
		mam.pushOneActivity(this);
	}

	@Override
	public void initListener() {
		pet_headee.setOnClickListener(this);
		pet_headiie.setOnClickListener(this);
		pet_headooe.setOnClickListener(this);
		pet_headmme.setOnClickListener(this);
		pet_headpe.setOnClickListener(this);
		basebar_return.setOnClickListener(this);
		notlogin.setOnClickListener(this);
	}

	@Override
	public void initData() {
	}

	/**
	 * Notified when the user logs out from this screen, after the login screen has been started.
	 */
	public interface CallBackQuitListener {
		void callBackQuit();
	}
	
	public static void setmListener(CallBackQuitListener mListener){
		mListeners=mListener;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pet_headre:
			Intent intent4 = new Intent(this, NotificationActivity.class);
			startActivity(intent4);
			break;
		case R.id.pet_headiie:

			Intent intent2 = new Intent(this, ClearCacheActivity.class);
			startActivity(intent2);
			break;
		case R.id.pet_headooe:
			Intent intent3 = new Intent(this, SecurityPrivacyActivity.class);
			startActivity(intent3);
			break;
		case R.id.pet_headpe:
			Intent intent5 = new Intent(this, AccountModificationActivity.class);
			startActivity(intent5);
			break;
		// 关于宠物护理
		case R.id.pet_headmme:
			Intent intent = new Intent(this, AboutPetCareActivity.class);
			startActivity(intent);
			break;
		case R.id.basebar_return:
			finish();
			break;
		case R.id.notlogin:
			// Only the "userid" key is removed; SendActivity reads that key and falls back to
			// "temporaryuserid" when it is empty.
			SharedpreferncesUtil.clearByKey("userid", mContext);
			Intent mintIntent = new Intent(this, LoginActivity.class);
			startActivity(mintIntent);
			// Called after the login screen is started but before this activity finishes.
			mListeners.callBackQuit();
			finish();
			break;
		default:
			break;
		}
	}
}
