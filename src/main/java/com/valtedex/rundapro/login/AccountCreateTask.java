/*
 * Creates a chat account for a phone number and password through the Hyphenate client, then hands
 * the same credentials to the activity's loginEmClient. run() makes the blocking createAccount
 * call on whatever thread executes the task. Failures are logged under the activity's TAG, and the
 * UI feedback is posted back with runOnUiThread. An account that already exists is treated like a
 * success and goes straight to login.
 */
package com.valtedex.rundapro.login;

import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;
import com.valtedex.rundapro.R;
import com.valtedex.rundapro.utils.Logger;
import com.valtedex.rundapro.widget.dialog.LoadingDialog;

class AccountCreateTask implements Runnable {
    final String phone;
    final String password;
    /**
     * Passed through unchanged to loginEmClient and not otherwise read here.
     */
    final boolean rememberPassword;
    final EnterActivity enterActivity;

    AccountCreateTask(EnterActivity activity, String phone, String password, boolean rememberPassword) {
        enterActivity = activity;
        this.phone = phone;
        this.password = password;
        this.rememberPassword = rememberPassword;
    }

    @Override
    public void run() {
        try {
            EMClient.getInstance().createAccount(phone, password);
            enterActivity.loginEmClient(rememberPassword, phone, password);
        } catch (HyphenateException e) {
            int errorCode = e.getErrorCode();
            String message = e.getMessage();
            switch (errorCode) {
                // 网络错误
                case 2:
                    Logger.e(enterActivity.TAG, "网络错误 code: " + errorCode + ", message:" + message);
                    break;
                // 用户已存在
                case 203:
                    Logger.e(enterActivity.TAG, "用户已存在 code: " + errorCode + ", message:" + message);
                    // Uses the same credentials, so login is attempted without any new account
                    // being created.
                    enterActivity.loginEmClient(rememberPassword, phone, password);
                    break;
                // 参数不合法，一般情况是username 使用了uuid导致，不能使用uuid注册
                case 205:
                    Logger.e(enterActivity.TAG, "参数不合法，一般情况是username 使用了uuid导致，不能使用uuid注册 code: " + errorCode + ", message:" + message);
                    break;
                // 服务器未知错误
                case 303:
                    Logger.e(enterActivity.TAG, "服务器未知错误 code: " + errorCode + ", message:" + message);
                    break;
                case 208:
                    Logger.e(enterActivity.TAG, "账户注册失败 code: " + errorCode + ", message:" + message);
                    break;
                default:
                    Logger.e(enterActivity.TAG, "ml_sign_up_failed code: " + errorCode + ", message:" + message);
                    break;
            }
            // 用户已存在时已直接登入，其余失败关闭加载框并提示
            if (errorCode != 203) {
                failed();
            }
        } catch (Exception e) {
            e.printStackTrace();
            failed();
        }
    }

    // 注册失败：关闭加载框并提示用户
    private void failed() {
        // The dialog and toast touch views, so they are posted to the UI thread rather than run on
        // the task's thread.
        enterActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LoadingDialog.dismiss();
                enterActivity.showToast(enterActivity.getString(R.string.toast_msg_register_error));
            }
        });
    }
}
