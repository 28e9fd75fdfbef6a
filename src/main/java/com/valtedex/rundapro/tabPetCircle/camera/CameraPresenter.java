/*
 * Runs an Android camera preview on a SurfaceView and turns each captured JPEG into a square,
 * rotated photo saved to the system photo directory. initSurface registers the presenter as the
 * surface callback. surfaceCreated then opens and configures the camera, surfaceChanged calls
 * startAutoFocus, and surfaceDestroyed or onUIPause release the camera. configureCamera picks
 * picture and preview sizes once per opened camera and caches them in fields that releaseCamera
 * clears when switchCamera moves to the next camera id. takePicture hands the JPEG bytes to an
 * AsyncTask that crops and rotates them off the UI thread, then reports the saved path to the
 * view.
 */
package com.valtedex.rundapro.tabPetCircle.camera;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.valtedex.rundapro.R;
import com.valtedex.rundapro.base.BasePresenter;
import com.valtedex.rundapro.tabPetCircle.imageloader.CameraHelper;
import com.valtedex.rundapro.tabPetCircle.imageloader.CameraUtils;
import com.valtedex.rundapro.tabPetCircle.imageloader.SafeRegionDecoder;
import com.valtedex.rundapro.tabPetCircle.views.MessageView;
import com.valtedex.rundapro.utils.CloseableUtils;
import com.valtedex.rundapro.utils.DeviceUtils;
import com.valtedex.rundapro.utils.FileUtils;
import com.valtedex.rundapro.utils.ImageUtils;
import com.valtedex.rundapro.utils.Logger;
import com.valtedex.rundapro.utils.StringUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class CameraPresenter extends BasePresenter<MessageView> implements
		SurfaceHolder.Callback {
	public static final String TAG = CameraPresenter.class.getSimpleName();
	/**
	 * Largest allowed gap between a size's short-to-long edge ratio and the screen's
	 * width-to-height ratio. For example, a 1080x1920 screen (0.5625) accepts ratios from about
	 * 0.41 to 0.71.
	 */
	private static final double ASPECT_TOLERANCE = 0.15;
	/**
	 * Preview sizes under 153,600 pixels are dropped: 640x480 (307,200) passes, and 480x320 meets
	 * the bound exactly and also passes.
	 */
	private static final int MIN_PIXEL_COUNT = 320 * 480;
	SurfaceView surfaceView;
	private SurfaceHolder surfaceHolder;
	private CameraHelper cameraHelper;
	Camera camera = null;
	/**
	 * Index handed to CameraHelper.openCamera; saveCroppedPhoto and decodeAndRotate treat id 1
	 * differently when cropping and flipping.
	 */
	private int currentCameraId = 0; // 默认后置摄像头
	private Camera.Parameters parameters;

	/**
	 * Filled by the first configureCamera and reused until releaseCamera resets both sizes to
	 * null.
	 */
	private Camera.Size pictureSize = null;
	private Camera.Size previewSize = null;

	/**
	 * saveCroppedPhoto overwrites this with the photo's short edge before decodeAndRotate reads
	 * it, so the crop path never uses the 2000 default.
	 */
	private int cropSize = 2000;// 裁剪尺寸

	/**
	 * Nulls the field after release, so repeated calls from surfaceDestroyed and onUIPause do
	 * nothing. Unlike releaseCamera it keeps the cached sizes, so reopening the same camera reuses
	 * them. Exceptions are only logged.
	 */
	public void stopCamera() {
		try {
			if (camera != null) {
				Logger.i(TAG, "stopCamera");
				camera.stopPreview();
				camera.release();
				camera = null;
			}
		} catch (Exception e) {
			Logger.e(TAG, "Camera is closed");
		}
	}

	/**
	 * Opens only when no camera is held, using currentCameraId.
	 */
	public void openCamera(SurfaceHolder surfaceHolder) {
		// A null camera from openCameraById makes setPreviewDisplay throw, which is caught and
		// logged; camera then stays null, so a later call tries again.
		try {
			if (camera == null) {
				Logger.i(TAG, "createCamera======");
				camera = openCameraById(currentCameraId);
				camera.setPreviewDisplay(surfaceHolder);
				configureCamera();
				camera.startPreview();
			}
		} catch (Exception exception) {
			exception.printStackTrace();
			Logger.i(TAG, exception.toString());
		}
	}

	/**
	 * Needs an open camera with its preview display already set. It reads the current parameters
	 * and fills in JPEG format, the cached or newly chosen sizes, focus mode and a 90-degree
	 * orientation, then writes them back. A rejected setParameters is only logged, and the preview
	 * still starts.
	 */
	final void configureCamera() {
		parameters = camera.getParameters();
		parameters.setPictureFormat(ImageFormat.JPEG); // Sets the image format for picture
		ensurePictureSize(parameters); // 设置保存的图片尺寸
		ensurePreviewSize(parameters); // 设置预览尺寸

		if (pictureSize != null) {
			parameters.setPictureSize(pictureSize.width, pictureSize.height);
		}
		if (previewSize != null) {
			parameters.setPreviewSize(previewSize.width, previewSize.height);
		}

		CameraUtils.setSupportedFocusMode(parameters);

		applyOrientation(parameters, camera);

		try {
			camera.setParameters(parameters);
		} catch (Exception exception) {
			exception.printStackTrace();
			Logger.e(TAG, exception.toString());
		}
		camera.startPreview();// 进行预览
		camera.cancelAutoFocus();// 如果要实现连续的自动对焦，这一句必须加上
	}

	/**
	 * On API level 8 and above the preview display is turned 90 degrees; older levels instead set
	 * a 90-degree rotation in the picture parameters.
	 */
	private void applyOrientation(Camera.Parameters parameters, Camera camera) {
		if (Build.VERSION.SDK_INT >= 8) {
			setDisplayOrientation(camera, 90);// 没有此行图像为横屏
		} else {
			parameters.setRotation(90);
		}
	}

	/**
	 * Looks up setDisplayOrientation(int) by reflection so the call resolves at run time; any
	 * lookup or invoke failure is caught and only logged.
	 */
	private void setDisplayOrientation(Camera camera, int angle) {
		Method downPolymorphic;
		try {
			downPolymorphic = camera.getClass().getMethod(
					"setDisplayOrientation", new Class[] { int.class });
			if (downPolymorphic != null)
				downPolymorphic.invoke(camera, new Object[] { angle });
		} catch (Exception e) {
			Log.e("Came_e", "图像出错");
		}
	}

	private void ensurePreviewSize(Camera.Parameters parameters) {
		if (previewSize == null) {
			previewSize = findPreviewSize();
		}
	}

	private void ensurePictureSize(Camera.Parameters parameters) {
		if (pictureSize == null) {
			pictureSize = findPictureSize();
		}
	}

	/**
	 * Sorts the supported sizes largest area first and drops each one whose short-to-long ratio is
	 * off from the screen ratio by more than ASPECT_TOLERANCE. It returns the largest size left,
	 * or the camera's current picture size if none is left.
	 */
	private Camera.Size findPictureSize() {
		Camera.Parameters parameters = camera.getParameters();

		// 遍历支持的SIZE， 找到合适的尺寸。
		List<Camera.Size> sizes = parameters.getSupportedPictureSizes();

		StringBuilder stringBuilder = new StringBuilder();
		for (Camera.Size size : sizes) {
			stringBuilder.append(size.width).append('x').append(size.height)
					.append(" ");
		}
		Logger.d(TAG, "图片支持的分辨率: " + stringBuilder);

		Camera.Size defSize = parameters.getPictureSize();
		Logger.d(TAG, "图片默认的分辨率 " + defSize.width + "x" + defSize.height);

		List<Camera.Size> choiceSizes = new ArrayList<Camera.Size>(sizes);
		Collections.sort(choiceSizes, new PictureSizeComparator(this));
		double screenRatio = (double) DeviceUtils.getScreenWidth(getContext())
				/ DeviceUtils.getScreenHeight(getContext());// 屏幕宽高比
		for (Iterator<Camera.Size> iterator = choiceSizes.iterator(); iterator
				.hasNext();) {
			Camera.Size size = iterator.next();
			int realWidth = size.width;
			int realHeight = size.height;
			boolean isProfile = realWidth > realHeight;
			int w = isProfile ? realHeight : realWidth;
			int h = isProfile ? realWidth : realHeight;
			// Example on a 1080x1920 screen (0.5625): 4000x3000 gives 0.75, is off by 0.1875 and
			// is removed; 3840x2160 gives 0.5625 and is kept.
			double ratio = w / (double) h;
			if (Math.abs(ratio - screenRatio) > ASPECT_TOLERANCE) {
				iterator.remove();
			}
		}

		return choiceSizes.isEmpty() ? defSize : choiceSizes.get(0);
	}

	/**
	 * Keeps sizes in CameraPreviewSizeComparator order that pass MIN_PIXEL_COUNT and
	 * ASPECT_TOLERANCE. It returns at once a size whose edges equal the screen's width and height,
	 * else the first size left. If nothing is left or the supported list is null, it returns the
	 * current preview size.
	 */
	private Camera.Size findPreviewSize() {
		Camera.Parameters parameters = camera.getParameters();
		Camera.Size defSize = parameters.getPreviewSize();

		List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
		if (sizes != null) {
			List<Camera.Size> choiceSizes = new ArrayList<Camera.Size>(sizes);
			Collections.sort(choiceSizes, new CameraPreviewSizeComparator(this));

			StringBuilder stringBuilder = new StringBuilder();
			for (Iterator<Camera.Size> iterator = choiceSizes.iterator(); iterator
					.hasNext();) {
				Camera.Size previewSize2 = iterator.next();
				stringBuilder.append(previewSize2.width).append('x').append(previewSize2.height).append(' ');
				// Logs the growing list after each size, so the last line holds every size.
				Logger.i(TAG, "预览的宽高" + stringBuilder.toString());
			}

			double previewSizeAspectRatio = (double) DeviceUtils
					.getScreenWidth(getContext())
					/ DeviceUtils.getScreenHeight(getContext());// 竖屏宽高比
			for (Iterator<Camera.Size> iterator = choiceSizes.iterator(); iterator
					.hasNext();) {
				Camera.Size prefSize = iterator.next();
				int roundWidth = prefSize.width;
				int roundHeight = prefSize.height;

				if (roundWidth * roundHeight < MIN_PIXEL_COUNT) {
					iterator.remove();
					continue;
				}

				boolean isProfile = roundWidth > roundHeight;

				int maxEdge = isProfile ? roundWidth : roundHeight;
				int minEdge = isProfile ? roundHeight : roundWidth;

				double aspectRatio = minEdge / (double) maxEdge;
				if (Math.abs(aspectRatio - previewSizeAspectRatio) > ASPECT_TOLERANCE) {
					iterator.remove();
					continue;
				}

				// 集合已排序
				if (minEdge == DeviceUtils.getScreenWidth(getContext())
						&& maxEdge == DeviceUtils.getScreenHeight(getContext())) {
					// On a 1080x1920 screen, a 1920x1080 preview size gives minEdge 1080 and
					// maxEdge 1920 and is returned here.
					return prefSize;
				}
			}

			// 运行到这一步 说明 满足最小像素要求，与预览比率要求的尺寸没找到，取第一个。
			return choiceSizes.isEmpty() ? defSize : choiceSizes.get(0);
		}
		return defSize;
	}

	public void startAutoFocus() {
		// 只创建线程，不启动
		CameraAutoFocusThread thread = new CameraAutoFocusThread(this);
	}

	/**
	 * Must run before the surface is created: it builds the CameraHelper that openCameraById needs
	 * and registers the callbacks that open and release the camera.
	 */
	public void initSurface(SurfaceView surfaceView) {
		cameraHelper = new CameraHelper(getContext());
		this.surfaceView = surfaceView;
		surfaceHolder = surfaceView.getHolder();// 获取SurfaceHolder
		// 设置Surface不维护自己的缓冲区，而是等待屏幕的渲染引擎 将内容推送到用户面前
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		surfaceHolder.setKeepScreenOn(true);
		surfaceView.setFocusable(true);
		surfaceView.getHolder().addCallback(this);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		openCamera(holder);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		startAutoFocus();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		stopCamera();
	}

	/**
	 * Asks for a shutter callback and a JPEG callback, with no raw-data callback. If the call
	 * throws, the view shows take_pic_error and the preview is restarted.
	 */
	public void takePicture() {
		try {
			if (camera != null) {
				camera.takePicture(new ShutterSoundCallback(), null,
						new PictureTakenCallback());
			}
		} catch (Exception e) {
			e.printStackTrace();
			getUI().showInfo(getContext().getString(R.string.take_pic_error));

			try {
				camera.startPreview();
			} catch (Exception e1) {
				Logger.e(TAG, e1.toString());
			}
		}
	}

	/**
	 * Cycles through ids modulo the camera count, so with two cameras 0 goes to 1 and 1 back to 0.
	 * It then releases the old camera and clears the cached sizes so the new camera picks its own.
	 */
	public void switchCamera() {
		currentCameraId = (currentCameraId + 1) % cameraHelper.getCameraCount(); // 切换摄像头
		Logger.e(TAG, "mCurrentCameraId:" + currentCameraId + "===="
				+ cameraHelper.getCameraCount());
		releaseCamera();
		startCameraById(currentCameraId);
	}

	/**
	 * Reuses the current surface holder. A null camera shows change_camera_error instead, and an
	 * IOException from setPreviewDisplay is only printed.
	 */
	private void startCameraById(int cameraId) {
		camera = openCameraById(cameraId);
		if (camera != null) {
			try {
				camera.setPreviewDisplay(surfaceView.getHolder());
				configureCamera();
				camera.startPreview();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			getUI().showInfo(
					getContext().getString(R.string.change_camera_error));
		}
	}

	/**
	 * Returns null instead of throwing when CameraHelper cannot open the id.
	 */
	private Camera openCameraById(int CameraId){
		Camera mCamera = null;
		try {
			Logger.i(TAG, "getCameraInstance:" + CameraId);
			mCamera = cameraHelper.openCamera(CameraId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mCamera;
	}

	/**
	 * Unlike stopCamera, this also clears the preview callback and resets both cached sizes, so
	 * the next configureCamera searches sizes again.
	 */
	private void releaseCamera() {
		if (camera != null) {
			camera.setPreviewCallback(null);
			camera.release();
			camera = null;
		}
		pictureSize = null;
		previewSize = null;
	}

	private class ShutterSoundCallback implements Camera.ShutterCallback {
		@Override
		public void onShutter() {
			Logger.i(TAG, "===onShutter===");
		}
	}

	/**
	 * Android stops the preview after a capture, so the preview restarts right away while
	 * PhotoSaveTask processes the bytes.
	 */
	private class PictureTakenCallback implements Camera.PictureCallback {
		@Override
		public void onPictureTaken(final byte[] data, Camera camera) {
			new PhotoSaveTask(data).execute();
			camera.startPreview();
		}
	}

	/**
	 * onPreExecute shows a processing notice on the UI thread, and doInBackground crops and saves
	 * the photo. onPostExecute passes the saved path to the view; a null or empty path shows
	 * nothing.
	 */
	private class PhotoSaveTask extends AsyncTask<Void, Void, String> {
		private final byte[] photoData;

		public PhotoSaveTask(byte[] photoData) {
			this.photoData = photoData;
		}

		@Override
		protected String doInBackground(Void... voids) {
			return saveInBackground(voids);
		}

		@Override
		protected void onPostExecute(String filePath) {
			onImageSaved(filePath);
		}

		@Override
		protected void onPreExecute() {
			Logger.i(TAG, "==拍照了==");
			getUI().showInfo("图片处理中...");
		}

		/**
		 * Returns null when saveCroppedPhoto throws IOException.
		 */
		protected String saveInBackground(Void... voids) {
			String pathString = null;
			try {
				// 将图片裁减成正方形在保存
				pathString = saveCroppedPhoto(photoData);
			} catch (IOException e) {
				e.printStackTrace();
			}
			return pathString;
		}

		protected void onImageSaved(String filePath) {
			super.onPostExecute(filePath);

			if (StringUtils.isNotEmpty(filePath)) {
				Logger.i(TAG, filePath);
				showMessage(filePath);
			}
		}
	}

	private void showMessage(String filePath) {
		getUI().showWarning(filePath);
	}

	/**
	 * 保存1:1的裁减后的照片
	 */
	private String saveCroppedPhoto(byte[] sourceData) throws IOException {
		// Decodes only the JPEG's bounds, so the crop is chosen without decoding any pixels.
		BitmapFactory.Options sizeOptions = new BitmapFactory.Options();
		sizeOptions.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(sourceData, 0, sourceData.length,
				sizeOptions);

		// 宽高中的最小值
		cropSize = sizeOptions.outHeight > sizeOptions.outWidth ? sizeOptions.outWidth
				: sizeOptions.outHeight;
		// 大的值
		int bitmapSize = sizeOptions.outHeight > sizeOptions.outWidth ? sizeOptions.outHeight
				: sizeOptions.outWidth;
		sizeOptions.inJustDecodeBounds = false;

		// Example: a 4000x3000 JPEG gives cropSize 3000 and bitmapSize 4000. Camera id 1 then
		// takes x 1000 to 4000, and other ids take x 0 to 3000; both rectangles treat the long
		// edge as x.
		Rect rect = null;
		if (currentCameraId == 1) {
			/** 前置摄像头 */
			rect = new Rect(bitmapSize - cropSize, 0, bitmapSize, cropSize);
		} else { // 后置摄像头
			rect = new Rect(0, 0, cropSize, cropSize);
		}
		String path = null;
		Bitmap cropperdBitmap;
		// Any exception here, including one caused by a region that failed to decode, returns null
		// and writes no file.
		try {
			cropperdBitmap = decodeAndRotate(sourceData, rect);
		} catch (Exception e) {
			return path;
		}
		path = ImageUtils.saveToFile(getContext(),
				FileUtils.getSystemPhotoPath(), true, cropperdBitmap);
		cropperdBitmap.recycle();
		return path;
	}

	/**
	 * 解码指定区域并旋转90度
	 */
	private Bitmap decodeAndRotate(byte[] sourceData, Rect rect) {
		System.gc();
		ByteArrayInputStream is = null;
		Bitmap source = null;
		try {
			is = new ByteArrayInputStream(sourceData);
			SafeRegionDecoder regionDecoder = SafeRegionDecoder.openStream(is,
					false);
			try {
				// An IllegalArgumentException is swallowed and leaves source null, so createBitmap
				// below throws and saveCroppedPhoto returns null.
				source = regionDecoder.decodeRegion(rect,
						new BitmapFactory.Options());
			} catch (IllegalArgumentException ignored) {
			}
		} catch (Throwable throwable) {
			throwable.printStackTrace();
		}finally {
			CloseableUtils.close(is);
		}

		// Turns the cropSize square 90 degrees about its centre, and for camera id 1 also flips it
		// top to bottom. createBitmap moves the transformed square back into positive coordinates.
		Matrix matrix = new Matrix();
		matrix.setRotate(90, cropSize / 2, cropSize / 2);
		if (currentCameraId == 1) {
			matrix.postScale(1, -1);
		}
		Bitmap destination = Bitmap.createBitmap(source, 0, 0, cropSize,
				cropSize, matrix, true);
		// createBitmap can return its source unchanged, so the source is recycled only when a new
		// bitmap was made.
		if (destination != source && source != null) {
			source.recycle();
		}
		return destination;
	}

	/**
	 * Releases the camera when the view pauses, as surfaceDestroyed also does.
	 */
	@Override
	public void onUIPause() {
		super.onUIPause();
		Logger.i(TAG, "onUIPause===");
		stopCamera();
	}

}
