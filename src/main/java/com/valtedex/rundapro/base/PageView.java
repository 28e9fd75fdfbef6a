/*
 * Adds a page name and control of a waiting dialog to the state queries, so shared code can show
 * or dismiss progress on any page.
 */
package com.valtedex.rundapro.base;

/*********************************************************************************
 * Base + Activity, Fragment
 * 
 * @属性  <br/><br/>
 * PageName               页面内容的标识  <br/>
 *
 *********************************************************************************/
public interface PageView extends PageState {	
	
	public String getPageName();
	
	public void showWaitingDialog();

	public void dismissWaitingDialogIfShowing();
}
