/*
 * Robolectric tests that drive DrupActivity through its two pickers and confirm button, then check
 * the AlarmManager alarm it schedules, the CallAlarm target of that alarm, and the PlayMusic ring
 * the reopened screen starts. Helpers return the latest popup, advance the main looper by one
 * second so closing slides and delayed finishes run, read the next scheduled alarm, and count a
 * time's distance from today in days. setUp gives every media source a fixed duration, so a
 * started ring reaches its end once the clock moves. A last dose must be saved before an interval
 * alone can be confirmed.
 */
package com.valtedex.rundapro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valtedex.rundapro.R;
import com.valtedex.rundapro.host.Ui;
import com.valtedex.rundapro.service.MyService;
import com.valtedex.rundapro.service.PlayMusic;
import com.valtedex.rundapro.receiver.CallAlarm;
import com.valtedex.rundapro.utils.SharedpreferncesUtil;
import com.valtedex.rundapro.view.dataview.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Calendar;

/** The old medicine reminder: the last dose and the interval set the next dose's alarm, which rings. */
@RunWith(RobolectricTestRunner.class)
public class OldMedicineReminderTest {
    private Context app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Every source reports a 1000 ms duration and no preparation delay, so a ring finishes
        // once the looper moves past one second.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    private static PopupWindow popup() {
        // The popup the application showed most recently; call it right after the click that opens
        // a picker.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static void closed() {
        // Runs the work posted within the next second, which covers popup close slides and the
        // screen's delayed finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private ShadowAlarmManager.ScheduledAlarm alarm() {
        // The earliest alarm still queued in the shadow AlarmManager.
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
    }

    private static int daysFromToday(long time) {
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(time);
        // Day-of-year difference plus 365 per calendar year apart; seven days after 28 December of
        // a 365-day year is day 4 of the next: 4 - 362 + 365 = 7.
        return day.get(Calendar.DAY_OF_YEAR) - Calendar.getInstance().get(Calendar.DAY_OF_YEAR)
                + 365 * (day.get(Calendar.YEAR) - Calendar.getInstance().get(Calendar.YEAR));
    }

    @Test
    public void theLastDoseAndTheIntervalSetTheNextDosesAlarmWhichOpensTheReminderRinging() throws Exception {
        Activity drup = Ui.launch(new Intent(app, DrupActivity.class));
        drup.findViewById(R.id.ll_last_time).performClick();
        // Set keeps the picker's starting date, which the day counts below treat as today.
        popup().getContentView().findViewById(R.id.set).performClick();
        closed();
        drup.findViewById(R.id.ll_lastweek_time).performClick();
        // Wheel index 7 is a 7-day interval, as the label check confirms.
        popup().getContentView().<WheelView>findViewById(R.id.wl_day).setCurrentItem(7);
        popup().getContentView().findViewById(R.id.btn_sure).performClick();
        closed();
        assertEquals("间隔上药7天", drup.<TextView>findViewById(R.id.tv_drupactivity_day).getText().toString());

        // Confirm adds the interval to the last dose: today plus 7 gives the "7天后" label and an
        // alarm seven days on.
        drup.findViewById(R.id.btn_confirm).performClick();
        assertEquals("7天后", drup.<TextView>findViewById(R.id.textView2).getText().toString());
        ShadowAlarmManager.ScheduledAlarm alarm = alarm();
        assertEquals(7, daysFromToday(alarm.triggerAtTime));
        // The alarm's PendingIntent carries an intent aimed at CallAlarm.
        assertEquals(CallAlarm.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        // A second of clock time lets the screen's delayed finish run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(drup.isFinishing());

        // Fires the alarm by hand; idling lets its receiver run and start DrupActivity with clock
        // "3".
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DrupActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("3", opened.getStringExtra("clock"));
        // Opening that screen with clock "3" starts PlayMusic.
        Intent ring = shadowOf(Ui.launch(opened)).getNextStartedService();
        assertEquals(PlayMusic.class.getName(), ring.getComponent().getClassName());
        // the ring that has played to its end stops its service, so the next alarm's start makes a new player
        PlayMusic music = Robolectric.buildService(PlayMusic.class, ring).create().startCommand(0, 1).get();
        // Two seconds exceed the 1000 ms duration set in setUp, so playback completes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(shadowOf(music).isStoppedBySelf());
    }

    /** An interval confirmed without opening the date picker counts from the saved last dose, and asks for one while none is saved. */
    @Test
    public void anIntervalAloneCountsFromTheSavedLastDose() {
        Activity drup = Ui.launch(new Intent(app, DrupActivity.class));
        interval(drup, 7);
        drup.findViewById(R.id.btn_confirm).performClick();
        // No last dose is saved yet, so confirm only shows the toast and the screen stays open.
        assertEquals("请设置上次上药时间", ShadowToast.getTextOfLatestToast());
        closed();
        assertFalse(drup.isFinishing());
        drup.findViewById(R.id.ll_last_time).performClick();
        // Saving a last dose here persists it for the fresh screen launched below.
        popup().getContentView().findViewById(R.id.set).performClick();
        closed();

        // The new screen reads the saved last dose: today plus 5 gives both the label and the
        // alarm day.
        Activity later = Ui.launch(new Intent(app, DrupActivity.class));
        interval(later, 5);
        later.findViewById(R.id.btn_confirm).performClick();
        assertEquals("5天后", later.<TextView>findViewById(R.id.textView2).getText().toString());
        assertEquals(5, daysFromToday(alarm().triggerAtTime));
        closed();
        assertTrue(later.isFinishing());
    }

    /**
     * Opens the interval picker, turns its wheel to the given number of days and confirms, then
     * lets the popup close.
     */
    private static void interval(Activity drup, int days) {
        drup.findViewById(R.id.ll_lastweek_time).performClick();
        popup().getContentView().<WheelView>findViewById(R.id.wl_day).setCurrentItem(days);
        popup().getContentView().findViewById(R.id.btn_sure).performClick();
        closed();
    }

    /** Back while the date picker slides out closes it at once; the slide's end then finds it gone. */
    @Test
    public void backDuringThePickersClosingSlide() {
        Activity drup = Ui.launch(new Intent(app, DrupActivity.class));
        drup.findViewById(R.id.ll_last_time).performClick();
        // Idling lets the picker finish opening before it is cancelled.
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow picker = popup();
        // Cancel starts the closing slide; the back press below arrives before the slide ends.
        picker.getContentView().findViewById(R.id.cancel).performClick();
        View window = picker.getContentView().getRootView();
        // Dispatched into the popup's own root view, so the popup gets the back key rather than
        // the activity.
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(picker.isShowing());
        // When the slide's end runs, the picker is already gone and the activity must still be
        // open.
        closed();
        assertFalse(drup.isFinishing());
    }

    /** The ring the fired alarm starts (clock "3"), and a dose taken: the ring stops and the next alarm counts from today. */
    @Test
    public void theRingPlaysUntilADoseIsTaken() {
        // The interval label a confirm would have saved; taking a dose counts the next alarm from
        // it.
        SharedpreferncesUtil.putString(app, "choiceday", "间隔上药5天");
        // Clock "3" is the extra the fired alarm sets; with it the screen starts PlayMusic as it
        // opens.
        Activity drup = Ui.launch(new Intent(app, DrupActivity.class).putExtra("clock", "3"));
        Intent ring = shadowOf(drup).getNextStartedService();
        assertEquals(PlayMusic.class.getName(), ring.getComponent().getClassName());
        // Created and started so the service holds a player when the dose is taken.
        ServiceController<PlayMusic> music = Robolectric.buildService(PlayMusic.class, ring).create().startCommand(0, 1);
        // Taking the dose stops PlayMusic and then MyService, and the two queue reads check that
        // order.
        drup.findViewById(R.id.textView3).performClick();
        assertEquals("上药成功", ShadowToast.getTextOfLatestToast());
        assertEquals(PlayMusic.class.getName(), shadowOf(drup).getNextStoppedService().getComponent().getClassName());
        assertEquals(MyService.class.getName(), shadowOf(drup).getNextStoppedService().getComponent().getClassName());
        // Destroying the service shows its own toast.
        music.destroy();
        assertEquals("关闭铃声", ShadowToast.getTextOfLatestToast());
        // The next alarm's day of month is saved under clock_day: today plus the saved 5 days.
        Calendar next = Calendar.getInstance();
        next.add(Calendar.DAY_OF_YEAR, 5);
        assertEquals(next.get(Calendar.DAY_OF_MONTH), SharedpreferncesUtil.getInt(app, "clock_day", 0));
    }
}
