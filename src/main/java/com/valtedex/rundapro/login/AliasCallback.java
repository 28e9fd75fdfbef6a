/*
 * Receives the JPush result after the username is set as the push alias, and only logs the
 * returned status code i.
 */
package com.valtedex.rundapro.login;

import cn.jpush.android.api.TagAliasCallback;

import com.valtedex.rundapro.utils.Logger;

import java.util.Set;

class AliasCallback implements TagAliasCallback {
    final LoginEMCallback loginCallback;

    AliasCallback(LoginEMCallback loginEMCallback) {
        this.loginCallback = loginEMCallback;
    }

    @Override
    public void gotResult(int i, String s, Set<String> set) {
        Logger.i("设置别名成功", i + "");
    }
}
