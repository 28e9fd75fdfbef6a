/*
 * Shows short toasts through PetApplication's context, so callers need no activity; calls are
 * expected on a thread with a Looper, normally the main thread.
 */
package com.valtedex.rundapro.utils;

import android.widget.Toast;

import com.valtedex.rundapro.global.PetApplication;

/**
 * Short toasts shown with the application's context.
 */
public class ToastUtil {
    public static void showStringToast(String msg) {
        Toast.makeText(PetApplication.getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(int resId) {
        // resId must name a string resource.
        Toast.makeText(PetApplication.getContext(), resId, Toast.LENGTH_SHORT).show();
    }
}
