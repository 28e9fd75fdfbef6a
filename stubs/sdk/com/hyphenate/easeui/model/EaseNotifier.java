// Stand-in for EaseUI (the EaseMob chat UI kit): shows a new chat message as a system notification,
// with the title, text, icon and target screen the app's provider gives.
package com.hyphenate.easeui.model;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.hyphenate.chat.EMMessage;

public class EaseNotifier {
    private static final String CHANNEL_ID = "chat";
    private static final int NOTIFICATION_ID = 341;

    private final Context context;
    private EaseNotificationInfoProvider notificationInfoProvider;

    public EaseNotifier(Context context) {
        this.context = context;
    }

    public void setNotificationInfoProvider(EaseNotificationInfoProvider provider) {
        notificationInfoProvider = provider;
    }

    /** Notifies the user of the message; what the provider leaves out (null or 0) gets a default. */
    public synchronized void onNewMsg(EMMessage message) {
        // This stub posts a notification for every message, whether or not the app is in the
        // foreground, with no tone or vibration; EaseUI's notifier posts only while the app is in
        // the background and also plays a tone or vibrates.
        EaseNotificationInfoProvider provider = notificationInfoProvider;
        String title = provider != null ? provider.getTitle(message) : null;
        String text = provider != null ? provider.getDisplayedText(message) : null;
        int icon = provider != null ? provider.getSmallIcon(message) : 0;
        Intent intent = provider != null ? provider.getLaunchIntent(message) : null;
        if (title == null) {
            title = message.getFrom();
        }
        if (text == null) {
            text = message.getBody().getMessage();
        }
        if (icon == 0) {
            icon = context.getApplicationInfo().icon;
        }
        if (intent == null) {
            intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        }

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, "chat", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setSmallIcon(icon).setContentTitle(title).setContentText(text)
                .setWhen(message.getMsgTime()).setAutoCancel(true);
        if (intent != null) {
            builder.setContentIntent(PendingIntent.getActivity(context, NOTIFICATION_ID, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        manager.notify(NOTIFICATION_ID, builder.build());
    }

    /** What the app puts into a new-message notification. */
    public interface EaseNotificationInfoProvider {
        String getTitle(EMMessage message);

        String getDisplayedText(EMMessage message);

        int getSmallIcon(EMMessage message);

        Intent getLaunchIntent(EMMessage message);
    }
}
