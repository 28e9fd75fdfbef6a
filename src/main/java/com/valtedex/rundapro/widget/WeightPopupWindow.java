/*
 * Drop-down popup that lists selectable weights in a ListView. The constructor inflates the
 * layout, sizes the window to its content, enables outside-touch dismissal and attaches a
 * WeightAdapter. Each row binds a click listener that hands the chosen weight string to callback
 * and then dismisses the popup. toggle shows or hides the popup beside an anchor.
 */
package com.valtedex.rundapro.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valtedex.rundapro.R;
import com.valtedex.rundapro.global.PetApplication;

@SuppressLint("InflateParams")
public class WeightPopupWindow extends PopupWindow {
	private View contentView;
	private final ListView listView;
	/**
	 * The array holds 21 fixed values: 2 to 30 in steps of 2, then 35 to 60 in steps of 5. A row's
	 * position indexes this array.
	 */
	String[] weights = new String[]{"2","4","6","8","10","12","14","16","18","20","22","24",
			"26","28","30","35","40","45","50","55","60"};
	
	/**
	 * It is an inner class, so each row's listener reaches this popup's weights and callback
	 * through the popup field.
	 */
	public class WeightAdapter extends BaseAdapter{
		final WeightPopupWindow popup = WeightPopupWindow.this;

		@Override
		public int getCount() {
			return weights.length;
		}

		@Override
		public Object getItem(int position) {
			return weights[position];
		}

		@Override
		public long getItemId(int position) {
			// Row ids are simply the positions, from 0 to 20.
			return position;
		}

		@Override
		public View getView(int position, View conView, ViewGroup parent) {
			// Recycled rows are reused, and only a null view is inflated, using the application
			// context.
			if (conView == null) {
				conView = View.inflate(PetApplication.getContext(),
						R.layout.layout_choiceweight_listitem, null);
			}
			// The holder is cached in the view's tag, so the findViewById lookups run once per
			// inflated row.
			WeightViewHolder holder = WeightViewHolder.from(conView);
			holder.ageText.setText(weights[position]);
			// A fresh listener is attached on every bind, because a recycled row may now show a
			// different position.
			holder.weightLayout.setOnClickListener(new WeightItemClickListener(this,position));
			return conView;
		}
		
	}
	 
	static class WeightViewHolder {
		private TextView ageText;
		private RelativeLayout weightLayout;
		public WeightViewHolder(View convertView) {
			ageText = (TextView) convertView.findViewById(R.id.tv_choice_age);
			weightLayout = (RelativeLayout) convertView.findViewById(R.id.rl_choice_weigtht);
		}

		public static WeightViewHolder from(View convertView) {
			WeightViewHolder holder = (WeightViewHolder) convertView.getTag();
			if (holder == null) {
				holder = new WeightViewHolder(convertView);
				convertView.setTag(holder);
			}
			return holder;
		}
	}
	
	/**
	 * WeightItemClickListener reads this field without a null check, so setCallback must run
	 * before any row is tapped.
	 */
	WeightSelectListener callback;
	
	public void setCallback(WeightSelectListener callback) {
		this.callback = callback;
	}
	public WeightPopupWindow(Activity ctx){
				// 加载布局
				LayoutInflater inflater = (LayoutInflater) ctx
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				// 加载我们刚刚写好的布局文件
				contentView = inflater.inflate(R.layout.layout_choiceweight_popuwindow,null);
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
				ColorDrawable dw = new ColorDrawable(0);
				this.setBackgroundDrawable(dw);
				
				// 获得pop里面的控件
				listView = (ListView) contentView.findViewById(R.id.lv_choice_age);
				//设置滚动效果
				listView.setOverScrollMode(ListView.OVER_SCROLL_NEVER);
				
				// 设置listview的adapter
				listView.setAdapter(new WeightAdapter());
	}
	
	public interface WeightSelectListener{
		void onWeightSelected(String weight);
	}
	
	public void toggle(View anchor){
		if(!isShowing()){
			getContentView().measure(0,0);
			// For example, a 160 px list gives an offx of -80, and the popup drops 18 px below the
			// anchor.
			int offx = - getContentView().getMeasuredWidth()/2;
			this.showAsDropDown(anchor, offx, 18);
		}else{
			dismiss();
		}
	}
}
