/*
 * The order is layout, then views, listeners and data, as the method list shows.
 */
package com.valtedex.rundapro.interfaces;

import android.view.View;

/**
 * The steps every old-generation screen (base.BaseAcitivity) fills in: its layout, then its views,
 * listeners and data; the screen itself handles its views' clicks.
 */
public interface UiOperation extends View.OnClickListener {
    int getLayoutResID();

    void initView();

    void initListener();

    void initData();
}
