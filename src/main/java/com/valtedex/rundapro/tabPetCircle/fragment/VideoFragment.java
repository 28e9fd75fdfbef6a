/*
 * Runs the video-recording screen inside CustomCameraActivity. It sizes a 4:3 preview surface,
 * hands it to a CameraRecorder presenter, and passes the record button's long press, slide, lift
 * and cancel gestures to that presenter, mostly with the current time. The presenter answers
 * through the refresh callbacks: success starts a 7-second shrinking progress bar and locks the
 * buttons, and finish ends the bar and re-enables cancel. Helper listeners in this package read
 * and write the package-private progressView, progressWidth and screenWidth fields.
 */
package com.valtedex.rundapro.tabPetCircle.fragment;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import com.valtedex.rundapro.R;
import com.valtedex.rundapro.base.BaseMVPFragment;
import com.valtedex.rundapro.base.PageView;
import com.valtedex.rundapro.base.UiLifecycle;
import com.valtedex.rundapro.global.GlobalChatManager;
import com.valtedex.rundapro.global.UserInfo;
import com.valtedex.rundapro.tabPetCircle.views.RefreshView;
import com.valtedex.rundapro.tabPetCircle.activity.CustomCameraActivity;
import com.valtedex.rundapro.tabPetCircle.camera.CameraRecorder;
import com.valtedex.rundapro.utils.Logger;
import com.valtedex.rundapro.utils.SnakebarTost;
import com.valtedex.rundapro.widget.ProgressView;
import com.valtedex.rundapro.widget.RecoderButton;

public class VideoFragment extends BaseMVPFragment implements View.OnClickListener, RefreshView, CustomCameraActivity.ConvertClickListener, RecoderButton.TouchActionListener {
    static final String TAG = VideoFragment.class.getSimpleName();
    private TextView cancelButton;
    private SurfaceView surfaceView;
    private TextView useButton;
    private RecoderButton recordButton;

    private CustomCameraActivity cameraActivity;
    /**
     * Package-private so that VideoPreDrawListener and VideoAnimatorListener can resize the bar
     * directly.
     */
    ProgressView progressView;
    private int initialProgressWidth;
    private ObjectAnimator progressAnimator;
    /**
     * The full bar width, captured by VideoPreDrawListener before each draw; it is the start value
     * of the countdown animation.
     */
    int progressWidth;
    int screenWidth;
    private static final int VIDEO_WIDTH=320;
    private static final int VIDEO_HEIGHT=240;
    @Override
    protected UiLifecycle createPresenter() {
        return newPresenter();
    }

    /**
     * The pet id is the only argument. It goes into the fragment arguments, so the framework keeps
     * it when it recreates the fragment.
     */
    public static VideoFragment newInstance(String petId){
        VideoFragment videoFragment=new VideoFragment();
        Bundle argument=new Bundle();
        // The pet id is stored under the key UserInfo.KEY_USER_ID.
        argument.putString(UserInfo.KEY_USER_ID,petId);
        videoFragment.setArguments(argument);
        return videoFragment;
    }

    protected CameraRecorder newPresenter() {
        return new CameraRecorder();
    }

    @Override
    protected PageView getUI() {
        return this;
    }

    @Override
    public String getPageName() {
        return VideoFragment.class.getSimpleName();
    }

