/*
 * Composes a text-only post and sends it to a server. Reminder recipients come back from
 * LookwhoRemindActivity under request code 2 and fill listBeans, which the horizontal list adapter
 * shows. The place chosen in WhereLocationActivity comes back under request code 3 and sets
 * address, latitude and longitude. On send, onClick gathers these fields into a form map, and
 * requestServer posts it on a worker thread. The result comes back through handler: what 0 closes
 * the screen, and what 1 keeps it open so the user can retry.
 */
package com.valtedex.rundapro.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtedex.rundapro.R;
import com.valtedex.rundapro.adapter.DynaMicHorizontalListViewAdapter;
import com.valtedex.rundapro.base.BaseAcitivity;
import com.valtedex.rundapro.bean.FriendListBean;
import com.valtedex.rundapro.global.BaseApplication;
import com.valtedex.rundapro.utils.FileImageUpload;
import com.valtedex.rundapro.utils.SharedpreferncesUtil;
import com.valtedex.rundapro.utils.ToastUtil;
import com.valtedex.rundapro.view.HTLoadBlock;
import com.valtedex.rundapro.view.HorizontalListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class DynaMicTextActivity extends BaseAcitivity{
	private TextView fanhui;
	private LinearLayout location;// 位置信息
	private LinearLayout look_who_remind;
	private HorizontalListView lv_choicepic;
	private EditText et_myideal;// 发表内容
	private TextView tv_sendmessage;
	private TextView tv_locationadress;// 显示地址
	/**
	 * The adapter holds this same list instance, so onActivityResult clears and refills it in
	 * place rather than replacing it.
	 */
	private List<FriendListBean> listBeans=new ArrayList<FriendListBean>();// 提醒对象集合
	private DynaMicHorizontalListViewAdapter horizontalListViewAdapter;
	private String hintMessage="发表中....";
	/**
	 * Reused across sends and emptied before each rebuild, so a second tap after a failure does
	 * not append the ids twice.
	 */
	private StringBuffer callUserId=new StringBuffer();
	private String address="";// 详细地址
	/**
	 * Stays null until a place is picked; at send time an empty latitude or longitude makes both
	 * fall back to the stored current coordinates.
	 */
	private String latitude;//纬度
	private String longitude;//经度
	private String userId;
	@Override
	public int getLayoutResID() {
		return R.layout.activity_dnimic;
	}

	@Override
	public void initView() {
		fanhui = (TextView) findViewById(R.id.fanhui);
		location = (LinearLayout) findViewById(R.id.location);
		look_who_remind = (LinearLayout) findViewById(R.id.Look_who_remind);		
		lv_choicepic = (HorizontalListView) findView(R.id.lv_choicepic);
		et_myideal = (EditText) findView(R.id.et_myideal);
		tv_sendmessage = (TextView) findView(R.id.tv_sendmessage);
		tv_locationadress = (TextView) findView(R.id.tv_locationadress);		
		horizontalListViewAdapter = new DynaMicHorizontalListViewAdapter(listBeans);
		lv_choicepic.setAdapter(horizontalListViewAdapter);
	}

	@Override
	public void initListener() {
		fanhui.setOnClickListener(this);
		location.setOnClickListener(this);// 选择地址
		look_who_remind.setOnClickListener(this);// 选择提醒谁看
		tv_sendmessage.setOnClickListener(this);// 发表
	}

	@Override
	public void initData() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fanhui:
			DynaMicTextActivity.this.finish();
			break;
		case R.id.tv_sendmessage:
			// The loading block is shown before the content check, so the empty-content branch
			// must dismiss it itself.
			HTLoadBlock.showLoadingMessage(this, hintMessage, false);
			// Prefers the stored "userid" and falls back to "temporaryuserid"; userId can still be
			// null if neither is stored.
			String userid=SharedpreferncesUtil.getString(BaseApplication.getContext(), "userid", null);
			if(!TextUtils.isEmpty(userid)){
				userId=userid;
			}else{
				userId=SharedpreferncesUtil.getString(BaseApplication.getContext(), "temporaryuserid", null);	
			}
			String sendContent=et_myideal.getText().toString();
			if(!TextUtils.isEmpty(sendContent)){
				String url="http://203.0.113.10:8080/petconsole/publishTopicInfoServlet";
				// Both flags are fixed for this screen, and the map sends them as given.
				String isHavePic="2";
				String isAllorFriend="0";
				// 重新拼接提醒对象ID，避免重复发表时累加
				callUserId.setLength(0);
				if(listBeans.size()!=0){
					for(int i=0;i<listBeans.size();i++){
						FriendListBean friendListBean=listBeans.get(i);
						String id=friendListBean.id;
						// Only the last id is appended without a comma, so ids a, b, c give
						// "a,b,c" and an empty list gives "".
						if(i==listBeans.size()-1){
							callUserId.append(id);
						}else{						
							callUserId.append(id+",");
						}
					}
				}
				if(TextUtils.isEmpty(latitude)||TextUtils.isEmpty(longitude)){
					latitude=SharedpreferncesUtil.getString(BaseApplication.getContext(), "currentlatitude", null);
					longitude=SharedpreferncesUtil.getString(BaseApplication.getContext(), "currentlongitude", null);
				}
				Map<String, String> dataMap = new HashMap<String, String>();
				dataMap.put("userArrays", callUserId.toString());// 用户ID集合
				dataMap.put("sendContent", sendContent);
				dataMap.put("userId", userId);
				dataMap.put("isHavePic", isHavePic);
				dataMap.put("isAllorFriend", isAllorFriend);
				dataMap.put("longitude", longitude);
				dataMap.put("latitude", latitude);
				dataMap.put("address", address);
				requestServer(url, dataMap);
			}else{
				HTLoadBlock.dismiss();
				ToastUtil.showStringToast("发表类容不能为空");
			}
			
			break;
		case R.id.location:// 获取位置信息
			Intent intent=new Intent(this,WhereLocationActivity.class);
			startActivityForResult(intent, 3);
			break;
		case R.id.Look_who_remind:// 选择提醒对象
			Intent intent2=new Intent(this,LookwhoRemindActivity.class);
			startActivityForResult(intent2, 2);
			break;
		default:
			break;
		}
	}
	/**
	 * Built as a field initializer while the activity is constructed on the main thread, so
	 * handleMessage runs on the UI thread and may touch views and finish().
	 */
	private Handler handler=new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				ToastUtil.showStringToast("发表成功");
				HTLoadBlock.dismiss();
				DynaMicTextActivity.this.finish();
				break;
			case 1:
				ToastUtil.showStringToast("发表失败");
				HTLoadBlock.dismiss();
				break;
			}
		};
	};

	/**
	 * The network call runs off the main thread. The reply must be JSON whose "result" parses to 1
	 * for success. Any other value, a missing key, unparsable text or any thrown exception all
	 * send what 1.
	 */
	private void requestServer(final String url,final Map<String, String> params) {
		new Thread() {
			public void run() {
				try {
					String canshu = FileImageUpload.postParams(url, params);
					JSONObject jsonObject = new JSONObject(canshu);
					String result = jsonObject.getString("result");
					int results = Integer.parseInt(result);
					if (results == 1) {
						handler.sendEmptyMessage(0);
					} else {
						handler.sendEmptyMessage(1);
					}

				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(1);
				}
			}
		}.start();
	}
	protected void onActivityResult(int requestCode, int resultCode,
			android.content.Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 2:
			// Replaces the previous recipients completely; a null or empty list leaves listBeans
			// empty, and the adapter is refreshed either way.
			List<FriendListBean> listfriendPic=(List<FriendListBean>) data.getSerializableExtra("HorizontalList");
			listBeans.clear();
			if(listfriendPic == null||listfriendPic.size()==0){
				
			}else{
				if(listfriendPic.size()!=0){
					for(int i=0;i<listfriendPic.size();i++){
						FriendListBean friendListBean=listfriendPic.get(i);
						listBeans.add(friendListBean);
					}
				}
			}
			horizontalListViewAdapter.notifyDataSetChanged();
			break;
		case 3:// 地理位置
			if (data!=null) {
				String cityName=data.getStringExtra("cityName");
				String detailAddress=data.getStringExtra("address");
				if(!TextUtils.isEmpty(cityName)){
					 // City and detail are joined with "·", e.g. "CityA" and "Road 1" give
					 // "CityA·Road 1"; without a city only the detail is used.
					 address=cityName+"·"+detailAddress;
				}else{
					address=detailAddress;
				}
				// Missing extras default to 0, which becomes the string "0.0" and so does not
				// trigger the stored-coordinates fallback.
				double latitudes=data.getDoubleExtra("latitude", 0);
				double longitudes=data.getDoubleExtra("longitude", 0);
				latitude=String.valueOf(latitudes);
				longitude=String.valueOf(longitudes);
				tv_locationadress.setText(address);
			}else{
				// With no result data the location is cleared; the empty latitude then makes the
				// next send use the stored current coordinates.
				address="";
				latitude="";
				longitude="";
				tv_locationadress.setText("");
			}
			
			break;
		default:
			break;
		}
	}
}
