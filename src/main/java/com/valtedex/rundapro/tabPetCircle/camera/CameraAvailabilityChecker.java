/*
 * Decides whether the camera-switch control is shown. It records whether both a front and a back
 * camera exist and passes that flag to the attached view if the view is still alive.
 */
package com.valtedex.rundapro.tabPetCircle.camera;

import com.valtedex.rundapro.base.BasePresenter;
import com.valtedex.rundapro.tabPetCircle.imageloader.CameraHelper;
import com.valtedex.rundapro.tabPetCircle.views.CameraConvertView;
import com.valtedex.rundapro.utils.Logger;

/**
 * Desc    检测设备是否支持相机/摄像头
 */
public class CameraAvailabilityChecker extends BasePresenter<CameraConvertView> {

    private static final String TAG = CameraAvailabilityChecker.class.getSimpleName();
    boolean cameraAvailable = false;

    /**
     * 检测设备是否支持摄像头
     */
    public void checkCameraAvailable() {
        try {
            CameraHelper cameraProxy = new CameraHelper(getContext());
            // Both facings are required, so a device with only one camera leaves the flag false.
            // An exception while probing also leaves the value it already had.
            cameraAvailable = cameraProxy.hasFrontCamera() && cameraProxy.hasBackCamera();
        } catch (Exception e) {
            Logger.e(TAG, "获取摄像头失败");
        }
        //更新相机按钮是否隐藏
        if (isUiAlive()) {
            getUI().setConvertVisible(cameraAvailable);
        }
    }

    private boolean isUiAlive() {
        return getUI() != null && !getUI().isDestoryed();
    }
}
