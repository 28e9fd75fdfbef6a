/*
 * Shows one info entry's web page and shares it to a chosen social platform. onCreateExecute reads
 * the extras that InfoFragment.onDetailClick puts in the intent, then initWebView builds the page
 * address from them and prepares the share image. Each share button sets shareMedia and calls
 * share2, which sends the entry's text, image and page URL to that platform. onActivityResult
 * passes results on to the share SDK.
 */
package com.valtedex.rundapro.tabInfo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.valtedex.rundapro.R;
import com.valtedex.rundapro.base.BaseMVPActivity;
import com.valtedex.rundapro.base.PageView;
import com.valtedex.rundapro.base.UiLifecycle;
import com.valtedex.rundapro.tabInfo.presenter.InfoDetailPresenter;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class TabInfoDetailInfoActivity extends BaseMVPActivity implements View.OnClickListener {

    String tag = TabInfoDetailInfoActivity.class.getSimpleName();
    private WebView webView;
    private RelativeLayout backButton;
    private ImageView wechatButton;
    private ImageView circleButton;
    private ImageView weiboButton;
    private ImageView qzoneButton;
    private String url;
    private String userId;
    private String infoId;
    private String isLike;
    private String isCollect;
    private String content;
    private int position;
    private String imageUrl;
    private ShareAction shareAction;
    private com.umeng.socialize.media.UMImage shareImage;
    private SHARE_MEDIA shareMedia;
    /**
     * Share outcomes go to ShareResultListener, which is built with this activity.
     */
    private UMShareListener shareListener = new ShareResultListener(this);

    @Override
    protected void onCreateExecute(Bundle savedInstanceState) {
        setContentView(R.layout.activity_tabinfo_detailinfo);

        Intent intent = getIntent();
        // Extra keys match those written in InfoFragment.onDetailClick; a missing string extra
        // reads as null, and position defaults to 0.
        url = intent.getStringExtra("tabinfo_htmlurl");
        position = intent.getIntExtra("tabinfo_position", 0);
        userId = intent.getStringExtra("tabinfo_userid");
        infoId = intent.getStringExtra("tabinfo_infomationid");
        isLike = intent.getStringExtra("tabinfo_islike");
        isCollect = intent.getStringExtra("tabinfo_iscollect");
        content =intent.getStringExtra("tabinfo_content");
        imageUrl =intent.getStringExtra("tabinfo_imageurl");
        // Views have to be found before listeners are bound and the WebView is set up.
        findViews();
        bindListeners();
        initWebView();
    }

    private void bindListeners() {
        backButton.setOnClickListener(this);
        circleButton.setOnClickListener(this);
        wechatButton.setOnClickListener(this);
        weiboButton.setOnClickListener(this);
        qzoneButton.setOnClickListener(this);
    }

    private void initWebView() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // File URLs are blocked, while wide viewport, overview mode and single-column layout fit
        // the page to the screen width with zoom allowed.
        webSettings.setAllowFileAccess(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportZoom(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Appends the ids and flags as query parameters: with url "…/d.html", userId "7", infoId
        // "9", isLike "0" and isCollect "1", this gives
        // "…/d.html?userId=7&infamationId=9&isLike=0&isCollect=1". A null value is concatenated as
        // the text null.
        String wholeUrl = url + "?userId=" + userId + "&infamationId=" + infoId + "&isLike=" + isLike + "&isCollect=" + isCollect;
        webView.loadUrl(wholeUrl);
        webView.setWebViewClient(new DetailWebViewClient());
        // The share image is built from the image URL here, so share2 depends on initWebView
        // having run.
        shareImage =new com.umeng.socialize.media.UMImage(TabInfoDetailInfoActivity.this,imageUrl);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    private class DetailWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }

    private void findViews() {
        webView = (WebView) findViewById(R.id.tabinfo_webView);
        backButton = (RelativeLayout) findViewById(R.id.rl_back);
        wechatButton = (ImageView) findViewById(R.id.tabinfo_wechat);
        circleButton = (ImageView) findViewById(R.id.tabinfi_weixincircle);
        weiboButton = (ImageView) findViewById(R.id.tabinfo_weibo);
        qzoneButton = (ImageView) findViewById(R.id.tabino_qz);
    }

    @Override
    protected UiLifecycle createPresenter() {
        return new InfoDetailPresenter();
    }

    @Override
    protected PageView getUI() {
        return this;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tabinfo_wechat:
                // Each share button first sets the target platform, which share2 reads.
                shareMedia = (SHARE_MEDIA.WEIXIN);
                share2();
                break;
            case R.id.tabinfi_weixincircle:
                shareMedia = (SHARE_MEDIA.WEIXIN_CIRCLE);
                share2();
                break;
            case R.id.tabinfo_weibo:
                shareMedia = (SHARE_MEDIA.SINA);
                share2();
                break;
            case R.id.tabino_qz:
                shareMedia = (SHARE_MEDIA.QZONE);
                share2();
                break;

        }
    }

    public void share2() {
        // A new ShareAction is built on each tap; content serves as both text and title, and the
        // shared link is the base url without the query parameters added in initWebView.
        shareAction = new ShareAction(TabInfoDetailInfoActivity.this);

        shareAction.withText(content);
        shareAction.withMedia(shareImage);
        shareAction.withTitle(content);
        shareAction.withTargetUrl(url);
        shareAction.setPlatform(shareMedia).setCallback(shareListener).share();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results so the share SDK can complete platform callbacks that return through
        // this activity.
        UMShareAPI.get(TabInfoDetailInfoActivity.this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
