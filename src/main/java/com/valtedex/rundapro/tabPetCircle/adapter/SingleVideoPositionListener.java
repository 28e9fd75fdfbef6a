/*
 * Stores the video position reported by a CircleVideoView in the adapter's selectedPosition,
 * overwriting the previous value.
 */
package com.valtedex.rundapro.tabPetCircle.adapter;

import com.valtedex.rundapro.widget.CircleVideoView;

class SingleVideoPositionListener implements CircleVideoView.OnVideoPositionChangeListener {
    final SingleAdapter adapter;

    SingleVideoPositionListener(SingleAdapter adapter) {
        this.adapter= adapter;
    }

    @Override
    public void onPositionChanged(int position) {
        adapter.selectedPosition = position;
    }
}
