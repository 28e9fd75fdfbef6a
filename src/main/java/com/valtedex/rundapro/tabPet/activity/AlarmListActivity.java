/*
 * Shows the warnings for one device and lets the user clear all of them. onCreateExecute reads the
 * device id from the "equid" extra and builds the views and a vertical layout manager. It then
 * asks WarningPresenter to load warnings and attaches an AlarmAdapter. The presenter answers
 * through showWarningList, which fills the adapter and shows the delete button only when the list
 * has entries. The delete button opens a ClearAlarmPopupWindow that uses AlarmConfirmListener. The
 * clear result comes back in onTestResult, which empties the list on result "1", otherwise shows a
 * toast, and dismisses the popup either way.
 */
package com.valtedex.rundapro.tabPet.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import com.valtedex.rundapro.R;
import com.valtedex.rundapro.base.BaseMVPActivity;
import com.valtedex.rundapro.base.PageView;
import com.valtedex.rundapro.base.UiLifecycle;
import com.valtedex.rundapro.main.bean.Testbean;
import com.valtedex.rundapro.tabPet.Entity.WaringListBaen;
import com.valtedex.rundapro.tabPet.adapter.AlarmAdapter;
import com.valtedex.rundapro.tabPet.popup.ClearAlarmPopupWindow;
import com.valtedex.rundapro.tabPet.presenter.WarningPresenter;
import com.valtedex.rundapro.tabPet.view.AlarmListView;
import com.valtedex.rundapro.utils.ToastUtil;

import java.util.ArrayList;

public class AlarmListActivity extends BaseMVPActivity implements View.OnClickListener ,AlarmListView {

    private RelativeLayout back;
    private RecyclerView alarmList;
    private AlarmAdapter adapter;
    private RelativeLayout deleteButton;
    /**
     * Read from the intent in onCreateExecute and passed to the presenter as the device to load
     * warnings for.
     */
    String equipId;

    private ClearAlarmPopupWindow deletePopup;   //删除警告信息的Popup

    //删除全部警告信息监听
    private View.OnClickListener popupListener = new AlarmConfirmListener(this);
    @Override
    protected UiLifecycle createPresenter() {
        return createAlarmPresenter();
    }

    @Override
    protected void onCreateExecute(Bundle bundle) {
        setContentView(R.layout.activity_alarm); //设置布局
        equipId = getIntent().getStringExtra("equid");
        // Views must be bound before the layout manager and adapter are set on alarmList.
        initViews();
        initLayoutManager();
        loadAlarms();
    }

    /**
     * 初始化列表布局
     */
    private void initLayoutManager(){
        LinearLayoutManager manag = new LinearLayoutManager(this);
        manag.setOrientation(OrientationHelper.VERTICAL);
        alarmList.setLayoutManager(manag);
    }
    /**
     * 初始化视图
     */
    private void initViews(){
        back = (RelativeLayout) findViewById(R.id.iv_back); //返回按钮
        back.setOnClickListener(new AlarmListCloseListener(this));  //为后退按钮添加点击事件
        alarmList = (RecyclerView) findViewById(R.id.petinfo_rlv); //警告列表
        deleteButton = (RelativeLayout) findViewById(R.id.title_delete); //删除所有警告信息按钮
        deleteButton.setOnClickListener(this); //删除按钮点击监听
    }

    /**
     * 加载警告信息
     */
    private void loadAlarms(){
        // This cast holds because createPresenter returns a WarningPresenter.
        WarningPresenter warningPresenter = (WarningPresenter) getPresenter();
        warningPresenter.loadWarnings(equipId);
        // The request above is sent before this adapter exists, which is why showWarningList
        // builds one when adapter is still null.
        adapter  = new AlarmAdapter(this);
        alarmList.setAdapter(adapter);
    }

    protected WarningPresenter createAlarmPresenter() {
        return new WarningPresenter();
    }

    @Override
    protected PageView getUI() {
        return this;
    }

    //获取警告列表
    @Override
    public void showWarningList(WaringListBaen warningList) {
        ArrayList<WaringListBaen.WarningList> list = warningList.warningList;
        // When the list is empty, the delete button is hidden so the user cannot ask to clear
        // nothing.
        if(list.size() == 0){
            deleteButton.setVisibility(View.GONE);
        }
        else
            deleteButton.setVisibility(View.VISIBLE);
        if(adapter == null)
            adapter = new AlarmAdapter(this);
        adapter.setWarnings(list);
        adapter.notifyDataSetChanged();
    }

    /**
     * 警告清空操作
     * 删除所有警告信息
     * @param testbean
     */
    @Override
    public void onTestResult(Testbean testbean){
        // Only the result "1" counts as success. Any other value keeps the list and shows a retry
        // toast.
        if(testbean.result.equals("1")) {
            deletePopup.dismiss();
            if(adapter == null)
                adapter = new AlarmAdapter(this);
            adapter.clearWarnings();
            adapter.notifyDataSetChanged();
        }else{
            ToastUtil.showStringToast("删除失败，请重新再试");
            deletePopup.dismiss();
        }
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.title_delete: //显示删除框
                // The popup is built on the first tap and reused on later taps.
                if(deletePopup == null)  //删除所有警告记录
                    deletePopup = new ClearAlarmPopupWindow(this, popupListener);
                deletePopup.showAtLocation((View) findViewById(R.id.title_delete), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,0,0);
                break;
            default:
                break;
        }
    }
}
