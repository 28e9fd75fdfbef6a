/*
 * Menu screen with two rows and a back button. The contacts row opens ContactsActivity, the QR
 * code row opens MyQrCodeActivity, and the back button finishes. initView must assign the views
 * before initListener registers this activity as their click listener; initData does nothing.
 */
package com.valtedex.rundapro.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.valtedex.rundapro.R;
import com.valtedex.rundapro.base.BaseAcitivity;
import com.valtedex.rundapro.tabMy.activity.MyQrCodeActivity;
import com.valtedex.rundapro.tabPetCircle.activity.ContactsActivity;

/**添加通讯录好友*/
public class AddAddressBookFriendActivity extends BaseAcitivity{
	private ImageButton basebar_return;
	private LinearLayout qr_code,contacts_friend;
	private ImageView fanhui;
	@Override
	public int getLayoutResID() {
		return R.layout.addfrendactivity;
	}
	@Override
	public void initView() {
		
		basebar_return = (ImageButton) findViewById(R.id.basebar_return);	
		qr_code = (LinearLayout) findViewById(R.id.qr_code);
		contacts_friend = (LinearLayout) findViewById(R.id.contacts_friend);
		
	}
	@Override
	public void initListener() {
		basebar_return.setOnClickListener(this);
		qr_code.setOnClickListener(this);
		contacts_friend.setOnClickListener(this);
	}
	@Override
	public void initData() {
		
	}
	@Override
	public void onClick(View v) {
		// Dispatches on the clicked view's id; any other id is ignored.
		switch (v.getId()) {
		case R.id.contacts_friend:
			 Intent intent=new Intent(this,ContactsActivity.class);
			 startActivity(intent);
			break;
		case R.id.qr_code:
			 Intent dintent=new Intent(this,MyQrCodeActivity.class);
			 startActivity(dintent);
			break;
		case R.id.basebar_return:
			finish();
			break;
		}
	}
   }
