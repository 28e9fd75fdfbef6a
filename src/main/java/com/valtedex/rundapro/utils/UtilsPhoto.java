/*
 * Starts the gallery picker with request code 1 and the crop screen with request code 2, and turns
 * a picked URI into a file path. The activity's onActivityResult must match those codes and pass
 * the picked URI on to cropPicture.
 */
package com.valtedex.rundapro.utils;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Picking a picture from the gallery (result 1) and cropping it to a square (result 2, the cropped
 * picture in the extra "data").
 */
public class UtilsPhoto {
    /**
     * Holds no state, so the one shared instance serves every activity.
     */
    private static final UtilsPhoto INSTANCE = new UtilsPhoto();

    public static UtilsPhoto getInstance() {
        return INSTANCE;
    }

    public void selectPicture(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        activity.startActivityForResult(intent, 1);
    }

    public void cropPicture(Activity activity, Uri uri) {
        activity.startActivityForResult(ImageUtils.cropIntent(uri), 2);
    }

    /** The file path of a gallery picture (or of a file URI). */
    public String getPath(Activity activity, Uri uri) {
        // A file URI already carries the path; any other URI is looked up in MediaStore's DATA
        // column.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = activity.getContentResolver().query(uri,
                new String[] {MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            // No row gives null; the finally block closes the cursor on every path, including a
            // throwing getString.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }
}
