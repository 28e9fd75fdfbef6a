/*
 * Tests the talkback screen for one tracker: recording with a press-and-hold button, sending
 * clips, and playing and deleting saved clips. hold starts recording through a long press and
 * writes CLIP into the recorder's current file, so each recording has content without a
 * microphone. Releasing the button then decides the outcome: a clip that is too short is deleted,
 * releasing after dragging off the button drops the clip, and a system cancel closes the dialog.
 * Only a clip held long enough is sent, listed, and saved through SPUtils under the device id. The
 * second test seeds that saved list directly, and a reopened screen reads it back.
 */
package com.valtedex.rundapro.tabPet.voice;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.valtedex.rundapro.R;
import com.valtedex.rundapro.backend.Backend;
import com.valtedex.rundapro.host.Session;
import com.valtedex.rundapro.host.Ui;
import com.valtedex.rundapro.tabPet.model.Recorder;
import com.valtedex.rundapro.utils.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Talkback with a pet's tracker: record and send clips, play them, delete them. */
@RunWith(RobolectricTestRunner.class)
public class VoiceActivityTest {
    private static final String EQUIP_ID = "860000000000001";
    /**
     * Fixed bytes written into each recording and temp clip so that the files are not empty.
     */
    private static final byte[] CLIP = "#!AMR\n clip".getBytes(StandardCharsets.US_ASCII);
    private Backend backend;

    @Before
    public void setUp() {
        backend = Backend.start();
        backend.reset();
        Session.logIn("13800000007", "小白", "secret7");
        // External storage is reported as mounted so the recorder has somewhere to write its
        // files.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /** The talkback screen as the pet menu opens it. */
    private static VoiceActivity open() {
        return (VoiceActivity) Ui.launch(new Intent(RuntimeEnvironment.getApplication(), VoiceActivity.class)
                .putExtra("equipId", EQUIP_ID).putExtra("petName", "豆豆").putExtra("headPic", ""));
    }

    private static void touch(View view, int action, float x) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, 10, 0));
    }

    /** Holds the button down (a long press starts the recorder, the microphone fills the clip) for the given time. */
    private static void hold(AudioRecordButton button, float seconds) throws Exception {
        touch(button, MotionEvent.ACTION_DOWN, 10);
        // The long press, not the touch down, starts the recorder; the test waits for the
        // recording flag before writing into its file.
        button.performLongClick();
        Ui.waitFor(() -> button.recording);
        Files.write(new File(button.audioRecorder.getCurrentFilePath()).toPath(), CLIP);
        // recordTime counts up while recording, so this blocks for about the given number of
        // seconds.
        Ui.waitFor(() -> button.recordTime >= seconds);
    }

    private static String dialogText() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.recorder_dialogtext)).getText().toString();
    }

    @Test
    public void aHeldClipIsListedAndSentToTheTrackerWhileShortOrCancelledOnesAreDropped() throws Exception {
        VoiceActivity voice = open();
        assertTrue(Ui.texts(voice).contains("豆豆"));
        AudioRecordButton button = voice.findViewById(R.id.recordButton);

        hold(button, 0.1f);
        String shortClip = button.audioRecorder.getCurrentFilePath();
        touch(button, MotionEvent.ACTION_UP, 10);
        // A 0.1 s hold shows the too-short text and removes the clip file.
        assertEquals(voice.getString(R.string.tooshort), dialogText());
        assertFalse(new File(shortClip).exists());

        // A 4.1 s hold is long enough to be sent; the clip is then listed, stored once in the
        // backend and saved under the device id.
        hold(button, 4.1f);
        touch(button, MotionEvent.ACTION_UP, 10);
        Ui.waitFor(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, voice.adapter.getCount());
        JsonObject sent = backend.store.first("voiceClips", r -> true);
        assertEquals(EQUIP_ID, sent.get("equipId").getAsString());
        assertEquals(1, ((List<?>) SPUtils.readList(voice, EQUIP_ID)).size());

        hold(button, 4.1f);
        // Moving to x = −200, outside the button, switches the dialog to the cancel prompt, and
        // releasing there sends and lists nothing.
        touch(button, MotionEvent.ACTION_MOVE, -200);
        assertEquals(voice.getString(R.string.want_to_cancle), dialogText());
        touch(button, MotionEvent.ACTION_UP, -200);
        assertEquals(1, voice.adapter.getCount());
        assertEquals(1, backend.store.table("voiceClips").size());

        // the system takes the touch: the recording stops and its dialog closes
        hold(button, 0.1f);
        // A system cancel closes the dialog and resets the button label, and the clip is not
        // listed.
        touch(button, MotionEvent.ACTION_CANCEL, 10);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(voice.getString(R.string.normal), button.getText().toString());

        VoiceActivity reopened = open();
        ListView list = reopened.findViewById(R.id.listview);
        assertEquals(1, list.getAdapter().getCount());
        // A reopened screen lists the saved clip, showing its 4.1 s length as 4".
        assertEquals("4\"", ((TextView) list.getChildAt(0).findViewById(R.id.recorder_time)).getText().toString());
    }

    @Test
    public void aListedClipPlaysAndCanBeDeletedAloneOrWithAllOthers() throws Exception {
        List<Recorder> saved = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            File clip = File.createTempFile("clip", ".amr");
            Files.write(clip.toPath(), CLIP);
            // Registers each file with the media player shadow as lasting 1000 ms with no
            // preparation delay, so playback can start and complete.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip.getPath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
            // The clips last 5, 6 and 7 s and have increasing creation times, so the middle row is
            // the second clip.
            saved.add(new Recorder(5f + i, clip.getPath(), "2024-05-0" + (i + 1) + " 10:00"));
        }
        SPUtils.saveList(saved, RuntimeEnvironment.getApplication(), EQUIP_ID);
        VoiceActivity voice = open();
        ListView list = voice.findViewById(R.id.listview);
        assertEquals(3, list.getAdapter().getCount());

        View row = list.getChildAt(1);
        list.performItemClick(row, 1, 1);
        View indicator = row.findViewById(R.id.id_recorder_anim);
        assertTrue(indicator.getBackground() instanceof AnimationDrawable);
        // Playback goes through a static player, which has started and is showing the row's
        // animation.
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(AudioPlayer.mediaPlayer).getState());
        // Advancing the main looper 2 s passes the 1000 ms clip length, so playback completes and
        // the animation background is replaced.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(indicator.getBackground() instanceof AnimationDrawable);

        list.getOnItemLongClickListener().onItemLongClick(list, row, 1, 1);
        voice.menuPopup.getContentView().findViewById(R.id.record_delete).performClick();
        assertEquals(2, list.getAdapter().getCount());
        // Deleting the middle row moves the third clip up to index 1 and also removes it from the
        // saved list.
        assertEquals("2024-05-03 10:00", ((Recorder) list.getAdapter().getItem(1)).creatTime);
        assertEquals(2, ((List<?>) SPUtils.readList(voice, EQUIP_ID)).size());

        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
        // Delete all, reached from any row's menu, empties both the list and the saved list.
        voice.menuPopup.getContentView().findViewById(R.id.record_delete_all).performClick();
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(0, ((List<?>) SPUtils.readList(voice, EQUIP_ID)).size());
    }
}
