/*
 * Small drop-down popup offering two sex choices. The constructor inflates the layout, sizes the
 * window to its content, and lets outside touches dismiss it. It also wires each choice to a
 * listener that reports a fixed label and then closes the popup. toggle shows the popup under an
 * anchor, or hides it if it is already open.
 */
package com.valtedex.rundapro.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.valtedex.rundapro.R;

@SuppressLint("InflateParams")
public class SexPopupWindow extends PopupWindow {
	private View contentView;
	/**
	 * The choice listeners read this field directly, so setCallback must run before either choice
	 * is tapped.
	 */
	SexSelectListener callback;
	
	
	public void setCallback(SexSelectListener callback) {
		this.callback = callback;
	}



	@SuppressLint("InflateParams")
	public SexPopupWindow(Activity ctx){
		// 加载布局
				LayoutInflater inflater = (LayoutInflater) ctx
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

				// 加载我们刚刚写好的布局文件
				contentView = inflater.inflate(R.layout.layout_choicesex_popuwindow,
						null);

				// 获得屏幕宽和高
				int height = ctx.getWindowManager().getDefaultDisplay().getHeight();
				int width = ctx.getWindowManager().getDefaultDisplay().getWidth();

				// 设置弹出框的布局
				this.setContentView(contentView);
				// 设置弹出框大小
				
				this.setWidth(LayoutParams.WRAP_CONTENT);
				this.setHeight(LayoutParams.WRAP_CONTENT);
				
				this.setFocusable(true);
				
				//设置外边点击可取消
				this.setOutsideTouchable(true);
				// 刷新
				this.update();
				// A colour value of 0 is fully transparent.
				ColorDrawable dw = new ColorDrawable(0);
				this.setBackgroundDrawable(dw);
				
				// 获得pop里面的控件
				View male = contentView.findViewById(R.id.rl_choice_male);
				View femal = contentView.findViewById(R.id.rl_choice_femal);
				
				male.setOnClickListener(new MaleSelectListener(SexPopupWindow.this));
				femal.setOnClickListener(new FemaleSelectListener(SexPopupWindow.this));
		}
	
	public void toggle(View anchor){
		if(!isShowing()){
			// Zero measure specs are UNSPECIFIED, so the content reports its natural width. For
			// example, a width of 240 px gives an offx of -120, which shifts the popup left by
			// half its width and places it 18 px below the anchor.
			getContentView().measure(0,0);
			int offx = - getContentView().getMeasuredWidth()/2;
			
			this.showAsDropDown(anchor, offx, 18);
		}else{
			dismiss();
		}
	}
	
	public interface SexSelectListener{
		void onSexSelected(String sex);
	}
}
