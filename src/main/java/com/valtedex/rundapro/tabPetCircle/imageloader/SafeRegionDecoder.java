/*
 * Chooses a region decoder for an image and forwards every RegionDecoder call to it. Each factory
 * opens a NativeRegionDecoder on API 10 and up unless fallback is forced, and a
 * FallbackRegionDecoder otherwise. On top of that, decodeWithGravity turns a target size and a
 * gravity into a source rectangle and a power-of-two sample size, then decodes that region.
 */
package com.valtedex.rundapro.tabPetCircle.imageloader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Build;
import android.view.Gravity;

import java.io.FileDescriptor;
import java.io.IOException;
import java.io.InputStream;

/**
 * Region decoder that uses the native BitmapRegionDecoder where available and
 * otherwise falls back to decoding the whole image and cropping it.
 */
public class SafeRegionDecoder implements RegionDecoder {


    /**
     * Static, so it applies to every decoder opened after it is set; decoders already open keep
     * their delegate.
     */
    private static boolean forceFallback;
    private RegionDecoder delegate;

    private SafeRegionDecoder() { }

    private SafeRegionDecoder(RegionDecoder delegate) {
        this.delegate = delegate;
    }

    private static boolean useNativeDecoder() {
        // GINGERBREAD_MR1 is API level 10.
        return !forceFallback && Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD_MR1;
    }

    public static void setForceFallback(boolean enable) {
        forceFallback = enable;
    }

    /**
     * mustInitialise is passed on as the delegate's inputShareable flag.
     */
    public static SafeRegionDecoder openFile(String path, boolean mustInitialise) throws IOException {
        return new SafeRegionDecoder(useNativeDecoder()
                ? NativeRegionDecoder.openFile(path, mustInitialise)
                : FallbackRegionDecoder.openFile(path, mustInitialise));
    }

    public static SafeRegionDecoder openStream(InputStream inputStream, boolean mustInitialise) throws IOException {
        return new SafeRegionDecoder(useNativeDecoder()
                ? NativeRegionDecoder.openStream(inputStream, mustInitialise)
                : FallbackRegionDecoder.openStream(inputStream, mustInitialise));
    }

    public static SafeRegionDecoder openFileDescriptor(FileDescriptor fd, boolean mustInitialise) throws IOException {
        return new SafeRegionDecoder(useNativeDecoder()
                ? NativeRegionDecoder.openFileDescriptor(fd, mustInitialise)
                : FallbackRegionDecoder.openFileDescriptor(fd, mustInitialise));
    }

    public static SafeRegionDecoder openByteArray(byte[] data, int offset, int length, boolean mustInitialise) throws IOException {
        return new SafeRegionDecoder(useNativeDecoder()
                ? NativeRegionDecoder.openByteArray(data, offset, length, mustInitialise)
                : FallbackRegionDecoder.openByteArray(data, offset, length, mustInitialise));
    }

    @Override
    public Bitmap decodeRegion(Rect sRect, BitmapFactory.Options options) {
        return delegate.decodeRegion(sRect, options);
    }



    @Override
    public int getHeight() {
        return delegate.getHeight();
    }

    @Override
    public int getWidth() {
        return delegate.getWidth();
    }

    @Override
    public boolean isRecycled() {
        return delegate.isRecycled();
    }

    @Override
    public void release() {
        delegate.release();
    }

    /**
     * Gravity.CENTER sets both the horizontal and vertical centre bits, and decodeWithGravity
     * checks for it first.
     */
    public Bitmap decodeCentered(int targetWidth, int targetHeight) {
        return decodeWithGravity(targetWidth, targetHeight, Gravity.CENTER);
    }

    /**
     * Decodes a region of the target size (shrunk to fit the source if needed),
     * placed by the given gravity, with the largest power-of-two sample size that
     * still covers the target.
     */
    public Bitmap decodeWithGravity(int targetWidth, int targetHeight, int gravity) {

        int sWidth = getWidth();
        int sHeight = getHeight();
        int xOffset = 0;
        int yOffset = 0;

        BitmapFactory.Options options = new BitmapFactory.Options();

        // Shrinks a target larger than the source while keeping its aspect: source 400x300 and
        // target 800x300 give scales 2 and 1, so both sides are divided by 2, giving 400x150.
        if (targetHeight > sHeight || targetWidth > sWidth) {
            float xScale = (float)targetWidth / (float)sWidth;
            float yScale = (float)targetHeight / (float)sHeight;
            float scale = Math.max(xScale, yScale);
            targetWidth = Math.round((float)targetWidth / scale);
            targetHeight = Math.round((float)targetHeight / scale);
        }

        // Doubles the candidate sample while the target still fits the source divided by it:
        // source 4000x3000 with target 900x600 passes s = 2 and 4 but fails at 8 since 900 > 500,
        // so inSampleSize is 4.
        int scale = 0;
        boolean scaling = true;
        while (scaling) {
            int s = (int)Math.pow(2, scale + 1);
            if (targetWidth > (sWidth / s) || targetHeight > (sHeight / s) || s > sWidth || s > sHeight) {
                scaling = false;
            } else {
                scale += 1;
            }
        }
        options.inSampleSize = (int)Math.pow(2, scale);

        // The region spans target times sample size in source pixels, placed by gravity; with the
        // numbers above it is 3600x2400, centred at offset (200, 300).
        if (gravity == Gravity.CENTER) {
            xOffset = (sWidth - (targetWidth * options.inSampleSize)) / 2;
            yOffset = (sHeight - (targetHeight * options.inSampleSize)) / 2;
        } else {

            // An axis whose gravity bits match none of the cases keeps offset 0, the same as LEFT
            // or TOP.
            int horizontal = gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
            if (horizontal == Gravity.LEFT) {
                xOffset = 0;
            } else if (horizontal == Gravity.RIGHT) {
                xOffset = sWidth - (targetWidth * options.inSampleSize);
            } else if (horizontal == Gravity.CENTER_HORIZONTAL) {
                xOffset = (sWidth - (targetWidth * options.inSampleSize)) / 2;
            }

            int vertical = gravity & Gravity.VERTICAL_GRAVITY_MASK;
            if (vertical == Gravity.TOP) {
                yOffset = 0;
            } else if (vertical == Gravity.BOTTOM) {
                yOffset = sHeight - (targetHeight * options.inSampleSize);
            } else if (vertical == Gravity.CENTER_VERTICAL) {
                yOffset = (sHeight - (targetHeight * options.inSampleSize)) / 2;
            }

        }

        Rect rect = new Rect(
                xOffset,
                yOffset,
                xOffset + (targetWidth * options.inSampleSize),
                yOffset + (targetHeight * options.inSampleSize)
        );

        // The delegate decodes this region at 1/inSampleSize, so the result is about the target
        // size, 900x600 in the example.
        return this.decodeRegion(rect, options);

    }
}
