/*
 * Builds a full-screen popup over a semi-transparent black backdrop, with two delete rows that
 * report clicks to a listener supplied by the caller. Touches on the content view go to
 * RecordTouchListener, which dismisses the popup when the release falls outside the ll_recorde
 * band.
 */
package com.valtedex.rundapro.tabPet.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.valtedex.rundapro.R;

public class RecordPopup extends PopupWindow {

	/**
	 * Package-visible so RecordTouchListener can look up ll_recorde and read its bounds.
	 */
	View contentView;
	private final RelativeLayout deleteButton;
	private final RelativeLayout deleteAllButton;

	// 构造函数，传入上下文
	public RecordPopup(Activity mActivity, OnClickListener itemsOnClick) {
		super();
		LayoutInflater inflater = (LayoutInflater) mActivity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Because the height below is MATCH_PARENT, this view covers the whole window, so taps
		// both above and below the list area reach its touch listener.
		contentView = inflater.inflate(R.layout.recordpopuwindow, null);
		// 设置按钮监听
		deleteButton = (RelativeLayout) contentView
				.findViewById(R.id.record_delete);
		deleteAllButton = (RelativeLayout) contentView
				.findViewById(R.id.record_delete_all);
		// Both rows share one listener, so the caller distinguishes record_delete from
		// record_delete_all by view id.
		deleteButton.setOnClickListener(itemsOnClick);
		deleteAllButton.setOnClickListener(itemsOnClick);
		// 设置弹出窗体的View
		this.setContentView(contentView);
		// 设置弹出窗体的宽
		this.setWidth(LayoutParams.MATCH_PARENT);
		// 设置弹出窗体的高
		this.setHeight(LayoutParams.MATCH_PARENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		// 设置弹出窗体动画效果
		this.setAnimationStyle(R.style.AnimBottom);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0xB0000000);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
		// contentView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
		contentView.setOnTouchListener(new RecordTouchListener(this));

	}
}
