package com.valtedex.rundapro.tabPetCircle.imageloader;

import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.os.Build;
import android.view.Surface;

import java.util.List;

/**
 * CameraHelper provides methods for camera detection, camera selection,
 * display orientation and camera settings.
 */
public class CameraHelper {

    /**
     * Chosen once by SDK level. API 9 added Camera.CameraInfo and getNumberOfCameras, which the
     * modern implementation relies on.
     */
    private final CameraApi api;

    public CameraHelper(Context context) {
        int sdk = Build.VERSION.SDK_INT;
        if (sdk >= Build.VERSION_CODES.GINGERBREAD) {
            api = new ModernCameraApi();
        } else {
            api = new LegacyCameraApi(context);
        }
    }

    public int getCameraCount() {
        return api.getCameraCount();
    }

    public Camera openCamera(int cameraIndex) {
        return api.openCamera(cameraIndex);
    }

    public Camera openDefaultCamera() {
        return api.openDefaultCamera();
    }

    /**
     * On API levels below 9 this returns null, since only a back camera is known. Check
     * hasFrontCamera first.
     */
    public Camera openFrontCamera() {
        return api.openCameraByFacing(Camera.CameraInfo.CAMERA_FACING_FRONT);
    }

    public Camera openBackCamera() {
        return api.openCameraByFacing(Camera.CameraInfo.CAMERA_FACING_BACK);
    }

    public boolean hasFrontCamera() {
        return api.hasCameraFacing(Camera.CameraInfo.CAMERA_FACING_FRONT);
    }

    public boolean hasBackCamera() {
        return api.hasCameraFacing(Camera.CameraInfo.CAMERA_FACING_BACK);
    }

    public void readCameraInfo(int cameraIndex, CameraInfoHolder holder) {
        api.readCameraInfo(cameraIndex, holder);
    }

    /**
     * Sets the camera display orientation according to the current rotation of
     * the display of the specified activity.
     *
     * @param activity The currently active activity
     * @param cameraIndex The index of the camera that is to be rotated
     * @param camera The Camera object
     */
    public void setCameraDisplayOrientation(Activity activity, int cameraIndex, Camera camera) {
        camera.setDisplayOrientation(getDisplayOrientation(activity, cameraIndex));
    }

    /**
     * Calculates the required camera display orientation depending on the
     * current rotation of the display of the specified activity.
     *
     * @param activity The currently active activity
     * @param cameraIndex The index of the camera that is to be rotated
     * @return The required display orientation for the specified camera
     */
    public int getDisplayOrientation(Activity activity, int cameraIndex) {
        // Display rotation in degrees; unrecognised values fall back to 0.
        int rotation;
        switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                rotation = 90;
                break;
            case Surface.ROTATION_180:
                rotation = 180;
                break;
            case Surface.ROTATION_270:
                rotation = 270;
                break;
            case Surface.ROTATION_0:
            default:
                rotation = 0;
                break;
        }

        final CameraInfoHolder info = new CameraInfoHolder();
        readCameraInfo(cameraIndex, info);

        int displayOrientation;
        // Front cameras add the display rotation and then mirror the result, while back cameras
        // subtract it; +360 keeps the back
        // result non-negative. E.g. back at 90, display 270: (90-270+360)%360 = 180. Front at 270,
        // display 90: 0.
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            displayOrientation = (360 - (info.orientation + rotation) % 360) % 360;
        } else {
            displayOrientation = (info.orientation - rotation + 360) % 360;
        }

        return displayOrientation;
    }

    /**
     * Tries to set the focus mode for an open camera object.
     *
     * @param mode The desired focus mode, e.g.
     *             <code>Camera.Parameters.FOCUS_MODE_AUTO</code>
     * @param camera The open camera object
     */
    public void setFocusMode(String mode, Camera camera) {
        // The camera must be open. Parameters are written back even when the mode is unsupported,
        // in which case focus stays unchanged.
        Camera.Parameters params = camera.getParameters();
        List<String> modes = params.getSupportedFocusModes();
        if (modes.contains(mode)) {
            params.setFocusMode(mode);
        }
        camera.setParameters(params);
    }

    /**
     * CameraInfoHolder provides a container for holding related camera
     * information.
     */
    public static class CameraInfoHolder {
        /**
         * facing holds a CAMERA_FACING_* value. orientation is in degrees: 0, 90, 180 or 270.
         */
        public int facing;
        public int orientation;
    }

    /**
     * CameraApi defines the methods used by CameraHelper, both for a modern
     * API level (9+) and a legacy API level (<9), to interact with the camera
     * hardware.
     */
    public interface CameraApi {

        int getCameraCount();

        Camera openCamera(int cameraIndex);

        Camera openDefaultCamera();

        boolean hasCameraFacing(int facing);

        Camera openCameraByFacing(int cameraFacing);

        void readCameraInfo(int cameraIndex, CameraInfoHolder holder);

    }

}
