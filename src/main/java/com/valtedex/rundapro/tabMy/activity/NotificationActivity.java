/*
 * Holds switches for push messages and notification sound, saves them in shared preferences and
 * applies them through JPush. initView restores the message and sound switches from their saved
 * flags. initData attaches listeners that save each change and act on it. Turning messages off
 * stops push, and turning sound on or off installs a notification builder under id 1 that uses
 * either the default sound or the default vibration.
 */
package com.valtedex.rundapro.tabMy.activity;

import android.app.Notification;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.valtedex.rundapro.R;
import com.valtedex.rundapro.global.PetApplication;
import com.valtedex.rundapro.utils.SPUtils;

public class NotificationActivity extends MeBaseActivity {
    @Bind(R.id.close_open)
    ToggleButton message;
    @Bind(R.id.mTogBtn)
    ToggleButton voice;
    @Bind(R.id.mTogBtnpet)
    ToggleButton pet;
    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_notification);
        setTitle("消息通知");
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        // Both flags default to true when never saved, so a first visit shows both switches on.
        if (SPUtils.getBoolean(this,"open_close",true)){
            message.setChecked(true);
        }else{
            message.setChecked(false);
        }
        if (SPUtils.getBoolean(this,"voice_switch",true)){
            voice.setChecked(true);
        }else{
            voice.setChecked(false);
        }

    }

    @Override
    protected void initData() {
        message.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    JPushInterface.resumePush(PetApplication.getContext());
                    SPUtils.putBoolean(NotificationActivity.this, "open_close", true);
                } else {
                    JPushInterface.stopPush(PetApplication.getContext());
                    // The off state is saved only when stopPush took effect. Otherwise the stored
                    // flag stays true and the next visit shows the switch on again.
                    if (JPushInterface.isPushStopped(PetApplication.getContext())) {
                        SPUtils.putBoolean(NotificationActivity.this, "open_close", false);
                    }
                }
            }
        });
        voice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(PetApplication.getContext());
                    builder.statusBarDrawable = R.drawable.sp_logo;
                    builder.notificationDefaults = Notification.DEFAULT_SOUND;
                    // Builder id 1 is replaced on every toggle. The two branches differ only in
                    // the notification default: sound or vibrate.
                    JPushInterface.setPushNotificationBuilder(1, builder);
                    SPUtils.putBoolean(NotificationActivity.this, "voice_switch", true);
                } else {
                    BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(PetApplication.getContext());
                    builder.statusBarDrawable = R.drawable.sp_logo;
                    builder.notificationDefaults = Notification.DEFAULT_VIBRATE;
                    JPushInterface.setPushNotificationBuilder(1, builder);
                    SPUtils.putBoolean(NotificationActivity.this, "voice_switch", false);
                }
            }
        });
    }
}
