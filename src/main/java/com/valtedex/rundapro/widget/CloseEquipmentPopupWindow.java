/*
 * Builds a full-screen popup that asks whether to close a piece of equipment. The constructor
 * inflates the layout and wires two items. Cancel dismisses the popup, and confirm hands the
 * equipment string to the callback. Whoever shows the popup must call setCallback first, because
 * the confirm listener reads that field directly.
 */
package com.valtedex.rundapro.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.valtedex.rundapro.R;

public class CloseEquipmentPopupWindow extends PopupWindow {
	private View contentView;
	private final LinearLayout cancleLayout;
	private final LinearLayout closeLayout;
	/**
	 * This field is package-private so CloseConfirmListener can read it, and it stays null until
	 * setCallback runs.
	 */
	CloseEquipmentListener callback;
	public void setCallback(CloseEquipmentListener callback) {
		this.callback = callback;
	}
	
	public CloseEquipmentPopupWindow(Activity ctx, final String equipment){
		// 加载布局
		LayoutInflater inflater = (LayoutInflater) ctx
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// 加载我们刚刚写好的布局文件
		contentView = inflater.inflate(R.layout.layout_closeequipment_popuwindow,
				null);
		cancleLayout = (LinearLayout) contentView.findViewById(R.id.cancle_close_equipment);
		closeLayout = (LinearLayout) contentView.findViewById(R.id.close_equipment);
		cancleLayout.setOnClickListener(new CloseCancelListener(CloseEquipmentPopupWindow.this));
		closeLayout.setOnClickListener(new CloseConfirmListener(CloseEquipmentPopupWindow.this, equipment));
		
		// 设置弹出框的布局
		this.setContentView(contentView);
		// Both dimensions fill the parent, so the dimmed backdrop covers the whole window.
		this.setWidth(LayoutParams.FILL_PARENT);
		this.setHeight(LayoutParams.FILL_PARENT);
		this.setFocusable(true);
		
		this.setAnimationStyle(R.style.AnimBottom);	
		// The ARGB colour is black with alpha 0xb0, which gives a translucent scrim behind the
		// layout.
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		this.setBackgroundDrawable(dw);
	}
	
	public interface CloseEquipmentListener{
		void onCloseEquipment(String equip);
	}
}
