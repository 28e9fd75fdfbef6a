/*
 * Covers the old main screen reached after a remembered log-in. This includes its four tabs and
 * their titles, the post menu, and the home tab's map with device fixes, markers, sleep mode and
 * nearby shops. Each test resets the backend, logs in, binds zero, one or two devices with
 * Pets.bind, and then opens the main screen through openMain. Dialog rows are tapped by their text
 * with tapRow. Map markers are found by their exact coordinates.
 */
package com.valtedex.rundapro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.google.gson.JsonObject;
import com.valtedex.rundapro.R;
import com.valtedex.rundapro.backend.Backend;
import com.valtedex.rundapro.host.Pets;
import com.valtedex.rundapro.host.Session;
import com.valtedex.rundapro.host.Ui;
import com.valtedex.rundapro.utils.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The old main screen after a log-in: its tabs and post menu, and the home map. */
@RunWith(RobolectricTestRunner.class)
public class OldMainTest {
    private Backend backend;
    /**
     * Id of the logged-in user that Pets.bind attaches devices to and that stored topics must
     * carry.
     */
    private String userId;

    @Before
    public void setUp() {
        backend = Backend.start();
        backend.reset();
        userId = Session.oldLogIn("13800000001", "小明", "secret1");
    }


    /** The old client's start after a remembered log-in: its log-in screen passes on to the main screen. */
    static Activity openMain() {
        // With a remembered user, the log-in screen starts the main screen, which Ui.next
        // launches. The wait for the map view ensures the home tab has been built before any test
        // acts.
        Activity main = Ui.next(OldLoginTest.open(LoginActivity.class));
        Ui.waitFor(() -> main.getWindow().getDecorView().findViewById(R.id.map) != null);
        return main;
    }

    private static AMap map(Activity main) {
        return ((MapView) main.findViewById(R.id.map)).getMap();
    }

    static void tapRow(Dialog dialog, String text) {
        clickText(dialog.getWindow().getDecorView(), text);
    }

