/*
 * Shows a single centred message that the feature is still in development, built in code without a
 * layout.
 */
package com.valtedex.rundapro.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The old "about" menu's entry for what is still being made: says so.
 */
public class WaitDevelop extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setText("该功能正在开发中，敬请期待");
        setContentView(text);
    }
}
