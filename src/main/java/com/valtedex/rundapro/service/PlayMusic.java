package com.valtedex.rundapro.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;

import com.valtedex.rundapro.R;
import com.valtedex.rundapro.utils.Logger;
import com.valtedex.rundapro.utils.ToastUtil;

/**
 * Service that plays one bundled raw track. Stopping the service stops and releases the player.
 */
public class PlayMusic extends Service {
    private MediaPlayer myMediaPlayer;

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    @Override
    public void onCreate() {
        myMediaPlayer = MediaPlayer.create(this, R.raw.power_of_love);
        myMediaPlayer
                .setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer arg0) {
                        // Once playback completes, the player is released and nulled, so the null
                        // check in onDestroy skips it. The service then stops, so the next start
                        // creates it and its player again.
                        myMediaPlayer.release();
                        // 已释放，onDestroy 中不再使用
                        myMediaPlayer = null;
                        stopSelf();

                    }
                });
        Logger.i("result","1111");
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (myMediaPlayer != null) {
            myMediaPlayer.stop();
            myMediaPlayer.release();
        }
        // This toast shows on every destroy, whether the track finished or was stopped.
        ToastUtil.showStringToast("关闭铃声");

    }

    @Override
    public void onStart(Intent intent, int startId) {
        myMediaPlayer.start();
        super.onStart(intent, startId);
    }

}
