/*
 * Runs delayed actions for BaseFunctionPopupWindow on the thread that created the handler. Message
 * 1 plays the menu's entry animation, message 2 dismisses the popup, and any other code is
 * ignored.
 */
package com.valtedex.rundapro.tabPet.popup;

import android.os.Handler;
import android.os.Message;

class BaseFunctionHandler extends Handler {

    final BaseFunctionPopupWindow popup;

    BaseFunctionHandler(BaseFunctionPopupWindow popWindow) {
        this.popup = popWindow;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                popup.animateIn();
                break;
            case 2:
                popup.dismiss();
                break;
            default:
                break;
        }
    }
}
