package com.valtedex.rundapro.tabPetCircle.activity;

import android.view.View;

/**
 * Any click on the bound view closes the following screen.
 */
class MyFollowingFinishClickListener implements View.OnClickListener {
    final MyFollowingActivity activity;

    MyFollowingFinishClickListener(MyFollowingActivity myFollowingActivity) {
        this.activity = myFollowingActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
