/*
 * Receives the camera's autofocus result for CameraAutoFocusThread: a successful focus reaches
 * back through the thread to its CameraPresenter and runs configureCamera again, while a failed
 * focus does nothing and nothing here retries it.
 */
package com.valtedex.rundapro.tabPetCircle.camera;

import android.hardware.Camera;

import com.valtedex.rundapro.utils.Logger;

class CameraAutoFocusListener implements Camera.AutoFocusCallback {

	private CameraAutoFocusThread autoFocusThread;

	CameraAutoFocusListener(CameraAutoFocusThread autoFocusThread) {
		this.autoFocusThread = autoFocusThread;
	}
	@Override
	public void onAutoFocus(final boolean success, Camera camera) {
		if (success) {
			Logger.i(CameraPresenter.TAG, "autoFocus");
			autoFocusThread.cameraPresenter.configureCamera();// 对焦成功，再初始化一次
		}
	}
}
