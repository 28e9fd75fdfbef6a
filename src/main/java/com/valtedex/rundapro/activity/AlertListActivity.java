/*
 * Shows the current user's warning list in a swipeable list and lets the user delete one warning,
 * delete all of them, or tap one to mark it and jump to the main screen. Every request goes
 * through XUtilsHttpUtils.Post, and its answer comes back as a ResponseInfo event on EventBus into
 * onEventMainThread. Before posting, each request method sets requestMark to its own kind and
 * writes this screen's tag into GlobalFields.aboutEventBus. The handler uses the tag to decide
 * whether the answer belongs here and requestMark to decide how to read it. initData registers
 * with EventBus before the first fetch so that fetch's answer is not missed, and onDestroy
 * unregisters.
 */
package com.valtedex.rundapro.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;

import com.google.gson.Gson;
import com.lidroid.xutils.http.ResponseInfo;
import com.valtedex.rundapro.R;
import com.valtedex.rundapro.adapter.WaringListSwipeMenuListViewAdapter;
import com.valtedex.rundapro.base.BaseAcitivity;
import com.valtedex.rundapro.bean.ActionModle;
import com.valtedex.rundapro.bean.WaringListBaen;
import com.valtedex.rundapro.global.BaseApplication;
import com.valtedex.rundapro.utils.CommonUtils;
import com.valtedex.rundapro.utils.GlobalFields;
import com.valtedex.rundapro.utils.SharedpreferncesUtil;
import com.valtedex.rundapro.utils.ToastUtil;
import com.valtedex.rundapro.utils.XUtilsHttpUtils;
import com.valtedex.rundapro.view.listview.SwipeMenu;
import com.valtedex.rundapro.view.listview.SwipeMenuCreator;
import com.valtedex.rundapro.view.listview.SwipeMenuItem;
import com.valtedex.rundapro.view.listview.SwipeMenuListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AlertListActivity extends BaseAcitivity implements View.OnClickListener {
    public static final String KEY_EXTRAS = "extras";
    public static final String KEY_MESSAGE = "message";
    public static final String MESSAGE_RECEIVED_ACTION = "com.example.jpushdemo.MESSAGE_RECEIVED_ACTION";
    public static boolean isForeground = false;
    private SwipeMenuListView mListView;
    private ImageButton fanhui;
    private Button cancel_login;
    private List<WaringListBaen.WarningList> warningList = new ArrayList<>();
    private WaringListBaen waringListBaen;
    private WaringListSwipeMenuListViewAdapter waringListSwipeMenuListViewAdapter;
    /**
     * Kind of the last request posted: 1 fetch list, 2 delete one, 3 delete all, 4 update one.
     * Only the latest value is kept, so whichever answer arrives next is read as that kind.
     */
    private int requestMark;
    /**
     * Set only by requestDate. requestDelAllDate reuses it, so the fetch must have run first,
     * which initData ensures.
     */
    private String userId;
    //删除指定哪个position的数据所用的position
    private int positions;
    /**
     * Static, so it outlives this activity instance. It is set from outside through setmListener
     * and called only after a successful mark-4 update.
     */
    private static CallBackItemListener mListeners;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_alertlist;
    }

    @Override
    public void initView() {
        fanhui = (ImageButton) findView(R.id.basebar_return);
        mListView = (SwipeMenuListView) findView(R.id.alert_listview);
        cancel_login = (Button) findView(R.id.cancel_login);
    }

    @Override
    public void initListener() {
        //设置点击事件监听
        fanhui.setOnClickListener(this);
        cancel_login.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Registers before requestDate so the list answer reaches onEventMainThread.
        EventBus.getDefault().register(this);
        requestDate();
    }

    public static void setmListener(CallBackItemListener mListener) {
        mListeners = mListener;
    }

    // 定义回调接口
    // 切换fragment回调
    public interface CallBackItemListener {
        public void callBackItem();
    }

    /**
     * Deletes one warning by id. On any non-empty, non "-1" answer, the row at positions is
     * removed locally and handler message 0 refreshes the list.
     */
    private void requestDelSingleDate(String warningId) {
        requestMark = 2;
        GlobalFields.aboutEventBus.put("eventbus", "AlertListActivity");
        ActionModle actionModle = new ActionModle();
        actionModle.actionType = "http://203.0.113.10:8080/petconsole/";
        actionModle.Url = "http://203.0.113.10:8080/petconsole/general_deleteWarningList.action";
        actionModle.addParam("warningId", warningId);
        XUtilsHttpUtils.getInstance().Post(actionModle);
    }

    /**
     * Deletes every warning of userId. The answer clears warningList, and handler message 1
     * refreshes the list.
     */
    private void requestDelAllDate() {
        requestMark = 3;
        GlobalFields.aboutEventBus.put("eventbus", "AlertListActivity");
        ActionModle actionModle = new ActionModle();
        actionModle.actionType = "http://203.0.113.10:8080/petconsole/";
        actionModle.Url = "http://203.0.113.10:8080/petconsole/general_deleteAllWarningList.action";
        actionModle.addParam("userId", userId);
        XUtilsHttpUtils.getInstance().Post(actionModle);
    }

    /**
     * Sends one warning id to the update action. If the JSON answer has result "1", the callback
     * fires and the screen switches to MainActivity.
     */
    private void requestUpdateAllDate(String warningId) {
        requestMark = 4;
        GlobalFields.aboutEventBus.put("eventbus", "AlertListActivity");
        ActionModle actionModle = new ActionModle();
        actionModle.actionType = "http://203.0.113.10:8080/petconsole/";
        actionModle.Url = "http://203.0.113.10:8080/petconsole/general_updateWarningList.action";
        actionModle.addParam("warningId", warningId);
        XUtilsHttpUtils.getInstance().Post(actionModle);
    }

    /**
     * Resolves the user id and then fetches the list. The id is "userid" if it is non-empty,
     * otherwise "temporaryuserid", which may itself be null and is posted as is.
     */
    private void requestDate() {
        String userid = SharedpreferncesUtil.getString(BaseApplication.getContext(), "userid", null);
        if (!TextUtils.isEmpty(userid)) {
            userId = userid;
        } else {
            userId = SharedpreferncesUtil.getString(BaseApplication.getContext(), "temporaryuserid", null);
        }
        requestMark = 1;
        // onEventMainThread compares this key with "AlertListActivity". If another screen
        // overwrites it before the answer arrives, this screen skips that answer.
        GlobalFields.aboutEventBus.put("eventbus", "AlertListActivity");
        ActionModle actionModle = new ActionModle();
        actionModle.actionType = "http://203.0.113.10:8080/petconsole/";
        actionModle.Url = "http://203.0.113.10:8080/petconsole/general_getWarningList.action";
        actionModle.addParam("userId", userId);
        XUtilsHttpUtils.getInstance().Post(actionModle);
    }

    /**
     * Created on the main thread, so both messages run there. Message 0 follows a single delete
     * and message 1 follows delete-all. Each refreshes the adapter, which shares warningList, and
     * shows its own toast.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    waringListSwipeMenuListViewAdapter.notifyDataSetChanged();
                    ToastUtil.showStringToast("删除警报列表成功");
                    break;
                case 1:
                    waringListSwipeMenuListViewAdapter.notifyDataSetChanged();
                    ToastUtil.showStringToast("删除所有警报列表成功");
                    break;
            }
        }
    };

    /**
     * Receives every ResponseInfo posted on the bus and acts only when this screen's tag is
     * current. A body of "-1" shows a network toast, an empty body is ignored, and anything else
     * is handled according to requestMark.
     */
    public void onEventMainThread(ResponseInfo responseInfo) {
        if (GlobalFields.aboutEventBus.get("eventbus").equals("AlertListActivity")) {
            if (responseInfo != null) {
                String result = responseInfo.result.toString();
                if (result.equals("-1")) {
                    ToastUtil.showStringToast("请检查网络");
                } else {
                    if (!TextUtils.isEmpty(result)) {
                        if (requestMark == 1) {
                            Gson gson = new Gson();
                            // Parses the whole body into waringListBaen, then rebuilds the list
                            // and its listeners.
                            waringListBaen = gson.fromJson(result, WaringListBaen.class);
                            initListViewData();
                        } else if (requestMark == 2) {
                            // Removes by index, not by object, using the position stored when the
                            // delete was swiped.
                            warningList.remove(positions);
                            handler.sendEmptyMessage(0);
                        } else if (requestMark == 3) {
                            warningList.clear();
                            handler.sendEmptyMessage(1);
                        } else if (requestMark == 4) {
                            // Expects a JSON object with a string field "result". Any value other
                            // than "1" does nothing, and a parse failure only prints the stack
                            // trace.
                            try {
                                JSONObject json = new JSONObject(result);
                                String result2 = json.getString("result");
                                if (result2.equals("1")) {
                                    mListeners.callBackItem();
                                    Intent intent = new Intent(AlertListActivity.this, MainActivity.class);
                                    startActivity(intent);
                                    finish();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Copies the fetched warnings into the existing warningList rather than replacing it, then
     * installs a new adapter over that same list. Later remove and clear calls followed by
     * notifyDataSetChanged therefore update the screen. An empty fetch gives an empty list.
     */
    private void initListViewData() {
        warningList.clear();
        if (waringListBaen.warningList.size() != 0) {
            for (int i = 0; i < waringListBaen.warningList.size(); i++) {
                WaringListBaen.WarningList warningListBean = waringListBaen.warningList.get(i);
                warningList.add(warningListBean);
            }
        }
        // The adapter is handed warningList itself. Its rows follow that list's later changes once
        // notifyDataSetChanged is called.
        waringListSwipeMenuListViewAdapter = new WaringListSwipeMenuListViewAdapter(warningList);
        mListView.setAdapter(waringListSwipeMenuListViewAdapter);

        // Builds one menu item per row, so the item index in onMenuItemClick is always 0 for
        // delete.
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem openItem = new SwipeMenuItem(
                        getApplicationContext());
                // set item background
                openItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
                        0x3F, 0x25)));
                // set item width
                openItem.setWidth(CommonUtils.dip2px(getApplicationContext(), 90));
                // set a icon
                openItem.setIcon(R.drawable.ic_delete);
                // add to menu
                menu.addMenuItem(openItem);
            }
        };

        // set creator
        mListView.setMenuCreator(creator);

        // listener item click event
        mListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // Index 0 is the only item. It posts the delete for the row's warningId and
                // records the row so the answer can remove it.
                switch (index) {
                    case 0:
                        String warningId = warningList.get(position).warningId;
                        requestDelSingleDate(warningId);
                        positions = position;
                        break;
                }
                // Returns false to report the menu click as not consumed.
                return false;
            }
        });

        // 长按监听
        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Returns false, so the long press is reported as not handled.
                return false;
            }
        });

        // 单击监听
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped row's warningId is sent as an update; navigation happens only when
                // the answer succeeds.
                String warningId = warningList.get(position).warningId;
                requestUpdateAllDate(warningId);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The return button closes the screen. The cancel_login button posts delete-all for the
        // resolved userId.
        switch (v.getId()) {
            case R.id.basebar_return:
                //返回到设置
                finish();
                break;
            case R.id.cancel_login:
                //删除所有警告
                requestDelAllDate();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initData.
        EventBus.getDefault().unregister(this);
    }
}
