package com.valtedex.rundapro.splash.presenter;

import com.valtedex.rundapro.base.BasePresenter;
import com.valtedex.rundapro.splash.view.SplashView;

/**
 * Holds no splash logic. The activity handles navigation and the guide flag itself.
 */
public class SplashPresenter extends BasePresenter<SplashView> {


}
