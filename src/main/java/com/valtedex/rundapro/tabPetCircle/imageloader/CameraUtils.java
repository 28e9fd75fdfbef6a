package com.valtedex.rundapro.tabPetCircle.imageloader;

import android.app.Activity;
import android.hardware.Camera;
import android.hardware.Camera.CameraInfo;
import android.hardware.Camera.Size;
import android.os.Build;
import android.view.Display;
import android.view.Surface;

import java.util.Comparator;
import java.util.List;

public class CameraUtils {

	/**
	 * Compare two sizes and see which is bigger or smaller or the same
	 */
	public static class SizeComparator implements Comparator {
		public int compare(Object arg0, Object arg1) {
			// Cast to sizes
			Size size1 = (Size) arg0;
			Size size2 = (Size) arg1;
			return compareSizes(size1, size2);
		}

		public int compareSizes(Size size, Size size2) {
			if (size.height != size2.height) {
				// Ascending order, by height first and width only on ties.
				return size.height - size2.height; // Taller is bigger
			} else {
				return size.width - size2.width; // Otherwise wider is bigger
			}
		}
	}

	/**
	 * Continuous picture focus (API 14 on) where the camera supports it, else auto focus where it
	 * supports that; a mode the camera lacks is never set, since setParameters would throw.
	 */
	public static void setSupportedFocusMode(Camera.Parameters parameters) {
		List<String> focusModes = parameters.getSupportedFocusModes();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH
				&& focusModes != null
				&& focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) { // 连续对焦
			parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
		} else if (focusModes != null
				&& focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
			parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
		}
	}

	public static List<Size> getPreviewSizes(Camera camera) {
		Camera.Parameters cp = camera.getParameters();
		return cp.getSupportedPreviewSizes();
	}
	
	public static int getDisplayOrientation(Activity activity, int cameraid) {
		int result = 0;
		// Camera.getCameraInfo needs API 9. On older devices the result stays 0.
		if(Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
			Camera.CameraInfo camInfo = new CameraInfo();
			Camera.getCameraInfo(cameraid, camInfo);
			int rotation = getDisplayRotation(activity);
			//前置和后置摄像头矫正的角度不同
			if (camInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
				// The front camera mirrors, so the sum is negated. For example, orientation 270
				// and rotation 0 give 270, and then 90.
				result = (camInfo.orientation + rotation) % 360;
				result = (360 - result) % 360;
			} else {  // back-facing
				// Adding 360 keeps the value non-negative. For example, orientation 90 and
				// rotation 270 give 180.
				result = (camInfo.orientation - rotation + 360) % 360;
			}
		}
		return result;
	}

	//获取当前的显示方向0,90,180,270
	public static int getDisplayRotation(Activity activity) {
		Display display = activity.getWindowManager().getDefaultDisplay();
		int rotation = display.getRotation();
		switch (rotation) {
			case Surface.ROTATION_0:
			// Unknown rotation values are treated as 0.
			default:
				rotation = 0;
				break;
			case Surface.ROTATION_90:
				rotation = 90;
				break;
			case Surface.ROTATION_180:
				rotation = 180;
				break;
			case Surface.ROTATION_270:
				rotation = 270;
				break;
		}
		
		return rotation;
	}
}
