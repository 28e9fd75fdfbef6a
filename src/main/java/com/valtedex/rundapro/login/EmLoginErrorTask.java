/*
 * Posted to the UI thread when the chat server rejects a login. It hides the loading dialog and
 * logs the failure under LoginActivity's tag. LoginEMCallback.onError builds it with the SDK's
 * error code and message. The codes it knows (network, bad username or password, failed
 * authentication, missing user, server unreachable, timeout, busy, unknown server error) are only
 * logged. Any other code also logs out of the chat manager.
 */
package com.valtedex.rundapro.login;

import com.valtedex.rundapro.global.GlobalChatManager;
import com.valtedex.rundapro.utils.Logger;
import com.valtedex.rundapro.widget.dialog.LoadingDialog;

class EmLoginErrorTask implements Runnable {
    final LoginEMCallback loginCallback;
    /**
     * Raw SDK error code that picks the branch of the switch below.
     */
    final int errorCode;
    final String errorMessage;

    EmLoginErrorTask(LoginEMCallback loginCallback, int code, String message) {
        this.loginCallback = loginCallback;
        this.errorCode = code;
        this.errorMessage = message;
    }

    @Override
    public void run() {
        // Hidden before the switch, so every code, known or not, closes the dialog.
        LoadingDialog.hide();
        switch (errorCode) {
            // 网络错误
            case 2:
                Logger.e(LoginActivity.TAG, "网络错误 code: " + errorCode + ", message:" + errorMessage);
                break;
            // 无效的用户名
            case 101:
                Logger.e(LoginActivity.TAG, "无效的用户名 code: " + errorCode + ", message:");
                break;
            // 无效的密码
            case 102:
                Logger.e(LoginActivity.TAG, "无效的密码 code: " + errorCode + ", message:" + errorMessage);
                break;
            case 202://用户认证失败，用户名或密码错误
                Logger.e(LoginActivity.TAG, "用户认证失败，用户名或密码错误 code: " + errorCode + ", message:" + errorMessage);
                break;
            case 204://用户不存在
                Logger.e(LoginActivity.TAG, "用户不存在 code: " + errorCode + ", message:" + errorMessage);
                break;

            case 300://无法访问到服务器
                Logger.e(LoginActivity.TAG, "无法访问到服务器 code: " + errorCode + ", message:" + errorMessage);
                break;

            case 301://等待服务器响应超时
                Logger.e(LoginActivity.TAG, "等待服务器响应超时 code: " + errorCode + ", message:" + errorMessage);
                break;

            case 302://服务器繁忙
                Logger.e(LoginActivity.TAG, "服务器繁忙 code: " + errorCode + ", message:" + errorMessage);
                break;

            case 303:
                Logger.e(LoginActivity.TAG, "未知的服务器异常 code: " + errorCode + ", message:" + errorMessage);
                break;

            // Only unlisted codes reach logout2(false, null). For example, 305 logs out of the
            // chat manager, while 301 leaves the chat session as it is.
            default:
                LoadingDialog.hide();
                GlobalChatManager.getInstance().logout2(false, null);
                Logger.e(LoginActivity.TAG, "ml_sign_in_failed code: " + errorCode + ", message:" + errorMessage);
                break;
        }

    }
}
