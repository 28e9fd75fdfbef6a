/*
 * Shows two privacy switches and sends each change to a server through a presenter, keeping two
 * preference keys per switch. The *_state keys hold what each switch shows and are read in
 * initLayout, while privacy_attention and privacy_dongtai hold the value to send next, 1 when true
 * and 0 when false. Each click records in attentionSent which switch it belongs to. responseData
 * uses that flag, together with allowAttention or dynamicInfo, to set the switch, both keys and a
 * toast.
 */
package com.valtedex.rundapro.tabMy.activity;

import android.view.View;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valtedex.rundapro.R;
import com.valtedex.rundapro.global.PetApplication;
import com.valtedex.rundapro.tabMy.IView.PrivacyView;
import com.valtedex.rundapro.tabMy.presenter.PrivacyPresenterImpl;
import com.valtedex.rundapro.utils.SPUtils;
import com.valtedex.rundapro.utils.ToastUtil;

public class PrivacyActivity extends MeBaseActivity implements PrivacyView{


    @Bind(R.id.stranger)
    ToggleButton stranger;
    @Bind(R.id.stranger_state)
    ToggleButton getStranger;
    String userId;
    PrivacyPresenterImpl privacyPresenter;
    int allowAttention;
    int dynamicInfo;
    /** Which switch the pending request is for: a reply updates that switch only. */
    boolean attentionSent;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_privacy);
        setTitle("安全隐私");
        ButterKnife.bind(this);
        // Falls back to an empty string when no userId is stored.
        userId = SPUtils.getString(PetApplication.getContext(), "userId", "");

        // The shown state defaults to on when it was never saved.
        if (SPUtils.getBoolean(this,"privacy_attention_state",true)){
            stranger.setChecked(true);
        }else{
            stranger.setChecked(false);
        }
        if (SPUtils.getBoolean(this,"privacy_dongtai_state",true)){
            getStranger.setChecked(true);
        }else{
            getStranger.setChecked(false);
        }

    }

    @Override
    protected void initView() {
        privacyPresenter = new PrivacyPresenterImpl(this);
        stranger.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before the request so that the reply is routed to this switch.
                attentionSent = true;
                // privacy_attention defaults to false, so the first click sends 0.
                if (SPUtils.getBoolean(PrivacyActivity.this,"privacy_attention",false)){
                    allowAttention=1;
                    privacyPresenter.getDataResqult(userId,allowAttention);
                }else{
                    allowAttention=0;
                    privacyPresenter.getDataResqult(userId,allowAttention);
                }
            }
        });

        getStranger.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                attentionSent = false;
                if (SPUtils.getBoolean(PrivacyActivity.this,"privacy_dongtai",false)){
                    dynamicInfo=1;
                    privacyPresenter.getDataResqult1(userId,dynamicInfo);
                }else{
                    dynamicInfo=0;
                    privacyPresenter.getDataResqult1(userId,dynamicInfo);
                }
            }
        });
    }

    @Override
    protected void initData() {

    }

    /**
     * The progress and error callbacks do nothing here, so only responseData changes the screen.
     */
    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showSuccess() {

    }

    @Override
    public void showFailed(int code, String msg) {

    }

    @Override
    public void showNetWorkConnectError() {

    }

    /**
     * Each response updates the toggle of the request it answers, from allowAttention or
     * dynamicInfo.
     */
    @Override
    public void responseData(String result) {
        // Example: an attention click with privacy_attention true sends 1. On success,
        // privacy_attention is stored false, the switch is checked and its state saved true, so
        // the next click sends 0. On "0", the opposite values are written and the next click sends
        // 1 again.
        if (result.equals("0")){
            ToastUtil.showStringToast("设置失败，请稍后再试");
            if (attentionSent && allowAttention==1){
                SPUtils.putBoolean(PrivacyActivity.this,"privacy_attention",true);
                stranger.setChecked(false);
                SPUtils.putBoolean(PrivacyActivity.this,"privacy_attention_state",false);
            }else if (attentionSent){
                SPUtils.putBoolean(PrivacyActivity.this,"privacy_attention",false);
                stranger.setChecked(true);
                SPUtils.putBoolean(PrivacyActivity.this,"privacy_attention_state",true);
            }else if (dynamicInfo==1){
                SPUtils.putBoolean(PrivacyActivity.this,"privacy_dongtai",true);
                getStranger.setChecked(false);
                SPUtils.putBoolean(PrivacyActivity.this,"privacy_dongtai_state",false);
            }else{
                SPUtils.putBoolean(PrivacyActivity.this,"privacy_dongtai",false);
                getStranger.setChecked(true);
                SPUtils.putBoolean(PrivacyActivity.this,"privacy_dongtai_state",true);
            }
        }else{
            if (attentionSent && allowAttention==1){
                SPUtils.putBoolean(PrivacyActivity.this,"privacy_attention",false);
                stranger.setChecked(true);
                SPUtils.putBoolean(PrivacyActivity.this,"privacy_attention_state",true);
            }else if (attentionSent){
                SPUtils.putBoolean(PrivacyActivity.this,"privacy_attention",true);
                stranger.setChecked(false);
                SPUtils.putBoolean(PrivacyActivity.this,"privacy_attention_state",false);
            }else if (dynamicInfo==1){
                SPUtils.putBoolean(PrivacyActivity.this,"privacy_dongtai",false);
                getStranger.setChecked(true);
                SPUtils.putBoolean(PrivacyActivity.this,"privacy_dongtai_state",true);
            }else{
                SPUtils.putBoolean(PrivacyActivity.this,"privacy_dongtai",true);
                getStranger.setChecked(false);
                SPUtils.putBoolean(PrivacyActivity.this,"privacy_dongtai_state",false);
            }
            ToastUtil.showStringToast("设置成功");
        }
    }
}
