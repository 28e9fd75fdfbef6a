/*
 * Ties a fragment to its presenter much as BaseMVPActivity does for screens. The presenter is
 * created and given the host activity and UI in onCreate, once per fragment instance. onUICreate
 * runs in onCreateView after the subclass builds the view, so it runs again whenever the view is
 * recreated. The lifecycle flags feed the PageView queries, and a null presenter is skipped.
 */
package com.valtedex.rundapro.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valtedex.rundapro.widget.dialog.LoadingDialog;

/**
 * Base of the MVP fragments (the main screen's tabs): creates the presenter, hands it the page,
 * builds the view through onCreateViewExecute and forwards the lifecycle to the presenter.
 */
public abstract class BaseMVPFragment extends Fragment implements PageView {
    private UiLifecycle presenter;
    private boolean paused;
    private boolean stoped;
    private boolean destoryed;
    /** The state the fragment was created with, for views that keep their own (e.g. a map). */
    protected Bundle bundle;

    protected abstract UiLifecycle createPresenter();

    protected abstract PageView getUI();

    protected abstract View onCreateViewExecute(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    public UiLifecycle getPresenter() {
        return presenter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null on first creation and non-null only when the fragment is restored.
        bundle = savedInstanceState;
        presenter = createPresenter();
        if (presenter != null) {
            // The fragment is attached during onCreate, so getActivity returns its host here.
            presenter.init(getActivity(), getUI());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = onCreateViewExecute(inflater, container, savedInstanceState);
        if (presenter != null) {
            // Receives the same saved state that was passed to onCreateView.
            presenter.onUICreate(savedInstanceState);
        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        stoped = false;
        if (presenter != null) {
            presenter.onUIStart();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        paused = false;
        if (presenter != null) {
            presenter.onUIResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
        if (presenter != null) {
            presenter.onUIPause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        stoped = true;
        if (presenter != null) {
            presenter.onUIStop();
        }
    }

    @Override
    public void onDestroy() {
        // The flag and presenter are updated before super.onDestroy.
        destoryed = true;
        if (presenter != null) {
            presenter.onUIDestory();
        }
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (presenter != null) {
            presenter.onSaveInstanceState(outState);
        }
    }

    @Override
    public String getPageName() {
        return getClass().getSimpleName();
    }

    @Override
    public void showWaitingDialog() {
        LoadingDialog.show(getActivity(), null, true);
    }

    @Override
    public void dismissWaitingDialogIfShowing() {
        LoadingDialog.dismiss();
    }

    @Override
    public boolean isFragmentHidden() {
        // Follows the fragment's show/hide state from fragment transactions.
        return isHidden();
    }

    @Override
    public boolean isVisibleToUser() {
        // Visible only when the user visible hint is set (as ViewPager sets it), the fragment is
        // not hidden by show/hide, and it is not paused.
        return getUserVisibleHint() && !isHidden() && !paused;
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
