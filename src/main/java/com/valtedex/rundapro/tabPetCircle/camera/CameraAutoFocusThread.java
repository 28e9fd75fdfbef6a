/*
 * Runs one delayed autofocus request on its own thread for a CameraPresenter: it waits, reads the
 * presenter's shared camera field, and passes itself to a CameraAutoFocusListener so the result
 * can reach the same presenter.
 */
package com.valtedex.rundapro.tabPetCircle.camera;

import com.valtedex.rundapro.utils.Logger;

class CameraAutoFocusThread extends Thread {

	final CameraPresenter cameraPresenter;

	CameraAutoFocusThread(CameraPresenter cameraPresenter) {
		this.cameraPresenter = cameraPresenter;
	}

	/**
	 * Waits 100 ms, then asks for one autofocus if a camera is held. An interrupt is only logged.
	 */
	@Override
	public void run() {
		try {
			sleep(100);
		} catch (InterruptedException e2) {
			e2.printStackTrace();
		}
		Logger.i(CameraPresenter.TAG, "autoFocus==");
		if (null != cameraPresenter.camera) {
			cameraPresenter.camera.autoFocus(new CameraAutoFocusListener(this));
		}
	}

}
