/*
 * Records the video position reported by a CircleVideoView into the adapter's selectedPosition and
 * logs it, overwriting the previous value.
 */
package com.valtedex.rundapro.tabPetCircle.adapter;

import com.valtedex.rundapro.utils.Logger;
import com.valtedex.rundapro.widget.CircleVideoView;

class PublishVideoPositionListener implements CircleVideoView.OnVideoPositionChangeListener {
    final PublishAdapter adapter;

    PublishVideoPositionListener(PublishAdapter adapter) {
        this.adapter= adapter;
    }

    @Override
    public void onPositionChanged(int position) {
        adapter.selectedPosition= position;
        Logger.i(PublishAdapter.TAG,"position:"+adapter.selectedPosition);
    }
}
