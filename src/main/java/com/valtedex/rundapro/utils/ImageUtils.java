package com.valtedex.rundapro.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Taking a photo with the camera (result 5001, the photo at imageUriFromCamera) and cropping a
 * picture to a square (result 3, the cropped picture in the extra "data").
 */
public class ImageUtils {
    public static Uri imageUriFromCamera;

    public static void openCameraImage(Activity activity) {
        imageUriFromCamera = Uri.fromFile(FileUtil.createFile(String.valueOf(System.currentTimeMillis())));
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUriFromCamera);
        activity.startActivityForResult(intent, 5001);
    }

    public static void photoClip(Activity activity, Uri uri) {
        activity.startActivityForResult(cropIntent(uri), 3);
    }

    /** The system's crop screen for the picture: a 300 px square, handed back as "data". */
    static Intent cropIntent(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("return-data", true);
        return intent;
    }
}
