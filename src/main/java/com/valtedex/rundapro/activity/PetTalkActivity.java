/*
 * Shows a screen with a return button and an add button. The add button opens a PetTalkDialog
 * whose choices start a text screen or a camera screen, or cancel. initView finds both views and
 * initListener attaches this activity as their click handler, so initView must run first. Both
 * clicks reach onClick, which tells them apart by view id.
 */
package com.valtedex.rundapro.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.valtedex.rundapro.R;
import com.valtedex.rundapro.base.BaseAcitivity;
import com.valtedex.rundapro.dialog.PetTalkDialog;
import com.valtedex.rundapro.tabPetCircle.activity.CustomCameraActivity;

public class PetTalkActivity extends BaseAcitivity implements View.OnClickListener{
	private ImageButton fanhui;
	private ImageView delete_talk;
	
	private void initlisten(){
		fanhui.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.basebar_return:
			finish();
			break;
		case R.id.ib_addview:
			// A new dialog is built on every click, and each setter below hands it the handler for
			// one of its choices before create() and show().
			PetTalkDialog.Builde weixindia = new PetTalkDialog.Builde(this);
			weixindia.setPositiveButton("",
					new android.content.DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Starts DynaMicTextActivity and then dismisses the dialog.
							Intent intent3 = new Intent(PetTalkActivity.this,
									DynaMicTextActivity.class);
							startActivity(intent3);
							dialog.dismiss();

						}
					});
			weixindia.setNegativeButton(null,
					new android.content.DialogInterface.OnClickListener() {

						// This handler does nothing when chosen.
						@Override
						public void onClick(DialogInterface dialog, int which) {

						}

					});
			weixindia.setNegativecamera(null,
					new android.content.DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Starts CustomCameraActivity; this handler does not call dismiss.
							Intent intent3 = new Intent(PetTalkActivity.this,
									CustomCameraActivity.class);
							startActivity(intent3);

						}

					});
			weixindia.setNegativecancel(null,
					new android.content.DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}

					});
			weixindia.create().show();
			break;


		}
	}

	@Override
	public int getLayoutResID() {
		return R.layout.pettalk;
	}

	@Override
	public void initView() {
		fanhui = (ImageButton) findViewById(R.id.basebar_return);
		// Looked up by R.id.ib_addview, the id that routes its clicks to the dialog branch in
		// onClick.
		delete_talk =(ImageView) findViewById(R.id.ib_addview);
	}

	@Override
	public void initListener() {
		fanhui.setOnClickListener(this);
		delete_talk.setOnClickListener(this);
	}

	@Override
	public void initData() {
		
	}
}
