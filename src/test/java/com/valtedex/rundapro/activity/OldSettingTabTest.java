/*
 * Robolectric tests of the old main screen's settings tab against a local Backend. setUp resets
 * the store, logs a user in the old way, adds a signature and sex to that user's stored record and
 * binds two pets. Tests open the main screen, switch to the settings tab, then to its mine page,
 * polling while the main looper advances, because the page shows its profile and posts a second
 * after they arrive. The checks cover where the pet rows lead, the profile, pets and posts shown,
 * liking and replying to the user's own post, and the background sheet.
 */
package com.valtedex.rundapro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.valtedex.rundapro.R;
import com.valtedex.rundapro.backend.Backend;
import com.valtedex.rundapro.backend.CircleEndpoints;
import com.valtedex.rundapro.host.Pets;
import com.valtedex.rundapro.host.Session;
import com.valtedex.rundapro.host.Ui;
import com.valtedex.rundapro.utils.SharedpreferncesUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

/** The old main screen's settings tab after a log-in: the pet page and the user's own page. */
@RunWith(RobolectricTestRunner.class)
public class OldSettingTabTest {
    private Backend backend;
    private String userId;

    @Before
    public void setUp() {
        backend = Backend.start();
        backend.reset();
        userId = Session.oldLogIn("13800000001", "小明", "secret1");
        // The log-in created this record; anything changed here before a screen loads is what the
        // mine page shows.
        JsonObject user = backend.store.first("users", r -> r.get("userId").getAsString().equals(userId));
        user.addProperty("signature", "爱狗人士");
        user.addProperty("sex", "1");
        // Bound in this order: the first pet appears on the left, the second on the right.
        Pets.bind(userId, "860000000000001", "旺财");
        Pets.bind(userId, "860000000000002", "豆豆");
    }


    /** The main screen's settings tab, on its "mine" page with the profile loaded (a second after it shows). */
    private Activity openMine() {
        Activity main = OldMainTest.openMain();
        main.findViewById(R.id.ll_setting).performClick();
        // Waits until the tab's pages exist before tapping the mine page.
        Ui.waitFor(() -> main.findViewById(R.id.tv_tab_2) != null);
        main.findViewById(R.id.tv_tab_2).performClick();
        // The user's name shows only after the profile has been fetched and displayed.
        later(() -> Ui.texts(main).contains("小明"));
        return main;
    }

