/*
 * Starts recording through the camera recorder when the record button is long-pressed, as long as
 * a presenter is attached.
 */
package com.valtedex.rundapro.tabPetCircle.fragment;

import android.view.View;

import com.valtedex.rundapro.tabPetCircle.camera.CameraRecorder;

class VideoLongClickListener implements View.OnLongClickListener{

    final VideoFragment videoFragment;

    VideoLongClickListener(VideoFragment fragment){
        videoFragment=fragment;
    }

    @Override
    public boolean onLongClick(View view) {
        if(videoFragment.getPresenter()!=null){
            ((CameraRecorder) videoFragment.getPresenter()).startRecord();
        }
        // Returning false reports the long press as unhandled, so the view goes on to its default
        // long-press handling.
        return false;
    }
}
