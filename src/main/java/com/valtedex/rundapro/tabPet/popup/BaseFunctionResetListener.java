/*
 * Resets one child's translation when its exit animation ends, so the child is back at its
 * laid-out position before the next entry animation measures offsets.
 */
package com.valtedex.rundapro.tabPet.popup;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class BaseFunctionResetListener extends AnimatorListenerAdapter {

    final View view;
    final BaseFunctionPopupWindow popup;


    BaseFunctionResetListener(BaseFunctionPopupWindow popupWindow, View view) {
        this.popup = popupWindow;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        view.setTranslationX(0f);
        view.setTranslationY(0f);
    }
}
