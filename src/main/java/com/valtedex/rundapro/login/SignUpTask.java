/*
 * Registers an account with the Hyphenate chat SDK using the given credentials, then hands the
 * same credentials to the activity's login. A failed registration is logged by its error code. For
 * code 203 the task still logs in; for any other code, or any other exception, it hides the
 * loading dialog and shows a registration error on the UI thread.
 */
package com.valtedex.rundapro.login;

import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;
import com.valtedex.rundapro.R;
import com.valtedex.rundapro.utils.Logger;
import com.valtedex.rundapro.widget.dialog.LoadingDialog;

/**
 * 注册异步任务
 *
 */
class SignUpTask implements Runnable {

    final LoginActivity activity;
    final String username;
    final String password;

    SignUpTask(LoginActivity activity, String username, String password) {
        this.activity = activity;
        this.username = username;
        this.password = password;
    }

    @Override
    public void run() {
        try {
            // 调用sdk注册方法
            EMClient.getInstance().createAccount(username, password);
            // Reached only when createAccount returns without throwing, so login follows a
            // successful registration.
            activity.loginEmClient(username,password);
        } catch (HyphenateException e) {
            int errorCode = e.getErrorCode();
            String message = e.getMessage();

            switch (errorCode) {
                // 网络错误
                case 2:
                    Logger.e(LoginActivity.TAG, "网络错误 code: " + errorCode + ", message:" + message);
                    break;
                // 用户已存在
                case 203:
                    Logger.e(LoginActivity.TAG,"用户已存在 code: " + errorCode + ", message:" + message);
                    //已经存在，直接登入
                    activity.loginEmClient(username,password);
                    break;
                //参数不合法，一般情况是username 使用了uuid导致，不能使用uuid注册
                case 205:
                    Logger.e(LoginActivity.TAG,"参数不合法，一般情况是username 使用了uuid导致，不能使用uuid注册 code: " + errorCode + ", message:" + message);
                    break;
                // 注册失败
                case 208:
                    Logger.e(LoginActivity.TAG,"账户注册失败 code: " + errorCode + ", message:" + message);
                    break;
                // 服务器未知错误
                case 303:
                    Logger.e(LoginActivity.TAG,"服务器未知错误 code: " + errorCode + ", message:" + message);
                    break;
                default:
                    // Codes not listed above still reach failed() below, since only 203 is
                    // exempted.
                    Logger.e(LoginActivity.TAG,"ml_sign_up_failed code: " + errorCode + ", message:" + message);
                    break;
            }
            // 用户已存在时已直接登入，其余失败关闭加载框并提示
            if (errorCode != 203) {
                // Skipped for 203 because loginEmClient has already been called and takes over the
                // dialog and result handling.
                failed();
            }
        }catch (Exception e){
            e.printStackTrace();
            // Any other exception, checked or unchecked, ends in the same failure path.
            failed();
        }
    }

    // 注册失败：关闭加载框并提示用户
    private void failed() {
        // failed() runs on whatever thread executes this task, so the dialog and error display are
        // posted to the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LoadingDialog.hide();
                activity.showError(activity.getString(R.string.toast_msg_register_error));
            }
        });
    }
}
