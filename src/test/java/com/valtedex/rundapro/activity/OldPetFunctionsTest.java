/*
 * Runs the old client's pet functions against a fresh backend with one signed-in user and mounted
 * external storage. Warnings are listed, deleted and marked read, the day's track is drawn up to
 * the seekbar time, and steps are charted per pet by hour and by week. A voice clip is recorded,
 * sent, played and deleted. Test data goes straight into the backend store, and most screens are
 * reached through the main screen's settings tab via main and fromPetPage. The results are read
 * back from views, from backend records or, where nothing else shows them, through reflection.
 */
package com.valtedex.rundapro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Polyline;
import com.google.gson.JsonObject;
import com.valtedex.rundapro.R;
import com.valtedex.rundapro.backend.Backend;
import com.valtedex.rundapro.host.Pets;
import com.valtedex.rundapro.host.Session;
import com.valtedex.rundapro.host.Ui;
import com.valtedex.rundapro.tabPet.voice.AudioPlayer;
import com.valtedex.rundapro.utils.SharedpreferncesUtil;
import com.valtedex.rundapro.view.CircleProgress;

import org.achartengine.GraphicalView;
import org.achartengine.model.XYSeries;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Calendar;
import java.util.List;

/** The old client's pet functions: warnings, track playback, step chart and voice intercom. */
@RunWith(RobolectricTestRunner.class)
public class OldPetFunctionsTest {
    private static final String PET1 = "860000000000001";
    private static final String PET2 = "860000000000002";
    private Backend backend;
    private String userId;

    @Before
    public void setUp() {
        // Resetting after start gives every test an empty store, so the records each test inserts
        // are the only ones present.
        backend = Backend.start();
        backend.reset();
        userId = Session.oldLogIn("13800000001", "小明", "secret1");
        // The voice clip is written as a file, which needs external storage to report as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /** The old main screen for a remembered user, once its home map has kept the user's pets. */
    private static Activity main() {
        // For a remembered user the login screen moves straight on, so the screen it starts is the
        // main one.
        Activity main = Ui.next(Ui.launch(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)));
        // The wait ends only once the pet list has been saved to preferences, because the pet
        // pages read it from there.
        Ui.waitFor(() -> SharedpreferncesUtil.readObj(main, "petEquipInfoBean") != null);
        return main;
    }

    /** The settings tab's pet page entry, opened. */
    private static Activity fromPetPage(Activity main, int entry) {
        main.findViewById(R.id.ll_setting).performClick();
        // Idling lets the settings tab attach its views before the entry inside it is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(entry).performClick();
        return Ui.next(main);
    }

