/*
 * Connects a screen to its presenter: onCreate creates it, gives it the screen and the UI, lets
 * the subclass build views, then tells the presenter the UI exists. Each lifecycle callback
 * records its state in a flag and forwards it to the presenter. The PageView queries answer from
 * those flags. A null presenter is allowed and is then skipped everywhere.
 */
package com.valtedex.rundapro.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.valtedex.rundapro.widget.dialog.LoadingDialog;

/**
 * Base of the MVP screens: creates the presenter, hands it the page, then lets the subclass build
 * its views (it calls setContentView itself) and forwards the lifecycle to the presenter.
 * mBundle holds the extras the screen was started with.
 */
public abstract class BaseMVPActivity extends AppCompatActivity implements PageView {
    private UiLifecycle presenter;
    /**
     * Null when the screen was started without extras.
     */
    protected Bundle mBundle;
    /**
     * All flags stay false until the matching callback runs, so before the first onPause
     * isVisibleToUser is true.
     */
    private boolean paused;
    private boolean stoped;
    private boolean destoryed;

    protected abstract UiLifecycle createPresenter();

    protected abstract PageView getUI();

    protected abstract void onCreateExecute(Bundle savedInstanceState);

    public UiLifecycle getPresenter() {
        return presenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBundle = getIntent().getExtras();
        presenter = createPresenter();
        if (presenter != null) {
            // Before onCreateExecute so views being built can already use the presenter.
            presenter.init(this, getUI());
        }
        onCreateExecute(savedInstanceState);
        if (presenter != null) {
            // After the subclass's views exist, so the presenter can fill them.
            presenter.onUICreate(savedInstanceState);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        stoped = false;
        if (presenter != null) {
            presenter.onUIStart();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
        if (presenter != null) {
            presenter.onUIResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
        if (presenter != null) {
            presenter.onUIPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        stoped = true;
        if (presenter != null) {
            presenter.onUIStop();
        }
    }

    @Override
    protected void onDestroy() {
        // The flag and presenter are updated before super.onDestroy, so the presenter is told
        // before the screen is torn down.
        destoryed = true;
        if (presenter != null) {
            presenter.onUIDestory();
        }
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (presenter != null) {
            presenter.onSaveInstanceState(outState);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (presenter != null) {
            presenter.onRestoreInstanceState(savedInstanceState);
        }
    }

    @Override
    public String getPageName() {
        return getClass().getSimpleName();
    }

    @Override
    public void showWaitingDialog() {
        LoadingDialog.show(this, null, true);
    }

    @Override
    public void dismissWaitingDialogIfShowing() {
        LoadingDialog.dismiss();
    }

    @Override
    public boolean isDetached() {
        // Always false for a screen.
        return false;
    }

    @Override
    public boolean isFragmentHidden() {
        return false;
    }

    @Override
    public boolean isVisibleToUser() {
        // Visibility here means only that the screen is not paused.
        return !paused;
    }

    @Override
    public boolean isStoped() {
        return stoped;
    }

    @Override
    public boolean isPaused() {
        return paused;
    }

    @Override
    public boolean isDestoryed() {
        return destoryed;
    }
}
