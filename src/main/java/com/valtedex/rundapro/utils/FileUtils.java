/*
 * Plain java.io.File helpers that delete files or build media paths, each call standing alone. The
 * deletes ignore File.delete's boolean result, so a missing file or a failed delete passes
 * silently.
 */
package com.valtedex.rundapro.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * File helpers: the voice intercom deletes the clips it no longer lists; the pet circle's camera
 * keeps photos in the system's camera folder and videos in the app's movie folder.
 */
public class FileUtils {
    public static void delDirFile(String dir, String fileName) {
        new File(dir, fileName).delete();
    }

    /** A new video file path, "<time>.mp4" in the app's movie folder (made if missing). */
    public static String createFinalPath(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        dir.mkdirs();
        // The current time in ms is the file name, so later videos sort after earlier ones.
        return new File(dir, System.currentTimeMillis() + ".mp4").getAbsolutePath();
    }

    public static void deleteFile(String path) {
        new File(path).delete();
    }

    /** The system's camera folder, DCIM/Camera. */
    public static String getSystemPhotoPath() {
        // The path is built as text only; the Camera subfolder isn't created here.
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + "/Camera";
    }
}
