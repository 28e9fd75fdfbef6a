/*
 * Shows a pager of the user's pets starting at a chosen position, with the shown pet's device id
 * and a menu of functions for it. The list arrives serialized in the intent. onPageChanged keeps
 * currentIndex, petName and headPic in step with the page, while setEquipId updates the id.
 * Editing opens AddEquipmentActivity on the current pet, and closing a device goes from the bottom
 * popup's callback to UnbindPresenter; the outcome callbacks dismiss that popup. The screen stays
 * registered on EventBus from create to destroy and closes when the string "1" is posted.
 */
package com.valtedex.rundapro.tabPet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valtedex.rundapro.R;
import com.valtedex.rundapro.base.BaseMVPActivity;
import com.valtedex.rundapro.base.PageView;
import com.valtedex.rundapro.base.UiLifecycle;
import com.valtedex.rundapro.global.PetApplication;
import com.valtedex.rundapro.tabPet.Entity.PetInfoPostionBean;
import com.valtedex.rundapro.tabPet.view.StatusView;
import com.valtedex.rundapro.tabPet.presenter.UnbindPresenter;
import com.valtedex.rundapro.tabPet.popup.BaseFunctionPopupWindow;
import com.valtedex.rundapro.utils.SnakebarTost;
import com.valtedex.rundapro.widget.CloseEquipmentPopupWindow;
import com.valtedex.rundapro.widget.viewpager.Banner;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PetInfoActivity extends BaseMVPActivity implements View.OnClickListener,StatusView,
        CloseEquipmentPopupWindow.CloseEquipmentListener,
        Banner.OnPageListener{

    private ImageView backButton;
    private LinearLayout petInfoLayout;
    private TextView idText;
    private ImageView functionButton;
    private Banner bannerView;

    private List<PetInfoPostionBean.PetInfos> petInfos;
    private BaseFunctionPopupWindow moreMenu;
    /**
     * Zero-based index of the page shown. It starts at the launch position and then follows
     * onPageChanged.
     */
    private int currentIndex;
    String petName;
    String equipId;
    String headPic;
    private CloseEquipmentPopupWindow bottomPopup;

    @Override
    protected UiLifecycle createPresenter() {
        return createPetInfoPresenter();
    }

    /**
     * The list is cast to Serializable, so it must be a Serializable List such as ArrayList, or
     * the cast throws. position selects the first page shown.
     */
    public static void start(Context context, List<PetInfoPostionBean.PetInfos> petInfos, int position) {
        Intent intent = new Intent(context, PetInfoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("activity_forget", (Serializable) petInfos);
        bundle.putInt("activity_forgetmore", position);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreateExecute(Bundle savedInstanceState) {
        setContentView(R.layout.activity_petinfo);
        EventBus.getDefault().register(this);
        bindViews();
        bindListeners();
        initData();
    }

    private void bindViews() {
        backButton = (ImageView) findViewById(R.id.petinfo_iv_back);
        idText = (TextView) findViewById(R.id.petinfo_id);
        bannerView = (Banner) findViewById(R.id.petinfo_banner);
        petInfoLayout = (LinearLayout) findViewById(R.id.petinfo_ll_petinfo);
        functionButton = (ImageView) findViewById(R.id.petinfo_base_function);

    }

    private void bindListeners() {
        backButton.setOnClickListener(this);
        functionButton.setOnClickListener(this);
        bannerView.setOnPageListener(this);
    }

    private void initData() {
        Bundle bundle = this.getIntent().getExtras();
        // Unchecked cast back to the list. A position outside the list throws when its entry is
        // read below.
        petInfos = (List<PetInfoPostionBean.PetInfos>) bundle.getSerializable("activity_forget");
        int index = bundle.getInt("activity_forgetmore");

        currentIndex = index;
        petName = petInfos.get(index).petName;
        equipId = petInfos.get(index).equipId;
        headPic = petInfos.get(index).headPic;
        idText.setText(equipId);

        bannerView.setPetInfos(petInfos, index);
    }

    protected UnbindPresenter createPetInfoPresenter(){
        return new UnbindPresenter();
    }

    @Override
    protected PageView getUI() {
        return this;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.petinfo_iv_back:
                finish();
                break;
            case R.id.petinfo_base_function:
                int i = currentIndex;
                // The menu is built once and reused. It is shown with the one-based page number,
                // so index 0 shows as 1, along with the current pet name.
                if (moreMenu == null) {
                    moreMenu = new BaseFunctionPopupWindow(this, menuClickListener);
                }
                moreMenu.show(petInfoLayout, currentIndex + 1, petName);
                break;
        }
    }

    /**
     * A field initialiser, so the listener exists before the menu is first built.
     */
    private View.OnClickListener menuClickListener = new PetInfoMenuListener(this);


    @Override
    public void setEquipId(String equipId) {
        // Only this method changes equipId; onPageChanged leaves it as it was.
        idText.setText(equipId);
        this.equipId = equipId;
    }


    @Override
    public void openEquipment(int currentIndex) {
        // The parameter shadows the field. The record at that index opens in edit mode.
        AddEquipmentActivity.start4(this, petInfos.get(currentIndex));
    }

    @Override
    public void onPageChanged(int currentIndex, String petName, String petPic) {
        this.currentIndex = currentIndex;
        this.petName = petName;
        this.headPic = petPic;

    }


    @Override
    public void showBottomPopup(String content) {
        // A popup for the device of the page shown: content is the device it will close.
        bottomPopup = new CloseEquipmentPopupWindow(PetInfoActivity.this, content);
        // A new popup is made on each call, and the field keeps only the latest one, which the
        // three result callbacks dismiss.
        bottomPopup.setCallback(this);

        bottomPopup.showAtLocation(petInfoLayout, Gravity.BOTTOM, 0, 0);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreateExecute. EventBus requires a registered class to have
        // at least one @Subscribe method, which here is onEventMainThread.
        EventBus.getDefault().unregister(this);
    }

    /**
     * With the default thread mode, EventBus delivers on the posting thread. AddEquipmentHandler
     * posts "1" from its handler after a successful edit. Other strings are ignored, and PetFlag
     * events are a different type, so they never reach this method.
     */
    @Subscribe
    public void onEventMainThread(String s) {
        if(s.equals("1")){
            finish();
        }
    }


    /**
     * 解绑宠物
     * @param equipId
     */
    @Override
    public void onCloseEquipment(String equipId) {
        ((UnbindPresenter)getPresenter()).unbindDevice(equipId);
    }

    @Override
    public void showProgress() {
        // Dismisses the close popup, if one was shown, then shows a long toast reporting the
        // close.
        if(bottomPopup != null){
            bottomPopup.dismiss();
        }
        Toast.makeText(PetApplication.getContext(), "关闭成功", Toast.LENGTH_LONG).show();

    }

    @Override
    public void showToast(String content) {
        // Dismisses the close popup, if one was shown, then shows the content as a snackbar on the
        // info layout.
        if(bottomPopup != null){
            bottomPopup.dismiss();
        }
        SnakebarTost.makeSnackBarBlue(petInfoLayout, content);

    }

    @Override
    public void showFailure(String errMsg) {
        if(bottomPopup != null){
            bottomPopup.dismiss();
        }
        SnakebarTost.makeSnackBarBlue(petInfoLayout, errMsg);
    }

}
