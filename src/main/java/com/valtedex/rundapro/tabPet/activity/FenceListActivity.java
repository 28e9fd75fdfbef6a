/*
 * Lists the safe zones of one device and handles adding and deleting them. SafeZonePresenter loads
 * the zones on create and again on each resume, and the result reaches showSafeZones, which stores
 * it in fences and hands it to FenceAdapter. The delete box swipes open every row; a row callback
 * sends a request with the zone's id and position, and onFenceResult then removes that entry
 * locally. onTestResult handles the on/off reply, using confirmDialog, toggleAction and
 * toggleCheckBox. Adding is blocked at five zones.
 */
package com.valtedex.rundapro.tabPet.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.valtedex.rundapro.R;
import com.valtedex.rundapro.base.BaseMVPActivity;
import com.valtedex.rundapro.base.PageView;
import com.valtedex.rundapro.base.UiLifecycle;
import com.valtedex.rundapro.main.bean.Testbean;
import com.valtedex.rundapro.tabPet.view.FenceView;
import com.valtedex.rundapro.tabPet.adapter.FenceAdapter;
import com.valtedex.rundapro.tabPet.presenter.SafeZonePresenter;
import com.valtedex.rundapro.tabPet.model.SafeZoneListBean;
import com.valtedex.rundapro.tabPet.popup.FenceEditPopup;
import com.valtedex.rundapro.utils.SPUtils;
import com.valtedex.rundapro.utils.ToastUtil;
import com.valtedex.rundapro.widget.view.SwipeLayout;

import java.util.List;

/**
 * 安全区域列表
 */

public class FenceListActivity extends BaseMVPActivity implements View.OnClickListener,FenceView,FenceAdapter.OnItemClickListener{
    //返回按钮
    private RelativeLayout backButton;
    //删除
    private CheckBox deleteCheckBox;
    //列表
    private ListView listView;
    /**
     * Created in initViews; showSafeZones re-creates it if it is ever null.
     */
    private FenceAdapter fenceAdapter;
    //添加安全区域布局
    private LinearLayout addLayout;
    //用户ID
    String userId,equid;
    //开关按钮点击监听
    View.OnClickListener itemClickListener=new FenceListClickListener(FenceListActivity.this);
    //开关提醒弹窗
    FenceEditPopup confirmDialog;
    //安全区域数据
    List<SafeZoneListBean.SafeZoneList> fences;
    int selectedPosition;
    /**
     * onTestResult sets its checked state, so it must be assigned before a toggle reply arrives.
     */
    CheckBox toggleCheckBox;
    //安全区域开关操作（1应用 其他取消）
    int toggleAction;
    @Override
    protected UiLifecycle createPresenter() {
        return newPresenter();
    }

    @Override
    protected void onCreateExecute(Bundle savedInstanceState) {
        setContentView(R.layout.activity_fence_list);
        //用户ID
        userId= SPUtils.getString(FenceListActivity.this,"userId","");
        equid=getIntent().getStringExtra("equid");
        initViews();
        setListeners();
        // Loads the list once at creation; onResume loads it again.
        loadFences();

    }

    /**
     * 加载安全区域
     */
    private void loadFences(){
        ((SafeZonePresenter)getPresenter()).loadSafeZones(userId,equid);
    }

    /**
     * 设置监听
     */
    private void setListeners() {
        backButton.setOnClickListener(this);
        deleteCheckBox.setOnClickListener(this);
        addLayout.setOnClickListener(this);
        // Row callbacks from the adapter go to onItemClick, which issues the delete request.
        fenceAdapter.setListener(this);
        // Taps on the row itself are handled separately by FenceItemClickListener.
        listView.setOnItemClickListener(new FenceItemClickListener(this));
    }

    /**
     * 初始化视图控件
     */
    private void initViews() {
        backButton=(RelativeLayout)findViewById(R.id.iv_back);
        deleteCheckBox=(CheckBox)findViewById(R.id.fence_title_delete);
        listView=(ListView)findViewById(R.id.lv_fence);
        addLayout=(LinearLayout)findViewById(R.id.add_fence);
        // Creates the adapter only if none exists yet.
        if (fenceAdapter==null){
            fenceAdapter=new FenceAdapter(FenceListActivity.this);
        }
        listView.setAdapter(fenceAdapter);
    }

    protected SafeZonePresenter newPresenter(){
        return new SafeZonePresenter();
    }

    @Override
    protected PageView getUI() {
        return this;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.fence_title_delete:
                // Only when rows exist, every SwipeLayout is opened to show its delete control.
                if(fenceAdapter!=null&&fenceAdapter.getZoneCount()!=0){
                    for(SwipeLayout s:fenceAdapter.getSwipeLayouts()){
                        s.open(true);
                    }
                }
                break;
            case R.id.add_fence:
                // At most five zones are allowed. fences is filled only by showSafeZones; until
                // then it is null and counts as no zones.
                if(fences!=null&&fences.size()>=5){
                    ToastUtil.showStringToast("安全区域已达最大数量,不能继续添加");
                }else{
                    // The create screen receives only the device id; it fetches its own location.
                    Intent intent=new Intent(FenceListActivity.this,FenceActivity.class);
                    intent.putExtra("equid",equid);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void showSafeZones(List<SafeZoneListBean.SafeZoneList> zones) {
        // A null list leaves the previous fences unchanged, while the adapter still receives the
        // null.
        if (zones!=null){
            this.fences=zones;
        }
        if (fenceAdapter==null){
            fenceAdapter=new FenceAdapter(FenceListActivity.this);
        }
        fenceAdapter.setZones(zones);
        fenceAdapter.notifyDataSetChanged();
    }

    @Override
    public void onTestResult(Testbean testBean) {
        // On "1", the dialog is closed, the switch is set from toggleAction (1 checks it, anything
        // else unchecks it) and the list is reloaded. On failure the dialog stays open.
        if(testBean.result.equals("1")){
            confirmDialog.dismiss();
            if(toggleAction==1){
                ToastUtil.showStringToast("应用成功");
                toggleCheckBox.setChecked(true);
            }else{
                ToastUtil.showStringToast("取消成功");
                toggleCheckBox.setChecked(false);
            }
            loadFences();
        }else{
            ToastUtil.showStringToast("设置失败请重试！");
        }
    }

    @Override
    public void onFenceResult(Testbean testBean,int position) {
        //如果删除成功
        if(testBean.result.equals("1")){
            // Removes the entry locally instead of reloading, so later positions shift: for [A, B,
            // C], position 1 leaves [A, C].
            fences.remove(position);
            fenceAdapter.setZones(fences);
            fenceAdapter.notifyDataSetChanged();
            // Closes delete mode by clearing the title checkbox.
            deleteCheckBox.setChecked(false);
        }else {
            ToastUtil.showStringToast("删除失败");
        }
    }

    @Override
    protected void onResume() {
        // Reloads on every resume, so zones added or edited on other screens show up on return.
        super.onResume();
        loadFences();
    }

    /**
     * Passes the zone id and the row position, so onFenceResult can remove that row. It needs
     * fences to be loaded, and it does nothing while there is no presenter.
     */
    @Override
    public void onItemClick(int position) {
        //请求删除该安全区域，结果在onFenceResult中处理
        if (getPresenter()!=null){
            ((SafeZonePresenter)getPresenter()).loadZoneDetail(fences.get(position).id,position);
        }
    }
}