    /**
     * Searches depth-first for a TextView with exactly this text, then clicks the nearest ancestor
     * that has a click listener, because a row may listen on its container rather than its label.
     * If that click reaches no listener, performClick returns false and the search moves on to
     * later matches.
     */
    private static boolean clickText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            View target = view;
            while (!target.hasOnClickListeners() && target.getParent() instanceof View) {
                target = (View) target.getParent();
            }
            return target.performClick();
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (clickText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void fourTabsAndThePostMenu() {
        Pets.bind(userId, "860000000000001", "旺财");
        Activity main = openMain();
        // Each pair holds the expected title bar text for the tab and a text showing that the
        // tab's content has loaded. ids lists the tab buttons in the same order.
        String[][] tabs = {{"萌宠圈", "好友列表"}, {"资讯", "宠物快报"}, {"设置", "宠物设置"}, {"主页", "定位"}};
        int[] ids = {R.id.ll_pet, R.id.ll_information, R.id.ll_setting, R.id.ll_homepage};
        for (int i = 0; i < ids.length; i++) {
            main.findViewById(ids[i]).performClick();
            String[] tab = tabs[i];
            // tab is a fresh local in each pass, so the lambda captures an effectively final
            // value.
            Ui.waitFor(() -> Ui.texts(main).contains(tab[1]));
            assertEquals(tab[0], ((TextView) main.findViewById(R.id.basebar_title)).getText().toString());
            assertTrue(main.findViewById(ids[i]).isSelected());
        }

        main.findViewById(R.id.ll_pet).performClick();
        main.findViewById(R.id.iv_pencil).performClick();
        // The pencil's dialog must list all four entries. Its text entry starts
        // DynaMicTextActivity.
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(Ui.texts(menu.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("文字", "相册", "拍照", "取消")));
        tapRow(menu, "文字");
        assertEquals(DynaMicTextActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    private static Marker markerAt(Activity main, double latitude, double longitude) {
        for (Marker marker : map(main).getMapScreenMarkers()) {
            // The comparison is exact on doubles, so the marker must sit on exactly the fix's
            // coordinates to be found.
            if (marker.getPosition().latitude == latitude && marker.getPosition().longitude == longitude) {
                return marker;
            }
        }
        return null;
    }

    @Test
    public void homeSwitchesToTheSecondPetAndShowsItsBatteryAndAddress() {
        Pets.bind(userId, "860000000000001", "旺财");
        Pets.bind(userId, "860000000000002", "豆豆");
        Activity main = openMain();
        // The second portrait is waited for because it becomes visible when a second device is
        // bound. Tapping it switches home to that device.
        Ui.waitFor(() -> main.findViewById(R.id.rl_petportrait2).getVisibility() == View.VISIBLE);
        main.findViewById(R.id.iv_petportrait2).performClick();
        // device 2's last fix in seed.json
        Ui.waitFor(() -> markerAt(main, 31.230416, 121.473701) != null);
        // The expected label is the fix time in this pattern, in the JVM's default time zone,
        // wrapped in brackets.
        String fixTime = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(1700000300000L));
        assertTrue(((TextView) main.findViewById(R.id.tv_loction_time)).getText().toString().contains("(" + fixTime + ")"));

        // a tap on the pet's marker adds its battery beside it and shows its address
        android.graphics.Point at = map(main).getProjection().toScreenLocation(markerAt(main, 31.230416, 121.473701).getPosition());
        View mapView = main.findViewById(R.id.map);
        long now = android.os.SystemClock.uptimeMillis();
        // A down event and an up event 50 ms apart at the marker's screen point make a tap on the
        // map view. Afterwards the map must hold two markers and the card pager one card.
        mapView.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, at.x, at.y, 0));
        mapView.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, at.x, at.y, 0));
        Ui.waitFor(() -> map(main).getMapScreenMarkers().size() == 2);
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_container_viewpager).getVisibility());
        Ui.waitFor(() -> ((android.support.v4.view.ViewPager) main.findViewById(R.id.homefragment_normalviewPager)).getChildCount() == 1);
    }

    @Test
    public void postMenuCameraPhotoIsPublishedWithItsPicture() throws Exception {
        // Registers HostMediaStore under MediaStore's authority before the main screen opens, so
        // the app's media calls reach it.
        org.robolectric.Robolectric.setupContentProvider(com.valtedex.rundapro.host.HostMediaStore.class, android.provider.MediaStore.AUTHORITY);
        Activity main = openMain();
        main.findViewById(R.id.ll_pet).performClick();
        main.findViewById(R.id.iv_pencil).performClick();
        tapRow(ShadowDialog.getLatestDialog(), "拍照");
        Intent camera = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // the camera writes its photo to the file the app made for it
        java.io.File[] made = new java.io.File(com.valtedex.rundapro.url.StorageCatalogue.picPath).listFiles();
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(made[made.length - 1])) {
            android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        // Delivers RESULT_OK with no data intent, the form of result a camera gives when it has
        // saved to a file it was handed.
        shadowOf(main).receiveResult(camera, Activity.RESULT_OK, null);
        Activity post = Ui.next(main);
        ((android.widget.EditText) post.findViewById(R.id.mainpic_text)).setText("散步回来");
        post.findViewById(R.id.mainpic_send).performClick();
        Ui.waitFor(post::isFinishing);
        JsonObject topic = backend.store.first("topics", r -> r.get("content").getAsString().equals("散步回来"));
        assertEquals(userId, topic.get("userId").getAsString());
        assertEquals(1, topic.getAsJsonArray("topicImgUrls").size());
    }

    @Test
    public void homeShowsThePetAtItsLastFixAndPutsDevicesToSleepAndWakesThem() {
        Pets.bind(userId, "860000000000001", "旺财");
        Pets.bind(userId, "860000000000002", "豆豆");
        Activity main = openMain();
        // device 1's last fix in seed.json
        Ui.waitFor(() -> markerAt(main, 39.909823, 116.398470) != null);
        String fixTime = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(1700000600000L));
        assertTrue(((TextView) main.findViewById(R.id.tv_loction_time)).getText().toString().contains("(" + fixTime + ")"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_petportrait2).getVisibility());

        main.findViewById(R.id.iv_sunny).performClick();
        // Sleep applies to the current device only: its mode becomes "1", and the other device has
        // no sleep row.
        tapRow(ShadowDialog.getLatestDialog(), "本宠物设备进入睡眠模式");
        Ui.waitFor(() -> main.findViewById(R.id.iv_moon).getVisibility() == View.VISIBLE);
        assertEquals("睡眠模式启动成功", ShadowToast.getTextOfLatestToast());
        assertEquals("1", mode("860000000000001"));
        assertEquals(null, mode("860000000000002"));

        main.findViewById(R.id.iv_moon).performClick();
        // Waking all devices writes mode "0" for both of them.
        tapRow(ShadowDialog.getLatestDialog(), "唤醒全部设备");
        Ui.waitFor(() -> main.findViewById(R.id.iv_sunny).getVisibility() == View.VISIBLE);
        assertEquals("0", mode("860000000000001"));
        assertEquals("0", mode("860000000000002"));
    }

    /**
     * Returns the mode of the first sleepModes row for the device, or null when it has no row.
     */
    private String mode(String equipId) {
        JsonObject row = backend.store.first("sleepModes", r -> r.get("equipId").getAsString().equals(equipId));
        return row == null ? null : row.get("mode").getAsString();
    }

    @Test
    public void homeWithoutADeviceAsksToBindOneOnTheSettingsTab() {
        Activity main = openMain();
        // With no device bound, home shows a dialog. Its bind entry must select the settings tab
        // and show that tab's content.
        Ui.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        tapRow(ShadowDialog.getLatestDialog(), "绑定设备");
        assertTrue(main.findViewById(R.id.ll_setting).isSelected());
        Ui.waitFor(() -> Ui.texts(main).contains("宠物设置"));
    }

    @Test
    public void homeFindsPetShopsAroundTheUserWithNavigation() {
        Pets.bind(userId, "860000000000001", "旺财");
        Activity main = openMain();
        // the device's fix, as the home tab keeps it for the nearby feed
        Ui.waitFor(() -> SPUtils.getString(main, "currentlatitude", null) != null);
        // The shop icon fills a pager with cards for the shops near the saved position.
        main.findViewById(R.id.iv_petshop).performClick();
        android.support.v4.view.ViewPager cards = (android.support.v4.view.ViewPager) main.findViewById(R.id.homefragment_viewpager);
        Ui.waitFor(() -> cards.getChildCount() > 0);
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_container_viewpager).getVisibility());
        // the shop of the stand-in's place list within 3 km of the device's fix
        View card = null;
        for (int i = 0; i < cards.getChildCount(); i++) {
            String name = ((TextView) cards.getChildAt(i).findViewById(R.id.tv_petshopname)).getText().toString();
            if (name.equals("1.萌宠之家宠物店")) {
                card = cards.getChildAt(i);
            }
        }
        // The navigation tap must show a dialog that offers a route to the shop's address.
        card.findViewById(R.id.ll_homenavigation).performClick();
        assertTrue(Ui.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("导航到福华路88号"));
    }

    @Test
    public void informationTabShowsTheBannerAndItsThreeSections() {
        Pets.bind(userId, "860000000000001", "旺财");
        Activity main = openMain();
        main.findViewById(R.id.ll_information).performClick();
        // the first three of each: pet reports and activities (seed.json), information articles
        Ui.waitFor(() -> Ui.texts(main).containsAll(java.util.Arrays.asList("宠物快报", "宠物夏季防暑快报", "狂犬疫苗接种提醒", "城市文明养犬新规")));
        android.widget.ListView sections = ((com.handmark.pulltorefresh.library.PullToRefreshListView)
                main.findViewById(R.id.pull_refresh_inforframenlistview)).getRefreshableView();
        // Each section is scrolled into view below the header, and its text is waited for after
        // each setSelection, because rows appear only once shown.
        sections.setSelection(sections.getHeaderViewsCount() + 1);
        Ui.waitFor(() -> Ui.texts(main).contains("春季宠物驱虫指南"));
        sections.setSelection(sections.getHeaderViewsCount() + 2);
        Ui.waitFor(() -> Ui.texts(main).contains("萌宠摄影大赛"));
        // Returns to the top, where the banner and the first report image must be laid out and
        // visible before the tap.
        sections.setSelection(0);
        Ui.waitFor(() -> main.findViewById(R.id.image_express1) != null && main.findViewById(R.id.image_express1).isShown());
        android.support.v4.view.ViewPager banner = (android.support.v4.view.ViewPager) main.findViewById(R.id.mview_pager);
        assertTrue(banner.getAdapter().getCount() > 0);

        // The first report image starts PetReportActivity, which is launched here to check that it
        // loads report 1.
        main.findViewById(R.id.image_express1).performClick();
        Intent report = shadowOf(main).getNextStartedActivity();
        assertEquals(PetReportActivity.class.getName(), report.getComponent().getClassName());
        Activity page = Ui.launch(report);
        android.webkit.WebView web = (android.webkit.WebView) page.findViewById(R.id.mwebView);
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("petReport.html?idNum=1"));
    }
}
