/*
 * Lets callers ask a page whether it is detached, hidden, visible, stopped, paused or destroyed
 * without knowing its concrete type.
 */
package com.valtedex.rundapro.base;

/****************************************************************
 * <pre>
 * 页面状态查询
 * </pre>
 ****************************************************************/
public interface PageState {
	
	public boolean isDetached();
	
	public boolean isFragmentHidden();
	
	public boolean isVisibleToUser();
	
	public boolean isStoped();
	
	public boolean isPaused();
	
	public boolean isDestoryed();
}
