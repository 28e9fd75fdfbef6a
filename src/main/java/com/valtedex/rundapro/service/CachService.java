/*
 * Polls the app's total cache size on a background thread every 4 seconds while the service is
 * alive, and writes it to the log. onCreate raises the isWatch flag and then starts the loop.
 * onDestroy clears the flag, and the loop exits at its next check, once the current sleep ends.
 * onBind returns null, so the service can only be started, not bound.
 */
package com.valtedex.rundapro.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.valtedex.rundapro.activity.ClearCacheActivity;
import com.valtedex.rundapro.global.BaseApplication;
import com.valtedex.rundapro.utils.DataCleanManager;

public class CachService extends Service {
    protected static final String tag = "WatchDogService";
    private boolean isWatch = false;// 是否运行
    private ClearCacheActivity activity;
    private Context  context2;
    private String rUCACHE = "1.26MB";

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    @Override
    public void onCreate() {
        context2 = BaseApplication.getContext();
        isWatch = true;
        startwatch();
        super.onCreate();
    }

    // watchdog中的一个检测方法startwatch()
    private void startwatch() {
        new Thread() { // 开启一个新的线程
            public void run() {
                while (isWatch) {
                    try {
                        // Letters are stripped from the size string, so "12KB" becomes "12". If
                        // parseInt cannot read the result, it throws, and the catch below skips
                        // the log line for that round.
                        String cacheSize = DataCleanManager.getTotalCacheSize(context2).
                                replaceAll("[a-zA-Z]", "");
                        Integer.parseInt(cacheSize);
                        Log.i(tag,cacheSize);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        // The pause runs whether or not the read succeeded, so a failing read
                        // still repeats only once every 4 seconds.
                        Thread.sleep(4000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }

            ;
        }

        .start(); // 线程的开始方法

    }
    // 使服务停止到没有运行，使服务和循环同时停止
    @Override
    public void onDestroy() {
        isWatch = false;
        super.onDestroy();
    }

}
