package com.valtedex.rundapro.tabPetCircle.imageloader;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;

/**
 * LegacyCameraApi provides an implementation of CameraApi for devices with
 * API levels lower than 9 by assuming that only one camera exists, which
 * is always of facing CAMERA_FACING_BACK and always is at orientation 90.
 */
public class LegacyCameraApi implements CameraHelper.CameraApi {

    private final Context context;

    public LegacyCameraApi(Context context) {
        this.context = context;
    }

    @Override
    public int getCameraCount() {
        return hasCamera() ? 1 : 0;
    }

    @Override
    public Camera openCamera(int cameraIndex) {
        return Camera.open(cameraIndex);
    }

    @Override
    public Camera openDefaultCamera() {
        return Camera.open();
    }

    @Override
    public boolean hasCameraFacing(int cameraFacing) {
        // Only a back camera is ever reported, and only when the package manager lists
        // FEATURE_CAMERA.
        return cameraFacing == Camera.CameraInfo.CAMERA_FACING_BACK ? hasCamera() : false;
    }
    @Override
    public Camera openCameraByFacing(int cameraFacing) {
        // Any facing other than back returns null without opening a camera.
        return cameraFacing == Camera.CameraInfo.CAMERA_FACING_BACK ? Camera.open() : null;
    }

    @Override
    public void readCameraInfo(int cameraIndex, CameraHelper.CameraInfoHolder holder) {
        // Fixed for every index: back-facing at 90 degrees, matching the single-camera assumption.
        holder.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        holder.orientation = 90;
    }

    private boolean hasCamera() {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);
    }

}
