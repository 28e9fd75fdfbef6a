/*
 * Displays the addpictwo layout only; it binds no views, listeners or data.
 */
package com.valtedex.rundapro.activity;

import android.app.Activity;
import android.os.Bundle;

import com.valtedex.rundapro.R;

public class AddPicTwoActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addpictwo);
		
	}

}
