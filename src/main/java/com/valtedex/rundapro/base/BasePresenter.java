/*
 * Presenters get their page and context only through init, so getUI and getContext return null
 * until it has run; code that needs them belongs in the lifecycle steps, not in a constructor.
 */
package com.valtedex.rundapro.base;

import android.content.Context;
import android.os.Bundle;

/**
 * Base of the MVP presenters: holds the page (the view) and its context from init, and receives the
 * page's lifecycle through UiLifecycle. Subclasses override the lifecycle steps they need.
 */
public class BasePresenter<V extends PageView> implements UiLifecycle {
    private V ui;
    private Context context;

    @SuppressWarnings("unchecked")
    @Override
    public <U extends PageView> void init(Context context, U ui) {
        this.context = context;
        this.ui = (V) ui;
    }

    public V getUI() {
        return ui;
    }

    public Context getContext() {
        return context;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    @Override
    public void onUICreate(Bundle savedInstanceState) {
    }

    @Override
    public void onUIStart() {
    }

    @Override
    public void onUIResume() {
    }

    @Override
    public void onUIStop() {
    }

    @Override
    public void onUIPause() {
    }

    @Override
    public void onUIDestory() {
    }
}
