/*
 * Before each draw, copies the progress view's measured width into VideoFragment.progressWidth and
 * applies it as the bar's layout width.
 */
package com.valtedex.rundapro.tabPetCircle.fragment;

import android.view.ViewTreeObserver;

class VideoPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    final VideoFragment videoFragment;

    VideoPreDrawListener(VideoFragment fragment){
        videoFragment=fragment;
    }
    @Override
    public boolean onPreDraw() {
        videoFragment.progressWidth =videoFragment.progressView.getMeasuredWidth();
        videoFragment.progressView.setLayoutWidth(videoFragment.progressWidth);
        // Returning true lets the frame draw. The listener is never removed here, so it runs
        // before every draw.
        return true;
    }
}
