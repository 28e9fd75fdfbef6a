/*
 * Shows the current user's friends. Each resume posts a friend-list request, and EventBus delivers
 * the reply on a background thread, where it is parsed into FriendSqlHelper rows that back a
 * FriendListAdapter. FriendListHandler attaches that adapter to the ListView on the main thread.
 * Typing in the search box queries the same table by name, and tapping a row opens
 * PersonHuiFuAcitivty for that friend. Search and row taps see data only after a reply has filled
 * the table.
 */
package com.valtedex.rundapro.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.lidroid.xutils.http.ResponseInfo;
import com.valtedex.rundapro.R;
import com.valtedex.rundapro.adapter.FriendListAdapter;
import com.valtedex.rundapro.base.BaseAcitivity;
import com.valtedex.rundapro.bean.ActionModle;
import com.valtedex.rundapro.bean.FriendListBean;
import com.valtedex.rundapro.global.BaseApplication;
import com.valtedex.rundapro.utils.GlobalFields;
import com.valtedex.rundapro.utils.SharedpreferncesUtil;
import com.valtedex.rundapro.utils.XUtilsHttpUtils;
import com.valtedex.rundapro.utils.db.FriendSqlHelper;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的好友
 * 
 */
public class FrendsListActivity extends BaseAcitivity implements
		TextWatcher, AdapterView.OnItemClickListener {
	/**
	 * Table of friends filled from each reply. It supplies both the full list and the
	 * name-filtered lists, and is emptied in onPause and onDestroy.
	 */
	private FriendSqlHelper mBuidlerSql;
	private ImageButton ib_addview;
	private FriendListAdapter friendListAdapter;
	private EditText seachText;
	/**
	 * A new handler is created for every reply, so onDestroy only clears messages of the latest
	 * one.
	 */
	FriendListHandler handler;
	private ListView lv_myfiiend;
	private ImageView basebar_return;
	/**
	 * Message code that the handler answers by attaching the adapter to the list.
	 */
	private static final int FRIENDINFO = 1;
	/**
	 * Id of the signed-in user, or the temporary id when no "userid" is stored; it is sent as the
	 * userId parameter.
	 */
	private String userId;

	@Override
	public int getLayoutResID() {
		return R.layout.frend_list;
	}

	@Override
	public void initView() {
		basebar_return = (ImageView) findViewById(R.id.basebar_return);
		lv_myfiiend = (ListView) findView(R.id.lv_myfiiend);
		ib_addview = (ImageButton) findView(R.id.ib_addview);
		seachText = (EditText) findView(R.id.bankingYourNameEditText);
		mBuidlerSql = FriendSqlHelper.Buidler(this);
	}

	@Override
	public void initListener() {
		ib_addview.setOnClickListener(this);
		basebar_return.setOnClickListener(this);
		seachText.addTextChangedListener(this);
		lv_myfiiend.setOnItemClickListener(this);
	}

	@Override
	public void initData() {
		// An empty or absent "userid" falls back to "temporaryuserid", which may itself be null.
		String userid = SharedpreferncesUtil.getString(BaseApplication.getContext(),
				"userid", null);
		if (!TextUtils.isEmpty(userid)) {
			userId = userid;
		}else{
			userId = SharedpreferncesUtil.getString(BaseApplication.getContext(),
					"temporaryuserid", null);
		}
	}

	// onPause empties the cache and stops the replies, so each return loads the friends again
	@Override
	protected void onResume() {
		super.onResume();
		EventBus.getDefault().register(this);
		requestMyFriend(userId);
	}

	/**
	 * 请求好友列表 ${contextPath}"general_getFriendList.action" userId 当前用户id
	 */
	public void requestMyFriend(String userId) {
		// Marks this screen as the expected receiver, so onEventBackgroundThread handles a
		// ResponseInfo only while this tag is still current and ignores replies meant for other
		// screens.
		GlobalFields.aboutEventBus.put("eventbus", "FrendsListActivity");
		ActionModle actionModle = new ActionModle();
		actionModle.actionType = "http://203.0.113.10:8080/petconsole/";
		actionModle.Url = "http://203.0.113.10:8080/petconsole/general_getFriendList.action";
		actionModle.addParam("userId", userId);
		XUtilsHttpUtils.getInstance().Post(actionModle);
	}

	/**
	 * Runs on an EventBus background thread, which is why the database work happens here and the
	 * view update is posted to the UI thread. Gson turns each array element into a FriendListBean,
	 * which is inserted into the table. If parsing throws partway, the rows inserted so far are
	 * still queried and shown.
	 */
	public void onEventBackgroundThread(ResponseInfo response) {
		if(GlobalFields.aboutEventBus.get("eventbus").equals(
				"FrendsListActivity")){
		String result = response.result.toString();
		List<FriendListBean> queryAll = null;
			try {
				JSONArray jsonArray = new JSONArray(result);
				Gson gson = new Gson();
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObj = jsonArray.getJSONObject(i);
					String personInfo = jsonObj.toString();
					FriendListBean friendListBean = gson.fromJson(personInfo,FriendListBean.class);
					mBuidlerSql.insert(friendListBean.id,friendListBean.userName, friendListBean.headUrl,friendListBean.signature);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Reads back everything in the table, not just the rows from this reply.
			queryAll = mBuidlerSql.queryAll();
			friendListAdapter = new FriendListAdapter();
			friendListAdapter.setList(queryAll);
			// The adapter is built off the main thread but is attached to the ListView only on it.
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					handler = new FriendListHandler(FrendsListActivity.this,lv_myfiiend,friendListAdapter);
					handler.sendEmptyMessage(FRIENDINFO);
				}
			});
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.basebar_return:
			this.finish();
			break;
		case R.id.ib_addview:
			Intent intent = new Intent(this, AddFriendActivity.class);
			startActivity(intent);
			break;

		}
	}

	@SuppressLint("HandlerLeak")
	static class FriendListHandler extends Handler {
		WeakReference<Activity> mWeakReferenceActivity;
		private ListView listView;
		private FriendListAdapter adapter;

		public FriendListHandler(Activity activity, ListView lv_myfiiend,
				FriendListAdapter friendListAdapter) {
			mWeakReferenceActivity = new WeakReference<Activity>(activity);
			this.listView = lv_myfiiend;
			this.adapter = friendListAdapter;
		}

		@Override
		public void handleMessage(Message msg) {
			Activity activity = mWeakReferenceActivity.get();

			switch (msg.what) {
			case FRIENDINFO:
				if (activity != null) {
					listView.setAdapter(adapter);
				}
				break;
			}
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		EventBus.getDefault().unregister(this);
		mBuidlerSql.deleteTable();
	}

	@Override
	public void afterTextChanged(Editable arg0) {
		// Only redraws the list; the filtering itself happens in onTextChanged.
		if (friendListAdapter == null) {
			return;
		}
		friendListAdapter.notifyDataSetChanged();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// 好友列表还未加载完成时不做过滤
		if (friendListAdapter == null) {
			return;
		}
		// Filters by the whole current text of the box, not just the changed span. The result
		// replaces the adapter's list, so the ListView then shows only the matches.
		String name = seachText.getText().toString();
		List<FriendListBean> list = mBuidlerSql.query(name);
		friendListAdapter.setList(list);
		friendListAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (handler != null) {
			// Drops any pending FRIENDINFO message so it cannot run after the screen is destroyed.
			handler.removeCallbacksAndMessages(null);
		}
		mBuidlerSql.deleteTable();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The position indexes the adapter's current list, which is the filtered one while a
		// search is active, so the opened friend matches the tapped row.
		List<FriendListBean> list = friendListAdapter.getList();
		String userid = list.get(position).id;
		Intent intent = new Intent(this,PersonHuiFuAcitivty.class);
		// The friend's id is passed under the key "substring".
		intent.putExtra("substring", userid);
		startActivity(intent);
		
		
	}
	
}
