/*
 * Request-status callbacks matching BaseView's methods without extending it; MyQrcodeView builds
 * on this.
 */
package com.valtedex.rundapro.tabMy.IView;

/**
 * 网络请求返回值
 */
public interface MineBaeVeiw {
    public void showNetWorkConnectError();
    public void showFailed(int flag, String message);
    public void showSuccess();
    public void showProgress();
    public void hideProgress();
}
