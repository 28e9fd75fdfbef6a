/*
 * Shows the petitem layout in a plain activity, with no further setup in its creation step.
 */
package com.valtedex.rundapro.activity;

import android.app.Activity;
import android.os.Bundle;

import com.valtedex.rundapro.R;

public class Petlist extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.petitem);
    }
}
