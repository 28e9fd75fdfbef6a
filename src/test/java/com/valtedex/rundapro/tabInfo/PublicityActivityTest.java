package com.valtedex.rundapro.tabInfo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.webkit.WebView;

import com.valtedex.rundapro.R;
import com.valtedex.rundapro.host.Ui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import fm.jiecao.jcvideoplayer_lib.JCMediaManager;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

/** The publicity screen, as the host starts it: its video and its asset page. */
@RunWith(RobolectricTestRunner.class)
public class PublicityActivityTest {

    @Test
    public void itPlaysTheChosenVideoAndShowsTheAssetPage() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PublicityActivity.class);
        intent.putExtra("tabinfo_position", 1);
        PublicityActivity publicity = (PublicityActivity) Ui.launch(intent);
        assertEquals("file:///android_asset/showinfo.html",
                shadowOf((WebView) publicity.findViewById(R.id.webview_pubility)).getLastLoadedUrl());
        publicity.getAssets().open("showinfo.html").close();

        JCVideoPlayerStandard player = publicity.findViewById(R.id.jc_video);
        assertEquals("http://203.0.113.10:8080/petconsole/uploadFiles/share/petcare_guide.mp4", player.url);
        player.startButton.performClick();
        // not on Wi-Fi here: the player asks first, and the user goes on
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Ui.waitFor(() -> player.currentState == JCVideoPlayer.CURRENT_STATE_PREPARING);
        assertEquals(player.url, JCMediaManager.CURRENT_PLAYING_URL);
    }
}
