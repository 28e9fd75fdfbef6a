/*
 * Builds a full-width popup that slides up from the bottom, from the edit-fence layout, and wires
 * its three buttons to one click listener supplied by the caller. Touches on the content view go
 * to FenceTouchListener, which reads contentView and may dismiss the popup.
 */
package com.valtedex.rundapro.tabPet.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;

import com.valtedex.rundapro.R;

/**
 * 编辑围栏的popupwindow
 */
public class FenceEditPopup extends PopupWindow {
	/**
	 * All three buttons share itemsOnClick, so the caller's listener must tell them apart by view
	 * id (editor_fence, apply_fence, cale_fence).
	 */
	public FenceEditPopup(Activity mActivity, OnClickListener itemsOnClick) {
		LayoutInflater inflater = (LayoutInflater) mActivity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with a null parent, so the root's own layout parameters are dropped and the
		// size set below applies instead.
		contentView = inflater.inflate(R.layout.editfence_popuwindow, null);
		// 获取按钮
		editFenceButton = (Button) contentView.findViewById(R.id.editor_fence);
		applyFenceButton = (Button) contentView.findViewById(R.id.apply_fence);
		calcFenceButton = (Button) contentView.findViewById(R.id.cale_fence);
		// 设置按钮监听
		editFenceButton.setOnClickListener(itemsOnClick);
		applyFenceButton.setOnClickListener(itemsOnClick);
		calcFenceButton.setOnClickListener(itemsOnClick);
		// 设置弹出窗体的View
		this.setContentView(contentView);
		// 设置弹出窗体的宽
		this.setWidth(LayoutParams.MATCH_PARENT);
		// 设置弹出窗体的高
		this.setHeight(LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		// 设置弹出窗体动画效果
		this.setAnimationStyle(R.style.AnimBottom);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0xB0000000);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
		// contentView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
		contentView.setOnTouchListener(new FenceTouchListener(this));
	}

	/**
	 * Package-visible so FenceTouchListener can find fecnce_rl inside it when it measures a touch.
	 */
	View contentView;
	private final Button editFenceButton;
	private final Button applyFenceButton;
	private final Button calcFenceButton;

}
