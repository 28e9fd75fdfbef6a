/*
 * Schedules and cancels one-shot alarms through AlarmManager, each delivered as a broadcast to
 * CallAlarm carrying id, title and content extras. The id is also the PendingIntent request code,
 * so it is what identifies an alarm to replace or cancel.
 */
package com.valtedex.rundapro.tabPet.alert.alerttime;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public class AlarmScheduler {
	private Context context; // 上下文
	private AlarmManager alarmManager; // 闹钟管理器

	@SuppressWarnings("unused")
	public AlarmScheduler(Context context) {
		this.context = context;
		alarmManager = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
	}

	// 启动定时器
	public void scheduleAlarm(int id, String title, String content,
			long timemillis) {
		Intent intent = new Intent(); // 这里发起Intent的方式是在广播接收者中发起
		intent.putExtra("_id", id);
		intent.putExtra("title", title);
		intent.putExtra("content", content);
		intent.setClass(context, CallAlarm.class);
		// FLAG_UPDATE_CURRENT reuses a matching pending intent for the same id and refreshes its
		// extras, so scheduling an id again replaces its earlier alarm.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, id,
				intent, PendingIntent.FLAG_UPDATE_CURRENT);
		// RTC_WAKEUP takes wall-clock milliseconds and wakes the device when the alarm is due.
		alarmManager.set(AlarmManager.RTC_WAKEUP, timemillis, pendingIntent);
		
	}

	// 取消定时器
	public void cancelAlarm(int id, String title, String content) {
		Intent intent = new Intent();
		intent.putExtra("_id", id);
		intent.putExtra("title", title);
		intent.putExtra("content", content);
		intent.setClass(context, CallAlarm.class);
		// Matching uses the request code and target class, not the extras, so title and content
		// need not match the scheduled ones.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, id,
				intent, 0);
		alarmManager.cancel(pendingIntent);
	}
}
