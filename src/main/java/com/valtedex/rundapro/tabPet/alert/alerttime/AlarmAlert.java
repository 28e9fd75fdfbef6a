/*
 * Activity that only runs the default onCreate and sets no layout of its own.
 */
package com.valtedex.rundapro.tabPet.alert.alerttime;

import android.app.Activity;
import android.os.Bundle;

/**
 * 闹钟本地通知继承的类
 */

public class AlarmAlert extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