    private static Activity open(Class<? extends Activity> screen) {
        return Ui.launch(new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    private JsonObject warning(String id) {
        // Returns null when no warning carries that id, which is how the tests check a deletion.
        return backend.store.first("warnings", r -> r.get("warningId").getAsString().equals(id));
    }

    @Test
    public void warningsAreListedReadAndDeleted() {
        Pets.bind(userId, PET1, "旺财");
        Activity main = main();
        Activity alerts = fromPetPage(main, R.id.setting_pet_alert);
        ListView rows = alerts.findViewById(R.id.alert_listview);
        Ui.waitFor(() -> rows.getChildCount() == 2);
        assertTrue(Ui.texts(rows.getChildAt(0)).contains("设备电量低，请及时充电"));

        ((ViewGroup) ((ViewGroup) rows.getChildAt(0)).getChildAt(1)).getChildAt(0).performClick();
        Ui.waitFor(() -> rows.getAdapter().getCount() == 1);
        assertEquals(null, warning("2"));
        // Tapping the remaining row marks warning 1 read, closes both the list and the main screen
        // and starts a new main screen.
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        Ui.waitFor(alerts::isFinishing);
        assertEquals("1", warning("1").get("isRead").getAsString());
        assertTrue(main.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(alerts).getNextStartedActivity().getComponent().getClassName());

        Activity again = open(AlertListActivity.class);
        Ui.waitFor(() -> again.<ListView>findViewById(R.id.alert_listview).getChildCount() == 1);
        again.findViewById(R.id.cancel_login).performClick();
        Ui.waitFor(() -> "删除所有警报列表成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, warning("1"));
        // Delete-all removes the listed warning but leaves warning 3, which the list never showed,
        // in the store.
        assertTrue(warning("3") != null);
    }

    /**
     * Keeps today's date and the current seconds and milliseconds, and changes only the hour and
     * minute.
     */
    private static long today(int hour, int minute) {
        Calendar time = Calendar.getInstance();
        time.set(Calendar.HOUR_OF_DAY, hour);
        time.set(Calendar.MINUTE, minute);
        return time.getTimeInMillis();
    }

    private void fix(String equipId, long sendDate, String latitude, String longitude) {
        JsonObject fix = new JsonObject();
        fix.addProperty("equipId", equipId);
        fix.addProperty("sendDate", sendDate);
        fix.addProperty("latitude", latitude);
        fix.addProperty("longitude", longitude);
        backend.store.insert("fixes", fix, "id");
    }

    @SuppressWarnings("unchecked")
    private static Polyline track(Activity path) throws ReflectiveOperationException {
        // AMap keeps what it draws in a private list named overlays, which is the only place the
        // drawn line can be read.
        Field overlays = AMap.class.getDeclaredField("overlays");
        overlays.setAccessible(true);
        for (Object overlay : (List<Object>) overlays.get(path.<MapView>findViewById(R.id.map_patharea).getMap())) {
            if (overlay instanceof Polyline) {
                return (Polyline) overlay;
            }
        }
        // Null means no line has been drawn yet, which the polling below relies on.
        return null;
    }

    private static void seekTo(Activity path, int seconds) {
        SeekBar bar = path.findViewById(R.id.seekbar_setting_path);
        // The value is seconds since midnight. Changing the progress does not call the
        // stop-tracking handler, so the handler is called directly to start the load.
        bar.setProgress(seconds);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
    }

    @Test
    public void theTrackOfTheDayIsPlayedUpToTheTimeChosen() throws ReflectiveOperationException {
        Pets.bind(userId, PET1, "旺财");
        fix(PET1, today(8, 0), "39.900000", "116.390000");
        fix(PET1, today(9, 0), "39.905000", "116.395000");
        fix(PET1, today(10, 0), "39.910000", "116.400000");
        Activity path = fromPetPage(main(), R.id.setting_pet_track);
        // 9:30 is 34200 seconds, which covers the 8:00 and 9:00 fixes but not 10:00, so the line
        // has two points and ends at the 9:00 latitude.
        seekTo(path, 9 * 3600 + 30 * 60);
        Ui.waitFor(() -> {
            try {
                return track(path) != null;
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        });
        List<LatLng> points = track(path).getPoints();
        assertEquals(2, points.size());
        assertEquals(39.905, points.get(1).latitude, 1e-6);

        // another day of this month, picked on the calendar, has no track
        int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH) == 1 ? 2 : 1;
        path.findViewById(R.id.ll_calendar).performClick();
        ViewGroup calendar = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.popupwindow_calendar);
        // Only the first 14 cells (two rows of seven) are scanned, because day 1 or 2 always lies
        // there.
        for (int i = 0; i < 14; i++) {
            TextView cell = (TextView) ((ViewGroup) calendar.getChildAt(i / 7)).getChildAt(i % 7);
            if (cell.getText().toString().equals(String.valueOf(day))) {
                cell.performClick();
                break;
            }
        }
        // The chosen date shows as month-day with two digits each; for example, day 1 of March
        // gives "03-01".
        assertEquals(String.format("%02d-%02d", Calendar.getInstance().get(Calendar.MONTH) + 1, day),
                path.<TextView>findViewById(R.id.tv_choosedate).getText().toString());
        // 86399 is the last second of the day, so the whole chosen day is searched and the empty
        // result brings the toast.
        seekTo(path, 86399);
        Ui.waitFor(() -> "没有轨迹".equals(ShadowToast.getTextOfLatestToast()));
    }

    private void steps(String equipId, long sendDate, int count) {
        JsonObject step = new JsonObject();
        step.addProperty("equipId", equipId);
        step.addProperty("sendDate", sendDate);
        step.addProperty("stepNumbers", count);
        backend.store.insert("steps", step, "id");
    }

    private static XYSeries chart(Activity motion) {
        LinearLayout box = motion.findViewById(R.id.ll_enclose_achartengine);
        // The chart view is the box's first child, and its first series holds the shown steps.
        return ((GraphicalView) box.getChildAt(0)).getDataset().getSeriesAt(0);
    }

    private static String most(Activity motion) {
        return motion.<TextView>findViewById(R.id.constum).getText().toString();
    }

    /** Each pet's steps by the hour today and by the day this week, with that pet's most. */
    @Test
    public void theStepChartShowsThePetChosen() {
        Pets.bind(userId, PET1, "旺财");
        Pets.bind(userId, PET2, "小白");
        steps(PET1, today(8, 10), 300);
        steps(PET1, today(8, 40), 200);
        steps(PET1, today(10, 5), 1000);
        steps(PET2, today(9, 0), 50);
        Activity motion = open(MotionPlayActivity.class);
        // The first pet's largest hour is 1000, at 10:00. The two records at 8:10 and 8:40 add up
        // to 500 in hour 8, out of 24 hourly points.
        Ui.waitFor(() -> "1000".equals(most(motion)));
        assertEquals(24, chart(motion).getItemCount());
        assertEquals(500, chart(motion).getY(8), 0);

        // This image switches the chart to the second pet, whose only record is 50 steps at 9:00.
        motion.findViewById(R.id.iv_imageView2).performClick();
        Ui.waitFor(() -> "50".equals(most(motion)));
        assertEquals(50, chart(motion).getY(9), 0);
        motion.findViewById(R.id.week).performClick();
        // The test expects the week view to have six points, the last holding the second pet's 50.
        Ui.waitFor(() -> chart(motion).getItemCount() == 6);
        assertEquals("50", most(motion));
        assertEquals(50, chart(motion).getY(5), 0);
    }

    /** A user with no pets opens the track playback and the step chart from the pet page: both stay open. */
    @Test
    public void trackAndStepChartOpenForAUserWithNoPets() throws ReflectiveOperationException {
        Activity main = main();
        Activity path = fromPetPage(main, R.id.setting_pet_track);
        assertFalse(path.isFinishing());
        Activity motion = fromPetPage(main, R.id.setting_pet_motion);
        // The screen keeps the backend's reply in the private field petHealthBean, so the test
        // polls it to know the reply has arrived.
        Field reply = MotionPlayActivity.class.getDeclaredField("petHealthBean");
        reply.setAccessible(true);
        Ui.waitFor(() -> {
            try {
                return reply.get(motion) != null;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        assertFalse(motion.isFinishing());
        // With no pets nothing is charted, so the chart box stays empty instead of the screen
        // closing.
        assertEquals(0, motion.<LinearLayout>findViewById(R.id.ll_enclose_achartengine).getChildCount());
    }

    private static void touch(View view, int action) {
        // The event lands at (10, 10) inside the view, with zero down time, event time and meta
        // state.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, 10, 0));
    }

    @Test
    public void aVoiceClipIsRecordedSentPlayedAndDeleted() throws Exception {
        Pets.bind(userId, PET1, "旺财");
        Pets.bind(userId, PET2, "小白");
        Activity voice = fromPetPage(main(), R.id.setting_pet_voice);
        // The grid lists one icon per bound pet, and the first pet is the one recorded for.
        assertEquals(2, voice.<GridView>findViewById(R.id.gv_usericon).getAdapter().getCount());
        View button = voice.findViewById(R.id.pb_voice);
        touch(button, MotionEvent.ACTION_DOWN);
        // The clip file is kept in CircleProgress's private field clip, and it sits in a folder
        // named after the chosen pet's id.
        Field recording = CircleProgress.class.getDeclaredField("clip");
        recording.setAccessible(true);
        File clip = (File) recording.get(button);
        assertEquals(PET1, clip.getParentFile().getName());
        // The test writes the clip's bytes itself, so the file exists and has content when it is
        // sent.
        Files.write(clip.toPath(), "#!AMR\n clip".getBytes(StandardCharsets.US_ASCII));
        // Three seconds held between down and up give the clip length shown later as 3".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        touch(button, MotionEvent.ACTION_UP);
        ListView list = voice.findViewById(R.id.lv_voice);
        Ui.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        assertEquals(PET1, backend.store.first("voiceClips", r -> true).get("equipId").getAsString());
        assertEquals("3\"", ((TextView) list.getChildAt(0).findViewById(R.id.recorder_time)).getText().toString());

        // The media info is registered for the clip's own path, so playing it can prepare.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip.getPath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertTrue(AudioPlayer.isPlay());
        assertTrue(list.getChildAt(0).findViewById(R.id.id_recorder_anim).getBackground()
                instanceof android.graphics.drawable.AnimationDrawable);

        voice.findViewById(R.id.ib_addview).performClick();
        // The dialog's delete-all empties the list, removes the file and clears the clip list
        // saved under the pet's id.
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_dialog_all).performClick();
        assertEquals(0, list.getAdapter().getCount());
        assertFalse(clip.exists());
        assertEquals(0, ((List<?>) SharedpreferncesUtil.readList(voice, PET1)).size());
    }
}
