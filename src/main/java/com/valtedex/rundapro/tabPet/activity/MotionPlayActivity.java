/*
 * Shows a device's health chart in a WebView beside the pet's round head picture, and lets the
 * user share the chart page through the Umeng share SDK. onCreateExecute reads the user id from
 * preferences and equid and headPic from the intent, then builds the views and loads the page. The
 * share popup and shareMedia are package-visible, so the helper listeners built with this activity
 * can reach them. share3 shares to whatever platform shareMedia holds when it is called.
 */
package com.valtedex.rundapro.tabPet.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valtedex.rundapro.R;
import com.valtedex.rundapro.base.BaseMVPActivity;
import com.valtedex.rundapro.base.PageView;
import com.valtedex.rundapro.base.UiLifecycle;
import com.valtedex.rundapro.tabPet.presenter.PetHealthPresenter;
import com.valtedex.rundapro.tabPet.popup.SharePopup;
import com.valtedex.rundapro.utils.ImageLoadFresco;
import com.valtedex.rundapro.utils.SPUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 运动回放
 */
public class MotionPlayActivity extends BaseMVPActivity implements View.OnClickListener {
    private WebView webView;
    private String headPic;
    private String url;
    private String equid;
    private String userId;
    private RelativeLayout backLayout;
    private SimpleDraweeView motionImage;
    private RelativeLayout motionLayout;
    private View.OnClickListener popupClickListener = new MotionPlayShareClickListener(this);
    SharePopup sharePopup;
    private ShareAction shareAction;

    /**
     * Platform used by share3; it is handed to setPlatform as is, so it has to be set before
     * share3 runs.
     */
    SHARE_MEDIA shareMedia;
    private UMShareListener shareListener = new MotionPlayShareListener(this);

    @Override
    protected UiLifecycle createPresenter() {
        return newPresenter();
    }
    @Override
    protected void onCreateExecute(Bundle savedInstanceState) {
        setContentView(R.layout.activity_motion_play);
        // The empty default keeps userId non-null for the Base64 step in initViews.
        userId = SPUtils.getString(this, "userId", "");
        equid = getIntent().getStringExtra("equid");
        headPic = getIntent().getStringExtra("headPic");
        // Order matters: initViews needs headPic and equid already read, and bindClickListeners
        // needs the views that initViews finds.
        initViews();
        bindClickListeners();
        initData();
    }

    private void initData() {
    }

    private void bindClickListeners() {
        backLayout.setOnClickListener(this);
        motionLayout.setOnClickListener(this);
    }

    private void initViews(){
        backLayout = (RelativeLayout) findViewById(R.id.iv_back);
        webView = (WebView) findViewById(R.id.web);
        motionImage = (SimpleDraweeView) findViewById(R.id.motion_image);
        motionLayout = (RelativeLayout) findViewById(R.id.motion_iv);
        new ImageLoadFresco.LoadImageFrescoBuilder(this, motionImage, headPic)
                .setIsCircle(true)
                .build();

        WebSettings settings = webView.getSettings();
        settings.setUseWideViewPort(true);
        settings.setSupportZoom(true);   //支持缩放
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptEnabled(true);//支持js
        settings.setSaveFormData(false);

        // Passing true also drops disk-cached files; together with the cleared history, the page
        // is fetched fresh each time the screen opens.
        webView.clearCache(true);
        webView.clearHistory();
        webView.requestFocus();

        webView.setWebViewClient(new MotionPlayWebViewClient(this));
        // 加载需要显示的网页
        url = "http://www.tracker.example/echarts/healthy.html?userId=" + Base64.encodeToString(userId.getBytes(),
                Base64.NO_WRAP) +
                "&e=" + Base64.encodeToString(equid.getBytes(), Base64.NO_WRAP);
        // Both ids are Base64-encoded with NO_WRAP, so no line break lands in the query string.
        // equid must be in the intent, since a missing extra makes getBytes throw.
        webView.loadUrl(url);
    }

    protected PetHealthPresenter newPresenter() {
        return new PetHealthPresenter();
    }

    @Override
    protected PageView getUI() {
        return this;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // Sending a full down-then-up pair makes the on-screen back control take the same
                // path as the hardware back key.
                dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                break;
            case R.id.motion_iv:
                if (sharePopup == null) {
                    sharePopup = new SharePopup(this, popupClickListener);
                }
                sharePopup.showAtLocation((View) findViewById(R.id.motion), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            default:
                break;
        }
    }

    /**
     * Each call builds a fresh ShareAction with fixed text and title and the chart URL, then
     * shares to shareMedia, with shareListener receiving the outcome.
     */
    public void share3() {
        shareAction = new ShareAction(this);
        shareAction.withText("PetCare");
        shareAction.withTargetUrl(url);
        shareAction.withTitle("PetCare");
        shareAction.setPlatform(shareMedia)
                .setCallback(shareListener).share();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding the result lets the Umeng share SDK finish share flows that return through
        // another app.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
