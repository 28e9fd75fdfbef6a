/*
 * BaseView plus one callback that hands back the raw response string.
 */
package com.valtedex.rundapro.tabMy.IView;

public interface PrivacyView extends BaseView {
	public void responseData(String data);
}
