/*
 * Completes a chat-server login. On success it loads stored conversations, opens MainActivity,
 * sets the username as the JPush alias, hides the dialog and finishes the login screen. On error
 * it hands the code and message to EmLoginErrorTask.
 */
package com.valtedex.rundapro.login;

import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.valtedex.rundapro.global.PetApplication;
import com.valtedex.rundapro.main.MainActivity;
import com.valtedex.rundapro.widget.dialog.LoadingDialog;

/**
 * 用户登入EaseMob服务器回调接口
 *
 */
class LoginEMCallback implements EMCallBack {

    final LoginActivity activity;
    final String username;

    LoginEMCallback(LoginActivity activity, String username) {
        this.activity = activity;
        this.username = username;
    }

    //登陆成功回调
    @Override
    public void onSuccess() {

        //登陆后获取所有的会话.
        EMClient.getInstance().chatManager().loadAllConversations();

        Intent intent = new Intent(activity, MainActivity.class);
        activity.startActivity(intent);

        //JPush.
        JPushInterface.setAlias(PetApplication.getContext(), username, new AliasCallback(this));

        LoadingDialog.hide();
        activity.finish();
    }

    //登录失败的回调
    @Override
    public void onError(final int code, final String message) {

        // runOnUiThread keeps EmLoginErrorTask's dialog and logging work on the activity's main
        // thread, whatever thread this callback arrives on.
        activity.runOnUiThread(new EmLoginErrorTask(this,code,message));
    }

    @Override
    public void onProgress(int progress, String status) {

    }

}
