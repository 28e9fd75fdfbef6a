package com.valtedex.rundapro.tabPetCircle.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentTransaction;

import com.valtedex.rundapro.R;
import com.valtedex.rundapro.tabPetCircle.fragment.CameraFragment;
import com.valtedex.rundapro.tabPetCircle.fragment.VideoFragment;
import com.valtedex.rundapro.utils.Logger;

/**
 * Chooses a new photo fragment for tab 0 or a video fragment for tab 1, with activity_fl_replace
 * as the target.
 */
class CustomCameraTabListener implements TabLayout.OnTabSelectedListener {
    final CustomCameraActivity activity;

    CustomCameraTabListener(CustomCameraActivity customCameraActivity) {
        this.activity = customCameraActivity;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        FragmentTransaction transaction = this.activity.getSupportFragmentManager().beginTransaction();
        // Any tab position other than 0 or 1 adds no fragment, but commit() is still called on the
        // transaction.
        switch (tab.getPosition()) {
            case 0:
                Logger.i(CustomCameraActivity.TAG, "0");
                transaction.replace(R.id.activity_fl_replace, CameraFragment.newInstance(this.activity.getResources().getString(R.string.camera_take_pic)));
                break;
            case 1:
                Logger.i(CustomCameraActivity.TAG, "1");
                transaction.replace(R.id.activity_fl_replace, VideoFragment.newInstance(this.activity.getResources().getString(R.string.camera_video)));
                break;
        }
        transaction.commit();
    }

    /**
     * The other two tab callbacks do nothing.
     */
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
