/*
 * Exercises the functions reached from a pet's detail menu: safe zones (add, edit, apply, cancel,
 * delete, the five-zone limit and adding while offline), the warning list, track playback for a
 * picked day and time range, and a reminder alarm. Every test enters through fromMenu, which opens
 * the detail for one pet as the pet list would, clicks a menu button and returns the intent that
 * button started. Each test either launches that intent or builds it with an ActivityController.
 * setUp resets the shared backend, logs in, and fixes the device location that new zones start
 * from. Tests read the backend's store tables directly to check what the screens saved.
 */
package com.valtedex.rundapro.tabPet.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SeekBar;

import com.amap.api.location.DeviceLocation;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.google.gson.JsonObject;
import com.valtedex.rundapro.R;
import com.valtedex.rundapro.backend.Backend;
import com.valtedex.rundapro.host.Session;
import com.valtedex.rundapro.host.Ui;
import com.valtedex.rundapro.splash.SplashActivity;
import com.valtedex.rundapro.tabPet.Entity.PetInfoPostionBean;
import com.valtedex.rundapro.tabPet.PetInfoActivity;
import com.valtedex.rundapro.tabPet.alert.WheelView;
import com.valtedex.rundapro.tabPet.datepicker.MonthDateView;
import com.valtedex.rundapro.widget.RangeSeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/** A pet's functions, opened from its detail's menu: safe zones, warnings, track playback, reminder. */
@RunWith(RobolectricTestRunner.class)
public class PetFunctionsTest {
    /**
     * The device id given to the one-pet list in fromMenu, and the equipId of every row these
     * tests insert.
     */
    private static final String EQUIP_ID = "860000000000001";
    private final Application app = RuntimeEnvironment.getApplication();
    private Backend backend;
    private String userId;

    @Before
    public void setUp() {
        // The backend is reset before each test, so each test's store tables start with only what
        // that test inserts.
        backend = Backend.start();
        backend.reset();
        userId = Session.logIn("13800000070", "小橙", "secret70");
        // The new-zone screen starts its circle at this fix; the add test checks the first fence's
        // latitude against it.
        System.setProperty(DeviceLocation.PROPERTY, "22.543099,114.057868");
    }

    /** Opens the pet's detail as the pet list does, then the function the menu button names; the intent it sends. */
    private Intent fromMenu(int button) {
        // Builds the single pet that the detail screen is started with at index 0, so the menu
        // acts on EQUIP_ID.
        PetInfoPostionBean.PetInfos pet = new PetInfoPostionBean.PetInfos();
        pet.equipId = EQUIP_ID;
        pet.petName = "豆豆";
        pet.headPic = "";
        List<PetInfoPostionBean.PetInfos> pets = new ArrayList<>();
        pets.add(pet);
        Activity petList = Robolectric.buildActivity(Activity.class).setup().get();
        PetInfoActivity.start(petList, pets, 0);
        PetInfoActivity info = (PetInfoActivity) Ui.next(petList);
        info.findViewById(R.id.petinfo_base_function).performClick();
        popup().findViewById(button).performClick();
        // The detail screen never launches the function itself here; the returned intent is what
        // tests pass to Ui.launch or buildActivity.
        return shadowOf(info).getNextStartedActivity();
    }

    private View popup() {
        return shadowOf(app).getLatestPopupWindow().getContentView();
    }

    private static void touch(View view, int action, float x, float y, long time) {
        // Uses the given time as the event time, so a later time on the UP event makes the press
        // last that long, for example 50 ms, and the gesture reads as a tap.
        view.dispatchTouchEvent(MotionEvent.obtain(0, time, action, x, y, 0));
    }

    private JsonObject zone() {
        // Returns the first safeZones row whatever its content; each zone test has at most one
        // zone, so this is that zone, or null once it is deleted.
        return backend.store.first("safeZones", r -> true);
    }

    private static void resume(ActivityController<?> screen) {
        // Pausing and resuming the list mirrors returning to it from a child screen; the test then
        // waits for the list to show the saved change.
        screen.pause().resume();
    }

