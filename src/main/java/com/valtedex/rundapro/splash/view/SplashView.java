package com.valtedex.rundapro.splash.view;

import com.valtedex.rundapro.base.PageView;

/**
 * Marker view for the splash screen. It adds nothing to PageView.
 */
public interface SplashView extends PageView {

}
