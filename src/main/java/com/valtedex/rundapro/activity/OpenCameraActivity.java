/*
 * Activity with no layout of its own: onCreate only calls the platform's onCreate, and open has an
 * empty body.
 */
package com.valtedex.rundapro.activity;

import android.app.Activity;
import android.os.Bundle;

public class OpenCameraActivity extends Activity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	protected void open(){
	}

}
