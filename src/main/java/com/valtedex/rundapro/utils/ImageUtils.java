/*
 * Launches the system camera and crop screens with startActivityForResult and leaves the outcome
 * to the calling activity's onActivityResult; the camera's output file is kept in the static
 * imageUriFromCamera between the two steps. For uploads, decodeBitmapWithOrientationMax samples a
 * file down and turns it upright, and bitmapCompressPath then writes the result through write as a
 * JPEG at quality 80. saveToFile and getVideoThumb write other JPEGs, to a given folder or to the
 * cache folder.
 */
package com.valtedex.rundapro.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;

import com.valtedex.rundapro.url.StorageCatalogue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Taking a photo with the camera (result 5001, the photo at imageUriFromCamera) and cropping a
 * picture to a square (result 3, the cropped picture in the extra "data"); reading, shrinking and
 * saving pictures for the pet circle.
 */
public class ImageUtils {
    /**
     * Set by every openCameraImage call and read after the camera returns; a second call before
     * that point replaces it.
     */
    public static Uri imageUriFromCamera;

    public static void openCameraImage(Activity activity) {
        // The file name is the current time in ms, so each photo gets a file of its own.
        imageUriFromCamera = Uri.fromFile(FileUtil.createFile(String.valueOf(System.currentTimeMillis())));
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // EXTRA_OUTPUT makes the camera write the full photo to that file, so the photo is read
        // from the file and not from the result intent.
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
        // return-data asks the crop screen to put the bitmap itself in the result's "data" extra
        // instead of writing a file.
        intent.putExtra("return-data", true);
        return intent;
    }

    /** Side, in pixels, that a picture is shrunk to before it is uploaded. */
    private static final int UPLOAD_SIZE = 1280;

    public static Drawable getDrawable(Context context, int id) {
        return ContextCompat.getDrawable(context, id);
    }

    /**
     * The picture shrunk to fit UPLOAD_SIZE and saved as a JPEG of the same name in the app's
     * picture folder, for upload; null if it can't be read or written.
     */
    public static String bitmapCompressPath(String path) {
        // The picture is sampled and rotated first, so the saved JPEG is both smaller and upright.
        Bitmap bitmap = decodeBitmapWithOrientationMax(path, UPLOAD_SIZE, UPLOAD_SIZE);
        if (bitmap == null) {
            return null;
        }
        File dir = new File(StorageCatalogue.picPath, "upload");
        dir.mkdirs();
        // Keeps the source's file name, so compressing two pictures with the same name overwrites
        // the earlier result.
        File file = new File(dir, new File(path).getName());
        return write(bitmap, file) ? file.getAbsolutePath() : null;
    }

    /** The picture, sampled down by powers of two to fit maxWidth x maxHeight and turned upright as its EXIF says. */
    public static Bitmap decodeBitmapWithOrientationMax(String path, int maxWidth, int maxHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode only fills outWidth and outHeight and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        // Doubles the sample size while halving once more would still reach a bound, so each
        // decoded side ends below twice the bound, not within it. Example, 4000 x 3000 with 1280:
        // at 1, 4000/2 = 2000 ≥ 1280, so 2; at 2, 4000/4 = 1000 and 3000/4 = 750, so it stops and
        // decodes 2000 x 1500.
        while (options.outWidth / (options.inSampleSize * 2) >= maxWidth
                || options.outHeight / (options.inSampleSize * 2) >= maxHeight) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        // Null when the file is missing or not an image; in that case outWidth stays -1, the loop
        // above does not run, and this decode fails as well.
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        int degrees;
        try {
            // Only the three plain rotations are handled; mirrored orientations and unreadable
            // EXIF count as 0 degrees.
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            degrees = orientation == ExifInterface.ORIENTATION_ROTATE_90 ? 90
                    : orientation == ExifInterface.ORIENTATION_ROTATE_180 ? 180
                    : orientation == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
        } catch (IOException e) {
            degrees = 0;
        }
        if (degrees == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.setRotate(degrees);
        // The rotated result is a new bitmap, smoothed because filter is true; a 90 or 270 degree
        // turn swaps width and height.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** A preview frame (NV21, width x height) saved as a JPEG in the app's cache folder, as a video's cover. */
    public static String getVideoThumb(Context context, byte[] nv21, int width, int height) throws IOException {
        File file = new File(context.getCacheDir(), System.currentTimeMillis() + "_thumb.jpg");
        // The stream is closed in finally even if compression throws.
        FileOutputStream out = new FileOutputStream(file);
        try {
            // nv21 must hold width x height x 3 / 2 bytes in NV21 layout; the whole frame is
            // encoded at quality 80.
            new YuvImage(nv21, ImageFormat.NV21, width, height, null).compressToJpeg(new Rect(0, 0, width, height), 80, out);
        } finally {
            out.close();
        }
        return file.getAbsolutePath();
    }

    /**
     * The bitmap saved as "<time>.jpg" in dir (made if missing); with toGallery the media scanner
     * is told, so the phone's gallery lists it. Null if it can't be written.
     */
    public static String saveToFile(Context context, String dir, boolean toGallery, Bitmap bitmap) {
        File folder = new File(dir);
        folder.mkdirs();
        // The name comes from the current time, so every save makes a new file.
        File file = new File(folder, System.currentTimeMillis() + ".jpg");
        if (!write(bitmap, file)) {
            return null;
        }
        if (toGallery) {
            // The scan broadcast gets the media store to index the new file.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        }
        return file.getAbsolutePath();
    }

    private static boolean write(Bitmap bitmap, File file) {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // compress's own result is returned, so a false from the encoder also counts as
            // failure; the try closes the stream in both cases.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (IOException e) {
            Logger.e("ImageUtils", e.toString());
            return false;
        }
    }
}
