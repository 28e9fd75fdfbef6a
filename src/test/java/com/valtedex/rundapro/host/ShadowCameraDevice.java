/*
 * Extends Robolectric's camera shadow in two ways. startPreview records this camera in a static
 * field so a test can feed it preview frames. takePicture runs the shutter callback, then hands
 * the JPEG callback a blank 640x480 image encoded in memory.
 */
package com.valtedex.rundapro.host;

import android.hardware.Camera;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * The host's part: the phone's camera. Robolectric's ShadowCamera, except that a picture taken is
 * what a sensor gives, a 640x480 JPEG (ShadowCamera hands back no bytes); the camera whose preview
 * runs is kept, so a test can hand it preview frames.
 */
@Implements(Camera.class)
public class ShadowCameraDevice extends ShadowCamera {
    /** The camera whose preview started last. */
    public static ShadowCameraDevice previewing;
    @RealObject
    private Camera camera;

    @Implementation
    @Override
    protected void startPreview() {
        super.startPreview();
        // Static and overwritten by every startPreview; stopping the preview does not clear it.
        previewing = this;
    }

    @Implementation
    @Override
    protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
        if (shutter != null) {
            // Callbacks run in device order, shutter before JPEG; the raw callback is never
            // called.
            shutter.onShutter();
        }
        ByteArrayOutputStream picture = new ByteArrayOutputStream();
        try {
            ImageIO.write(new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB), "jpg", picture);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        if (jpeg != null) {
            // Passes the real Camera, so the callback receives the object the app called
            // takePicture on.
            jpeg.onPictureTaken(picture.toByteArray(), camera);
        }
    }
}
