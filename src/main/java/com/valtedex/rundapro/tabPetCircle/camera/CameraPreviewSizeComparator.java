/*
 * Orders camera sizes by pixel count, largest first, so sorting a list of supported sizes puts the
 * biggest at index 0; equal areas such as 1600x900 and 1200x1200 (both 1,440,000) compare as 0 and
 * keep their order in a stable sort.
 */
package com.valtedex.rundapro.tabPetCircle.camera;

import android.hardware.Camera;

import java.util.Comparator;

class CameraPreviewSizeComparator implements Comparator<Camera.Size> {

	private CameraPresenter cameraPresenter;

	CameraPreviewSizeComparator(CameraPresenter cameraPresenter) {
		this.cameraPresenter = cameraPresenter;
	}

	@Override
	public int compare(Camera.Size size, Camera.Size newSize) {
		return compareArea(size, newSize);
	}

	/**
	 * Largest area first. For example, 1920x1080 (2,073,600) sorts before 1280x720 (921,600).
	 */
	public int compareArea(Camera.Size lhs, Camera.Size rhs) {
		int lAcreage = lhs.height * lhs.width;
		int rAcreage = rhs.height * rhs.width;
		return rAcreage < lAcreage ? -1 : rAcreage > lAcreage ? 1 : 0;
	}

}
