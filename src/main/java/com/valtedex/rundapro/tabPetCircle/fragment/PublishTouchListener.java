/*
 * Hides the publish fragment's comment box on a touch while its comment body is visible.
 */
package com.valtedex.rundapro.tabPetCircle.fragment;

import android.view.MotionEvent;
import android.view.View;

class PublishTouchListener implements View.OnTouchListener{

    final PublishFragment publishFragment;

    PublishTouchListener(PublishFragment fragment){
        publishFragment=fragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Returns true only when the box was just hidden, which consumes that touch so it does not
        // also act on the view; otherwise the event passes on.
        boolean hide = false;
        if (publishFragment.commentBody.getVisibility() == View.VISIBLE) {
            hide = true;
            publishFragment.toggleCommentBox(View.GONE, null);
        }
        return hide;
    }
}
