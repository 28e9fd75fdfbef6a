/*
 * Robolectric tests that drive publishing on the pet circle tab, from the camera button's dialog
 * through the editor to the feed. setUp logs a user in, grants camera and audio permissions,
 * registers a back camera and resumes MainActivity on tab 1. Each test opens a screen with choose,
 * works it, and ends in publish. publish types the text, taps publish, waits for the editor to
 * finish, reads the first topic in the backend's store, resumes the tab and looks for the text in
 * its feed. choose pauses main and publish resumes it, so they run in that order.
 */
package com.valtedex.rundapro.tabPetCircle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.valtedex.rundapro.R;
import com.valtedex.rundapro.backend.Backend;
import com.valtedex.rundapro.host.HostMediaStore;
import com.valtedex.rundapro.host.Session;
import com.valtedex.rundapro.host.ShadowCameraDevice;
import com.valtedex.rundapro.host.ShadowMediaRecorderDevice;
import com.valtedex.rundapro.host.Ui;
import com.valtedex.rundapro.main.MainActivity;
import com.valtedex.rundapro.tabPetCircle.activity.EditTextActivity;
import com.valtedex.rundapro.tabPetCircle.imageloader.SafeRegionDecoder;
import com.valtedex.rundapro.utils.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.time.Duration;

import javax.imageio.ImageIO;

