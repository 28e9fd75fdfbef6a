/*
 * Camera access through the indexed Camera API: it counts cameras, opens them and reads their info
 * by index, and finds a camera of a given facing by scanning the indices in order.
 */
package com.valtedex.rundapro.tabPetCircle.imageloader;

import android.hardware.Camera;

/**
 * ModernCameraApi provides an implementation of CameraApi for Android
 * versions with API level 9 or later, using Camera.CameraInfo to find
 * cameras by facing.
 */
public class ModernCameraApi implements CameraHelper.CameraApi {

    @Override
    public int getCameraCount() {
        return Camera.getNumberOfCameras();
    }

    @Override
    public Camera openCamera(int cameraIndex) {
        return Camera.open(cameraIndex);
    }

    @Override
    public Camera openDefaultCamera() {
        // Index 0 is taken as the default camera, whatever its facing.
        return Camera.open(0);
    }

    @Override
    public boolean hasCameraFacing(int cameraFacing) {
        return findCameraIndex(cameraFacing) != -1;
    }

    @Override
    public Camera openCameraByFacing(int cameraFacing) {
        int cameraIndex = findCameraIndex(cameraFacing);
        return Camera.open(cameraIndex);
    }

    @Override
    public void readCameraInfo(int cameraIndex, CameraHelper.CameraInfoHolder holder) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        // Only facing and orientation are copied into the caller's holder, which CameraHelper uses
        // to work out the display orientation.
        Camera.getCameraInfo(cameraIndex, info);
        holder.facing = info.facing;
        holder.orientation = info.orientation;
    }

    /**
     * Returns the first index whose facing matches, or -1 when none does; with back at 0 and front
     * at 1, FRONT gives 1. One CameraInfo is reused across the loop.
     */
    private int findCameraIndex(int cameraFacing) {
        int cameraCount = Camera.getNumberOfCameras();
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int index = 0; index < cameraCount; index++) {
            Camera.getCameraInfo(index, info);
            if (info.facing == cameraFacing) {
                return index;
            }
        }
        return -1;
    }

}
