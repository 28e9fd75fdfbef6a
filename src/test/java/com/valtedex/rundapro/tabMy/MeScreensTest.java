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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ToggleButton;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.JsonObject;
import com.hyphenate.chat.EMClient;
import com.valtedex.rundapro.R;
import com.valtedex.rundapro.backend.Backend;
import com.valtedex.rundapro.backend.LoginEndpoints;
import com.valtedex.rundapro.global.UserInfo;
import com.valtedex.rundapro.host.Session;
import com.valtedex.rundapro.host.Ui;
import com.valtedex.rundapro.login.LoginActivity;
import com.valtedex.rundapro.main.MainActivity;
import com.valtedex.rundapro.tabMy.activity.AboutActivity;
import com.valtedex.rundapro.tabMy.activity.ChangeNameActivity;
import com.valtedex.rundapro.tabMy.activity.ChatActivity;
import com.valtedex.rundapro.tabMy.activity.ModifiedDataActivity;
import com.valtedex.rundapro.tabMy.activity.NotificationActivity;
import com.valtedex.rundapro.tabMy.activity.PrivacyActivity;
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

/** The me tab's screens, after log-in, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MeScreensTest {
    private Backend backend;
    private String userId;

    @Before
    public void setUp() {
        backend = Backend.start();
        backend.reset();
        userId = Session.logIn("13800000001", "小明", "secret1");
        // what the me tab keeps of the profile it shows
        UserInfo.userName = "小明";
        UserInfo.signature = "";
        UserInfo.sex = "";
        UserInfo.headUrl = "";
    }

    private JsonObject me() {
        return backend.store.first("users", r -> r.get("userId").getAsString().equals(userId));
    }

    private static void submit(Activity screen) {
        screen.findViewById(R.id.title_submit).performClick();
        Ui.waitFor(screen::isFinishing);
    }

    @Test
    public void nameAndSexChangesReachTheServerAndShowOnTheProfile() {
        ActivityController<ModifiedDataActivity> profile = Robolectric.buildActivity(ModifiedDataActivity.class).setup();
        profile.get().findViewById(R.id.rl_data_name).performClick();
        Activity changeName = Ui.next(profile.get());
        ((EditText) changeName.findViewById(R.id.et_change_name)).setText("大明");
        submit(changeName);
        profile.get().findViewById(R.id.rl_data_sex).performClick();
        Activity sex = Ui.next(profile.get());
        sex.findViewById(R.id.rl_man).performClick();
        submit(sex);
        profile.pause().resume();

        assertEquals("大明", me().get("userName").getAsString());
        assertEquals("1", me().get("sex").getAsString());
        assertTrue(Ui.texts(profile.get()).contains("大明"));
        assertTrue(Ui.texts(profile.get()).contains("男"));
    }

    @Test
    public void aNameAnotherUserHasIsRefused() {
        LoginEndpoints.addUser(backend.store, "小红", "secret2", "13800000002");
        Activity changeName = Ui.launch(new Intent(RuntimeEnvironment.getApplication(), ChangeNameActivity.class));
        ((EditText) changeName.findViewById(R.id.et_change_name)).setText("小红");
        submit(changeName);
        assertEquals("用户名重复", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anAvatarFromTheGalleryIsCroppedUploadedAndCarriedByTheQrCode() {
        ActivityController<ModifiedDataActivity> profile = Robolectric.buildActivity(ModifiedDataActivity.class).setup();
        profile.get().findViewById(R.id.rl_head).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.btn_pick_photo).performClick();
        ShadowActivity screen = shadowOf(profile.get());
        screen.receiveResult(screen.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        Intent crop = screen.getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        screen.receiveResult(crop, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888)));

        Ui.waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(me().get("headUrl").getAsString().contains("uploadFiles/head/"));

        profile.get().findViewById(R.id.rl_my_qrcode).performClick();
        Activity qr = Ui.next(profile.get());
        ImageView code = qr.findViewById(R.id.imgCode);
        Ui.waitFor(() -> code.getDrawable() != null);
        assertTrue(Ui.texts(qr).contains("小明"));
    }

    @Test
    public void aChatMessageShowsInTheConversation() {
        String friend = LoginEndpoints.addUser(backend.store, "小红", "secret2", "13800000002").get("userId").getAsString();
        Activity chat = Ui.launch(new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class).putExtra("userId", friend));
        ((EditText) chat.findViewById(R.id.chat_input)).setText("你好");
        chat.findViewById(R.id.chat_send).performClick();

        assertEquals("你好", EMClient.getInstance().chatManager().getConversation(friend).getAllMessages().get(0).getBody().getMessage());
        assertTrue(((ListView) chat.findViewById(R.id.chat_list)).getAdapter().getItem(0).toString().endsWith("你好"));
    }

    @Test
    public void feedbackFromTheAboutScreenIsStored() {
        Activity about = Ui.launch(new Intent(RuntimeEnvironment.getApplication(), AboutActivity.class));
        about.findViewById(R.id.idear_back).performClick();
        Activity feedback = Ui.next(about);
        ((EditText) feedback.findViewById(R.id.et_idear_back)).setText("希望增加夜间模式");
        submit(feedback);
        assertEquals("希望增加夜间模式", backend.store.table("feedback").get(0).get("sendContent").getAsString());
    }

    @Test
    public void theVersionCheckOffersAnUpdateOnlyWhenTheServerHasANewerOne() {
        Activity about = Ui.launch(new Intent(RuntimeEnvironment.getApplication(), AboutActivity.class));
        about.findViewById(R.id.check_update).performClick();
        Ui.waitFor(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        JsonObject newer = new JsonObject();
        newer.addProperty("version", "2.1");
        backend.store.insert("appVersions", newer, "id");
        about.findViewById(R.id.check_update).performClick();
        Ui.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
    }

    @Test
    public void eachPrivacySwitchSetsOnlyItsOwnSetting() {
        Activity privacy = Ui.launch(new Intent(RuntimeEnvironment.getApplication(), PrivacyActivity.class));
        ToggleButton attention = privacy.findViewById(R.id.stranger);
        ToggleButton dynamic = privacy.findViewById(R.id.stranger_state);
        attention.performClick();
        Ui.waitFor(() -> me().has("allowAttention"));

        assertEquals("0", me().get("allowAttention").getAsString());
        assertFalse(me().has("dynamicInfo"));
        assertFalse(attention.isChecked());
        assertTrue(dynamic.isChecked());
    }

    @Test
    public void turningNotificationsOffStopsPush() {
        Activity notification = Ui.launch(new Intent(RuntimeEnvironment.getApplication(), NotificationActivity.class));
        notification.findViewById(R.id.close_open).performClick();
        assertTrue(JPushInterface.isPushStopped(notification));
        assertFalse(SPUtils.getBoolean(notification, "open_close", true));
    }

    @Test
    public void signedInElsewhereTheMainScreenLogsOutToTheLoginScreen() {
        Activity main = Ui.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("conflict", true));
        Ui.waitFor(main::isFinishing);
        assertNull(EMClient.getInstance().getCurrentUser());
        assertNull(SPUtils.getString(main, "phone_num", null));
        assertNull(SPUtils.getString(main, "userId", null));
        assertTrue(Ui.next(main) instanceof LoginActivity);
    }
}
