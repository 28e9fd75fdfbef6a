// Stand-in for the EaseMob (Hyphenate) chat SDK: the result callback of a sign-in or sign-out.
package com.hyphenate;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
