/*
 * The preview surface drives the camera: once it exists the camera is opened onto it with this
 * activity as frame callback, and it is released when the surface goes, on pause, or right after a
 * code is found. Each frame is tried on its own; frames with no code are dropped and the next one
 * is tried.
 */
package com.valtedex.rundapro.tabPet.zxing.android;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.valtedex.rundapro.R;
import com.valtedex.rundapro.utils.ToastUtil;

import java.io.IOException;

/**
 * QR code scanner: shows the camera's preview and decodes each preview frame (NV21) with ZXing.
 * The first code found is returned with RESULT_OK as "codedContent" (its text) and "codedBitmap"
 * (a grey thumbnail of the frame it was found in).
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {
    private final QRCodeReader reader = new QRCodeReader();
    Camera camera;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        ((SurfaceView) findViewById(R.id.capture_preview)).getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // Any failure to open or attach the camera shows a toast and closes the screen with no
            // result set, so the caller gets RESULT_CANCELED.
            camera = Camera.open();
            camera.setPreviewDisplay(holder);
            camera.setPreviewCallback(this);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            ToastUtil.showStringToast("无法打开相机");
            finish();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        releaseCamera();
    }

    @Override
    protected void onPause() {
        super.onPause();
        releaseCamera();
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera cam) {
        Camera.Size size = cam.getParameters().getPreviewSize();
        // Only brightness is read: in NV21 the first width × height bytes are the Y plane, which
        // is what a luminance source needs.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height,
                0, 0, size.width, size.height, false);
        Result result;
        try {
            result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException notFound) {
            return;
        } finally {
            // reset clears the reader's state after every attempt, found or not, so one frame
            // doesn't affect the next.
            reader.reset();
        }
        Bitmap thumbnail = Bitmap.createBitmap(source.renderThumbnail(), source.getThumbnailWidth(),
                source.getThumbnailHeight(), Bitmap.Config.ARGB_8888);
        Intent intent = new Intent();
        intent.putExtra("codedContent", result.getText());
        intent.putExtra("codedBitmap", thumbnail);
        setResult(RESULT_OK, intent);
        // Released before finishing so no later frame can decode again and set a second result.
        releaseCamera();
        finish();
    }

    private void releaseCamera() {
        if (camera != null) {
            // The callback is removed first so no frame arrives for a released camera; the null
            // makes a second release, as from onPause and then surfaceDestroyed, do nothing.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }
}
