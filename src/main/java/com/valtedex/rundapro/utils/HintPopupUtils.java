/*
 * Shows an info message through HTLoadBlock and dismisses it after 5 seconds. The dismiss runs on
 * the Timer's own thread, not the caller's, and each call creates a new Timer.
 */
package com.valtedex.rundapro.utils;

import android.content.Context;

import com.valtedex.rundapro.view.HTLoadBlock;

import java.util.Timer;
import java.util.TimerTask;

public class HintPopupUtils {
    public static void hintPopup(Context context,String text) {
        HTLoadBlock.showInfoMessage(context, text);
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                HTLoadBlock.dismiss();
            }
        }, 5000);
    }
}
