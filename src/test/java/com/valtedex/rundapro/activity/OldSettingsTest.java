/*
 * Robolectric tests of the old client's settings screens against a local Backend, whose store
 * setUp resets before logging a user in and giving that record a sex and an email. Screens are
 * reached two ways: launched directly, or through the log-in screen, which forwards the remembered
 * user to the main screen, then the settings tab and its mine page. Most tests act on a screen,
 * then check the stored user record, saved preferences, the latest toast or the next activity
 * started. The QR test reads the rendered code back with ZXing, and several tests return camera,
 * gallery and crop results through receiveResult.
 */
package com.valtedex.rundapro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ListView;
import android.widget.GridView;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valtedex.rundapro.R;
import com.valtedex.rundapro.backend.Backend;
import com.valtedex.rundapro.fragment.SettingMineFragment;
import com.valtedex.rundapro.host.HostMediaStore;
import com.valtedex.rundapro.host.Session;
import com.valtedex.rundapro.host.Ui;
import com.valtedex.rundapro.tabMy.activity.AboutPetCarActivity;
import com.valtedex.rundapro.tabMy.activity.IdearBackActivity;
import com.valtedex.rundapro.tabMy.activity.NotificationActivity;
import com.valtedex.rundapro.utils.FeedBimp;
import com.valtedex.rundapro.utils.SharedpreferncesUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.time.Duration;

/** The old client's settings: the menu and log-out, account, privacy, cache, about, profile and background. */
@RunWith(RobolectricTestRunner.class)
public class OldSettingsTest {
    private Backend backend;
    private String userId;

    @Before
    public void setUp() {
        backend = Backend.start();
        backend.reset();
        userId = Session.oldLogIn("13800000001", "小明", "secret1");
        JsonObject user = user();
        user.addProperty("sex", "1");
        // The account screen test waits for this email to know the profile has loaded.
        user.addProperty("email", "ming@pets.example");
    }

    private JsonObject user() {
        // Looked up again on each call, so assertions see the store's current values.
        return backend.store.first("users", r -> r.get("userId").getAsString().equals(userId));
    }

