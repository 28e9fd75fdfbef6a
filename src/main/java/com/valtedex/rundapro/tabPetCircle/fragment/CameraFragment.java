/*
 * Shows a live camera preview, lets the user take a photo, then either retake it or accept it and
 * open the text editor with the saved image path. The CameraPresenter from newPresenter gets the
 * SurfaceView in initViews and does the capture and camera switching. After a capture it calls
 * back showWarning with the image path, which lays the decoded picture over a black backdrop and
 * relabels the cancel button to retake. The host activity must be a CustomCameraActivity, because
 * initViews casts getActivity() and registers this fragment as its camera-switch listener, which
 * routes onConvertClick to the presenter.
 */
package com.valtedex.rundapro.tabPetCircle.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.valtedex.rundapro.R;
import com.valtedex.rundapro.base.BaseMVPFragment;
import com.valtedex.rundapro.base.PageView;
import com.valtedex.rundapro.base.UiLifecycle;
import com.valtedex.rundapro.global.UserInfo;
import com.valtedex.rundapro.tabPetCircle.views.MessageView;
import com.valtedex.rundapro.tabPetCircle.activity.CustomCameraActivity;
import com.valtedex.rundapro.tabPetCircle.activity.EditTextActivity;
import com.valtedex.rundapro.tabPetCircle.camera.CameraPresenter;
import com.valtedex.rundapro.utils.DeviceUtils;
import com.valtedex.rundapro.utils.ImageUtils;
import com.valtedex.rundapro.utils.Logger;
import com.valtedex.rundapro.utils.SnakebarTost;

/**
 * 拍照的界面
 */
public class CameraFragment extends BaseMVPFragment implements View.OnClickListener, MessageView, CustomCameraActivity.ConvertClickListener{
    public static final String TAG = CameraFragment.class.getSimpleName();

    private ImageButton takePicButton;
    private TextView cancelButton;
    private SurfaceView surfaceView;

    //预览图相关控件
    private View blackBackground;
    private TextView useButton;
    private ImageView previewImage;

    //传递预览图片过来的路径
    private String imagePath;

    @Override
    protected UiLifecycle createPresenter() {
        // Delegates to newPresenter, so a subclass can supply a different CameraPresenter by
        // overriding that one protected method.
        return newPresenter();
    }

    /**
     * Stores userId in the arguments under UserInfo.KEY_USER_ID; nothing in this class reads it
     * back.
     */
    public static CameraFragment newInstance(String userId) {
        Logger.i(TAG, "CameraFragment-newInstance");
        CameraFragment fragment = new CameraFragment();
        Bundle args = new Bundle();
        args.putString(UserInfo.KEY_USER_ID, userId);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected PageView getUI() {
        return this;
    }

    @Override
    public String getPageName() {
        return CameraFragment.class.getSimpleName();
    }

    @Override
    protected View onCreateViewExecute(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.i(TAG,"进入照相界面");
        View v = inflater.inflate(R.layout.fragment_camera, null);
        initViews(v);
        return v;
    }

    private void initViews(View v) {
        cancelButton = (TextView) v.findViewById(R.id.frg_camera_cancel);
        takePicButton = (ImageButton) v.findViewById(R.id.frg_camera_takepic);
        surfaceView = (SurfaceView) v.findViewById(R.id.surface_view_camera);

        blackBackground = v.findViewById(R.id.frg_camera_bg_black);//点击拍照后的黑色背景
        previewImage = (ImageView) v.findViewById(R.id.frg_camera_pic);
        useButton = (TextView) v.findViewById(R.id.frg_camera_use);

        //初始化surface
        if (getPresenter() != null)
            ((CameraPresenter)getPresenter()).initSurface(surfaceView);
        ((CustomCameraActivity) getActivity()).setConvertListener(this);//在Activity中创建一个接口的实例对象,通过该对象来在Activity中设置Listener并在此入实现相应回调方法

        // The same listener serves all three buttons; onClick tells them apart by view id.
        cancelButton.setOnClickListener(this);
        takePicButton.setOnClickListener(this);
        useButton.setOnClickListener(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Logger.i(TAG,"onHiddenChanged:"+hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.i(TAG,"onPause");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.i(TAG,"onDestroy");
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.i(TAG,"onResume");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.i(TAG,"onDestroyView");
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.frg_camera_cancel : //取消按钮
                // The cancel button's current text decides its role: the literal cancel label
                // closes the activity, the literal retake label restores the live preview, and any
                // other text does nothing.
                if (cancelButton.getText().toString().trim().equals("取消")) {
                    getActivity().finish();
                } else if(cancelButton.getText().toString().trim().equals("重拍")){
                    resetCaptureState();
                }
                break;
            case R.id.frg_camera_takepic : //拍照按钮
                // Each presenter call is guarded by a null check, so if no presenter exists the
                // button does nothing.
                if (getPresenter() != null)
                    ((CameraPresenter)getPresenter()).takePicture();
                break;
            case R.id.frg_camera_use : //使用按钮
                //跳转到编辑界面
                Logger.i(TAG,"跳转到编辑界面");
                // Only the image path is passed and the other four arguments are null; the
                // activity then finishes so that going back from the editor skips the camera
                // screen.
                EditTextActivity.start(getActivity(), imagePath, null, null, null,null);

                getActivity().finish();
                break;
        }
    }


    /**
     * Reverses every view change showWarning makes: it hides the backdrop, use button and preview,
     * and puts the cancel label back.
     */
    private void resetCaptureState(){
        //重新拍照，隐藏预览图片,恢复原来的按钮
        blackBackground.setVisibility(View.GONE);
        useButton.setVisibility(View.INVISIBLE);
        cancelButton.setText(getResources().getString(R.string.cancel));
        // Dropping the bitmap lets the decoded full-screen image be released before the next
        // capture.
        previewImage.setImageBitmap(null);
        previewImage.setVisibility(View.GONE);
    }


    @Override
    public void showInfo(String info) {
        SnakebarTost.makeSnackBarBlue(surfaceView,info);
    }

    @Override
    public void showWarning(String imgPath) {
        // Despite its name, this is the capture callback: the path saved here is what the use
        // button sends on.
        this.imagePath = imgPath;
        //是否使用按钮出现，黑色背景，改变另一个按钮文字
        blackBackground.setVisibility(View.VISIBLE);
        useButton.setVisibility(View.VISIBLE);
        cancelButton.setText(getResources().getString(R.string.agin));
        // Decodes the file with its orientation applied and its size bounded by the screen width
        // and height, so a large photo is not loaded at full resolution.
        Bitmap bitmap = ImageUtils.decodeBitmapWithOrientationMax(imgPath, DeviceUtils.getScreenWidth(getActivity()),DeviceUtils.getScreenHeight(getActivity()));
        previewImage.setVisibility(View.VISIBLE);
        previewImage.setImageBitmap(bitmap);

    }

    protected CameraPresenter newPresenter() {
        return new CameraPresenter();
    }

    @Override
    public void onConvertClick() {
        Logger.i(TAG,"点击了转换摄像头");
        if(getPresenter() != null){
            ((CameraPresenter)getPresenter()).switchCamera();
        }
    }
}