    /** Once the user's posts came, scrolls the page down to them under its head, as the user does. */
    private static void showPosts(Activity mine) {
        android.widget.ListView list = ((com.handmark.pulltorefresh.library.PullToRefreshListView)
                mine.findViewById(R.id.xListView)).getRefreshableView();
        // More rows than header plus footer means at least one post row has come.
        later(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        // Selecting the first row after the headers brings the first post into view, so its like
        // button gets laid out.
        list.setSelection(list.getHeaderViewsCount());
        Ui.waitFor(() -> mine.findViewById(R.id.iv_like) != null);
    }

    /** Waits as Ui.waitFor does, the clock going on meanwhile: the page shows its profile and posts a second after they come. */
    private static void later(java.util.function.BooleanSupplier condition) {
        Ui.waitFor(() -> {
            // Each poll moves the clock 200 ms, so an update delayed one second shows within five
            // polls.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return condition.getAsBoolean();
        });
    }

    /** The window on the screen (a popup's) that holds the view. */
    private static android.view.View shown(int id) {
        android.view.WindowManagerGlobal windows = android.view.WindowManagerGlobal.getInstance();
        // Searches every root the window manager holds, since the comment box sits in a popup
        // outside the activity's tree.
        for (String name : windows.getViewRootNames()) {
            android.view.View root = windows.getRootView(name);
            if (root.findViewById(id) != null) {
                return root;
            }
        }
        // The test fails when no window holds the id.
        throw new AssertionError("no window shows the view");
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void petPageLeadsToThePetFunctionsAndMinePageShowsProfilePetsAndPosts() {
        // Added before the main screen opens, so the mine page's first load includes it.
        CircleEndpoints.addTopic(backend.store, userId, "今天带旺财去公园", "3");
        Activity main = OldMainTest.openMain();
        main.findViewById(R.id.ll_setting).performClick();
        // The pet page is showing once these row labels are present.
        Ui.waitFor(() -> Ui.texts(main).containsAll(Arrays.asList("报警消息", "轨迹回放")));
        int[] rows = {R.id.setting_pet_one, R.id.setting_pet_alert, R.id.setting_pet_safe, R.id.setting_pet_track, R.id.setting_pet_talk};
        Class<?>[] screens = {ImageOneActivity.class, AlertListActivity.class, SafeAreaListActivity.class, PathRseverActivity.class,
                PetTalkActivity.class};
        // getNextStartedActivity takes one start per call, so a row that started nothing, or two
        // screens, would shift every later comparison.
        for (int i = 0; i < rows.length; i++) {
            main.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }

        Activity mine = openMine();
        assertEquals("爱狗人士", text(mine, R.id.tv_title));
        showPosts(mine);
        assertTrue(Ui.texts(mine).contains("今天带旺财去公园"));
        // two pets: the first on the left, the second on the right
        assertEquals("旺财", text(mine, R.id.textview_pet_one));
        assertEquals("豆豆", text(mine, R.id.textview_pet_three));
        // imageView3 opens the first pet's message screen and imageviewrr the second's.
        mine.findViewById(R.id.imageView3).performClick();
        assertEquals(PetMessageOneActivity.class.getName(), shadowOf(mine).getNextStartedActivity().getComponent().getClassName());
        mine.findViewById(R.id.imageviewrr).performClick();
        assertEquals(PetMessageTwoActivity.class.getName(), shadowOf(mine).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void likesAndRepliesToTheUsersOwnPost() {
        // earlier posts below it, so the list's foot (its "more") stays out of sight
        for (int i = 1; i <= 4; i++) {
            CircleEndpoints.addTopic(backend.store, userId, "第" + i + "条", "3");
        }
        // Added last; the like and reply below are checked against this post's id.
        String topicId = CircleEndpoints.addTopic(backend.store, userId, "今天带旺财去公园", "3").get("topicId").getAsString();
        Activity mine = openMine();
        showPosts(mine);
        mine.findViewById(R.id.iv_like).performClick();
        // a reply sent before the like's answer has come waits, so that answer is not read as the reply's
        mine.findViewById(R.id.listeditext).performClick();
        // The reply box lives in a popup window, found by searching all windows.
        android.view.View box = shown(R.id.commentEdit);
        ((EditText) box.findViewById(R.id.commentEdit)).setText("真可爱");
        box.findViewById(R.id.commentButton).performClick();
        // While the like's answer is pending, the send is held back and only the loading toast
        // shows.
        assertEquals("正在加载数据...", ShadowToast.getTextOfLatestToast());
        // The like count turns to 1 once the like's answer has come.
        Ui.waitFor(() -> "1".equals(text(mine, R.id.tv_petcircle_like)));
        // Exactly one praise row exists for this post, so the held reply did not add a second
        // like.
        assertEquals(1, backend.store.find("praises", r -> r.get("topicId").getAsString().equals(topicId)).size());

        // Sending again through the same box after the like's answer posts the reply.
        box.findViewById(R.id.commentButton).performClick();
        later(() -> Ui.texts(mine).contains("真可爱"));
        // The stored reply carries the text and the logged-in user's id.
        JsonObject reply = backend.store.first("replies", r -> r.get("topicId").getAsString().equals(topicId));
        assertEquals("真可爱", reply.get("content").getAsString());
        assertEquals(userId, reply.get("userId").getAsString());
    }

    @Test
    public void theBackgroundSheetOffersCameraGalleryAndTheDefault() {
        Activity mine = openMine();
        mine.findViewById(R.id.background_btn).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The sheet lists its four choices, cancel included.
        assertTrue(Ui.texts(sheet.getWindow().getDecorView()).containsAll(Arrays.asList("拍照", "从相册选择", "默认背景", "取消")));
        // The default is chosen first; the last lines check it still holds after the gallery path
        // is dropped.
        OldMainTest.tapRow(sheet, "默认背景");
        mine.findViewById(R.id.background_btn).performClick();
        OldMainTest.tapRow(ShadowDialog.getLatestDialog(), "从相册选择");
        // The gallery choice opens CameraeTwo, which starts a picker and then a crop.
        Intent gallery = shadowOf(mine).getNextStartedActivity();
        assertEquals(CameraeTwo.class.getName(), gallery.getComponent().getClassName());

        // a picture picked, then its crop cancelled: the default background stays
        Activity pick = Ui.launch(gallery);
        // The first result returns a picked file; the second, the crop's, is cancelled, which
        // closes the screen without replacing the background.
        shadowOf(pick).receiveResult(shadowOf(pick).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(new File("/sdcard/DCIM/dog.jpg"))));
        shadowOf(pick).receiveResult(shadowOf(pick).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertTrue(pick.isFinishing());
        assertTrue(SharedpreferncesUtil.getBoolean(mine, "isbackground", false));
        assertNotNull(((ImageView) mine.findViewById(R.id.background)).getDrawable());
    }
}
