/*
 * Drives the device-scan flow end to end. The add-equipment screen starts the scanner for a
 * result, and the test fires the preview surface and camera frames by hand. The scanner's result
 * is then handed back so the device number field can be checked. A blank frame must leave the
 * scanner open; only a frame holding a generated QR code finishes it.
 */
package com.valtedex.rundapro.tabPet.zxing.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.valtedex.rundapro.R;
import com.valtedex.rundapro.backend.Backend;
import com.valtedex.rundapro.host.Session;
import com.valtedex.rundapro.host.Ui;
import com.valtedex.rundapro.tabPet.AddEquipmentActivity;
import com.valtedex.rundapro.tabPet.AddEquipmentActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** Scanning a device's QR code from the add screen. */
@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest {

    @Test
    public void scanningTheDevicesQrCodeFillsInItsId() throws Exception {
        Backend.start().reset();
        Session.logIn("13800000006", "小青", "secret6");
        AddEquipmentActivity add = AddEquipmentActivityTest.open(null);
        add.findViewById(R.id.rl_qr_device).performClick();
        // The QR row starts the scanner for a result, and this intent is used both to launch it
        // and to route its result back to the add screen.
        Intent scan = shadowOf(add).getNextStartedActivityForResult().intent;
        CaptureActivity capture = (CaptureActivity) Ui.launch(scan);
        SurfaceView preview = capture.findViewById(R.id.capture_preview);
        // Robolectric creates no real surface, so each registered callback gets surfaceCreated by
        // hand; the activity's camera is read only after this.
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(preview.getHolder());
        }
        Camera camera = capture.camera;
        Camera.Size size = camera.getParameters().getPreviewSize();
        // An NV21 frame is width × height luminance bytes plus half as many for colour, e.g.
        // 640×480 gives 460800. All zeros holds no code, so the scanner must stay open.
        shadowOf(camera).invokePreviewCallback(new byte[size.width * size.height * 3 / 2]);
        assertFalse(capture.isFinishing());

        shadowOf(camera).invokePreviewCallback(frameShowing("860000000000002", size.width, size.height));
        assertTrue(capture.isFinishing());
        Intent result = shadowOf(capture).getResultIntent();
        // Decoding finishes the scanner with RESULT_OK and a result that also carries a
        // "codedBitmap" image.
        assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());
        assertNotNull((Bitmap) result.getParcelableExtra("codedBitmap"));
        // Delivering the result under the scan intent fills the device number field with the
        // decoded text.
        shadowOf(add).receiveResult(scan, Activity.RESULT_OK, result);
        assertEquals("860000000000002", ((TextView) add.findViewById(R.id.tv_add_device_num)).getText().toString());
    }

    /** A camera preview frame (NV21: luminance, then neutral colour) with the QR code in its middle. */
    private static byte[] frameShowing(String text, int width, int height) throws Exception {
        // The code takes three quarters of the shorter side: a 640×480 preview gives side 360,
        // centred at offsets 140 and 60 by cx and cy below.
        int side = Math.min(width, height) * 3 / 4;
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        byte[] frame = new byte[width * height * 3 / 2];
        // The loop below overwrites only the first width × height bytes, so the 128s left after
        // them are the colour plane.
        Arrays.fill(frame, (byte) 128);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int cx = x - (width - side) / 2;
                int cy = y - (height - side) / 2;
                // The bounds checks come first, so pixels outside the square never index the
                // matrix and stay 255, a light border round the code.
                boolean dark = cx >= 0 && cy >= 0 && cx < side && cy < side && code.get(cx, cy);
                frame[y * width + x] = (byte) (dark ? 0 : 255);
            }
        }
        return frame;
    }
}
