/*
 * Once the exit animation set ends, this makes the popup's menu layout invisible, where it keeps
 * its space until animateIn shows it again.
 */
package com.valtedex.rundapro.tabPet.popup;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class BaseFunctionHideListener extends AnimatorListenerAdapter {

    final BaseFunctionPopupWindow popup;

    BaseFunctionHideListener(BaseFunctionPopupWindow popupWindow) {
        this.popup = popupWindow;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        popup.menuLayout.setVisibility(View.INVISIBLE);
    }
}
