/*
 * Resets the recording progress bar once its countdown animation ends. It passes the end time to
 * the camera recorder, then stretches the bar back to the screen width stored in the fragment.
 */
package com.valtedex.rundapro.tabPetCircle.fragment;

import android.animation.Animator;

import com.valtedex.rundapro.tabPetCircle.camera.CameraRecorder;
import com.valtedex.rundapro.utils.Logger;

class VideoAnimatorListener implements Animator.AnimatorListener{

    final VideoFragment videoFragment;

    VideoAnimatorListener(VideoFragment fragment){
        videoFragment=fragment;
    }


    @Override
    public void onAnimationStart(Animator animator) {

    }

    @Override
    public void onAnimationEnd(Animator animator) {
        Logger.i(VideoFragment.TAG, "动画结束");
        // The recorder gets the wall-clock end time; without a presenter only the bar is reset.
        if(videoFragment.getPresenter()!=null){
            long millis=System.currentTimeMillis();
            ((CameraRecorder) videoFragment.getPresenter()).onAnimationEnd(millis);
        }
        // VideoFragment.onRefreshFinish stores screenWidth before it calls progressAnimator.end(),
        // so an end forced there already sees the display width here.
        videoFragment.progressView.setLayoutWidth(videoFragment.screenWidth);
        Logger.i(VideoFragment.TAG, "width:" + videoFragment.progressWidth);
    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }
}
