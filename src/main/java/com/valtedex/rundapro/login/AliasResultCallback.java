/*
 * Result listener for the push alias set by SetAliasTask. It keeps the task that created it, and
 * gotResult receives the code, alias and tags.
 */
package com.valtedex.rundapro.login;

import cn.jpush.android.api.TagAliasCallback;

import java.util.Set;

class AliasResultCallback implements TagAliasCallback {
    final SetAliasTask setAliasTask;

    AliasResultCallback(SetAliasTask setAliasTask) {
        this.setAliasTask = setAliasTask;
    }

    @Override
    public void gotResult(int code, String alias, Set<String> tags) {

    }
}
