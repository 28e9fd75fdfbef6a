/*
 * Overrides only onBind and returns null there, so binding to it gives no interface; it can only
 * be started and stopped.
 */
package com.valtedex.rundapro.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The old medicine reminder's background service: the reminder stops it (with the ring,
 * PlayMusic) when a dose is taken. It holds nothing and binds to nothing.
 */
public class MyService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
