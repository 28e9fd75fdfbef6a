/*
 * Plays one of two promotional videos, chosen by the tabinfo_position extra, above a WebView that
 * shows an HTML page from the app's assets. The chosen index picks both the video URL and its
 * thumbnail drawable. The player is released when the activity pauses, and back presses go to the
 * player first.
 */
package com.valtedex.rundapro.tabInfo;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.valtedex.rundapro.R;
import com.valtedex.rundapro.base.BaseMVPActivity;
import com.valtedex.rundapro.base.PageView;
import com.valtedex.rundapro.base.UiLifecycle;
import com.valtedex.rundapro.tabInfo.presenter.PublicityPresenter;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.ArrayList;
import java.util.List;

public class PublicityActivity extends BaseMVPActivity implements View.OnClickListener {

    private RelativeLayout backButton;
    private JCVideoPlayerStandard videoPlayer;
    private List<String> videoUrls;
    private WebView webView;
    /**
     * Thumbnail drawables, matched by index to the entries that loadContent adds to videoUrls.
     */
    private int[] guideImages = new int[]{R.drawable.petcare_guide, R.drawable.petcare_publicity};
    private String guideUrl = "file:///android_asset/showinfo.html";

    @Override
    protected UiLifecycle createPresenter() {
        return newPresenter();
    }

    @Override
    protected void onCreateExecute(Bundle savedInstanceState) {
        setContentView(R.layout.activity_publicity);

        findViews();
        bindListeners();
        loadContent();
    }

    private void bindListeners() {
        backButton.setOnClickListener(this);
    }

    private void loadContent() {
        videoUrls = new ArrayList<>();
        videoUrls.add("http://203.0.113.10:8080/petconsole/uploadFiles/share/petcare.mp4");
        videoUrls.add("http://203.0.113.10:8080/petconsole/uploadFiles/share/petcare_guide.mp4");
        // Defaults to 0 when the extra is absent; only 0 and 1 have both a URL and a thumbnail,
        // since each list holds two entries.
        int position = getIntent().getIntExtra("tabinfo_position", 0);
        videoPlayer.setUp(videoUrls.get(position)
                , 0
                , "");
        videoPlayer.thumbImageView
                .setBackgroundResource(guideImages[position]);

        WebSettings webSettings = webView.getSettings();
        // JavaScript is enabled for the local page, and form data is kept.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSaveFormData(true);
        webView.loadUrl(guideUrl);

    }

    private void findViews() {
        videoPlayer = (JCVideoPlayerStandard) this.findViewById(R.id.jc_video);
        backButton = (RelativeLayout) this.findViewById(R.id.rl_back);
        webView = (WebView) this.findViewById(R.id.webview_pubility);
    }

    protected PublicityPresenter newPresenter() {
        return new PublicityPresenter();
    }

    @Override
    protected PageView getUI() {
        return this;
    }

    @Override
    public void onBackPressed() {
        // When the player consumes the back press, the activity stays open.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops and frees every player once the screen leaves the foreground.
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
        }

    }
}
