/*
 * Wraps a caller's logout callback so the local database is cleared whether logout succeeds or
 * fails, then passes each event on; a null caller callback is allowed and just receives nothing.
 */
package com.valtedex.rundapro.global;

import com.hyphenate.EMCallBack;

class LogoutCallback implements EMCallBack {
    final GlobalChatManager outer;
    final EMCallBack callback;

    LogoutCallback(GlobalChatManager outer, EMCallBack callback){
        this.outer=outer;
        this.callback=callback;
    }

    @Override
    public void onSuccess() {
        outer.clearDatabaseOnLogout();
        if(callback!=null){
            callback.onSuccess();
        }
    }

    @Override
    public void onProgress(int progress, String status) {
        if(callback!=null){
            callback.onProgress(progress,status);
        }
    }

    @Override
    public void onError(int code, String message) {
        outer.clearDatabaseOnLogout();
        if(callback!=null){
            callback.onError(code,message);
        }

    }
}
