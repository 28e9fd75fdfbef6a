/*
 * Thin wrapper over the platform BitmapRegionDecoder, available from API 11. Each static factory
 * builds one from a path, a descriptor, a byte range or a stream, and every RegionDecoder method
 * forwards to it. The platform decoder reads only the requested rectangle, downsampled by the
 * options' inSampleSize, without loading the whole image.
 */
package com.valtedex.rundapro.tabPetCircle.imageloader;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Rect;

import java.io.FileDescriptor;
import java.io.IOException;
import java.io.InputStream;

/**
 * Wrapper for the native region decoder (BitmapRegionDecoder).
 */
@TargetApi(11)
class NativeRegionDecoder implements RegionDecoder {

    /**
     * Set once by the constructor; every call forwards to it, including after release, when
     * isRecycled turns true.
     */
    private BitmapRegionDecoder decoder;

    private NativeRegionDecoder(BitmapRegionDecoder decoder) {
        this.decoder = decoder;
    }

    @Override
    public Bitmap decodeRegion(Rect sRect, BitmapFactory.Options options) {
        return decoder.decodeRegion(sRect, options);
    }


    @Override
    public int getHeight() {
        return decoder.getHeight();
    }

    @Override
    public int getWidth() {
        return decoder.getWidth();
    }

    @Override
    public boolean isRecycled() {
        return decoder.isRecycled();
    }

    @Override
    public void release() {
        // Frees the native decoder; after recycle, BitmapRegionDecoder throws
        // IllegalStateException from decodeRegion and the size getters.
        decoder.recycle();
    }

    /**
     * inputShareable goes straight to BitmapRegionDecoder.newInstance, which throws IOException
     * when the image cannot be opened for region decoding.
     */
    public static NativeRegionDecoder openFile(String path, boolean inputShareable) throws IOException {
        return new NativeRegionDecoder(BitmapRegionDecoder.newInstance(path, inputShareable));
    }

    public static NativeRegionDecoder openFileDescriptor(FileDescriptor fileDescriptor, boolean inputShareable) throws IOException {
        return new NativeRegionDecoder(BitmapRegionDecoder.newInstance(fileDescriptor, inputShareable));
    }

    public static NativeRegionDecoder openByteArray(byte[] data, int offset, int length, boolean inputShareable) throws IOException {
        return new NativeRegionDecoder(BitmapRegionDecoder.newInstance(data, offset, length, inputShareable));
    }

    public static NativeRegionDecoder openStream(InputStream inputStream, boolean inputShareable) throws IOException {
        return new NativeRegionDecoder(BitmapRegionDecoder.newInstance(inputStream, inputShareable));
    }

}
