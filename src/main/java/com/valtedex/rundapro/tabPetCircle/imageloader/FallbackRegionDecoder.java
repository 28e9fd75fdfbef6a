/*
 * Region decoding without BitmapRegionDecoder. Each factory records its source, whether a path, a
 * file descriptor, a stream or a byte range, and runs a bounds-only decode to learn the image
 * size, throwing IOException if the size cannot be read. Each decodeRegion then decodes the whole
 * source again with the caller's options and crops the requested rectangle from the result,
 * scaling its edges by the sample size. release clears the source and resets the cached values.
 */
package com.valtedex.rundapro.tabPetCircle.imageloader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

import java.io.BufferedInputStream;
import java.io.FileDescriptor;
import java.io.IOException;
import java.io.InputStream;

/**
 * Fallback decoder that decodes the whole image and crops the requested region.
 */
class FallbackRegionDecoder implements RegionDecoder {

    /**
     * Holds one of String, FileDescriptor, InputStream or byte[]; decodeSource picks the decode
     * call by its runtime type.
     */
    private Object source;
    private BitmapFactory.Options options;
    private boolean recycled;
    private boolean inputShareable;
    /**
     * Used only for byte[] sources and passed again on every full decode; -1 otherwise.
     */
    private int offset = -1;
    private int length = -1;

    private int width = -1;
    private int height = -1;

    private FallbackRegionDecoder() { }

    private FallbackRegionDecoder(FileDescriptor fd, boolean inputShareable) throws IOException {
        source = fd;
        configure(inputShareable);
        BitmapFactory.decodeFileDescriptor(fd, null, this.options);
        readBounds();
    }

    private FallbackRegionDecoder(InputStream inputStream, boolean inputShareable) throws IOException {
        // Marked at its start, so each full decode reads the stream again from there.
        source = inputStream.markSupported() ? inputStream : new BufferedInputStream(inputStream);
        ((InputStream) source).mark(Integer.MAX_VALUE);
        configure(inputShareable);
        // With inJustDecodeBounds set this reads only the header for the size, without building a
        // bitmap; the stream position still moves on, and the reset in decodeSource brings it back
        // to the mark.
        BitmapFactory.decodeStream((InputStream)source, null, this.options);
        readBounds();
    }

    private FallbackRegionDecoder(String path, boolean inputShareable) throws IOException {
        source = path;
        configure(inputShareable);
        BitmapFactory.decodeFile(path, this.options);
        readBounds();
    }

    private FallbackRegionDecoder(byte[] data, int offset, int length, boolean inputShareable) throws IOException {
        source = data;
        this.offset = offset;
        this.length = length;
        configure(inputShareable);
        BitmapFactory.decodeByteArray(data, offset, length, options);
        readBounds();
    }

    /**
     * Shared by every constructor: a fresh Options with inJustDecodeBounds on, so the decode that
     * follows only fills outWidth and outHeight.
     */
    private void configure(boolean inputShareable) {
        this.inputShareable = inputShareable;
        options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.inInputShareable = inputShareable;
    }

    private void readBounds() throws IOException {
        width = options.outWidth;
        height = options.outHeight;

        // BitmapFactory leaves outWidth and outHeight at -1 when it cannot decode the input, so a
        // bad source is detected at open time.
        if (width == -1 || height == -1) {
            throw new IOException("Unable to decode image bounds.");
        }
    }

    private Bitmap decodeSubRegion(Object source, Rect sRect, BitmapFactory.Options options) {

        // The whole image is decoded already scaled down, so the region is scaled by the sample size
        int sampleSize = 1;
        // E.g. sRect (100, 50, 500, 450) with inSampleSize 2 crops a 200 by 200 region starting at
        // (50, 25) of the half-size bitmap; null options or a sample size below 1 count as 1.
        if (options != null && options.inSampleSize >= 1) {
            sampleSize = options.inSampleSize;
        }

        Bitmap bitmap = decodeSource(source, options);
        // Each edge is divided before subtracting, so width and height match the scaled corners:
        // left 3, right 9 with size 2 gives 4 - 1 = 3.
        return Bitmap.createBitmap(bitmap, sRect.left / sampleSize, sRect.top / sampleSize, (sRect.right / sampleSize) - (sRect.left / sampleSize), (sRect.bottom / sampleSize)-(sRect.top / sampleSize));
    }

    private Bitmap decodeSource(Object source, BitmapFactory.Options options) {
        Bitmap bitmap = null;
        if (source instanceof byte[]) {
            bitmap = BitmapFactory.decodeByteArray((byte[])source, offset, length, options);
        } else if (source instanceof InputStream) {
            // If the rewind fails, the method returns null rather than decoding from a wrong
            // position.
            try {
                ((InputStream) source).reset();
            } catch (IOException e) {
                return null;
            }
            bitmap = BitmapFactory.decodeStream((InputStream) source, null, options);
        } else if (source instanceof String) {
            bitmap = BitmapFactory.decodeFile((String)source, options);
        } else if (source instanceof FileDescriptor){
            bitmap = BitmapFactory.decodeFileDescriptor((FileDescriptor) source, null, options);
        }
        return bitmap;
    }

    @Override
    public Bitmap decodeRegion(Rect sRect, BitmapFactory.Options options) {
        return decodeSubRegion(source, sRect, options);
    }



    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public boolean isRecycled() {
        return recycled;
    }

    @Override
    public void release() {
        // Only fields are cleared: nothing here closes the stream or descriptor, and isRecycled
        // reports true from now on.
        recycled = true;
        options = null;
        source = null;
        width = -1;
        height = -1;
        offset = -1;
        length = -1;
    }

    public static FallbackRegionDecoder openFile(String path, boolean inputShareable) throws IOException {
        return new FallbackRegionDecoder(path, inputShareable);
    }

    public static FallbackRegionDecoder openFileDescriptor(FileDescriptor fileDescriptor, boolean inputShareable) throws IOException {
        return new FallbackRegionDecoder(fileDescriptor, inputShareable);
    }

    public static FallbackRegionDecoder openByteArray(byte[] data, int offset, int length, boolean inputShareable) throws IOException {
        return new FallbackRegionDecoder(data, offset, length, inputShareable);
    }

    public static FallbackRegionDecoder openStream(InputStream inputStream, boolean inputShareable) throws IOException {
        return new FallbackRegionDecoder(inputStream, inputShareable);
    }

}
