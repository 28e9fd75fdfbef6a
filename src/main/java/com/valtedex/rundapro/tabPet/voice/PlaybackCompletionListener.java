/*
 * When a clip finishes playing, resets the current row's animation view to its idle drawable. It
 * reaches the activity through the item click listener that created it.
 */
package com.valtedex.rundapro.tabPet.voice;

import android.media.MediaPlayer;

import com.valtedex.rundapro.R;

class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    final ItemClickListener itemClickListener;

    PlaybackCompletionListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        itemClickListener.activity.lastPlayingView.setBackgroundResource(R.drawable.adj);
    }
}
