/*
 * Shows the user's safe zones in a swipeable list and lets one zone be marked as in use, or a zone
 * be deleted, edited or added. onResume registers with EventBus and calls request(), which posts
 * the list request; every reply arrives in onEventMainThread. There, requestMark decides whether
 * the body is the list, which Gson parses and hands to initListViewData, or the reply to a delete
 * or use/cancel call. Each request writes this activity's tag into GlobalFields.aboutEventBus so
 * that replies are handled only when this screen posted last. clickPosition and showorhide carry
 * the in-use state across the dialog callbacks.
 */
package com.valtedex.rundapro.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.lidroid.xutils.http.ResponseInfo;
import com.valtedex.rundapro.R;
import com.valtedex.rundapro.adapter.SwipeMenuListViewAdapter;
import com.valtedex.rundapro.base.BaseAcitivity;
import com.valtedex.rundapro.bean.ActionModle;
import com.valtedex.rundapro.bean.SafeZoneListBean;
import com.valtedex.rundapro.bean.SafeZoneListBean.SafeZoneList;
import com.valtedex.rundapro.dialog.SafeAreaDialog;
import com.valtedex.rundapro.global.BaseApplication;
import com.valtedex.rundapro.utils.CommonUtils;
import com.valtedex.rundapro.utils.GlobalFields;
import com.valtedex.rundapro.utils.HintPopupUtils;
import com.valtedex.rundapro.utils.SharedpreferncesUtil;
import com.valtedex.rundapro.utils.ToastUtil;
import com.valtedex.rundapro.utils.XUtilsHttpUtils;
import com.valtedex.rundapro.view.listview.SwipeMenu;
import com.valtedex.rundapro.view.listview.SwipeMenuCreator;
import com.valtedex.rundapro.view.listview.SwipeMenuItem;
import com.valtedex.rundapro.view.listview.SwipeMenuListView;

import de.greenrobot.event.EventBus;

import java.util.List;

