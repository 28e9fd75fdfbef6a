/*
 * Asks AppUtil whether the network is available and shows a toast only when it is not. It returns
 * nothing, so callers cannot branch on the result.
 */
package com.valtedex.rundapro.utils;

import com.valtedex.rundapro.global.BaseApplication;

public class JudgeNetWorkUtils {
    public static void judgeNetwork() {
        // 判断当前网络状态是否可用
        boolean isNetworkAvailable = AppUtil.isNetworkAvailable(BaseApplication
                .getContext());
        // 当网络状态不可用时
        if (!isNetworkAvailable) {
            ToastUtil.showStringToast("请查看网络状态");
        }
    }
}
