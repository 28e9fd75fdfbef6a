/*
 * Drives the me tab and the screens it opens through Robolectric, against a backend that is
 * started and reset for each test with one logged-in user, then checks both what the screens show
 * and what rows the store holds. Screens are reached from the main screen through meTab and open,
 * which follow a click to the activity it starts, or are started directly. The helpers user and me
 * read the user's row from the store on each call, so they see changes the app made. Text entry
 * screens end with submit, which presses the title bar's submit and expects the screen to finish.
 */
package com.valtedex.rundapro.tabMy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ToggleButton;

import cn.jpush.android.api.JPushInterface;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.hyphenate.chat.EMClient;
import com.valtedex.rundapro.R;
import com.valtedex.rundapro.backend.Backend;
import com.valtedex.rundapro.backend.LoginEndpoints;
import com.valtedex.rundapro.config.ApiClient;
import com.valtedex.rundapro.host.Session;
import com.valtedex.rundapro.host.Ui;
import com.valtedex.rundapro.login.LoginActivity;
import com.valtedex.rundapro.main.MainActivity;
import com.valtedex.rundapro.tabMy.activity.AboutActivity;
import com.valtedex.rundapro.tabMy.activity.ChangeNameActivity;
import com.valtedex.rundapro.tabMy.activity.ChatActivity;
import com.valtedex.rundapro.tabMy.activity.NotificationActivity;
import com.valtedex.rundapro.tabMy.activity.PrivacyActivity;
import com.valtedex.rundapro.tabPetCircle.activity.SingleInfoActivity;
import com.valtedex.rundapro.tabPetCircle.activity.TopicDetailsActivity;
import com.valtedex.rundapro.utils.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The me tab and its screens, after log-in, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MeScreensTest {
    /**
     * Started and reset before every test so rows left by one test never reach the next; tests
     * read and seed its store directly.
     */
    private Backend backend;
    /**
     * Id of the user Session.logIn created, used to find that user's row and as the owner of
     * seeded rows.
     */
    private String userId;

    @Before
    public void setUp() {
        backend = Backend.start();
        // The reset comes before the log-in, so the logged-in user is made in the reset store.
        backend.reset();
        // Logs in with phone, name and password and keeps the returned user id; the name 小明 is
        // what later tests expect unchanged when a change is refused or only the avatar changes.
        userId = Session.logIn("13800000001", "小明", "secret1");
    }

    private JsonObject user(String id) {
        // Returns the first users row whose userId matches; tests that write into it, as the
        // signature test does, rely on this being the stored row itself, since the screens then
        // show the change.
        return backend.store.first("users", r -> r.get("userId").getAsString().equals(id));
    }

    private JsonObject me() {
        return user(userId);
    }

    /**
     * Adds another user straight to the store with a fixed password and gives back the new id, for
     * tests that need another person to follow, reply to or chat with.
     */
    private String newUser(String name, String phone) {
        return LoginEndpoints.addUser(backend.store, name, "secret", phone).get("userId").getAsString();
    }

    /** The main screen with the me tab chosen, once it shows the profile. */
    private ActivityController<MainActivity> meTab() {
        // setup runs the activity through create, start and resume before the tab is chosen.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().getBottomBar().selectTab(4);
        // The profile comes from the backend, so the method waits until the user's current name
        // appears among the screen's texts; the name is read from the store on each check, so a
        // renamed user is looked for by the new name.
        Ui.waitFor(() -> Ui.texts(main.get()).contains(me().get("userName").getAsString()));
        return main;
    }

    /** The screen an entry of the screen opens. */
    private static ActivityController<? extends Activity> open(Activity from, int entry) {
        // Clicks the entry, then rebuilds the activity that click started from the same intent, so
        // its extras reach it; if the click started nothing, getNextStartedActivity gives null and
        // the call fails on it.
        from.findViewById(entry).performClick();
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            // The class name in the intent's component is resolved and set up through create,
            // start and resume; a class that is not an Activity makes asSubclass throw
            // ClassCastException.
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
        } catch (ClassNotFoundException e) {
            // A missing class becomes a test failure instead of a checked exception every caller
            // would have to declare.
            throw new AssertionError(e);
        }
    }

    private static Activity launch(Class<? extends Activity> screen) {
        // Starts the screen with an intent naming only the class, so screens opened this way get
        // no extras.
        return Ui.launch(new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    private static void submit(Activity screen) {
        screen.findViewById(R.id.title_submit).performClick();
        // Submit returns only once the screen is finishing, so every test using it expects the
        // screen to close after submit, even when the change is refused.
        Ui.waitFor(screen::isFinishing);
    }

    @Test
    public void theMeTabShowsTheProfileAndNameAndSexChangesReachTheServerAndShow() {
        // Writes the signature into the stored row before the tab loads, so the tab can only show
        // it by reading it from the backend.
        me().addProperty("signature", "爱狗人士");
        ActivityController<MainActivity> main = meTab();
        assertTrue(Ui.texts(main.get()).contains("爱狗人士"));

        // The profile screen stays open while three edit screens are opened from it in turn, each
        // submitted and closed before the next.
        ActivityController<? extends Activity> profile = open(main.get(), R.id.me_header);
        Activity changeName = open(profile.get(), R.id.rl_data_name).get();
        ((EditText) changeName.findViewById(R.id.et_change_name)).setText("大明");
        submit(changeName);
        Activity sex = open(profile.get(), R.id.rl_data_sex).get();
        // Picking rl_man is expected to store sex as 1 and show 男 on the profile, as asserted
        // below.
        sex.findViewById(R.id.rl_man).performClick();
        submit(sex);
        Activity signature = open(profile.get(), R.id.modification_signature).get();
        ((EditText) signature.findViewById(R.id.et_signature)).setText("爱猫也爱狗");
        submit(signature);
        // Pause then resume gives both screens their resume step, after which the new name, sex
        // and signature are expected on the profile and, after waiting, the new name on the me
        // tab.
        profile.pause().resume();
        main.pause().resume();

        assertEquals("大明", me().get("userName").getAsString());
        assertEquals("1", me().get("sex").getAsString());
        assertEquals("爱猫也爱狗", me().get("signature").getAsString());
        assertTrue(Ui.texts(profile.get()).contains("大明"));
        assertTrue(Ui.texts(profile.get()).contains("男"));
        assertTrue(Ui.texts(profile.get()).contains("爱猫也爱狗"));
        Ui.waitFor(() -> Ui.texts(main.get()).contains("大明"));
    }

    @Test
    public void aNameAnotherUserHasIsRefused() {
        // The other user's name is taken, so changing to it must leave 小明 in the store and show
        // the duplicate-name toast.
        newUser("小红", "13800000002");
        Activity changeName = launch(ChangeNameActivity.class);
        ((EditText) changeName.findViewById(R.id.et_change_name)).setText("小红");
        submit(changeName);
        assertEquals("用户名重复", ShadowToast.getTextOfLatestToast());
        assertEquals("小明", me().get("userName").getAsString());
    }

    @Test
    public void anAvatarFromTheGalleryIsCroppedUploadedAndCarriedByTheQrCode() {
        // Tapping rl_head opens a popup whose btn_pick_photo asks the gallery for a result; the
        // gallery's reply then leads to a crop request.
        Activity profile = open(meTab().get(), R.id.me_header).get();
        profile.findViewById(R.id.rl_head).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.btn_pick_photo).performClick();
        ShadowActivity screen = shadowOf(profile);
        // Answers the gallery request with a content URI, which the profile is expected to pass on
        // to a crop intent.
        screen.receiveResult(screen.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        Intent crop = screen.getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The crop reply carries a 320 by 320 bitmap in the data extra; the profile is expected to
        // upload it and toast 修改成功.
        screen.receiveResult(crop, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888)));

        Ui.waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // The stored head URL points under uploadFiles/head/ while the name stays the same, so the
        // upload changes only the avatar.
        assertTrue(me().get("headUrl").getAsString().contains("uploadFiles/head/"));
        assertEquals("小明", me().get("userName").getAsString());

        // The test waits for imgCode to get a drawable before expecting the user's name on the
        // same QR code screen.
        Activity qr = open(profile, R.id.rl_my_qrcode).get();
        ImageView code = qr.findViewById(R.id.imgCode);
        Ui.waitFor(() -> code.getDrawable() != null);
        assertTrue(Ui.texts(qr).contains("小明"));
    }

    @Test
    public void repliesToMyTopicsLoadTenAPageAppendAndOpenTheirTopic() {
        // Eleven replies come from the friend and reply 12 from the user on their own topic; the
        // list is expected to show ten on the first page and only eleven after loading more, so
        // the user's own reply is left out.
        String friend = newUser("小红", "13800000002");
        JsonObject topic = new JsonObject();
        topic.addProperty("userId", userId);
        topic.addProperty("content", "我家狗狗");
        topic.add("topicImgUrls", new JsonArray());
        String topicId = backend.store.insert("topics", topic, "topicId").get("topicId").getAsString();
        for (int i = 1; i <= 12; i++) {
            JsonObject reply = new JsonObject();
            reply.addProperty("topicId", topicId);
            reply.addProperty("userId", i == 12 ? userId : friend);
            reply.addProperty("content", "评论" + i);
            // Times run from 10:11 for i = 1 to 10:22 for i = 12, so each reply has a distinct
            // createdOn.
            reply.addProperty("createdOn", "2024-05-01 10:" + (10 + i));
            backend.store.insert("replies", reply, "id");
        }

        Activity messages = open(meTab().get(), R.id.me_message).get();
        RecyclerView list = messages.findViewById(R.id.swipe_target);
        Ui.waitFor(() -> list.getAdapter().getItemCount() == 10);
        ((SwipeToLoadLayout) messages.findViewById(R.id.message_swipeToLoadLayout)).setLoadingMore(true);
        Ui.waitFor(() -> list.getAdapter().getItemCount() == 11);
        assertTrue(Ui.texts(messages).contains("评论11"));

        // Every reply belongs to the one seeded topic, so the started TopicDetailsActivity must
        // carry that topic id under topic_details_key.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = shadowOf(messages).getNextStartedActivity();
        assertEquals(TopicDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(topicId, detail.getStringExtra("topic_details_key"));
    }

    @Test
    public void friendsAreTheUsersWhoFollowBackAndOpenTheirPage() {
        String friend = newUser("小红", "13800000002");
        String followed = newUser("小刚", "13800000003");
        // The user and 小红 follow each other while 小刚 is only followed by the user, so the friend
        // list is expected to hold exactly one row, 小红.
        String[][] follows = {{userId, friend}, {friend, userId}, {userId, followed}};
        for (String[] follow : follows) {
            JsonObject row = new JsonObject();
            row.addProperty("userId", follow[0]);
            row.addProperty("friendId", follow[1]);
            backend.store.insert("follows", row, "id");
        }

        Activity friends = open(meTab().get(), R.id.me_friend).get();
        ListView list = friends.findViewById(R.id.my_friend_list_view);
        Ui.waitFor(() -> list.getAdapter().getCount() == 1);
        Ui.waitFor(() -> Ui.texts(friends).contains("小红"));
        // Clicking row 0 must open SingleInfoActivity with the friend's id under single_info_page.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent page = shadowOf(friends).getNextStartedActivity();
        assertEquals(SingleInfoActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(friend, page.getStringExtra("single_info_page"));
    }

    @Test
    public void aChatMessageShowsInTheConversation() {
        String friend = newUser("小红", "13800000002");
        // ChatActivity gets the peer's id under the userId extra; the conversation is looked up in
        // EMClient by that same id.
        Activity chat = Ui.launch(new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class).putExtra("userId", friend));
        ((EditText) chat.findViewById(R.id.chat_input)).setText("你好");
        chat.findViewById(R.id.chat_send).performClick();

        // The sent text is the first message in the conversation with the friend, and the list's
        // first item is the sender label followed by the text.
        assertEquals("你好", EMClient.getInstance().chatManager().getConversation(friend).getAllMessages().get(0).getBody().getMessage());
        assertEquals("我: 你好", ((ListView) chat.findViewById(R.id.chat_list)).getAdapter().getItem(0));
    }

    @Test
    public void feedbackFromTheAboutScreenIsStored() {
        Activity about = launch(AboutActivity.class);
        Activity feedback = open(about, R.id.idear_back).get();
        ((EditText) feedback.findViewById(R.id.et_idear_back)).setText("希望增加夜间模式");
        submit(feedback);
        // The first feedback goes through, and its text is the sendContent of the first feedback
        // row.
        assertEquals("希望增加夜间模式", backend.store.table("feedback").get(0).get("sendContent").getAsString());

        // A second feedback screen is opened from the same about screen, which stays open behind
        // the first.
        Activity offline = open(about, R.id.idear_back).get();
        ((EditText) offline.findViewById(R.id.et_idear_back)).setText("再来一条");
        backend.stop(); // the phone goes offline: the user is told, and the text stays to send again
        offline.findViewById(R.id.title_submit).performClick();
        Ui.waitFor(() -> "请检查网络".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(offline.isFinishing());
    }

    @Test
    public void theAboutScreenShowsTheVersionAndOpensTheServersPages() {
        Activity about = launch(AboutActivity.class);
        // The shown version is 2.0; the version 2.1 inserted in the next test is newer than it.
        assertTrue(Ui.texts(about).contains("2.0"));
        String[] pages = {"aboutPetCare.html", "serviceProvision.html"};
        int[] entries = {R.id.rl_about_pet, R.id.rl_service};
        int[] webViews = {R.id.web_aboutpetcare, R.id.web_aboutservicepetcare};
        // Each of the two entries opens a page whose WebView must have loaded its file under
        // ApiClient's base URL; the first, for example, loads the base URL followed by
        // aboutPetCare.html.
        for (int i = 0; i < 2; i++) {
            Activity page = open(about, entries[i]).get();
            assertEquals(ApiClient.getBaseUrl() + pages[i],
                    shadowOf((WebView) page.findViewById(webViews[i])).getLastLoadedUrl());
        }
    }

    @Test
    public void theVersionCheckOffersAnUpdateOnlyWhenTheServerHasANewerOne() {
        Activity about = launch(AboutActivity.class);
        about.findViewById(R.id.check_update).performClick();
        // With no appVersions row the check toasts 已是最新版本 and builds no alert dialog.
        Ui.waitFor(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        JsonObject newer = new JsonObject();
        newer.addProperty("version", "2.1");
        // Inserting version 2.1 makes the same check, pressed again, show an alert dialog offering
        // the update.
        backend.store.insert("appVersions", newer, "id");
        about.findViewById(R.id.check_update).performClick();
        Ui.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
    }

    @Test
    public void eachPrivacySwitchSetsOnlyItsOwnSetting() {
        Activity privacy = launch(PrivacyActivity.class);
        ToggleButton attention = privacy.findViewById(R.id.stranger);
        ToggleButton dynamic = privacy.findViewById(R.id.stranger_state);
        // Only the stranger switch is pressed; the test waits until allowAttention appears in the
        // user's row before checking.
        attention.performClick();
        Ui.waitFor(() -> me().has("allowAttention"));

        // The pressed switch stores 0 and turns unchecked, while dynamicInfo is never written and
        // its switch stays checked.
        assertEquals("0", me().get("allowAttention").getAsString());
        assertFalse(me().has("dynamicInfo"));
        assertFalse(attention.isChecked());
        assertTrue(dynamic.isChecked());
    }

    @Test
    public void turningNotificationsOffStopsPush() {
        Activity notification = launch(NotificationActivity.class);
        // Pressing close_open must stop JPush and save open_close as false; the default true in
        // getBoolean makes a missing key fail the check.
        notification.findViewById(R.id.close_open).performClick();
        assertTrue(JPushInterface.isPushStopped(notification));
        assertFalse(SPUtils.getBoolean(notification, "open_close", true));
    }

    /**
     * Shared checks for both ways of logging out: the main screen finishes, EMClient has no
     * current user, the saved phone number and user id are gone, and the next screen started is
     * LoginActivity.
     */
    private static void loggedOut(Activity main) {
        Ui.waitFor(main::isFinishing);
        assertNull(EMClient.getInstance().getCurrentUser());
        assertNull(SPUtils.getString(main, "phone_num", null));
        assertNull(SPUtils.getString(main, "userId", null));
        assertTrue(Ui.next(main) instanceof LoginActivity);
    }

    @Test
    public void logOutFromTheMeTabReturnsToTheLoginScreen() {
        MainActivity main = meTab().get();
        main.findViewById(R.id.me_logout).performClick();
        loggedOut(main);
    }

    @Test
    public void signedInElsewhereTheMainScreenLogsOut() {
        // A conflict extra set to true on the main screen's intent is expected to log out without
        // any click.
        loggedOut(Ui.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("conflict", true)));
    }
}
