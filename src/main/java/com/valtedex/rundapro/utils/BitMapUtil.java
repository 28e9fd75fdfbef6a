/*
 * Saves a Bitmap as a PNG or JPEG file at quality 90 into a given directory, or into the app's
 * cache directory when none is given, and returns the target File. The stream is closed in a
 * finally block through closeStream, which prints and swallows any close error.
 */
package com.valtedex.rundapro.utils;

import android.graphics.Bitmap;

import com.valtedex.rundapro.global.BaseApplication;

import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class BitMapUtil
{
    private static final int DEFAULT_COMPRESS_QUALITY = 90;

    /**
     * Writes bm as picName plus ".png" or ".jpg" into path, or into the app's cache dir when path
     * is null. Returns null when the directory cannot be used or created.
     */
    public static File saveBitmap(final Bitmap bm, String path, String picName, final Bitmap.CompressFormat format) {
        File bitmapFile = null; 

        final String dirPath;
        if (path == null) {
            dirPath = BaseApplication.getContext().getCacheDir().getAbsolutePath();
        } else {
            bitmapFile = new File(path);
            // An existing directory is used as is; otherwise mkdirs must create it. A path that
            // names a plain file, or that cannot be created, returns null.
            if (bitmapFile.isDirectory() || bitmapFile.mkdirs())
                dirPath = path;
            else
                return null;
        }
        OutputStream outputStream = null;

        try {
            // Any format other than PNG gets the .jpg suffix, so WEBP output is also named .jpg.
            String bitmapName = format == Bitmap.CompressFormat.PNG ? picName + ".png" : picName + ".jpg";
            bitmapFile = new File(dirPath, bitmapName);
            outputStream = new FileOutputStream(bitmapFile);
            bm.compress(format, DEFAULT_COMPRESS_QUALITY, outputStream);
        } catch(FileNotFoundException exception) {
            exception.printStackTrace();
        } finally {
            closeStream(outputStream);
        }

        return bitmapFile;
    }

    private static void closeStream(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
