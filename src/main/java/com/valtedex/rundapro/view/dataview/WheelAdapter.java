package com.valtedex.rundapro.view.dataview;

/**
 * 滚轮视图的适配器接口。
 * 实现这个界面，你可以创建new WheelView.
 */
public interface WheelAdapter {

	/**
	 * 获取条目数
	 * @return the count of wheel items
	 */
	public int getItemsCount();
	
	/**
	 * 指定索引条目
	 * @param index the item index
	 * @return 给定索引项目的文本
	 */
	public String getItem(int index);
	
	/**
	 * 获取项目最大长度
	 * @return the maximum length of items
	 */
	public int getMaximumLength();
}