    private static Activity open(Class<? extends Activity> screen) {
        return Ui.launch(new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    /** The old main screen, as the log-in screen opens it for a remembered user. */
    private static Activity main() {
        // Ui.next returns the screen the log-in started; the session from setUp makes it the main
        // screen.
        return Ui.next(open(LoginActivity.class));
    }

    private static String started(Activity from) {
        // Takes one recorded start per call, so repeated calls read successive starts.
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    private static void tapInDialog(int id) {
        // The most recent dialog; call right after the tap that opens it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(id).performClick();
    }

    /** The settings tab's mine page, with the profile loaded. */
    private static Activity minePage() {
        Activity main = main();
        main.findViewById(R.id.ll_setting).performClick();
        // Idling lets the tab switch take effect before the mine page's tab is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.tv_tab_2).performClick();
        // The extra second covers the page's delayed profile display before the name is polled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Ui.waitFor(() -> Ui.texts(main).contains("小明"));
        return main;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the avatar is decoded for real
    public void theMinePagesQrCodeShowsTheNameAndACodeOfTheUsersId() throws Exception {
        // With an avatar URL set, the QR screen decodes a real image, hence the native graphics
        // mode.
        user().addProperty("headUrl", "http://203.0.113.1:8080/petconsole/uploadFiles/roll/1.jpg");
        Activity main = minePage();
        main.findViewById(R.id.q_code).performClick();
        Activity qr = Ui.next(main);
        ImageView code = qr.findViewById(R.id.imgCode);
        // The code image is set asynchronously, so the test waits for it.
        Ui.waitFor(() -> code.getDrawable() != null);
        assertTrue(Ui.texts(qr).contains("小明"));

        Bitmap bitmap = ((BitmapDrawable) code.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        for (int i = 0; i < pixels.length; i++) {
            // RGBLuminanceSource ignores alpha, so a transparent pixel would read as black;
            // zero-alpha pixels become opaque white.
            pixels[i] = pixels[i] >>> 24 == 0 ? 0xffffffff : pixels[i]; // the light modules are left transparent
        }
        // HybridBinarizer turns luminance into black and white modules; TRY_HARDER makes the
        // reader search more thoroughly.
        BinaryBitmap scanned = new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)));
        // decode throws when no code is found, which fails the test as well.
        assertEquals("1".repeat(100) + userId, new QRCodeReader().decode(scanned,
                Collections.singletonMap(DecodeHintType.TRY_HARDER, Boolean.TRUE)).getText());
    }

    @Test
    public void theSettingsMenuOpensItsScreensAndLogsOut() {
        Activity main = main();
        main.findViewById(R.id.ll_setting).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.setting_pet_setting).performClick();
        // The settings screen opened from the pet page's settings row.
        Activity settings = Ui.next(main);
        int[] rows = {R.id.pet_headre, R.id.pet_headiie, R.id.pet_headooe, R.id.pet_headpe, R.id.pet_headmme};
        Class<?>[] screens = {NotificationActivity.class, ClearCacheActivity.class, SecurityPrivacyActivity.class,
                AccountModificationActivity.class, AboutPetCareActivity.class};
        // Each row must start exactly its own screen, one recorded start per row.
        for (int i = 0; i < rows.length; i++) {
            settings.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), started(settings));
        }
        // Log-out clears the saved userid, starts the log-in screen and finishes the main screen
        // behind it.
        settings.findViewById(R.id.notlogin).performClick();
        assertNull(SharedpreferncesUtil.getString(settings, "userid", null));
        assertEquals(LoginActivity.class.getName(), started(settings));
        assertTrue(main.isFinishing());
    }

    private static Activity changePassword(String oldPassword, String newPassword) {
        Activity account = open(AccountModificationActivity.class);
        // The email appears only after the profile answer has been shown.
        Ui.waitFor(() -> Ui.texts(account).contains("ming@pets.example"));
        assertTrue(Ui.texts(account).containsAll(Arrays.asList("小明", "13800000001")));
        account.findViewById(R.id.pet_headue).performClick();
        // The change dialog takes the old password and the new one twice.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.old_password)).setText(oldPassword);
        ((EditText) dialog.findViewById(R.id.new_password)).setText(newPassword);
        ((EditText) dialog.findViewById(R.id.sure_password)).setText(newPassword);
        dialog.findViewById(R.id.queding).performClick();
        account.findViewById(R.id.sure_password).performClick();
        return account;
    }

    @Test
    public void theAccountShowsTheProfileAndChangesThePassword() {
        Activity account = changePassword("secret1", "secret2");
        // The toast changes only when the server's answer comes.
        Ui.waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("secret2", user().get("password").getAsString());
        // After a successful change, neither password is left in preferences.
        assertNull(SharedpreferncesUtil.getString(account, "old_password", null));
        assertNull(SharedpreferncesUtil.getString(account, "new_password", null));
        // Two seconds let the delayed return to log-in run, and the user is logged out with it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(LoginActivity.class.getName(), started(account));
        assertNull(SharedpreferncesUtil.getString(account, "userid", null));
    }

    @Test
    public void aWrongOldPasswordKeepsTheLogIn() {
        Activity account = changePassword("wrong", "secret2");
        Ui.waitFor(() -> "旧密码不正确".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong old password leaves the stored password and the saved userid as they were.
        assertEquals("secret1", user().get("password").getAsString());
        assertEquals(userId, SharedpreferncesUtil.getString(account, "userid", null));
    }

    @Test
    public void thePrivacySwitchesAreSaved() {
        Activity privacy = open(SecurityPrivacyActivity.class);
        // Each tap flips one switch and sends it; the fields appear in the store as the answers
        // come.
        privacy.findViewById(R.id.liner).performClick();
        privacy.findViewById(R.id.rl_liner).performClick();
        privacy.findViewById(R.id.rl_liner_address).performClick();
        Ui.waitFor(() -> user().has("allowAttention") && user().has("dynamicInfo") && user().has("shareGeolocation"));
        assertEquals("0", user().get("allowAttention").getAsString());
        assertEquals("1", user().get("dynamicInfo").getAsString());
        assertEquals("1", user().get("shareGeolocation").getAsString());
        // A fresh screen shows toggle1 unchecked, so the choice outlives the screen that made it.
        assertFalse(open(SecurityPrivacyActivity.class).<android.widget.ToggleButton>findViewById(R.id.toggle1).isChecked());
    }

    @Test
    public void theCacheIsShownAndCleared() throws IOException {
        // A 4096-byte file in the image loader's disk cache: 4096 / 1024 gives the "4.0KB" label.
        File cached = new File(ImageLoader.getInstance().getDiskCache().getDirectory(), "picture");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[4096]);
        }
        Activity cache = open(ClearCacheActivity.class);
        assertEquals("4.0KB", cache.<android.widget.TextView>findViewById(R.id.cachesize).getText().toString());
        cache.findViewById(R.id.pet_headie).performClick();
        // The pictrue choice deletes the cached file and opens the app's system details page.
        tapInDialog(R.id.pictrue);
        assertFalse(cached.exists());
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(cache).getNextStartedActivity().getAction());
    }

    @Test
    public void aboutShowsTheVersionItsPagesAndCallsTheHotline() {
        Activity about = open(AboutPetCareActivity.class);
        assertTrue(Ui.texts(about).contains("V 2.0"));
        about.findViewById(R.id.liner).performClick();
        assertEquals(AboutPetCarActivity.class.getName(), started(about));
        about.findViewById(R.id.hliner).performClick();
        // Confirming the hotline dialog starts ACTION_CALL with a tel: URI.
        tapInDialog(R.id.queding);
        Intent call = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4000000000", call.getDataString());
    }

    @Test
    public void theAccountFramesBackOpensTheSettings() {
        Activity frame = open(ZhangHaoFrameActivity.class);
        // Back starts SettingActivity and finishes the frame.
        frame.findViewById(R.id.fanhui).performClick();
        assertEquals(SettingActivity.class.getName(), started(frame));
        assertTrue(frame.isFinishing());
    }

    @Test
    public void theProfileIsEditedFromTheMinePage() {
        Activity main = minePage();
        main.findViewById(R.id.touxiang).performClick();
        Activity profile = Ui.next(main);
        assertEquals("小明", profile.<EditText>findViewById(R.id.my_username).getText().toString());
        profile.<EditText>findViewById(R.id.my_username).setText("小明明");
        // Only name and signature change; the sex set in setUp must come back unchanged.
        profile.<EditText>findViewById(R.id.sinatrue).setText("爱狗人士");
        profile.findViewById(R.id.message_confirm_changes).performClick();
        // The screen closes once the save's answer has come.
        Ui.waitFor(profile::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("小明明", user().get("userName").getAsString());
        assertEquals("爱狗人士", user().get("signature").getAsString());
        assertEquals("1", user().get("sex").getAsString());
    }

    private static Intent cropped() {
        // An 8×8 bitmap under "data", the form in which a crop returns its result.
        return new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
    }

    /** The mine page's background, taken with the camera or picked from the gallery, cropped and uploaded. */
    @Test
    public void theBackgroundComesFromTheCameraOrTheGallery() {
        // The camera path needs a media store provider and mounted external storage, both set
        // before the page opens.
        Robolectric.setupContentProvider(HostMediaStore.class, MediaStore.AUTHORITY);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Activity main = minePage();
        main.findViewById(R.id.background_btn).performClick();
        tapInDialog(R.id.wenzi);
        Activity camera = Ui.next(main);
        Intent shot = shadowOf(camera).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.getAction());
        // The camera answers with no data; the crop's answer carries the bitmap, which is shown at
        // once while the upload follows.
        shadowOf(camera).receiveResult(shot, Activity.RESULT_OK, null);
        shadowOf(camera).receiveResult(shadowOf(camera).getNextStartedActivity(), Activity.RESULT_OK, cropped());
        assertNotNull(shadowOf(SettingMineFragment.relative().getDrawable()));
        Ui.waitFor(() -> !user().get("backgroundImgUrl").getAsString().isEmpty());

        // Kept so the gallery upload can be told apart from the camera's.
        String first = user().get("backgroundImgUrl").getAsString();
        main.findViewById(R.id.background_btn).performClick();
        tapInDialog(R.id.pictrue);
        Activity gallery = Ui.next(main);
        Intent pick = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The gallery returns a file URI, then the crop returns the bitmap.
        shadowOf(gallery).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File("/sdcard/dog.jpg"))));
        shadowOf(gallery).receiveResult(shadowOf(gallery).getNextStartedActivity(), Activity.RESULT_OK, cropped());
        Ui.waitFor(() -> !user().get("backgroundImgUrl").getAsString().equals(first));

        // the gallery's other screen shows the cropped picture and keeps it only on the phone
        Activity local = open(CameraeTwoActivity.class);
        shadowOf(local).receiveResult(shadowOf(local).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(new File("/sdcard/cat.jpg"))));
        // Kept so assertSame can check that the background holds this exact bitmap object.
        Bitmap picture = cropped().getParcelableExtra("data");
        shadowOf(local).receiveResult(shadowOf(local).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("data", picture));
        assertTrue(local.isFinishing());
        assertSame(picture, ((BitmapDrawable) SettingMineFragment.relative().getDrawable()).getBitmap());
    }

    @Test
    public void theSmallScreensShowWhatTheyAreGivenAndClose() {
        Bitmap picture = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        Activity large = Ui.launch(new Intent(RuntimeEnvironment.getApplication(), LargePicOneActivity.class)
                .putExtra("bitone", "sone").putExtra("mbitmap", picture));
        // The large view shows the very bitmap passed in the extra.
        assertSame(picture, ((BitmapDrawable) large.<ImageView>findViewById(R.id.large_imageview).getDrawable()).getBitmap());
        large.findViewById(R.id.basebar_return).performClick();
        assertTrue(large.isFinishing());
        for (Class<? extends Activity> screen : Arrays.asList(LargePictwoActivity.class, LargePicthreeActivity.class)) {
            // Each of the two URL screens closes from its return button.
            Activity shown = Ui.launch(new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("url", "http://203.0.113.10:8080/petconsole/a.jpg"));
            shown.findViewById(R.id.basebar_return).performClick();
            assertTrue(shown.isFinishing());
        }
        Activity weibo = open(WeiBologinActivity.class);
        weibo.findViewById(R.id.destroy_btn).performClick();
        assertTrue(weibo.isFinishing());
        Activity weixin = open(WeinXinloginActivity.class);
        weixin.findViewById(R.id.destroy).performClick();
        assertTrue(weixin.isFinishing());
        Activity test = open(com.valtedex.rundapro.test.TestActivity.class);
        // Focusing btn_time alone makes the screen show its toast.
        test.findViewById(R.id.btn_time).requestFocus();
        assertEquals("获得焦点", ShadowToast.getTextOfLatestToast());
        for (Class<? extends Activity> screen : Arrays.asList(AddPicOneActivity.class, AddPicTwoActivity.class, OpenCameraActivity.class, Petlist.class)) {
            // These screens need only open without closing themselves.
            assertFalse(open(screen).isFinishing());
        }
    }

    /** The feedback's album: a folder's pictures picked, previewed and taken to the feedback. */
    @Test
    public void theFeedbackAlbumPicksAFoldersPictures() {
        HostMediaStore media = Robolectric.setupContentProvider(HostMediaStore.class, MediaStore.AUTHORITY);
        // Three images in two buckets; the folder list shows each bucket name with its count.
        media.images.add(new String[] {"/sdcard/DCIM/Camera/1.jpg", "Camera"});
        media.images.add(new String[] {"/sdcard/DCIM/Camera/2.jpg", "Camera"});
        media.images.add(new String[] {"/sdcard/Pictures/3.jpg", "Pictures"});
        main();
        Activity folders = open(FeedFileActivity.class);
        assertTrue(Ui.texts(folders).containsAll(Arrays.asList("Camera（2）", "Pictures（1）")));
        ListView list = folders.findViewById(R.id.feed_file_list);
        // Row 0 is the Camera bucket, so the album opens with its two pictures.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Activity album = Ui.next(folders);
        assertTrue(Ui.texts(album).contains("Camera"));
        GridView grid = album.findViewById(R.id.showallphoto_myGrid);
        assertEquals(2, grid.getAdapter().getCount());
        // A fresh view for position 1 is built and its toggle tapped, selecting the second
        // picture.
        grid.getAdapter().getView(1, null, grid).findViewById(R.id.feed_album_toggle).performClick();
        // The done label counts the selected pictures out of a limit of nine.
        assertEquals("完成(1/9)", album.<TextView>findViewById(R.id.showallphoto_ok_button).getText().toString());
        // The selection lives in the static FeedBimp.tempSelectBitmap list, which the preview
        // reads.
        assertEquals("/sdcard/DCIM/Camera/2.jpg", FeedBimp.tempSelectBitmap.get(0).getImagePath());

        album.findViewById(R.id.showallphoto_preview).performClick();
        Activity preview = Ui.next(album);
        // The preview grid holds only the one selected picture.
        assertEquals(1, preview.<GridView>findViewById(R.id.feed_gallery_grid).getAdapter().getCount());
        // Done starts the feedback screen and finishes both the album and the folder list.
        preview.findViewById(R.id.feed_gallery_done).performClick();
        assertEquals(IdearBackActivity.class.getName(), started(preview));
        assertTrue(album.isFinishing());
        assertTrue(folders.isFinishing());
    }
}