public class SafeAreaListActivity extends BaseAcitivity implements
        View.OnClickListener {
    /**
     * Request code passed to startActivityForResult when SafeAreaActivity is opened to add a new
     * zone.
     */
    public static final int GET_SAFEAREA = 2;
    private ImageButton fanhui;
    private Button btn_addsafearea; // 添加安全区域按钮
    private SwipeMenuListView mListView; // listview
    private SwipeMenuListViewAdapter swipeMenuListViewAdapter; // listview的adapter
    private List<SafeZoneList> safeZoneList; // 安全区域集合
    /**
     * 1 means list, 2 delete, 3 use or cancel; it is set just before each post and read when a
     * reply arrives, so only the kind of the latest request is remembered.
     */
    private int requestMark; // 请求标识
    private String userId;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_safearelist;
    }

    @Override
    public void initView() {
        fanhui = (ImageButton) findView(R.id.basebar_return);
        btn_addsafearea = (Button) findView(R.id.btn_addsafearea);
        mListView = (SwipeMenuListView) findView(R.id.sml_listview);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        fanhui.setOnClickListener(this);
        btn_addsafearea.setOnClickListener(this);
    }

    /**
     * Index of the row whose zone is in use, or -1 when none is; dialog callbacks and deletions
     * keep it aligned with safeZoneList.
     */
    private int clickPosition = -1; // 点击的位置
    /**
     * When true, the mark on the clickPosition row is shown, so the dialog offers to cancel it;
     * picking the same row again flips it.
     */
    private boolean showorhide = true;
    private boolean checkedorunchecked = true;
    /**
     * Replaces the whole list from a server reply, recomputes the in-use row from isEnabled,
     * builds a new adapter and attaches the swipe menu and click listeners again.
     */
    public void initListViewData(SafeZoneListBean safeZoneListBean) {
        safeZoneList = safeZoneListBean.safeZoneList;
        clickPosition = -1;
        showorhide = true;
        SafeZoneList safeZoneList2;
        String isEnabled;
        // If several rows have isEnabled "1", the last one wins; with rows 1 and 3 enabled,
        // clickPosition ends at 3. A value that is not an integer makes parseInt throw
        // NumberFormatException.
        for (int i = 0; i < safeZoneList.size(); i++) {
            safeZoneList2 = safeZoneList.get(i);
            isEnabled = safeZoneList2.isEnabled;
            int intIsEnabled = Integer.parseInt(isEnabled);
            if (intIsEnabled == 1) {
                clickPosition = i;
                showorhide = true;
            }
        }
        swipeMenuListViewAdapter = new SwipeMenuListViewAdapter(safeZoneList);
        mListView.setAdapter(swipeMenuListViewAdapter);

        // 加滑动删除功能
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getApplicationContext());
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.rgb(249, 63,
                        37)));
                // set item width
                deleteItem.setWidth(CommonUtils.dip2px(getApplicationContext(),
                        90));
                // set a icon
                deleteItem.setIcon(R.drawable.ic_delete);
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };
        // set creator
        mListView.setMenuCreator(creator);
        // 点击menu事件
        mListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(final int position, SwipeMenu menu,
                                           int index) {
                switch (index) {
                    case 0:
                        // The delete request reads the zone id before the row is removed, because
                        // removal shifts every later index.
                        deleteDefaultSafetyZone(position, safeZoneList);
                        // 从列表中移除该安全区域
                        safeZoneList.remove(position);
                        // Keeps clickPosition on the same zone. With zone 3 in use, deleting row 1
                        // moves it to 2, while deleting row 3 clears it to -1.
                        if (position == clickPosition) {
                            clickPosition = -1;
                            showorhide = true;
                        } else if (position < clickPosition) {
                            clickPosition--;
                        }
                        swipeMenuListViewAdapter.notifyDataSetChanged();
                        break;
                }
                return false;

            }
        });

        // listview的长按事件
        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(final AdapterView<?> parent,
                                           final View view, final int position, long id) {
                return false;
            }
        });
        // listview的点击事件
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            private ImageView lastItem;
            @Override
            public void onItemClick(final AdapterView<?> parent, final View view, final int position, long id) {
                // 1.0获取安全区域信息
                final com.valtedex.rundapro.bean.SafeZoneListBean.SafeZoneList modifysafeZoneList = safeZoneList
                        .get(position);
                // 2.0对安全区域的三种操作
                String zoneName = safeZoneList.get(position).zoneName;
                if (clickPosition >= 0) {
                    // getChildAt takes an index relative to the first visible row, so an in-use
                    // row scrolled off screen yields null and its mark is not touched.
                    View lastView = parent.getChildAt(clickPosition - parent.getFirstVisiblePosition());
                    lastItem = lastView == null ? null : (ImageView) lastView.findViewById(R.id.iv_safearea_sure);
                }
                final ImageView currenItem=(ImageView) view.findViewById(R.id.iv_safearea_sure);
                SafeAreaDialog.Builde editSafeArea = new SafeAreaDialog.Builde(
                        SafeAreaListActivity.this);
                editSafeArea.setUseSafeArea(null,new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Same row: send type 0 and hide the mark when it is shown, or type 1 and
                        // show it when hidden. Other row: use the new zone, hide the old mark and
                        // reset showorhide. No row in use: just use the tapped one.
                        if (clickPosition >= 0) {
                            if (clickPosition == position) {
                                if (showorhide) {
                                    modifyDefaultSafetyZone(position, safeZoneList,0);
                                    currenItem.setVisibility(View.INVISIBLE);
                                } else {
                                    modifyDefaultSafetyZone(position, safeZoneList,1);
                                    currenItem.setVisibility(View.VISIBLE);
                                }
                                showorhide = showorhide?false:true;
                            } else {
                                showorhide=true;
                                modifyDefaultSafetyZone(position, safeZoneList,1);
                                if (lastItem != null) {
                                    lastItem.setVisibility(View.INVISIBLE);
                                }
                                currenItem.setVisibility(View.VISIBLE);
                            }
                        } else {
                            modifyDefaultSafetyZone(position, safeZoneList,1);
                            currenItem.setVisibility(View.VISIBLE);
                        }
                        // The tapped row always becomes clickPosition, even after a cancel;
                        // showorhide false then means this row was cancelled rather than unused.
                        clickPosition = position;
                        dialog.dismiss();
                    }
                });
                editSafeArea.setEditSafeArea(null, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Bundle bundle = new Bundle();
                        // The chosen zone travels to SafeAreaActivity as a Serializable extra so
                        // it can be edited there.
                        bundle.putSerializable("modifysafeZoneList",modifysafeZoneList);
                        Intent intent = new Intent(SafeAreaListActivity.this, SafeAreaActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        dialog.dismiss();
                    }
                });
                editSafeArea.setNegativecancel(null, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                editSafeArea.create().show();
                // 若点击的是正在使用的安全区域则显示取消安全区域，否则显示使用安全区域
                if (clickPosition == position) {
                    if (showorhide) {
                        editSafeArea.setMessage("取消安全区域");
                    } else {
                        editSafeArea.setMessage("使用安全区域");
                    }
                } else {
                    editSafeArea.setMessage("使用安全区域");
                }
            }

        });
    }

    /**
     * 使用或取消默认安全区域（type为1使用，0取消）
     */
    private void modifyDefaultSafetyZone(int position,
                                         List<SafeZoneList> modifysafeZoneList,int type) {
        // Sends the zone id, the type (1 use, 0 cancel) and the userId stored on the zone itself,
        // not the activity's userId field.
        SafeZoneList modsafeZoneList = modifysafeZoneList
                .get(position);
        requestMark = 3;
        // 将mark标识存到全局变量中
        GlobalFields.aboutEventBus.put("eventbus",
                "SafeAreaListActivity");
        // 修改默认安全区域地址
        String deleteDefaultsafetyzone_url = "http://203.0.113.10:8080/petconsole/"
                + "general_modifyDefaultSafetyZone.action";
        ActionModle message2 = new ActionModle();
        message2.actionType = "http://203.0.113.10:8080/petconsole/";
        message2.Url = deleteDefaultsafetyzone_url;
        message2.addParam("zoneId", modsafeZoneList.id);
        message2.addParam("type", type);
        message2.addParam("userId", modsafeZoneList.userId);
        XUtilsHttpUtils.getInstance().Post(message2);
    }

    /**
     * 删除安全区域
     */
    private void deleteDefaultSafetyZone(int position,
                                         List<SafeZoneList> deleteSafeZoneList) {
        // Only the zone id is sent; the local list is updated by the caller and is not reloaded.
        SafeZoneList delsafeZoneList = deleteSafeZoneList
                .get(position);
        String zoneId = delsafeZoneList.id;
        requestMark = 2;
        // 将mark标识存到全局变量中
        GlobalFields.aboutEventBus.put("eventbus",
                "SafeAreaListActivity");
        // 删除安全区域地址
        String deleteDefaultsafetyzone_url = "http://203.0.113.10:8080/petconsole/"
                + "general_deleteDefaultSafetyZone.action";
        ActionModle message2 = new ActionModle();
        message2.actionType = "http://203.0.113.10:8080/petconsole/";
        message2.Url = deleteDefaultsafetyzone_url;
        message2.addParam("zoneId", zoneId);
        XUtilsHttpUtils.getInstance().Post(message2);
    }

    /**
     * Uses the saved "userid" and falls back to "temporaryuserid" when it is empty; both lookups
     * default to null.
     */
    private void request() {
        String userid = SharedpreferncesUtil.getString(BaseApplication.getContext(), "userid", null);
        if (!TextUtils.isEmpty(userid)) {
            userId=userid;
        } else {
            String temporaryuserid = SharedpreferncesUtil.getString(BaseApplication.getContext(), "temporaryuserid", null);
            userId=temporaryuserid;
        }
        requestMark = 1;
        // 将mark标识存到全局变量中
        GlobalFields.aboutEventBus.put("eventbus",
                "SafeAreaListActivity");
        // 安全区域列表地址
        String getsafezonlist_url = "http://203.0.113.10:8080/petconsole/"
                + "general_getSafeZonList.action";
        ActionModle message2 = new ActionModle();
        message2.actionType = "http://203.0.113.10:8080/petconsole/";
        message2.Url = getsafezonlist_url;
        message2.addParam("userId", userId);
        XUtilsHttpUtils.getInstance().Post(message2);
    }

    /**
     * A result of "-1" is shown as a network error. Any other result is read according to
     * requestMark, so a reply to an older request is read as if it answered the latest one.
     */
    public void onEventMainThread(ResponseInfo responseInfo) {
        if (GlobalFields.aboutEventBus.get("eventbus").equals(
                "SafeAreaListActivity")
                && responseInfo != null) {
            if (responseInfo.result.toString().equals("-1")) {
                ToastUtil.showStringToast("请检查网络");
            } else {
                if (requestMark == 1) {
                    String result = responseInfo.result.toString();
                    Gson gson = new Gson();
                    SafeZoneListBean safeZoneListBean = gson.fromJson(
                            result, SafeZoneListBean.class);
                    initListViewData(safeZoneListBean);
                } else if (requestMark == 2) {
                    ToastUtil.showStringToast("删除安全区域成功");
                } else if (requestMark == 3) {
                    ToastUtil.showStringToast("使用安全区域成功");
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.basebar_return:
                this.finish();
                break;
            case R.id.btn_addsafearea:
                // 设置安全区域不能超过5个
                if (safeZoneList != null && safeZoneList.size() >= 5) {
                    HintPopupUtils.hintPopup(mContext, "安全区域已经超过5个");
                } else {
                    Intent intent = new Intent(this, SafeAreaActivity.class);
                    startActivityForResult(intent,GET_SAFEAREA);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registering here and unregistering in onPause limits replies to while the screen is in
        // front. Requesting on each resume reloads the list after returning from add or edit.
        EventBus.getDefault().register(this);
        request();
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
