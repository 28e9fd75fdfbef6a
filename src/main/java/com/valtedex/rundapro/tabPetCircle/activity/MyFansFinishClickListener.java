package com.valtedex.rundapro.tabPetCircle.activity;

import android.view.View;

/**
 * Any click on the bound view closes the fans screen.
 */
class MyFansFinishClickListener implements View.OnClickListener {
    final MyFansActivity activity;

    MyFansFinishClickListener(MyFansActivity myFansActivity) {
        this.activity = myFansActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
