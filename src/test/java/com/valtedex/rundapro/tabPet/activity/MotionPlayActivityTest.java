/*
 * Opens a pet's health screen directly with a device id and an empty head picture, and checks the
 * page it loads and its share flow. The WebView URL carries the logged-in user's id and the device
 * id, each Base64-encoded with NO_WRAP so that no line break ends up in the query. Tapping the
 * share icon shows sharePopup. Picking share_wechat closes that popup and shows a success toast.
 */
package com.valtedex.rundapro.tabPet.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.util.Base64;
import android.webkit.WebView;

import com.valtedex.rundapro.R;
import com.valtedex.rundapro.backend.Backend;
import com.valtedex.rundapro.host.Session;
import com.valtedex.rundapro.host.Ui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A pet's health page, and sharing it. */
@RunWith(RobolectricTestRunner.class)
public class MotionPlayActivityTest {

    @Test
    public void showsThePetsHealthPageAndSharesIt() {
        Backend.start().reset();
        String userId = Session.logIn("13800000008", "小黑", "secret8");
        MotionPlayActivity health = (MotionPlayActivity) Ui.launch(new Intent(RuntimeEnvironment.getApplication(),
                MotionPlayActivity.class).putExtra("equid", "860000000000002").putExtra("headPic", ""));
        // The Robolectric WebView shadow records the last URL passed to it, so the test can read
        // the page address without loading anything.
        String page = shadowOf((WebView) health.findViewById(R.id.web)).getLastLoadedUrl();
        assertEquals("http://www.tracker.example/echarts/healthy.html?userId="
                + Base64.encodeToString(userId.getBytes(), Base64.NO_WRAP) + "&e="
                + Base64.encodeToString("860000000000002".getBytes(), Base64.NO_WRAP), page);

        health.findViewById(R.id.motion_iv).performClick();
        // sharePopup is read as a field of the activity, not through the latest-popup lookup.
        assertTrue(health.sharePopup.isShowing());
        health.sharePopup.getContentView().findViewById(R.id.share_wechat).performClick();
        // The share result arrives asynchronously, so the test waits for the popup to close before
        // it reads the toast.
        Ui.waitFor(() -> !health.sharePopup.isShowing());
        assertEquals("WEIXIN 分享成功啦", ShadowToast.getTextOfLatestToast());
    }
}