    @Test
    public void addsEditsAppliesCancelsAndDeletesASafeZone() {
        ActivityController<FenceListActivity> screen =
                Robolectric.buildActivity(FenceListActivity.class, fromMenu(R.id.basefunction_btn_fence)).setup();
        FenceListActivity list = screen.get();
        // fences stays null until the first fetch completes.
        Ui.waitFor(() -> list.fences != null);

        // a new zone round the current fix, moved by a tap on the map, 500 m, named
        list.findViewById(R.id.add_fence).performClick();
        FenceActivity add = (FenceActivity) Ui.next(list);
        Ui.waitFor(() -> add.fenceCircle != null);
        assertFalse(add.isFinishing());
        assertEquals(22.543099, DeviceLocation.fences().get(0).latitude, 1e-9);
        MapView map = add.findViewById(R.id.fence_map);
        // A tap one eighth across and seven eighths down lands well away from the map centre, so
        // the circle's centre moves off the starting fix; the next lines check that it moved.
        touch(map, MotionEvent.ACTION_DOWN, map.getWidth() / 8f, map.getHeight() * 7 / 8f, 0);
        touch(map, MotionEvent.ACTION_UP, map.getWidth() / 8f, map.getHeight() * 7 / 8f, 50);
        LatLng tapped = add.fenceCircle.getCenter();
        assertNotEquals(22.543099, tapped.latitude, 1e-6);
        ((SeekBar) add.findViewById(R.id.seekbar_setting_safe)).setProgress(500);
        add.findViewById(R.id.fence_save).performClick();
        ((EditText) popup().findViewById(R.id.et_fence)).setText("家");
        popup().findViewById(R.id.fence_same_save).performClick();
        Ui.waitFor(add::isFinishing);
        assertEquals("家", zone().get("zoneName").getAsString());
        assertEquals("500", zone().get("radius").getAsString());
        // The stored latitude is the tapped centre, not the starting fix.
        assertEquals(tapped.latitude, zone().get("latitude").getAsDouble(), 1e-9);
        assertEquals(userId, zone().get("userId").getAsString());

        // edit it: centred on a search result, 300 m, renamed
        resume(screen);
        ListView rows = list.findViewById(R.id.lv_fence);
        Ui.waitFor(() -> rows.getChildCount() == 1);
        // A row click opens a popup with edit, apply and cancel actions.
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        popup().findViewById(R.id.editor_fence).performClick();
        EditFenceActivity edit = (EditFenceActivity) Ui.next(list);
        // The edit screen starts from the stored radius.
        assertEquals(500, ((SeekBar) edit.findViewById(R.id.seekbar_setting_safe)).getProgress());
        edit.findViewById(R.id.title_search).performClick();
        // peekNextStartedActivity leaves the search intent queued, so it can still be started
        // while its value is kept for receiveResult.
        Intent searchIntent = shadowOf(edit).peekNextStartedActivity();
        SafeAreaSearchActivity search = (SafeAreaSearchActivity) Ui.next(edit);
        ((EditText) search.findViewById(R.id.search_et_input)).setText("莲花山");
        ListView results = search.findViewById(R.id.list_safe);
        Ui.waitFor(() -> results.getChildCount() == 1);
        results.performItemClick(results.getChildAt(0), 0, 0);
        // Robolectric does not pass a finished activity's result back on its own, so the search
        // screen's result code and intent are handed to the edit screen by hand.
        shadowOf(edit).receiveResult(searchIntent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        ((SeekBar) edit.findViewById(R.id.seekbar_setting_safe)).setProgress(300);
        edit.findViewById(R.id.fence_save).performClick();
        ((EditText) popup().findViewById(R.id.et_fence)).setText("公园");
        popup().findViewById(R.id.fence_same_save).performClick();
        Ui.waitFor(edit::isFinishing);
        assertEquals("公园", zone().get("zoneName").getAsString());
        assertEquals("300", zone().get("radius").getAsString());
        // The new centre is the picked search result's latitude, replacing the tapped one.
        assertEquals(22.5532, zone().get("latitude").getAsDouble(), 1e-9);

        // apply it as the device's zone, then cancel that
        resume(screen);
        Ui.waitFor(() -> "公园".equals(list.fences.get(0).zoneName));
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        popup().findViewById(R.id.apply_fence).performClick();
        Ui.waitFor(() -> "应用成功".equals(ShadowToast.getTextOfLatestToast()));
        // Applying sets isEnabled to "1" in the store, and the list's cached row follows only
        // after it reloads; cancelling sets both back to "0".
        assertEquals("1", zone().get("isEnabled").getAsString());
        Ui.waitFor(() -> "1".equals(list.fences.get(0).isEnabled));
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        popup().findViewById(R.id.cale_fence).performClick();
        Ui.waitFor(() -> "取消成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0", zone().get("isEnabled").getAsString());
        Ui.waitFor(() -> "0".equals(list.fences.get(0).isEnabled));

        // delete it from its row's swipe action
        list.findViewById(R.id.fence_title_delete).performClick();
        rows.getChildAt(0).findViewById(R.id.ll_deleat).performClick();
        Ui.waitFor(() -> list.fences.isEmpty());
        assertNull(zone());
    }

    @Test
    public void aDeviceHasAtMostFiveSafeZones() {
        // Five zones are stored for the device before the list opens, which is the limit.
        for (int i = 1; i <= 5; i++) {
            JsonObject zone = new JsonObject();
            zone.addProperty("equipId", EQUIP_ID);
            zone.addProperty("zoneName", "区域" + i);
            zone.addProperty("isEnabled", "0");
            backend.store.insert("safeZones", zone, "id");
        }
        FenceListActivity list = (FenceListActivity) Ui.launch(fromMenu(R.id.basefunction_btn_fence));
        Ui.waitFor(() -> list.fences != null && list.fences.size() == 5);
        list.findViewById(R.id.add_fence).performClick();
        // At the limit, adding shows a toast and starts no screen.
        assertEquals("安全区域已达最大数量,不能继续添加", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(list).getNextStartedActivity());
    }

    @Test
    public void addTappedBeforeTheZonesHaveLoadedOpensANewZone() {
        Intent fences = fromMenu(R.id.basefunction_btn_fence);
        // With the backend stopped, fences never loads, and adding must still open the new-zone
        // screen rather than be blocked by the limit check.
        backend.stop(); // the phone goes offline: the list never arrives
        FenceListActivity list = (FenceListActivity) Ui.launch(fences);
        list.findViewById(R.id.add_fence).performClick();
        assertEquals(FenceActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void listsTheDevicesWarningsNewestFirstAndClearsThem() {
        AlarmListActivity alarms = (AlarmListActivity) Ui.launch(fromMenu(R.id.basefunction_btn_alarm));
        RecyclerView rows = alarms.findViewById(R.id.petinfo_rlv);
        // Each warning row contributes several texts, so index 2 already falls in the second row,
        // after the first row's message and time.
        Ui.waitFor(() -> rows.getChildCount() == 2);
        List<String> texts = Ui.texts(rows);
        assertEquals("设备电量低，请及时充电", texts.get(0));
        assertEquals("2023-11-15 08:05:00", texts.get(1));
        assertEquals("宠物离开了安全区域", texts.get(2));

        alarms.findViewById(R.id.title_delete).performClick();
        popup().findViewById(R.id.alarm_confirm).performClick();
        Ui.waitFor(() -> rows.getAdapter().getItemCount() == 0);
        // Clearing deletes only this device's warnings; the one row left in the table belongs to
        // another device.
        assertTrue(backend.store.find("warnings", r -> EQUIP_ID.equals(r.get("equipId").getAsString())).isEmpty());
        assertEquals(1, backend.store.table("warnings").size());
    }

    /**
     * Stores one fix for the device at the given number of minutes after midnight of the given
     * day, with a fixed longitude.
     */
    private void fix(Calendar day, int minutes, String latitude) {
        JsonObject fix = new JsonObject();
        fix.addProperty("equipId", EQUIP_ID);
        fix.addProperty("sendDate", day.getTimeInMillis() + minutes * 60_000L);
        fix.addProperty("latitude", latitude);
        fix.addProperty("longitude", "116.397470");
        backend.store.insert("fixes", fix, "id");
    }

    @Test
    public void drawsTheTrackOfAPickedDayAndTimeRange() {
        Calendar first = Calendar.getInstance();
        // Midnight on the 1st of the current month, in local time; fixes land at 08:00, 08:30,
        // 09:00 and 15:00 that day.
        first.set(first.get(Calendar.YEAR), first.get(Calendar.MONTH), 1, 0, 0, 0);
        first.set(Calendar.MILLISECOND, 0);
        fix(first, 8 * 60, "39.900000");
        fix(first, 8 * 60 + 30, "39.910000");
        fix(first, 9 * 60, "39.920000");
        fix(first, 15 * 60, "39.950000");
        TrackActivity track = (TrackActivity) Ui.launch(fromMenu(R.id.basefunction_btn_track));

        // the 1st of this month in the calendar
        track.findViewById(R.id.play_back_data).performClick();
        MonthDateView month = popup().findViewById(R.id.monthDateView);
        Ui.waitFor(() -> month.getWidth() > 0);
        // Picks the column of the 1st's weekday, with Sunday as column 0, and aims at its centre.
        // If the 1st is a Wednesday, DAY_OF_WEEK is 4, so (4 − 1 + 0.5) × width / 7 lands halfway
        // across. The y coordinate of height/12 lies in the top rows, where the 1st falls.
        float x = ((first.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY) + 0.5f) * month.getWidth() / 7;
        touch(month, MotionEvent.ACTION_DOWN, x, month.getHeight() / 12f, 0);
        touch(month, MotionEvent.ACTION_UP, x, month.getHeight() / 12f, 50);
        assertEquals("1日", track.playDataText.getText().toString());

        // from 00:00 to about noon: the end thumb (24 dp from the bar's end) dragged to the middle
        RangeSeekBar<?> range = (RangeSeekBar<?>) ((ViewGroup) track.findViewById(R.id.rl_rangseek_content)).getChildAt(0);
        // The end thumb sits 24 dp in from the bar's right edge, converted to pixels with the
        // screen density.
        float end = range.getWidth() - 24 * range.getResources().getDisplayMetrics().density;
        touch(range, MotionEvent.ACTION_DOWN, end, range.getHeight() / 2f, 0);
        // Releasing at the middle of the bar ends the range at about noon, which keeps the 08:00
        // to 09:00 fixes and drops the 15:00 one.
        touch(range, MotionEvent.ACTION_UP, range.getWidth() / 2f, range.getHeight() / 2f, 50);
        Ui.waitFor(() -> !markers(track).isEmpty());
        assertEquals("00:00", track.startTimeText.getText().toString());
        List<Marker> markers = markers(track);
        // Only two markers appear, at the first and last fixes in range (08:00 and 09:00); the
        // 08:30 fix lies between them.
        assertEquals(2, markers.size());
        assertEquals(39.90, markers.get(0).getPosition().latitude, 1e-9);
        assertEquals(39.92, markers.get(1).getPosition().latitude, 1e-9);
    }

    private static List<Marker> markers(TrackActivity track) {
        return ((MapView) track.findViewById(R.id.play_back_map)).getMap().getMapScreenMarkers();
    }

    @Test
    public void remindsOnTheChosenDayAndHourWithANotification() {
        AlertActivity alert = (AlertActivity) Ui.launch(fromMenu(R.id.basefunction_btn_remind));
        ((EditText) alert.findViewById(R.id.alert_et_input)).setText("该喂食了");
        alert.findViewById(R.id.alert_up).performClick();
        // the day wheel one item on: a drag up by one item's height
        WheelView day = alert.findViewById(R.id.day);
        int today = day.getCurrentItem();
        // The wheel shows five items, so an item is a fifth of its height. Dragging from the
        // fourth slot to the third over one second moves the wheel by one item.
        float itemHeight = day.getHeight() / 5f;
        touch(day, MotionEvent.ACTION_DOWN, 10, 3 * itemHeight, 0);
        touch(day, MotionEvent.ACTION_MOVE, 10, 2 * itemHeight, 1000);
        touch(day, MotionEvent.ACTION_UP, 10, 2 * itemHeight, 2000);
        Ui.waitFor(() -> day.getCurrentItem() != today);

        alert.findViewById(R.id.alert_mTogBtnpet).performClick();
        List<String> shown = Ui.texts(popup());
        assertTrue(shown.contains("豆豆"));
        assertTrue(shown.contains("该喂食了"));
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // The reminder is scheduled with the AlarmManager, and the confirmation popup shows its
        // trigger time as year, month, day and hour in GMT+8.
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        SimpleDateFormat chinaTime = new SimpleDateFormat("yyyy年M月d日HH时");
        chinaTime.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        assertTrue(shown.contains(chinaTime.format(new Date(alarm.getTriggerAtMs()))));

        // Firing the alarm is expected to post a notification whose title is the alarm heading and
        // whose text is the entered reminder, and tapping it starts the splash screen.
        alarms.fireAlarm(alarm);
        Ui.waitFor(() -> !shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().isEmpty());
        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        assertEquals("宠物闹钟", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("该喂食了", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(SplashActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
