/*
 * Receives the alarm broadcast, shows a toast, and posts a notification. The notification carries
 * the intent's content text, opens SplashActivity when tapped and clears itself afterwards.
 */
package com.valtedex.rundapro.tabPet.alert.alerttime;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.valtedex.rundapro.R;
import com.valtedex.rundapro.splash.SplashActivity;
import com.valtedex.rundapro.utils.ToastUtil;

public class CallAlarm extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		ToastUtil.showStringToast("宠物护卫闹钟已开启");
		String content = intent.getStringExtra("content");
		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Intent intentAlarm = new Intent(context,
				SplashActivity.class);
		// Request code 0 with no flags means every alarm notification shares one pending intent to
		// the splash screen.
		PendingIntent pendingIntentAlarm = PendingIntent.getActivity(context,
				0, intentAlarm, 0);
		Notification notification = new Notification.Builder(context)
				.setSmallIcon(R.drawable.sp_logo).setTicker("闹钟提醒")
				.setContentTitle("宠物闹钟").setContentText(content)
				.setContentIntent(pendingIntentAlarm).setAutoCancel(true)
				.getNotification();
		// The notification id is fixed at 0, so each alarm replaces the previous notification
		// instead of adding another.
		notificationManager.notify(0, notification);
		return;
	}

}
