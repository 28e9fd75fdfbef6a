/*
 * Shows the test_activity layout and toasts a message whenever btn_time's focus changes: one text
 * when it gains focus, another when it loses it.
 */
package com.valtedex.rundapro.test;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.valtedex.rundapro.R;
import com.valtedex.rundapro.utils.ToastUtil;

import java.util.ArrayList;

public class TestActivity extends Activity {
    private ArrayList<View> list;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test_activity);
        Button btn_time = (Button) findViewById(R.id.btn_time);
        TextView view = (TextView) findViewById(R.id.tv_time);
        // Only focus changes are handled and no click listener is set, so a tap that doesn't move
        // focus shows nothing.
        btn_time.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    ToastUtil.showStringToast("获得焦点");
                }else{
                    ToastUtil.showStringToast("失去焦点");
                }
            }
        });
    }
}
