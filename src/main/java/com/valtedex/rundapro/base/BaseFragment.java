/*
 * Template for fragments: subclasses supply the view in initView and may override initData and
 * initListen, which run once the host activity has been created.
 */
package com.valtedex.rundapro.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the old tab fragments, as BaseAcitivity is of the old screens: initView makes the view
 * (kept in view), then initData and initListen fill it.
 */
public abstract class BaseFragment extends Fragment {
    protected Context mContext;
    protected Activity mActivity;
    protected View view;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Taken in onCreate, so mActivity and mContext are set before initView runs.
        mActivity = getActivity();
        mContext = mActivity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return initView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView has returned the view; data is filled in before listeners are
        // attached.
        initData();
        initListen();
    }

    protected abstract View initView();

    public void initData() {
    }

    public void initListen() {
    }
}
