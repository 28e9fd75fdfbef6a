/*
 * About screen that shows the installed version name and routes taps on its rows to other screens.
 * initView must fill the view fields before initListener registers this activity as their click
 * handler. initData reads the version from the package manager. onClick dispatches by view id: it
 * starts an activity, finishes, or opens a DynAccountPhone dialog whose negative button places a
 * call.
 */
package com.valtedex.rundapro.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valtedex.rundapro.R;
import com.valtedex.rundapro.base.BaseAcitivity;
import com.valtedex.rundapro.dialog.DynAccountPhone;
import com.valtedex.rundapro.utils.ToastUtil;
import com.valtedex.rundapro.tabMy.activity.AboutPetCarActivity;
import com.valtedex.rundapro.tabMy.activity.AboutPetCarServiceActivity;
import com.valtedex.rundapro.tabMy.activity.IdearBackActivity;

/**关于宠物护理*/
public class AboutPetCareActivity extends BaseAcitivity{
	private RelativeLayout pet_headke;
	private LinearLayout feekback;	
	private RelativeLayout aliner,oliner,mliner,liner,hliner;
	/**
	 * Reused by every navigation branch of onClick; each branch overwrites it before starting its
	 * activity.
	 */
	private Intent intent;
	private ImageButton basebar_return;
	private TextView version;
	@Override
	public int getLayoutResID() {
		return R.layout.aboutcare;
	}
	@Override
	public void initView() {
		basebar_return = (ImageButton) findViewById(R.id.basebar_return);
		hliner = (RelativeLayout) findViewById(R.id.hliner);
		version = (TextView) findViewById(R.id.version);
		liner = (RelativeLayout) findViewById(R.id.liner);
		mliner = (RelativeLayout) findViewById(R.id.mliner);
		oliner = (RelativeLayout) findViewById(R.id.oliner);
		aliner = (RelativeLayout) findViewById(R.id.aliner);
		pet_headke = (RelativeLayout) findViewById(R.id.pet_headke);
	}

	@Override
	public void initListener() {
		// Relies on the fields assigned in initView; if that has not run they are null and this
		// throws NullPointerException.
		hliner.setOnClickListener(this);
		basebar_return.setOnClickListener(this);
		liner.setOnClickListener(this);
		mliner.setOnClickListener(this);
		oliner.setOnClickListener(this);
		aliner.setOnClickListener(this);
		pet_headke.setOnClickListener(this);
	}

	@Override
	public void initData() {
		try {
		    // Looks up this app's own package info with flag 0, which asks for no extra sections;
		    // any failure is caught below and the version label is left unchanged.
		    PackageInfo info = getPackageManager().getPackageInfo(getApplication().getPackageName(), 0);
		    info.applicationInfo.loadLabel(getPackageManager()).toString();
		    // 当前应用的版本名称
		    String versionName = info.versionName;
		    // For a versionName of 1.2 the label reads "V 1.2".
		    version.setText("V "+versionName);	    
		} catch (Exception e) {
		    e.printStackTrace();
		}

	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.liner:
			intent=new Intent(this,AboutPetCarActivity.class);
			startActivity(intent);
			break;
		case R.id.mliner:
			intent=new Intent(this,AboutPetCarServiceActivity.class);
			startActivity(intent);
			break;
		case R.id.oliner:
			intent=new Intent(this,IdearBackActivity.class);
			startActivity(intent);
			break;
		case R.id.aliner:
			intent=new Intent(this,OfficialwebsiteActivity.class);
			startActivity(intent);
			break;
		case R.id.pet_headke:
			 intent=new Intent(this,WaitDevelop.class);
			startActivity(intent);
			break;
		case R.id.hliner:
			// Builds a dialog whose positive button only dismisses it and whose cancel handler
			// only shows a toast.
			final DynAccountPhone.Builde weixindia=new DynAccountPhone.Builde(this);
			weixindia.setPositiveButton("", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface weixindia, int which) {
					weixindia.dismiss();
				}
			});
			weixindia.setNegativeButton(null, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface weixindia, int which) {
					// ACTION_CALL places the call directly instead of opening the dialer, which
					// Android allows only with the CALL_PHONE permission.
					Intent intent = new Intent(Intent.ACTION_CALL);
					Uri data = Uri.parse("tel:" + "4000000000");
					intent.setData(data);
					startActivity(intent);
					weixindia.dismiss();
					weixindia.dismiss();
				}
			});
			weixindia.setNegativecancel(null, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					ToastUtil.showStringToast("2");
				}
			});
			weixindia.create().show();
			break;
		case R.id.basebar_return:
			finish();
			break;
		}
		
	}
}
