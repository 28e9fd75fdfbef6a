/*
 * Runs a camera preview on a SurfaceView and records short video clips while the user holds the
 * record control. attachSurfaceView registers this object as the surface callback, so the camera
 * opens when the surface is created and is released when it is destroyed. configureCamera applies
 * the preview size, focus mode and orientation. startRecord hands the unlocked camera to a
 * MediaRecorder that writes to a new file, and it marks the next preview frame as the thumbnail
 * source. Timing calls from the view compare elapsed time with MIN_RECORD_MS and MAX_RECORD_MS: a
 * clip that is too short is deleted, and a long enough one is saved and handed to
 * EditTextActivity. The camera, the recorder and the recording flag are shared by all these paths
 * and by the pause and destroy hooks.
 */
package com.valtedex.rundapro.tabPetCircle.camera;

import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Build;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.valtedex.rundapro.R;
import com.valtedex.rundapro.base.BasePresenter;
import com.valtedex.rundapro.global.GlobalChatManager;
import com.valtedex.rundapro.tabPetCircle.activity.EditTextActivity;
import com.valtedex.rundapro.tabPetCircle.bean.MovieBean;
import com.valtedex.rundapro.tabPetCircle.imageloader.CameraHelper;
import com.valtedex.rundapro.tabPetCircle.imageloader.CameraUtils;
import com.valtedex.rundapro.tabPetCircle.views.RefreshView;
import com.valtedex.rundapro.utils.DeviceUtils;
import com.valtedex.rundapro.utils.FileUtils;
import com.valtedex.rundapro.utils.ImageUtils;
import com.valtedex.rundapro.utils.Logger;
import com.valtedex.rundapro.utils.StringUtils;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Desc    相机
 */
