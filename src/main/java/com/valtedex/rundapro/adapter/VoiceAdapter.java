/*
 * Binds voice-message records to a chat-style list, picking a send or receive layout from each
 * record's type. Only send rows are filled in: duration, clock time, a bubble width scaled by
 * duration, an avatar and, in delete mode, a check box. Toggling that box updates the record's
 * isCheck and the delete list. setList must be called before the list is shown, because getCount
 * reads mList. setIsShowBox takes effect on the next bind.
 */
package com.valtedex.rundapro.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valtedex.rundapro.R;
import com.valtedex.rundapro.bean.RecorderBean;
import com.valtedex.rundapro.utils.ImageLoaderOptions;
import com.valtedex.rundapro.utils.Logger;
import com.valtedex.rundapro.view.SmoothCheckBox;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 语音数据适配器
 * 
 */
public class VoiceAdapter extends BaseAdapter {
	/**
	 * Holder of the most recently bound send row, overwritten by each getView. getCheckBox reads
	 * from it and returns null before any send row is bound.
	 */
	private ViewHolder holder;
	// 语音RecorderBean数据List
	private List<RecorderBean> mList;
	// 上下文
	private Context mContext;
	// 最小item的长度
	private int mMinItemWith;
	// 最大item的长度
	private int mMaxItemWith;

	/**
	 * Records checked in delete mode, filled by the check-box listeners and returned by
	 * getDeleteList.
	 */
	private List<RecorderBean> mClickBean = new ArrayList<RecorderBean>();

	private boolean isShowBox = false;// 是否显示CheckBox

	// 每个item的CheckBox可见性
	private HashMap<Integer, Integer> visiblecheck;

	/**
	 * 布局
	 * 
	 * @param context
	 */
	public VoiceAdapter(Context context) {
		// Widths are fractions of the screen width: on a 1080-pixel screen the maximum is 756 and
		// the minimum 162.
		mContext = context;
		// 获取当前窗口管理器
		WindowManager wManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		// 使用DisplayMetrics类获取界面宽高
		DisplayMetrics outMetrics = new DisplayMetrics();
		// 将属性设置到outMetrics中
		wManager.getDefaultDisplay().getMetrics(outMetrics);
		// 设置item最大长度
		mMaxItemWith = (int) (outMetrics.widthPixels * 0.7f);
		// 设置item最小长度
		mMinItemWith = (int) (outMetrics.widthPixels * 0.15f);

		visiblecheck = new HashMap<Integer, Integer>();

	}

	public void setList(List<RecorderBean> list) {
		mList = list;

	}

	// 当长按删除时，显示每个item左边的CheckBox
	public void setIsShowBox(boolean b) {
		isShowBox = b;
	}

	/**
	 * RecorderBean
	 * 
	 * @return list
	 */
	public List<RecorderBean> getList() {
		return mList;
	}

	/**
	 * CheckBox
	 * 
	 * @return View
	 */
	public View getCheckBox() {

		return holder == null ? null : holder.mCheckBox;
	}

	/**
	 * 成功勾选到的Checkbox
	 * 
	 * @return list
	 */
	public List<RecorderBean> getDeleteList() {
		return mClickBean == null ? null : mClickBean;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public int getItemViewType(int position) {
		RecorderBean recorderBean = mList.get(position);
		// Any type other than 0 maps to 1, so only the values 0 and 1 are produced.
		return recorderBean.type == 0 ? 0 : 1;// 0为发送的数据
											// 1为接收到的数据
	}

	/**
	 * 数据
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// 得到数据类型
		final int type = getItemViewType(position);
		if (type == 0) {
			if (convertView == null) {
				// 发送布局
				convertView = View.inflate(mContext, R.layout.item_voice_send,
						null);

			}
			// The duration is rounded to whole seconds (4.6 gives 5"). The clock text drops
			// everything from the last colon ("12:30:45" gives "12:30"). A currentTime with no
			// colon makes substring throw.
			holder = ViewHolder.getHolder(convertView);

			// 时长
			holder.timeLenth.setText(Math.round((mList.get(position).time))
					+ "\"");
			// 时间
			holder.time.setText(mList.get(position).currentTime.substring(0,
					mList.get(position).currentTime.lastIndexOf(":")));

			// 按时长设置item宽度
			ViewGroup.LayoutParams params = holder.voice.getLayoutParams();
			// Width grows from the minimum by one sixtieth of the maximum per second. On a
			// 1080-pixel screen, 10 s gives 162 + 12.6 * 10 = 288 px. time is not clamped, so
			// records over 60 s go past min + max.
			params.width = (int) (mMinItemWith + mMaxItemWith / 60f
					* mList.get(position).time);
			holder.voice.setLayoutParams(params);
			ImageLoader.getInstance().displayImage(
					mList.get(position).headUrl, holder.icon,
					ImageLoaderOptions.list_options); // 加载图片.

			if (isShowBox) {

				// A new listener is attached on each bind. It closes over position and writes the
				// check state both to the record and to mClickBean.
				holder.mCheckBox
						.setOnCheckedChangeListener(new SmoothCheckBox.OnCheckedChangeListener() {

							@Override
							public void onCheckedChanged(SmoothCheckBox checkBox,
									boolean isChecked) {
								mList.get(position).isCheck = isChecked;

								Logger.i("====show box=====", isChecked + "");

								if (isChecked) {
									mClickBean.add(mList.get(position));
								} else {
									mList.get(position).isCheck = isChecked;
									mClickBean.remove(mList.get(position));
								}
							}
						});

				// Every index is marked VISIBLE before this row's entry is read, so in delete mode
				// each send row's box is shown.
				for (int i = 0; i < mList.size(); i++) {
					visiblecheck.put(i, holder.mCheckBox.VISIBLE);
				}
				holder.mCheckBox.setVisibility(visiblecheck.get(position));
				holder.mCheckBox.setChecked(mList.get(position).isCheck);

			} else {
				holder.mCheckBox.setVisibility(View.INVISIBLE);
			}
		} else {

			// Receive rows are only inflated: no data is bound to them and the holder field is
			// left unchanged.
			if (convertView == null) {
				// 接收布局
				convertView = View.inflate(mContext,
						R.layout.item_voice_receive, null);
			}

		}
		return convertView;
	}

	/**
	 * item控件持有者
	 *
	 */
	  static class ViewHolder {
		TextView time;
		FrameLayout voice; 
		ImageView icon;
		TextView timeLenth;
		SmoothCheckBox mCheckBox;
		View voiceAnima;

		public ViewHolder(View convertView) {
			time = (TextView) convertView.findViewById(R.id.item_time);
			voice = (FrameLayout) convertView.findViewById(R.id.recorder_length);
			icon = (ImageView) convertView.findViewById(R.id.item_icon);
			timeLenth = (TextView) convertView.findViewById(R.id.recorder_time);
			mCheckBox = (SmoothCheckBox) convertView
					.findViewById(R.id.item_checkbox);
			voiceAnima = convertView.findViewById(R.id.id_recorder_anim);

		}

		/**
		 * Caches the holder in the view tag on first use, so later binds of a recycled row reuse
		 * the looked-up views.
		 */
		public static ViewHolder getHolder(View convertView) {

			ViewHolder holder = (ViewHolder) convertView.getTag();

			if (null == holder) {
				holder = new ViewHolder(convertView);
				convertView.setTag(holder);
			}
			return holder;

		}

	}

}