    @Override
    protected View onCreateViewExecute(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_video,null);
        initViews(view);
        return view;
    }

    private void initViews(View view){
        cancelButton= (TextView) view.findViewById(R.id.frg_video_cancel);
        useButton= (TextView) view.findViewById(R.id.frg_video_use);
        cameraActivity= (CustomCameraActivity) getActivity();
        progressView= (ProgressView) view.findViewById(R.id.frg_video_progress);
        initialProgressWidth=progressView.getMeasuredWidth();
        recordButton= (RecoderButton) view.findViewById(R.id.frg_video_takepic);
        surfaceView= (SurfaceView) view.findViewById(R.id.surface_view_video);
        cancelButton.setOnClickListener(this);
        useButton.setOnClickListener(this);
        DisplayMetrics metrics=GlobalChatManager.getInstance().getResources2().getDisplayMetrics();
        int width=metrics.widthPixels;
        ViewGroup.LayoutParams layoutParams=surfaceView.getLayoutParams();
        // The height is 4/3 of the display width, which gives a portrait 3:4 preview. A 1080 px
        // wide display gives 1080*4/3 = 1440 px, and integer division rounds down.
        layoutParams.height=width*4/3;
        surfaceView.setLayoutParams(layoutParams);

        // The surface is handed over only when a presenter exists.
        if(getPresenter()!=null){
            ((CameraRecorder) getPresenter()).attachSurfaceView(surfaceView);
        }

        // The bar's real width is known only after layout, so it is captured in a pre-draw
        // callback and not in this method.
        progressView.getViewTreeObserver().addOnPreDrawListener(new VideoPreDrawListener(this));
        cameraActivity.setConvertListener(this);
        recordButton.setOnTouchListener(this);
        recordButton.setOnLongClickListener(new VideoLongClickListener(this));

    }
    private void startProgressAnimation(){
        // layoutWidth shrinks from progressWidth to 0 at a steady rate: a 1000 px bar loses about
        // 143 px each second and is empty after 7000 ms.
        progressAnimator=ObjectAnimator.ofInt(progressView,"layoutWidth",new int[]{progressWidth,0});
        progressAnimator.setDuration(7000);
        progressAnimator.setInterpolator(new LinearInterpolator());
        progressAnimator.start();
        progressAnimator.addListener(new VideoAnimatorListener(this));
    }
    @Override
    public void onClick(View view) {
        // Only the cancel button is handled here, and it closes the whole activity; a click on the
        // use button does nothing.
        switch (view.getId()){
            case R.id.frg_video_cancel:
                getActivity().finish();
                break;
        }
    }

    /**
     * refresh view
     */
    @Override
    public void onRefreshStart() {
        // Starting a refresh closes the whole activity, not just this fragment.
        getActivity().finish();
    }

    @Override
    public void showRefreshError(String msg) {
        SnakebarTost.makeSnackBarBlue(surfaceView,msg);
    }

    @Override
    public void onRefreshSuccess() {
        // While recording, both text buttons are disabled and grayed and the camera switch button
        // is hidden.
        startProgressAnimation();
        useButton.setEnabled(false);
        cancelButton.setEnabled(false);
        cancelButton.setTextColor(GlobalChatManager.getInstance().getResources2().getColor(R.color.gray_dark));
        useButton.setTextColor(GlobalChatManager.getInstance().getResources2().getColor(R.color.gray_dark));
        cameraActivity.convertButton.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onRefreshFinish() {
        // Needs onRefreshSuccess to have run first, because progressAnimator is created there.
        // screenWidth has to be set before end(), since end() runs
        // VideoAnimatorListener.onAnimationEnd, which resets the bar to this width.
        screenWidth=getActivity().getWindowManager().getDefaultDisplay().getWidth();
        Logger.i(TAG,"width:"+screenWidth);
        progressAnimator.end();
        cancelButton.setEnabled(true);
        cancelButton.setTextColor(GlobalChatManager.getInstance().getResources2().getColor(R.color.gray_dark));
    }
    /**
     * 转换事件触发
     */
    @Override
    public void onConvertClick() {
        if(getPresenter()!=null){
            ((CameraRecorder) getPresenter()).switchCamera();
        }
    }

    /**
     * 视频录制按钮
     * @param isInside
     */
    @Override
    public void onSlide(boolean isInside) {
        Logger.i(TAG, "======");
        // When isInside is true the recording is cancelled; when it is false progress is reported.
        // Both calls carry the current wall-clock time.
        if(isInside){
            if(getPresenter()!=null){
                long millis=System.currentTimeMillis();
                ((CameraRecorder) getPresenter()).cancelRecording(millis);
            }
        }else{
            if(getPresenter()!=null){
                long millis=System.currentTimeMillis();
                ((CameraRecorder) getPresenter()).onRecordProgress(millis);
            }
        }
    }

    @Override
    public void onUp() {
        if(getPresenter()!=null){
            long millis=System.currentTimeMillis();
            ((CameraRecorder) getPresenter()).onFingerLift(millis);
        }
    }

    @Override
    public void onCancel() {
        // Unlike the other gesture callbacks, the restart carries no timestamp.
        if(getPresenter()!=null){
            ((CameraRecorder) getPresenter()).restartRecord();
        }
    }
}
