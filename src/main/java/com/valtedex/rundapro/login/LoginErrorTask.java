/*
 * Handles a failed chat login on the UI thread; EnterLoginCallback.onError posts it there with the
 * SDK's code and message. The loading dialog is closed first for every code. Known codes are then
 * only logged under EnterActivity's TAG.
 */
package com.valtedex.rundapro.login;

import com.valtedex.rundapro.global.GlobalChatManager;
import com.valtedex.rundapro.utils.Logger;
import com.valtedex.rundapro.widget.dialog.LoadingDialog;

class LoginErrorTask implements Runnable {
    /**
     * Used only to reach enterActivity's TAG when logging.
     */
    final EnterLoginCallback callback;
    final int errorCode;
    final String errorMessage;

    LoginErrorTask(EnterLoginCallback callback, int errorCode, String errorMessage) {
        this.callback = callback;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    @Override
    public void run() {
        LoadingDialog.dismiss();
        // Each listed code logs its own label and does nothing else, so the user stays on the
        // login screen with the dialog gone.
        switch (errorCode) {
            case 2:
                Logger.e(callback.enterActivity.TAG, "网络错误 code: " + errorCode + ", message:" + errorMessage);
                break;
            case 101:
                Logger.e(callback.enterActivity.TAG, "无效的用户名 code: " + errorCode + ", message:");
                break;
            case 102:
                Logger.e(callback.enterActivity.TAG, "无效的密码 code: " + errorCode + ", message:" + errorMessage);
                break;
            case 202:
                Logger.e(callback.enterActivity.TAG, "用户认证失败，用户名或密码错误 code: " + errorCode + ", message:" + errorMessage);
                break;
            case 204:
                Logger.e(callback.enterActivity.TAG, "用户不存在 code: " + errorCode + ", message:" + errorMessage);
                break;
            case 300:
                Logger.e(callback.enterActivity.TAG, "无法访问到服务器 code: " + errorCode + ", message:" + errorMessage);
                break;
            case 301:
                Logger.e(callback.enterActivity.TAG, "等待服务器响应超时 code: " + errorCode + ", message:" + errorMessage);
                break;
            case 302:
                Logger.e(callback.enterActivity.TAG, "服务器繁忙 code: " + errorCode + ", message:" + errorMessage);
                break;
            case 303:
                Logger.e(callback.enterActivity.TAG, "未知的服务器异常 code: " + errorCode + ", message:" + errorMessage);
                break;
            // Any unlisted code, for example 200, gets a second dismiss and then a call to
            // GlobalChatManager.logout2(false, null).
            default:
                LoadingDialog.dismiss();
                GlobalChatManager.getInstance().logout2(false, null);
                break;
        }
    }
}
