/*
 * Hides the friend fragment's comment box on a touch while its body layout is visible.
 */
package com.valtedex.rundapro.tabPetCircle.fragment;

import android.view.MotionEvent;
import android.view.View;

class FriendTouchListener implements View.OnTouchListener{

    final FriendFragment friendFragment;

    FriendTouchListener(FriendFragment fragment){
        friendFragment=fragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Returns true only when the box was just hidden, which consumes that touch so it does not
        // also act on the view; otherwise the event passes on.
        boolean hide = false;
        if (friendFragment.bodyLayout.getVisibility() == View.VISIBLE) {
            hide = true;
            friendFragment.updateCommentBox(View.GONE, null);
        }
        return hide;
    }
}
