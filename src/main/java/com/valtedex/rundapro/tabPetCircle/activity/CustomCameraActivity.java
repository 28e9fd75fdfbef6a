/*
 * Hosts a CameraFragment under a tab bar with a picture tab and a video tab, plus a back button
 * and a convert button. onCreateExecute builds the views, adds the tabs, commits the fragment and
 * then checks permissions, and it finishes at once if the camera or audio permission is missing.
 * The CameraAvailabilityChecker from createPresenter is asked to check the camera while the tabs
 * are set up. It reaches this screen through CameraConvertView, whose setConvertVisible shows the
 * convert button. Convert clicks are passed to whatever ConvertClickListener has been set.
 */
package com.valtedex.rundapro.tabPetCircle.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.valtedex.rundapro.R;
import com.valtedex.rundapro.base.BaseMVPActivity;
import com.valtedex.rundapro.base.PageView;
import com.valtedex.rundapro.base.UiLifecycle;
import com.valtedex.rundapro.tabPetCircle.views.CameraConvertView;
import com.valtedex.rundapro.tabPetCircle.camera.CameraAvailabilityChecker;
import com.valtedex.rundapro.tabPetCircle.fragment.CameraFragment;
import com.valtedex.rundapro.utils.Logger;
import com.valtedex.rundapro.utils.SnakebarTost;
import com.valtedex.rundapro.utils.StatusBarUtil;

public class CustomCameraActivity extends BaseMVPActivity implements View.OnClickListener, CameraConvertView {

    /**
     * Log tag, the simple class name.
     */
    static final String TAG = CustomCameraActivity.class.getSimpleName();

    /**
     * Public so that code outside the activity can reach the title bar directly.
     */
    public LinearLayout titleBar;

    private ImageView backButton;
    /**
     * Public like titleBar; its click listener is attached only in setConvertVisible(true), not in
     * initViews.
     */
    public ImageView convertButton;

    private TabLayout tabLayout;
    private FrameLayout fragmentContainer;

    @Override
    protected UiLifecycle createPresenter() {
        return createCameraPresenter();
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, CustomCameraActivity.class);
        context.startActivity(intent);
    }

    protected CameraAvailabilityChecker createCameraPresenter() {
        return new CameraAvailabilityChecker();
    }

    @Override
    protected PageView getUI() {
        return this;
    }

    @Override
    protected void onCreateExecute(Bundle savedInstanceState) {
        // The status bar call runs only above KitKat; on KitKat and older it is skipped.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            StatusBarUtil.isHideStatusBar(CustomCameraActivity.this, false);
        }
        setContentView(R.layout.activity_customcamera);
        // Order matters: initViews fills tabLayout, which initTabs and checkPermissions both use.
        initViews();
        initTabs();
        addCameraFragment();
        // Runs after the fragment transaction is committed, so on a missing permission the
        // fragment has already been added when finish is called.
        checkPermissions();
    }

    private void checkPermissions() {
        // Both CAMERA and RECORD_AUDIO must already be granted; this screen never requests them,
        // it only checks.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA)  == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)  == PackageManager.PERMISSION_GRANTED) {
            Logger.i(TAG, "已给权限");
        } else {
            // The snack bar is anchored to the tab bar and shown just before the activity
            // finishes.
            SnakebarTost.makeSnackBarBlue(tabLayout, "请设置权限");
            finish();
        }
    }

    private void addCameraFragment() {
        // replace rather than add, so anything already in the container is removed before the new
        // CameraFragment goes in.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.activity_fl_replace, new CameraFragment())
                .commit();
    }

    private void initTabs() {
        tabLayout.addTab(tabLayout
                .newTab().setText(R.string.camera_take_pic));
        tabLayout.addTab(tabLayout
                .newTab().setText(R.string.camera_video));
        tabLayout.getTabAt(0).setText(R.string.camera_take_pic);
        tabLayout.getTabAt(1).setText(R.string.camera_video);

        // Tab changes go to a CustomCameraTabListener that is given this activity.
        tabLayout.setOnTabSelectedListener(new CustomCameraTabListener(CustomCameraActivity.this));

        // The null check lets the tabs work even when no presenter exists; the camera check is
        // then skipped.
        if (getPresenter() != null) {
            ((CameraAvailabilityChecker) getPresenter()).checkCameraAvailable();
        }
    }

    private void initViews() {
        titleBar = ((LinearLayout) findViewById(R.id.rl_title));
        backButton = ((ImageView) this.findViewById(R.id.activity_camera_back));
        tabLayout = ((TabLayout) this.findViewById(R.id.activity_camera_tablayout));
        fragmentContainer = ((FrameLayout) this.findViewById(R.id.activity_fl_replace));
        convertButton = ((ImageView) this.findViewById(R.id.activity_camera_convert));

        // Only the back button gets this activity as listener here; the convert button gets it
        // later, from setConvertVisible.
        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_camera_back:
                finish();
                break;
            // Reached only after setConvertVisible(true) has set the listener on the convert
            // button.
            case R.id.activity_camera_convert:
                // A click before setConvertListener has been called is ignored.
                if (convertListener != null) {
                    convertListener.onConvertClick();
                }
                break;
        }
    }

    @Override
    public void setConvertVisible(boolean yesOrNo) {
        if (!yesOrNo) {
            convertButton.setVisibility(View.INVISIBLE);
        } else {
            convertButton.setVisibility(View.VISIBLE);
            convertButton.setOnClickListener(this);
        }
    }

    /**
     * Null until setConvertListener is called; onClick checks for that.
     */
    ConvertClickListener convertListener;

    public void setConvertListener(ConvertClickListener listener) {
        convertListener = listener;
    }

    /**
     * Callback for convert button clicks, set through setConvertListener.
     */
    public interface ConvertClickListener {
        void onConvertClick();
    }
}
