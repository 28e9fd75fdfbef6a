/*
 * Shows a confirmation dialog on the given activity; confirming opens the map app's store page
 * through the market URI scheme, and cancelling only closes the dialog.
 */
package com.valtedex.rundapro.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Asked when the Baidu Map app can't navigate (missing or too old): whether to get it from the
 * app market.
 */
public class OpenMapUtils {
    public static void showDialog(final Activity activity) {
        // The texts are fixed Chinese strings; the negative button has no listener, so a tap
        // closes the dialog and does nothing else.
        new AlertDialog.Builder(activity)
                .setMessage("您尚未安装百度地图app或app版本过低，点击确认安装？")
                .setTitle("提示")
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog is dismissed before leaving, so it isn't still showing when
                        // the user comes back.
                        dialog.dismiss();
                        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=com.baidu.BaiduMap")));
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
