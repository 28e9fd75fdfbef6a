package com.valtedex.rundapro.view.dataview;

/**
 * 滚轮项目的改变监听事件
 */
public interface OnWheelChangedListener {

	/**
	 * 当前项改变时的调用
	 * @param wheel 父母的轮
	 * @param oldValue 老的值
	 * @param newValue 新的当前值
	 */
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
