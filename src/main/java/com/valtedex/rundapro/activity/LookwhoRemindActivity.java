/*
 * Lets the user pick friends from their friend list and returns the chosen ones to the calling
 * screen. initData finds the user ID, taking the saved "userid" or else "temporaryuserid", and
 * posts a friend-list request through XUtilsHttpUtils, whose reply arrives here as an EventBus
 * ResponseInfo on the main thread. Because any screen can receive that event type, requestMyFriend
 * writes this activity's name into GlobalFields.aboutEventBus, and onEventMainThread drops events
 * when another screen holds that tag. Each check or uncheck in the list rebuilds HorizontalList
 * from HorizontalMap and refreshes the horizontal strip, and packageData sends HorizontalList back
 * with result code 2.
 */
package com.valtedex.rundapro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.google.gson.Gson;
import com.lidroid.xutils.http.ResponseInfo;
import com.valtedex.rundapro.R;
import com.valtedex.rundapro.adapter.ChoiceFriendListAdapter;
import com.valtedex.rundapro.adapter.HorizontalListViewAdapter;
import com.valtedex.rundapro.base.BaseAcitivity;
import com.valtedex.rundapro.bean.ActionModle;
import com.valtedex.rundapro.bean.FriendListBean;
import com.valtedex.rundapro.global.BaseApplication;
import com.valtedex.rundapro.utils.GlobalFields;
import com.valtedex.rundapro.utils.SharedpreferncesUtil;
import com.valtedex.rundapro.utils.ToastUtil;
import com.valtedex.rundapro.utils.XUtilsHttpUtils;
import com.valtedex.rundapro.view.HorizontalListView;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LookwhoRemindActivity extends BaseAcitivity {
	private Button basebar_return;// 返回
	private ListView lv_chiocefriendlist;// 选择好友
	private Button ib_addview;// 选好选好
	private String userId;
	private List<FriendListBean> friendList = new ArrayList<FriendListBean>();
	private HorizontalListView horizon_listview;// 横向listview
	/**
	 * Keyed by row position, so checking a row adds one entry and unchecking the same row removes
	 * it; HorizontalList is rebuilt from its values after every change.
	 */
	private Map<Integer, FriendListBean> HorizontalMap = new HashMap<Integer, FriendListBean>();
	private List<FriendListBean> HorizontalList = new ArrayList<>();
	private HorizontalListViewAdapter horizontalListViewAdapter;

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// Redraws the horizontal strip after HorizontalList has been rebuilt in place.
				horizontalListViewAdapter.notifyDataSetChanged();
				break;
			}
		};
	};

	@Override
	public int getLayoutResID() {
		return R.layout.lookwhoremind;
	}

	@Override
	public void initView() {
		// 注册EventBus
		EventBus.getDefault().register(this);

		basebar_return = (Button) findViewById(R.id.basebar_return);
		lv_chiocefriendlist = (ListView) findView(R.id.lv_chiocefriendlist);
		horizon_listview = (HorizontalListView) findView(R.id.horizon_listview);
		ib_addview = (Button) findView(R.id.ib_addview);
		
		// The adapter is given the HorizontalList instance itself, so clearing and refilling that
		// list in place is what it shows after notifyDataSetChanged.
		horizontalListViewAdapter = new HorizontalListViewAdapter(HorizontalList);
		horizon_listview.setAdapter(horizontalListViewAdapter);
	}

	@Override
	public void initListener() {
		basebar_return.setOnClickListener(this);
		ib_addview.setOnClickListener(this);
	}

	@Override
	public void initData() {
		// Uses the remembered ID and falls back to the temporary one that LoginActivity stores on
		// every password login; userId stays null if neither is present.
		String userid = SharedpreferncesUtil.getString(
				BaseApplication.getContext(), "userid", null);

		if (!TextUtils.isEmpty(userid)) {
			userId = userid;
		} else {
			userId = SharedpreferncesUtil.getString(
					BaseApplication.getContext(), "temporaryuserid", null);
		}
		// 清空集合
		HorizontalList.clear();
		
		requestMyFriend(userId);
	}

	
	/**
	 * 请求我的好友列表
	 */
	public void requestMyFriend(String userId) {
		// Claims the shared tag before posting, so the reply is accepted only while this screen is
		// the last one to have made such a request.
		GlobalFields.aboutEventBus.put("eventbus", "LookwhoRemindActivity");
		ActionModle actionModle = new ActionModle();
		actionModle.actionType = "http://203.0.113.10:8080/petconsole/";
		actionModle.Url = "http://203.0.113.10:8080/petconsole/general_getFriendList.action";
		actionModle.addParam("userId", userId);
		XUtilsHttpUtils.getInstance().Post(actionModle);
	}

	/**
	 * 接收EventBus返回的好友列表数据
	 */
	public void onEventMainThread(ResponseInfo responseInfo) {
		// The response belongs to another screen, so it is left alone.
		if (!GlobalFields.aboutEventBus.get("eventbus").equals(
				"LookwhoRemindActivity")) {
			return;
		}
		String result = responseInfo.result.toString();
		// A result of "-1" is treated as a network failure, and no list is built.
		if (result.equals("-1")) {
			ToastUtil.showStringToast("请检查网络");
		} else {
			try {
				/** 解析好友列表 **/
				JSONArray jsonArray = new JSONArray(result);
				Gson gson = new Gson();
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObj = jsonArray.getJSONObject(i);
					String personInfo = jsonObj.toString();
					FriendListBean friendListBean = gson.fromJson(personInfo,
							FriendListBean.class);
					friendList.add(friendListBean);
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
			// The adapter is set even if parsing stopped part way, using whatever friends were
			// parsed before the error.
			ChoiceFriendListAdapter choiceFriendListAdapter = new ChoiceFriendListAdapter(friendList);
			lv_chiocefriendlist.setAdapter(choiceFriendListAdapter);
			choiceFriendListAdapter
					.setmListener(new ChoiceFriendListAdapter.CallBackItemListener() {
							@Override
							public void callBackItem(int postion,
									Map<Integer, Boolean> map) {
								// The map holds each position's checked state after the tap; a
								// checked row adds friendList's entry at that position to
								// HorizontalMap, and an unchecked row removes it.
								boolean isSelect = map.get(postion);
								if (isSelect) {// 选中
									FriendListBean friendListBean = friendList
											.get(postion);
									HorizontalMap.put(postion,
											friendListBean);
								} else {// 没选中
									HorizontalMap.remove(postion);
								}
								// The strip list is rebuilt from the map, so its order follows the
								// map's iteration and not the order in which rows were tapped.
								HorizontalList.clear();
								Set entries = HorizontalMap.entrySet();
								if (entries != null) {
									Iterator iterator = entries
											.iterator();
									while (iterator.hasNext()) {
										Map.Entry entry = (Map.Entry) iterator
												.next();
										entry.getKey();
										FriendListBean value = (FriendListBean) entry
												.getValue();
										HorizontalList.add(value);
									}
								}
								 handler.sendEmptyMessage(0);
							}
						});
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.basebar_return:// 返回
			// Return clears the selection before packaging, so the caller receives an empty list;
			// the done button keeps the selection.
			HorizontalList.clear();
			packageData();
			finish();
			break;
		case R.id.ib_addview:// 选好啦按钮
			packageData();
			finish();
			break;
		}
	}

	/**
	 * 返回数据
	 */

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back behaves like the return button: it sends an empty list with result 2 and finishes.
		// False is returned for every key without calling super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			HorizontalList.clear();
			packageData();
			finish();
		}
		return false;
	}

	/**
	 * 打包数据
	 */
	private void packageData() {
		Bundle bundle = new Bundle();
		// HorizontalList is an ArrayList, so the cast to Serializable holds; the caller reads it
		// under the "HorizontalList" key.
		bundle.putSerializable("HorizontalList", (Serializable) HorizontalList);
		Intent intent = new Intent();// 创建Intent对象
		intent.putExtras(bundle);
		// Result code 2 is set on both exit paths, whether or not anything was chosen.
		setResult(2, intent);
	}

	protected void onDestroy() {
		// Unregisters the EventBus subscription made in initView, so later responses are no longer
		// delivered to this finished screen.
		super.onDestroy();
		// 解除注册的EventBus
		EventBus.getDefault().unregister(this);
	}

}