public class CameraRecorder extends BasePresenter<RefreshView> implements Camera.PreviewCallback, MediaRecorder.OnErrorListener,
        SurfaceHolder.Callback {
    Camera camera = null;
    private Camera.Parameters cameraParams;
    private SurfaceHolder surfaceHolder;
    private MediaRecorder mediaRecorder;
    /**
     * Holds the first preview frame delivered after recording starts; createThumbnail decodes it
     * using previewSize.
     */
    private byte[] lastPreviewFrame = null;
    private boolean recording = false;
    /**
     * Set by startRecord and cleared by onPreviewFrame once it has stored a frame, so only one
     * frame per recording is kept.
     */
    private boolean captureNextFrame = false;
    /**
     * Wall-clock start of the current recording in milliseconds; every duration check subtracts it
     * from the time the caller passes in.
     */
    private long recordStartTime = 0;
    private String videoPath;
    // camera parameters
    private int currentCameraId = Camera.CameraInfo.CAMERA_FACING_BACK;//默认后置
    /**
     * Cached sizes are reused each time configureCamera runs. They are cleared only by
     * resetCameraState, so a newly opened camera picks its own preview size.
     */
    private Camera.Size pictureSize = null;
    private Camera.Size previewSize = null;
    private MovieBean movieBean;
    /**
     * Clips shorter than 3000 ms are discarded on finger lift; progress at 8000 ms or more ends
     * the clip and saves it.
     */
    public static final long MIN_RECORD_MS = 3000;
    public static final long MAX_RECORD_MS = 8000;
    public static final String TAG = CameraRecorder.class.getSimpleName();
    /**
     * Largest allowed gap between a preview size's short/long side ratio and the screen's
     * width/height ratio.
     */
    private static final double ASPECT_TOLERANCE = 0.15;
    /**
     * 320 * 480 = 153600 pixels; smaller preview sizes are never chosen.
     */
    private static final int MIN_PIXEL_COUNT = 320 * 480;
    SurfaceView surfaceView;
    private CameraHelper cameraHelper;

    //停止预览
    public void releaseCamera() {
        // Nulls the field in finally as well, so a failure in stopPreview or release still lets
        // openCamera create a new camera later.
        try {
            if (camera != null) {
                Logger.i(TAG, "stopCamera");
                camera.stopPreview();
                camera.setPreviewCallback(null);
                camera.release();
                camera = null;
            }
        } catch (Exception e) {
            Logger.e(TAG, "Camera is closed");
        } finally {
            camera = null;
        }
    }

    // createCamera
    public void openCamera(SurfaceHolder surfaceHolder) {
        try {
            // The null check stops a second surfaceCreated from opening a camera that is already
            // open.
            if (camera == null) {
                Logger.i(TAG, "createCamera======");
                // Opens the camera that currentCameraId holds, so a switched camera stays in use.
                camera = getCameraInstance(currentCameraId);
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
     * Runs after every open and again after each successful autofocus. It reads the current
     * parameters, fills in the cached or newly chosen sizes, and then restarts the preview. A
     * rejected setParameters is only logged, so the preview still restarts with whatever the
     * driver accepted.
     */
    final void configureCamera() {
        // Installs this object as the frame listener; onPreviewFrame later switches it to buffered
        // callbacks.
        camera.setPreviewCallback(this);
        cameraParams = camera.getParameters();
        cameraParams.setPictureFormat(PixelFormat.JPEG);
        ensurePreviewSize(cameraParams);

        // update parameters
        if (pictureSize != null) {
            cameraParams.setPictureSize(pictureSize.width, pictureSize.height);
        }
        if (previewSize != null) {
            cameraParams.setPreviewSize(previewSize.width, previewSize.height);
        }
        CameraUtils.setSupportedFocusMode(cameraParams);
        applyOrientation(cameraParams, camera);
        // update parameters
        try {
            camera.setParameters(cameraParams);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e(TAG, e.toString());
        }
        camera.startPreview();
        // Cancels any focus cycle that is in progress after the parameters change.
        camera.cancelAutoFocus();
    }

    /**
     * 修改摄像头的拍摄角度
     */
    private void applyOrientation(Camera.Parameters parameters, Camera camera) {
        //默认设置90度
        if (Build.VERSION.SDK_INT >= 8) {
            setDisplayOrientation(camera, 90);
        } else {
            parameters.setRotation(90);
        }
    }

    /***
     * 反射调用旋转图像
     */
    private void setDisplayOrientation(Camera camera, int angle) {
        Method downPolymorphic = null;
        try {
            // Looks up the public setDisplayOrientation(int) method by name and invokes it. A
            // missing method or a failed call is only logged, and the orientation is left
            // unchanged.
            downPolymorphic = camera.getClass().getMethod("setDisplayOrientation", new Class[]{int.class});
            if (downPolymorphic != null)
                downPolymorphic.invoke(camera, new Object[]{angle});
        } catch (Exception e) {
            Log.e("Came_e", "图像出错");
        }
    }

    private void ensurePreviewSize(Camera.Parameters parameters) {
        // Only chooses a size when none is cached, so the camera keeps the size chosen when it was
        // first opened.
        if (previewSize == null) {
            previewSize = chooseBestPreviewSize();
        }
    }


    /**
     * Sorts the supported sizes largest first and drops those under MIN_PIXEL_COUNT or off the
     * screen aspect ratio. An exact screen match is returned at once; otherwise the largest
     * surviving size is used, and if none survive the camera's current preview size is kept.
     * Example: with a 1080x1920 screen the ratio is 0.5625. A 1920x1080 size normalises to
     * 1080/1920 = 0.5625 and, matching exactly, is returned. A 640x480 size gives 0.75, which is
     * 0.1875 off and is removed.
     */
    private Camera.Size chooseBestPreviewSize() {
        Camera.Parameters parameters = camera.getParameters();
        Camera.Size result = parameters.getPreviewSize();
        List<Camera.Size> supportedSizes = parameters.getSupportedPreviewSizes();
        if (supportedSizes != null) {
            List<Camera.Size> candidateList = new ArrayList<Camera.Size>(supportedSizes);
            Collections.sort(candidateList, new PreviewSizeComparator());
            StringBuilder builder = new StringBuilder();
            for (Camera.Size size : candidateList) {
                builder.append(size.width).append('x').append(size.height).append(' ');
                Logger.i(TAG, "预览的宽高" + builder.toString());
            }

            double screenRatio = (double) DeviceUtils.getScreenWidth(getContext())
                    / DeviceUtils.getScreenHeight(getContext());
            for (Iterator<Camera.Size> i = candidateList.iterator(); i.hasNext(); ) {
                Camera.Size size = i.next();
                int pixelCount = size.width * size.height;
                if (pixelCount < MIN_PIXEL_COUNT) {
                    i.remove();
                    continue;
                }
                // Swaps the sides so the ratio is always short side over long side, whichever way
                // round the camera reports the size.
                boolean width4_3 = size.width > size.height;
                int widthTmp = width4_3 ? size.height : size.width;
                int heightTmp = width4_3 ? size.width : size.height;
                double ratio = (double) widthTmp / heightTmp;
                if (Math.abs(ratio - screenRatio) > ASPECT_TOLERANCE) {
                    i.remove();
                    continue;
                }
                if (widthTmp == DeviceUtils.getScreenWidth(getContext())
                        && heightTmp == DeviceUtils.getScreenHeight(getContext())) {
                    return size;
                }
            }

            if (!candidateList.isEmpty()) {
                result = candidateList.get(0);
            }
        }
        return result;
    }

    //自动聚焦
    public void scheduleAutoFocus() {
        new AutoFocusThread();

    }

    public void attachSurfaceView(SurfaceView surfaceView) {
        // Creates the helper that switchCamera and getCameraInstance depend on, so this method
        // must be called before either of them.
        cameraHelper = new CameraHelper(getContext());
        this.surfaceView = surfaceView;
        surfaceHolder = this.surfaceView.getHolder();
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        surfaceHolder.setKeepScreenOn(true);
        surfaceView.setFocusable(true);
        // Registering the callback makes surfaceCreated open the camera, so the camera exists only
        // while the surface does.
        surfaceView.getHolder().addCallback(this);

        prepareRecorder();
    }

    private void prepareRecorder() {
        if (mediaRecorder == null) {
            mediaRecorder = new MediaRecorder();
        } else
            mediaRecorder.reset();
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        //数据包准备就绪，在new camera
        openCamera(surfaceHolder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Logger.i(TAG, "===surdaceChanged====");
        scheduleAutoFocus();
    }


    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        Logger.i(TAG, "surfaceDestroyed");
        releaseCamera();
    }

    /**
     * 自动聚焦线程
     */
    class AutoFocusThread extends Thread {
        @Override
        public void run() {
            // Waits 100 ms before requesting focus, and skips the request if the camera was
            // released meanwhile.
            try {
                sleep(100L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            Logger.i(TAG, "autoFocus==");
            if (camera != null) {
                camera.autoFocus(new AutoFocusListener());
            }
        }
    }

    class AutoFocusListener implements Camera.AutoFocusCallback {

        @Override
        public void onAutoFocus(boolean success, Camera camera) {

            // A failed focus attempt leaves the configuration as it was; a successful one
            // reapplies it through configureCamera.
            if (success) {
                Logger.i(TAG, "autoFocus");
                configureCamera();
            }
        }
    }

    /**
     * Orders sizes by descending pixel count, so 1920x1080 (2073600) sorts before 1280x720
     * (921600) and the first element is the largest.
     */
    class PreviewSizeComparator implements java.util.Comparator<Camera.Size> {
        @Override
        public int compare(Camera.Size lhs, Camera.Size rhs) {
            int left = lhs.height * lhs.width;
            int right = rhs.height * rhs.width;
            if (right < left) {
                return -1;
            } else if (right > left) {
                return 1;
            }
            return 0;
        }
    }

    /************************************************************
     * 切换摄像头
     **************************************************************/
    /**
     * 切换前后置切换摄像头
     */
    public void switchCamera() {
        // Advances to the next camera index and wraps around: with two cameras the index goes 0 to
        // 1 and then back to 0.
        currentCameraId = (currentCameraId + 1) % cameraHelper.getCameraCount();
        Logger.e(TAG, "mCurrentCameraId:" + currentCameraId + "====" + cameraHelper.getCameraCount());
        //重置相机界面
        resetCameraState();
        openCameraById(currentCameraId);
    }

    private void openCameraById(int cameraId) {
        // Replaces the field directly; a null result leaves no camera open and shows the
        // switch-failed message instead.
        camera = getCameraInstance(cameraId);
        if (camera != null) {
            try {
                camera.setPreviewDisplay(surfaceView.getHolder());
                configureCamera();
                camera.startPreview();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            getUI().showRefreshError(getContext().getString(R.string.change_camera_error));
        }
    }

    private Camera getCameraInstance(int id) {
        Camera c = null;
        try {
            Logger.i(TAG, "getCameraInstance:" + id);
            // Any failure to open returns null instead of throwing, whether the camera is busy or
            // the id does not exist.
            c = cameraHelper.openCamera(id);
        } catch (Exception e) {
            // Camera is not available (in use or does not exist)
            e.printStackTrace();
        }
        return c;
    }

    //重置相机
    private void resetCameraState() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.release();
            camera = null;
        }
        pictureSize = null;
        previewSize = null;
    }

    @Override
    public void onUIPause() {
        super.onUIPause();
        Logger.i(TAG, "onUIPause===");
        // Stops the recorder before releasing the camera, so stopRecord can still lock the camera
        // it handed to the recorder.
        stopRecord();
        releaseCamera();
    }

    /************************************************************
     * 录制--start
     **************************************************************/
    public void startRecord() {
        try {
            // A new recorder gets this object as its error listener; an existing one is reset so
            // it can be configured again.
            if (mediaRecorder == null) {
                mediaRecorder = new MediaRecorder();
                mediaRecorder.setOnErrorListener(this);
            } else
                mediaRecorder.reset();

            // Without an open camera nothing is recorded, recording stays false, and the duration
            // callbacks ignore the press.
            if (camera == null)
                return;

            recordStartTime = System.currentTimeMillis();
            Logger.i(TAG, "开始的时间：" + recordStartTime);
            videoPath = FileUtils.createFinalPath(getContext());
            // Android requires the camera to be unlocked before MediaRecorder.setCamera;
            // stopRecord locks it again afterwards.
            camera.unlock();
            // recordConfig
            mediaRecorder.setCamera(camera);
            mediaRecorder.setPreviewDisplay(surfaceHolder.getSurface());
            mediaRecorder.setOrientationHint(90);
            // MediaRecorder needs the sources set before setProfile. The frame rate and bitrate
            // set after the profile replace the profile's values, giving 2 * 1024 * 1024 = 2097152
            // bits per second.
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            mediaRecorder.setProfile(CamcorderProfile.get(CamcorderProfile.QUALITY_480P));
            mediaRecorder.setVideoFrameRate(30);
            mediaRecorder.setVideoEncodingBitRate(2 * 1024 * 1024);
            mediaRecorder.setOutputFile(videoPath);
            mediaRecorder.prepare();
            mediaRecorder.start();
            recording = true;
            // Makes the next preview frame become the thumbnail source for this clip.
            captureNextFrame = true;
            if (isUiAlive()) {
                getUI().onRefreshSuccess();
            }
            Logger.i(TAG, "====开始录制====");
        } catch (IOException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }


    public void stopRecord() {
        // Does nothing unless a recording is running. After the recorder is released the camera is
        // locked again, so the app can reconfigure it.
        if (recording && mediaRecorder != null) {
            Logger.i(TAG, "stopRecord");
            mediaRecorder.setOnErrorListener(null);
            mediaRecorder.setPreviewDisplay(null);
            try {
                mediaRecorder.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mediaRecorder.release();
            mediaRecorder = null;
            recording = false;
            // 相机可能已在 releaseCamera 中释放
            if (camera != null) {
                camera.lock();
            }
        }
    }

    /**
     * 摄像界面移动
     */
    public void cancelRecording(long time) {
        // Only acts during a recording. It stops the recorder, deletes the partial file and
        // reports the cancel message to the view.
        if (recording) {
            resetRecorder();
            if (StringUtils.isNotEmpty(videoPath)) {
                //摄像界面 中断，取消录制
                Logger.i(TAG, "超过移动位置，取消录制");
                /*删除视频文件*/
                FileUtils.deleteFile(videoPath);
            }
            if (isUiAlive()) {
                getUI().showRefreshError(GlobalChatManager.getInstance().getResources2().getString(R.string.move_cacel));
                getUI().onRefreshFinish();
            }
        }
    }

    public void onRecordProgress(long time) {
        // Example: with a start of 1000 and a progress time of 9500, the difference of 8500
        // reaches MAX_RECORD_MS, so the clip is stopped and saved.
        long d_value = time - recordStartTime;
        Logger.i(TAG, "开始时间- 当前时间 得出出来差值：" + d_value);
        if (d_value >= MAX_RECORD_MS) {
            //到达总时长 保存并跳转录像预览页面
            resetRecorder();
            Logger.i(TAG, "===超出总时间 跳转界面===");
            saveVideoAndJump(d_value, videoPath);
        }
    }

    private void saveVideoAndJump(long duration, String videoPath) {
        Logger.i(TAG, "===saveVideoAndJump====");
        if (StringUtils.isNotEmpty(videoPath)) {
            Logger.i(TAG, "视频文件地址:" + videoPath);
            // The thumbnail is decoded from the frame stored when recording began, and the video
            // and thumbnail paths are passed to the editing screen.
            movieBean = new MovieBean();
            movieBean.setMaxDuration((int) duration);
            movieBean.setOutputVideoPath(videoPath);
            final String thumbPath =createThumbnail();
            Logger.i(TAG, "缩略图不为空");
            movieBean.setOutputVideoThumbPath(thumbPath);
            // 跳转到发布秀秀
            EditTextActivity.start(getContext(),null,null,null,videoPath,thumbPath);
            if (isUiAlive()) {
                getUI().onRefreshStart();
            }
        }
    }

    /**
     * 重置视频录制
     */
    public void resetRecorder() {
        // Zeroes the start time and clears the flag first, so every duration check ignores later
        // timing calls. Errors from stop, such as stopping a recorder that captured no data, are
        // swallowed before release.
        recordStartTime = 0;
        recording = false;
        if (mediaRecorder != null) {
            mediaRecorder.setOnErrorListener(null);
            mediaRecorder.setPreviewDisplay(null);
            try {
                mediaRecorder.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mediaRecorder.release();
        }
        mediaRecorder = null;
    }

    /**
     * 摄像界面，抬起手指
     */
    public void onFingerLift(long time) {
        Logger.i(TAG, "抬起的时间" + time);
        if (recording) {
            long d_value = time - recordStartTime;
            Logger.i(TAG, "d_value" + d_value);
            // Example: a start of 10000 and a lift at 12000 give 2000 ms, which is below 3000, so
            // the file is deleted and the too-short message is shown.
            if (d_value < MIN_RECORD_MS) {
                resetRecorder();
                if (StringUtils.isNotEmpty(videoPath)) {
                    //摄像界面 中断，取消录制
                    Logger.i(TAG, "录制时间没超过3秒删除文件");
                    /*删除视频文件*/
                    FileUtils.deleteFile(videoPath);
                    if (isUiAlive()) {
                        getUI().onRefreshFinish();
                        getUI().showRefreshError(GlobalChatManager.getInstance().getResources2().getString(R.string.record_to_short));
                    }
                }
            } else {
                // A long enough press only ends the UI state here; the recorder keeps running
                // until progress or onAnimationEnd saves the clip.
                Logger.i(TAG, "抬起时超过3秒，跳转");
                if (isUiAlive()) {
                    getUI().onRefreshFinish();
                }
            }
        }
    }

    //视频录制达到总时长
    public void onAnimationEnd(long time) {
        if (recording) {
            long duration = time - recordStartTime;
            // Saves and opens the editing screen before stopping the recorder, and it skips
            // everything if a cancel or a short-press reset already cleared the recording flag.
            saveVideoAndJump(duration, videoPath);
            Logger.i(TAG, "动画结束了，直接跳转至预览界面" + duration);
            resetRecorder();
        }
    }

    private boolean isUiAlive() {
        return getUI() != null && !getUI().isDestoryed();
    }

    //    创建缩略图
    public String createThumbnail() {
        String thumbPath = null;
        try {
            // Needs previewSize, so it must be called after configureCamera has chosen one; an
            // IOException makes it return null.
            thumbPath = ImageUtils.getVideoThumb(getContext(), lastPreviewFrame,
                    previewSize.width, previewSize.height);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return thumbPath;

    }

    @Override
    public void onPreviewFrame(byte[] bytes, Camera camera) {
        //录制时，每帧回调
        Logger.i(TAG, "onPreviewFrame:是否正在录制" + recording);
        if (captureNextFrame) {
            lastPreviewFrame = bytes;
            captureNextFrame = false;
            Logger.i(TAG, "onPreviewFrame=====2=");
            Logger.i(TAG, "mFristPIC:" + lastPreviewFrame);
        }
        if (camera != null) {
            // Hands the byte array back to the camera for reuse and switches to buffered
            // callbacks, so later frames arrive in this recycled buffer.
            camera.addCallbackBuffer(bytes);
            camera.setPreviewCallbackWithBuffer(this);
        }
    }

    @Override
    public void onUIDestory() {
        super.onUIDestory();
        if (lastPreviewFrame != null) {
            lastPreviewFrame = null;
        }
        // The camera is released before the recorder stops, so stopRecord finds camera null and
        // skips the lock.
        releaseCamera();
        stopRecord();
    }

    public void restartRecord() {
        // Stops and releases the recorder without deleting the file, and resets the view so a new
        // recording can start.
        if (recording) {
            Logger.i(TAG, "弹框了重新录制");
            stopRecord();
            if (isUiAlive()) {
                getUI().onRefreshFinish();
            }
        }
    }

    @Override
    public void onError(MediaRecorder mr, int what, int extra) {
        // Resets only the recorder that reported the error; the recording flag and the output file
        // are left unchanged.
        if (mr != null) {
            try {
                mr.reset();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
