/*
 * Does no work on the alarm itself; it only forwards it to DrupActivity.
 */
package com.valtedex.rundapro.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.valtedex.rundapro.activity.DrupActivity;

/**
 * Receives the old medicine reminder's alarm, set by DrupActivity, and opens that screen with
 * clock "3": it plays the ring and sets the next dose's alarm.
 */
public class CallAlarm extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Intent drup = new Intent(context, DrupActivity.class);
		drup.putExtra("clock", "3");
		// A receiver's context has no activity task of its own, so starting an activity from it
		// needs FLAG_ACTIVITY_NEW_TASK.
		drup.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(drup);
	}

}
