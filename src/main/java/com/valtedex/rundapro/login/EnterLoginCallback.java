/*
 * Receives the result of the chat login started by EnterActivity.loginEmClient. On success it
 * loads conversations, opens MainActivity and sets the push alias to the phone number. A failure
 * is handed to the UI thread as a LoginErrorTask.
 */
package com.valtedex.rundapro.login;

import android.content.Intent;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.valtedex.rundapro.login.bean.FlagBean;
import com.valtedex.rundapro.main.MainActivity;
import com.valtedex.rundapro.widget.dialog.LoadingDialog;

import org.greenrobot.eventbus.EventBus;

class EnterLoginCallback implements EMCallBack {
    final EnterActivity enterActivity;
    final String phone;
    final boolean rememberPassword;

    EnterLoginCallback(EnterActivity activity, String phone, boolean rememberPassword) {
        enterActivity = activity;
        this.phone = phone;
        this.rememberPassword = rememberPassword;
    }

    @Override
    public void onSuccess() {
        EMClient.getInstance().chatManager().loadAllConversations();

        Intent intent = new Intent(enterActivity, MainActivity.class);
        enterActivity.startActivity(intent);

        //设置别名
        enterActivity.runOnUiThread(new SetAliasTask(this));

        LoadingDialog.dismiss();
        // This happens only with the remember box ticked. The posted FlagBean(true) makes
        // LoginActivity finish as well, and this screen closes. When the box is unticked, both
        // screens stay under MainActivity.
        if (rememberPassword) {
            EventBus.getDefault().post(new FlagBean(true));
            enterActivity.finish();
        }

    }

    @Override
    public void onProgress(int i, String s) {

    }

    @Override
    public void onError(int errotCode, final String msg) {
        enterActivity.runOnUiThread(new LoginErrorTask(this, errotCode, msg));
    }
}
