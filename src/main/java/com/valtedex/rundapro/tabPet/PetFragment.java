/*
 * Lists the user's pets and lets the user add one or delete pets by swiping. onCreateViewExecute
 * sets up the views, the adapter and the listeners, then asks PetLocationPresenter for the list;
 * onResume asks again. The data comes back through showPosition, which keeps the bean and
 * refreshes the adapter. A delete sends the row's equipId and position to the presenter, and
 * onTestResultAt removes that position when the result is "1". The status bar choice from
 * newInstance is kept in a static field and applied each time the fragment is unhidden.
 */
package com.valtedex.rundapro.tabPet;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;

import com.valtedex.rundapro.R;
import com.valtedex.rundapro.base.BaseMVPFragment;
import com.valtedex.rundapro.base.PageView;
import com.valtedex.rundapro.base.UiLifecycle;
import com.valtedex.rundapro.global.PetApplication;
import com.valtedex.rundapro.main.bean.Testbean;
import com.valtedex.rundapro.tabPet.Entity.PetFlag;
import com.valtedex.rundapro.tabPet.Entity.PetInfoPostionBean;
import com.valtedex.rundapro.tabPet.view.PetInfoView;
import com.valtedex.rundapro.tabPet.adapter.PetAdapter;
import com.valtedex.rundapro.tabPet.presenter.PetLocationPresenter;
import com.valtedex.rundapro.utils.Logger;
import com.valtedex.rundapro.utils.SPUtils;
import com.valtedex.rundapro.utils.StatusBarUtil;
import com.valtedex.rundapro.utils.ToastUtil;
import com.valtedex.rundapro.widget.view.SwipeLayout;

import org.greenrobot.eventbus.EventBus;

public class PetFragment extends BaseMVPFragment implements View.OnClickListener, PetInfoView, PetAdapter.OnDeleteListener {

    public static final String TAG = PetFragment.class.getSimpleName();
    private ListView equipmentList;
    private CheckBox deleteCheckBox;
    /**
     * Static, so the value from the latest newInstance call applies to every PetFragment. It is
     * read in onHiddenChanged.
     */
    protected static boolean hideStatusBar = false;
    private PetAdapter adapter;
    /**
     * The last data received by showPosition, and null until the first result. onDelete and
     * onTestResultAt index its list directly.
     */
    private PetInfoPostionBean petInfoBean;
    private ImageView addButton;
    private String userId;

    @Override
    protected UiLifecycle createPresenter() {
        return createPetPresenter();
    }

    public static PetFragment newInstance(boolean is) {
        hideStatusBar = is;
        Logger.i(TAG, hideStatusBar + "");
        return new PetFragment();
    }

    protected PetLocationPresenter createPetPresenter(){
        return new PetLocationPresenter();
    }

    @Override
    protected PageView getUI() {
        return this;
    }

    @Override
    protected View onCreateViewExecute(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View petFragmentView = inflater.inflate(R.layout.fragment_pet, null);
        equipmentList = (ListView) petFragmentView.findViewById(R.id.lv_equipment_list);
        deleteCheckBox = (CheckBox) petFragmentView.findViewById(R.id.iv_deletor);
        addButton = (ImageView) petFragmentView.findViewById(R.id.iv_addequipment);
        // The default is null here, where AddEquipmentActivity uses the empty string.
        userId = SPUtils.getString(getContext(), "userId", null);
        // The adapter must exist before bindListeners, which registers the delete listener on it.
        initAdapter();

        bindListeners();
        loadPets();
        return petFragmentView;
    }

    private void bindListeners() {
        deleteCheckBox.setOnClickListener(this);
        adapter.setDeleteListener(this);
        addButton.setOnClickListener(this);
    }

    private void initAdapter() {
        adapter = new PetAdapter(getActivity(), PetApplication.getContext());
        equipmentList.setAdapter(adapter);
    }

    private void loadPets() {
       // When no presenter is attached, the load is skipped and the list stays as it was.
       if(getPresenter()!=null){
           ((PetLocationPresenter) getPresenter()).loadPetLocation(userId);
       }
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!hidden){
            Logger.i(TAG,"显示" + hideStatusBar);
            StatusBarUtil.isHideStatusBar(getActivity(), hideStatusBar);
        }
    }

    @Override
    public String getPageName() {
        return PetFragment.class.getSimpleName();
    }

    @Override
    public void showPosition(PetInfoPostionBean petInfoBean) {
        this.petInfoBean = petInfoBean;

        // A null list is not passed to the adapter, so the adapter keeps whatever it showed
        // before. An empty list empties it, so the rows stay those of petInfoBean.
        if(petInfoBean!=null&&petInfoBean.petInfos!=null){
            adapter.setPetInfos(petInfoBean.petInfos);
        }

    }

    @Override
    public void dismissDialog() {

    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public void onSaveFinished(boolean isAddNew, String currentTime) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //添加宠物
            case R.id.iv_addequipment:
                // Adding is allowed when nothing has loaded yet, when the list is null, or when it
                // holds fewer than three pets. For example, with 3 pets the refuse toast shows;
                // with 2 the add screen opens in add mode.
                if (petInfoBean!=null&&petInfoBean.petInfos == null) {
                    AddEquipmentActivity.start4(getActivity(), null);
                }else{
                    if (petInfoBean!=null&&petInfoBean.petInfos.size() >= 3) {
                        ToastUtil.showToast(R.string.refuse_add);
                    }else{
                        AddEquipmentActivity.start4(getActivity(), null);
                    }
                }

                break;
            //批量删除
            case R.id.iv_deletor:

                // toggle(true) is called on each row's SwipeLayout. Nothing happens when the
                // adapter reports no pets.
                if(adapter!=null&&adapter.getPetCount()!=0){
                    for (SwipeLayout swipeLayout : adapter.getSwipeLayouts()) {
                        swipeLayout.toggle(true);
                    }
                }


                break;
        }
    }

    @Override
    public void onDelete(int position) {
       if(getPresenter()!=null){
           // position indexes petInfoBean.petInfos, so the adapter rows must follow that list. The
           // position also goes to the presenter along with the equipId.
           String equipId = petInfoBean.petInfos.get(position).equipId;
           ((PetLocationPresenter) getPresenter()).loadEquipPosition(userId, equipId,position);
       }
    }

    @Override
    public void onTestResultAt(Testbean testbean, int position) {
        // Only "1" counts as success. The entry at position is removed from the local list and the
        // adapter is refreshed without reloading from the presenter; any other value shows the
        // failure toast.
        if(testbean.result.equals("1")){
            petInfoBean.petInfos.remove(position);
            adapter.setPetInfos(petInfoBean.petInfos);
            deleteCheckBox.setChecked(false);
            EventBus.getDefault().post(new PetFlag(true));
        }else{
            ToastUtil.showStringToast("删除失败");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so pets added or edited in AddEquipmentActivity appear on
        // return. This also runs after the load in onCreateViewExecute.
        loadPets();
    }
}
