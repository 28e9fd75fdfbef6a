package com.valtedex.rundapro.tabPetCircle.activity;

import android.view.MotionEvent;
import android.view.View;

class PreViewTouchListener implements View.OnTouchListener {
    final PreViewActivty activity;

    PreViewTouchListener(PreViewActivty preViewActivty) {
        this.activity = preViewActivty;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // 0 is ACTION_DOWN
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            // The player is released before finish(). Returning false leaves the event unconsumed.
            this.activity.releasePlayer();
            this.activity.finish();
        }
        return false;
    }
}
