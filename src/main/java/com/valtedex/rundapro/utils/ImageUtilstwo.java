/*
 * Runs the same camera-then-crop flow as ImageUtils, but with its own static Uri and crop request
 * code 5, so a screen can tell this crop's result from ImageUtils' code 3. Both camera launchers
 * use request code 5001.
 */
package com.valtedex.rundapro.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * The background picture's camera and crop: a photo (result 5001, at imageUriCamera), cropped to
 * a square (result 5, the cropped picture in the extra "data").
 */
public class ImageUtilstwo {
    public static Uri imageUriCamera;

    public static void openCameraImage(Activity activity) {
        // Overwritten on every call and read back once the camera returns, as in ImageUtils.
        imageUriCamera = Uri.fromFile(FileUtil.createFile(String.valueOf(System.currentTimeMillis())));
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUriCamera);
        activity.startActivityForResult(intent, 5001);
    }

    public static void photoClip(Activity activity, Uri uri) {
        activity.startActivityForResult(ImageUtils.cropIntent(uri), 5);
    }
}
