/*
 * Opens the publicity screen from the info tab's banner and checks its asset page and video
 * player. The test seeds its own session and moves the banner pager to its second real page
 * without animation. It finds the page sitting at the pager's scroll offset and clicks its play
 * button. It then checks the web view's asset URL, the player's URL and thumbnail, and that
 * starting playback reaches the preparing state once the mobile-network dialog is confirmed.
 */
package com.valtedex.rundapro.tabInfo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;

import com.valtedex.rundapro.R;
import com.valtedex.rundapro.backend.Backend;
import com.valtedex.rundapro.host.Session;
import com.valtedex.rundapro.host.Ui;
import com.valtedex.rundapro.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import fm.jiecao.jcvideoplayer_lib.JCMediaManager;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

/** The publicity screen, opened from the info tab's banner: its video and its asset page. */
@RunWith(RobolectricTestRunner.class)
public class PublicityActivityTest {

    @Test
    public void theSecondBannerPagesPlayButtonOpensItsVideoAndTheAssetPage() throws Exception {
        // This class has no setup method, so the backend reset and the log-in happen inline.
        Backend.start().reset();
        Session.logIn("13800000001", "小明", "secret1");
        MainActivity main = InfoTabTest.openInfoTab();
        ViewPager pager = InfoTabTest.card(main, 0).findViewById(R.id.viewPager);
        pager.setCurrentItem(2, false); // the second page: the loop puts a copy of the last one first
        // Even without animation, child positions match the new scroll offset only after a layout
        // pass.
        Ui.waitFor(() -> !pager.isLayoutRequested());
        View page = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            // The pager keeps neighbouring pages as children too; the one whose left edge equals
            // the scroll offset is the page on screen. If none matches, page stays null and the
            // click below fails.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                page = pager.getChildAt(i);
            }
        }
        page.findViewById(R.id.petinfo_viewpager_player).performClick();
        PublicityActivity publicity = (PublicityActivity) Ui.next(main);
        assertEquals("file:///android_asset/showinfo.html",
                shadowOf((WebView) publicity.findViewById(R.id.webview_pubility)).getLastLoadedUrl());
        // open throws IOException when the asset is missing, so this confirms the file is packaged
        // with the app.
        publicity.getAssets().open("showinfo.html").close();

        JCVideoPlayerStandard player = publicity.findViewById(R.id.jc_video);
        assertEquals("http://203.0.113.10:8080/petconsole/uploadFiles/share/petcare_guide.mp4", player.url);
        // The thumbnail's background must come from the publicity drawable resource.
        assertEquals(R.drawable.petcare_publicity, shadowOf(player.thumbImageView.getBackground()).getCreatedFromResId());
        player.startButton.performClick();
        // not on Wi-Fi here: the player asks first, and the user goes on
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Ui.waitFor(() -> player.currentState == JCVideoPlayer.CURRENT_STATE_PREPARING);
        // Playback handed the player's own URL to the shared media manager.
        assertEquals(player.url, JCMediaManager.CURRENT_PLAYING_URL);
    }
}
