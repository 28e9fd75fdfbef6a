/*
 * Plays a recording when its row is tapped and starts that row's playing animation, so only the
 * tapped row appears active.
 */
package com.valtedex.rundapro.tabPet.voice;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.AdapterView;

import com.valtedex.rundapro.R;
import com.valtedex.rundapro.tabPet.model.Recorder;

class ItemClickListener implements AdapterView.OnItemClickListener {
    final VoiceActivity activity;

    ItemClickListener(VoiceActivity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only one row shows the playing animation: the previous row's view is switched back to
        // its idle drawable first.
        if (activity.lastPlayingView != null) {
            activity.lastPlayingView.setBackgroundResource(R.drawable.adj);
            activity.lastPlayingView = null;
        }
        activity.lastPlayingView = view.findViewById(R.id.id_recorder_anim);
        activity.lastPlayingView.setBackgroundResource(R.drawable.play);
        ((AnimationDrawable) activity.lastPlayingView.getBackground()).start();
        // PlaybackCompletionListener reads lastPlayingView when playback ends, so it resets
        // whichever row is current at that moment.
        AudioPlayer.play(activity.recorders.get(position).filePathString, new PlaybackCompletionListener(this));
    }
}