/** Publishing from the pet circle tab after log-in: text, the camera's photo and video, the gallery's pictures. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowCameraDevice.class, ShadowMediaRecorderDevice.class})
public class PublishTest {
    // Reset before every test, so the first topic in its store is the one post the running test
    // published.
    private Backend backend;
    // Paused by choose and resumed by publish, so the tab's resume runs again after each publish.
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() {
        backend = Backend.start();
        backend.reset();
        Session.logIn("13800000001", "阿黄", "secret1");
        // Both permissions are granted before any camera or video recording screen is opened.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // Camera id 0 is the only camera registered, and the video test adds its 480p profile
        // under the same id 0.
        ShadowCamera.addCameraInfo(0, back);
        main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().getBottomBar().selectTab(1);
        PetCircleTest.later();
    }

    @Test
    public void textPostWithAPlaceIsPublishedAndShowsInTheFeed() {
        Activity editor = choose(R.id.dialog_text);
        editor.findViewById(R.id.edit_tv_publish).performClick();
        // With the content still empty, publishing is refused with this toast and nothing is
        // stored.
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        // where the map tab last found the user
        SPUtils.putString(editor, "current_my_lat", "22.54");
        SPUtils.putString(editor, "current_my_longi", "114.06");
        SPUtils.putString(editor, "current_my_location_city", "深圳市");
        // The location click opens the places list, read from the fix stored just above.
        editor.findViewById(R.id.edit_tv_location).performClick();
        Activity places = Ui.next(editor);
        RecyclerView list = places.findViewById(R.id.activity_orientation_recylerview);
        PetCircleTest.shown(list, "华强北百货商店街道");
        list.getChildAt(1).performClick();
        // The editor's result callback is fed by hand with the places screen's own intent, result
        // code and data, so the chosen place reaches the editor.
        shadowOf(editor).receiveResult(places.getIntent(), shadowOf(places).getResultCode(), shadowOf(places).getResultIntent());
        assertEquals("华强北百货商店街道", ((TextView) editor.findViewById(R.id.edit_tv_location)).getText().toString());

        publish(editor, "晚饭后散步");
        JsonObject topic = backend.store.first("topics", r -> true);
        // The topic types checked here are "3" for a text post, "1" for the photo post and "2" for
        // the video post.
        assertEquals("3", topic.get("topicType").getAsString());
        assertEquals("华强北百货商店街道", topic.get("address").getAsString());
    }

    @Test
    public void placesAreListedBeforeTheMapTabHasFoundTheUser() {
        Activity editor = choose(R.id.dialog_text);
        // the map tab has not stored a fix yet
        SPUtils.clearByKey("current_my_lat", editor);
        SPUtils.clearByKey("current_my_longi", editor);
        editor.findViewById(R.id.edit_tv_location).performClick();
        PetCircleTest.shown(Ui.next(editor).findViewById(R.id.activity_orientation_recylerview), "华强北百货商店街道");
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the picture is cut out for real
    public void photoIsTakenRetakenAndUsedAndItsPostShowsInTheFeed() {
        Activity camera = choose(R.id.dialog_camera);
        // The shadow SurfaceView never creates its surface by itself, so the callbacks are fired
        // by hand before a picture is taken.
        surfaceCreated(camera.findViewById(R.id.surface_view_camera));
        TextView cancel = camera.findViewById(R.id.frg_camera_cancel);
        View use = camera.findViewById(R.id.frg_camera_use);
        camera.findViewById(R.id.frg_camera_takepic).performClick();
        // Taking a picture finishes later than the click, so the test waits until the use button
        // shows.
        Ui.waitFor(() -> use.getVisibility() == View.VISIBLE);
        assertEquals("重拍", cancel.getText().toString());
        // After a shot the cancel button reads as a retake, and tapping it hides the use button
        // again.
        cancel.performClick();
        assertEquals(View.INVISIBLE, use.getVisibility());
        // the retake cut out by the decoder that reads the whole picture, as where no region decoder is
        SafeRegionDecoder.setForceFallback(true);
        try {
            camera.findViewById(R.id.frg_camera_takepic).performClick();
            Ui.waitFor(() -> use.getVisibility() == View.VISIBLE);
        } finally {
            // Cleared in finally because the flag is static: a failed wait would otherwise leave
            // every later test decoding through the fallback.
            SafeRegionDecoder.setForceFallback(false);
        }
        use.performClick();
        Activity editor = Ui.next(camera);
        // The editor's grid counts two entries, while the published post carries a single image
        // URL.
        assertEquals(2, ((GridView) editor.findViewById(R.id.edit_gv_images)).getAdapter().getCount());

        publish(editor, "刚拍的");
        JsonObject topic = backend.store.first("topics", r -> true);
        assertEquals("1", topic.get("topicType").getAsString());
        assertEquals(1, topic.getAsJsonArray("topicImgUrls").size());
    }

    @Test
    public void videoRecordingIsCancelledBySlidingAndAHeldRecordingIsPublished() {
        // A 480p profile for camera 0 with a 640 by 480 frame, the same size as the preview frames
        // fed below.
        ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_480P,
                ShadowCamcorderProfile.createProfile(8, CamcorderProfile.QUALITY_480P, 2, 2, 2000000, 30, 640, 480, 3, 96000, 44100, 1));
        Activity camera = choose(R.id.dialog_camera);
        ((TabLayout) camera.findViewById(R.id.activity_camera_tablayout)).getTabAt(1).select();
        // Lets the switch to the video tab take effect before its surface is created.
        shadowOf(Looper.getMainLooper()).idle();
        surfaceCreated(camera.findViewById(R.id.surface_view_video));
        View record = camera.findViewById(R.id.frg_video_takepic);

        record.performLongClick();
        // Pressing at y 40 and sliding to y -400, above the button, cancels the recording, so even
        // after eight seconds no editor is started.
        touch(record, MotionEvent.ACTION_DOWN, 40);
        touch(record, MotionEvent.ACTION_MOVE, -400);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        assertNull(shadowOf(camera).getNextStartedActivity());

        // the next recording slid away is cancelled as well, and sliding back down saves nothing
        record.performLongClick();
        // One preview frame of 640 by 480 at 1.5 bytes per pixel, which is 460800 bytes, the size
        // of a YUV 4:2:0 frame.
        ShadowCameraDevice.previewing.invokePreviewCallback(new byte[640 * 480 * 3 / 2]);
        touch(record, MotionEvent.ACTION_DOWN, 40);
        touch(record, MotionEvent.ACTION_MOVE, -400);
        // Sliding back down to y 40 before letting go still saves nothing once the recording has
        // been slid away.
        touch(record, MotionEvent.ACTION_MOVE, 40);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        touch(record, MotionEvent.ACTION_UP, 40);
        assertNull(shadowOf(camera).getNextStartedActivity());

        record.performLongClick();
        ShadowCameraDevice.previewing.invokePreviewCallback(new byte[640 * 480 * 3 / 2]);
        // With no touches at all, eight seconds on the main looper are enough for the camera
        // screen to open the editor with a saved video.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        EditTextActivity editor = (EditTextActivity) Ui.next(camera);
        assertTrue(new File(editor.getVideoPath()).exists());
        assertTrue(new File(editor.getVideoCoverPath()).exists());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.edit_iv_video).getVisibility());

        publish(editor, "遛狗视频");
        JsonObject topic = backend.store.first("topics", r -> true);
        assertEquals("2", topic.get("topicType").getAsString());
        // The video post is stored with two URLs in topicImgUrls.
        assertEquals(2, topic.getAsJsonArray("topicImgUrls").size());
    }

    @Test
    public void picturesArePickedFromTheGalleryAndTheirPostShowsInTheFeed() throws IOException {
        phonePictures();
        Activity editor = pick(choose(R.id.dialog_gallery), 0, 2);
        publish(editor, "相册里的");
        assertEquals(2, backend.store.first("topics", r -> true).getAsJsonArray("topicImgUrls").size());
    }

    @Test
    public void picturesAddedInTheEditorJoinThoseChosenBefore() throws IOException {
        phonePictures();
        Activity editor = pick(choose(R.id.dialog_gallery), 1);
        GridView images = editor.findViewById(R.id.edit_gv_images);
        // Lays out the grid's children so that getChildAt returns item views that can be clicked.
        shadowOf(images).populateItems();
        images.getChildAt(1).findViewById(R.id.item_grid_image).performClick();
        // Choosing the photo option in the dialog finishes this editor and opens the gallery
        // again.
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_from_photo).performClick();
        assertTrue(editor.isFinishing());
        editor = pick(Ui.next(editor), 2);
        // One picture picked before and one added now give three grid entries, while the post
        // stores two URLs, as the assertion below checks.
        assertEquals(3, ((GridView) editor.findViewById(R.id.edit_gv_images)).getAdapter().getCount());

        publish(editor, "又加了一张");
        assertEquals(2, backend.store.first("topics", r -> true).getAsJsonArray("topicImgUrls").size());
    }

    /** Three pictures on the phone. */
    private static void phonePictures() throws IOException {
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        dcim.mkdirs();
        // The gallery's MediaStore queries are answered by this provider, one row per picture with
        // its path and the bucket "Camera".
        HostMediaStore media = Robolectric.setupContentProvider(HostMediaStore.class, MediaStore.AUTHORITY);
        for (String name : new String[] {"a.jpg", "b.jpg", "c.jpg"}) {
            File picture = new File(dcim, name);
            // Each file is an 800 by 600 JPEG of the blank, all-black BufferedImage.
            ImageIO.write(new BufferedImage(800, 600, BufferedImage.TYPE_INT_RGB), "jpg", picture);
            media.images.add(new String[] {picture.getAbsolutePath(), "Camera"});
        }
    }

    /** Picks the gallery's pictures at these places and returns the editor that "完成" opens. */
    private static Activity pick(Activity gallery, int... places) {
        GridView grid = gallery.findViewById(R.id.gallery_gv_photos);
        // Waits for the gallery to load all three pictures made by phonePictures before clicking
        // any of them.
        Ui.waitFor(() -> grid.getAdapter().getCount() == 3);
        shadowOf(grid).populateItems();
        for (int place : places) {
            grid.getChildAt(place).performClick();
        }
        TextView done = gallery.findViewById(R.id.gallery_tv_done);
        // The done label counts the picks, so places 0 and 2 give "完成(2)".
        assertEquals("完成(" + places.length + ")", done.getText().toString());
        done.performClick();
        return Ui.next(gallery);
    }

    /** The camera button's dialog, one of its options, and the screen it opens; the tab pauses under it. */
    private Activity choose(int option) {
        main.get().findViewById(R.id.frg_petcricle_camera).performClick();
        ShadowDialog.getLatestDialog().findViewById(option).performClick();
        // Paused here so that publish's resume brings the tab back as it would after the editor
        // closes.
        main.pause();
        return Ui.next(main.get());
    }

    /** Writes the post and publishes it; back on the tab, the feed shows it. */
    private void publish(Activity editor, String text) {
        ((EditText) editor.findViewById(R.id.edit_et_content)).setText(text);
        editor.findViewById(R.id.edit_tv_publish).performClick();
        // Publishing finishes later than the click, and the editor finishing is the sign that it
        // is done.
        Ui.waitFor(editor::isFinishing);
        assertEquals(text, backend.store.first("topics", r -> true).get("content").getAsString());
        main.resume();
        PetCircleTest.later();
        PetCircleTest.shown(main.get().findViewById(R.id.frg_petcricle_replace), text);
    }

    /** The device creating the preview's surface. */
    private static void surfaceCreated(SurfaceView preview) {
        SurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
        // Every callback registered on the fake holder is told that the surface exists, in
        // registration order.
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
        }
    }

    private static void touch(View view, int action, float y) {
        // A single event at x 20 and the given y, with the same down time and event time and no
        // meta state.
        view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 20, y, 0));
    }
}
