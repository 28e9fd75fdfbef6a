/*
 * Callbacks a screen implements to show a network request's progress and outcome.
 */
package com.valtedex.rundapro.tabMy.IView;

public interface BaseView {
	public void showNetWorkConnectError();
	public void showFailed(int rusult, String message);
	public void showSuccess();
	public void showProgress();
	public void hideProgress();
}
