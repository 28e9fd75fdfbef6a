/*
 * Callback pair telling a listener when a WheelView starts and stops scrolling.
 */
package com.valtedex.rundapro.view.dataview;

/**
 * 滚轮滚动开始和滚动结束监听事件
 */
public interface OnWheelScrollListener {

	void onScrollingStarted(WheelView wheel);

	void onScrollingFinished(WheelView wheel);
	
}
