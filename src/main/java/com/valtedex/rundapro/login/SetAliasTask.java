/*
 * Sets the push alias to the logged-in phone number through JPushInterface. EnterLoginCallback
 * posts this task to the UI thread with runOnUiThread, and the result goes to an
 * AliasResultCallback.
 */
package com.valtedex.rundapro.login;

import cn.jpush.android.api.JPushInterface;

import com.valtedex.rundapro.global.PetApplication;

class SetAliasTask implements Runnable {
    final EnterLoginCallback callback;

    SetAliasTask(EnterLoginCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        JPushInterface.setAlias(PetApplication.getContext(), callback.phone,
                new AliasResultCallback(this));
    }
}
