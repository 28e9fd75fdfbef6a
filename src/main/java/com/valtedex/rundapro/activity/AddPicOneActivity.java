/*
 * Displays the addpicone layout and nothing more; no views are bound and no listeners are set.
 */
package com.valtedex.rundapro.activity;

import android.app.Activity;
import android.os.Bundle;

import com.valtedex.rundapro.R;

public class AddPicOneActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addpicone);

	}

}
