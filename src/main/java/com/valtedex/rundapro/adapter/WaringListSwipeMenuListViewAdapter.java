/*
 * Binds a list of warning records to list rows. Each row shows the warning text, a date and a time
 * taken from the record's creation string, and an image loaded from the record's URL. Rows are
 * inflated from one layout only when the list view offers no recycled row. The nested holder
 * stores the row's child views in the row's tag, so a recycled row skips the view lookups. The
 * adapter keeps the caller's list reference, so the count and the items always reflect that list
 * as it stands at the moment.
 */
package com.valtedex.rundapro.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valtedex.rundapro.R;
import com.valtedex.rundapro.bean.WaringListBaen;
import com.valtedex.rundapro.global.BaseApplication;
import com.valtedex.rundapro.utils.DateUtils;
import com.valtedex.rundapro.utils.ImageLoaderOptions;
import com.valtedex.rundapro.utils.ResUtils;

import java.util.List;

public class WaringListSwipeMenuListViewAdapter extends BaseAdapter {
	/**
	 * Kept by reference, not copied; if it is null, getCount throws a NullPointerException on the
	 * first layout pass.
	 */
	private List<WaringListBaen.WarningList> list;

	public WaringListSwipeMenuListViewAdapter(List<WaringListBaen.WarningList> warningList) {
		this.list = warningList;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is only the position, so ids shift whenever items are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row already carries a holder in its tag, so only a fresh inflation needs new
		// view lookups.
		if (convertView == null) {
			convertView = View.inflate(BaseApplication.getContext(),
					R.layout.waringlist_item, null);
		}

		SafeAreaNameList holder = SafeAreaNameList.getHolder(convertView);
		String headUrl = list.get(position).headUrl;
		String warinningInfo = list.get(position).warinningInfo;
		String createOn = list.get(position).createOn;
		// The creation string is parsed once into a timestamp, and that one value is formatted
		// twice, once as date text and once as time text.
		long string2DateTime = DateUtils.getString2DateTime(createOn);
		String timeStampToStr2 = DateUtils.timeStampToStr2(string2DateTime);
		String hour = DateUtils.getTime(string2DateTime);
		holder.tv_hour.setText(hour);
		holder.tv_year.setText(timeStampToStr2);
		holder.tv_waringname.setText(warinningInfo);
		String isRead = list.get(position).isRead;
		// "1" gives green and any other integer gives red; null or non-numeric text makes parseInt
		// throw. Both branches set a colour because a recycled row would otherwise keep the last
		// row's colour.
		if (Integer.parseInt(isRead) == 1) {
			int green = ResUtils.getColor("dark_green");
			holder.tv_waringname.setTextColor(green);
		} else {
			int red = ResUtils.getColor("red");
			holder.tv_waringname.setTextColor(red);
		}
		ImageLoader.getInstance().displayImage(headUrl, holder.iv_petheadpic,
				ImageLoaderOptions.list_options);
		return convertView;
	}

	static class SafeAreaNameList {
		public SafeAreaNameList(View convertView) {
			tv_waringname = (TextView) convertView
					.findViewById(R.id.tv_waringname);
			tv_year = (TextView) convertView.findViewById(R.id.tv_year);
			tv_hour = (TextView) convertView.findViewById(R.id.tv_hour);
			iv_petheadpic = (ImageView) convertView
					.findViewById(R.id.iv_petheadpic);
		}

		private TextView tv_waringname;
		private ImageView iv_petheadpic;
		private TextView tv_year;
		private TextView tv_hour;

		/**
		 * Assumes the tag is either empty or a holder; any other tag object fails the cast.
		 */
		public static SafeAreaNameList getHolder(View convertView) {
			SafeAreaNameList holder = (SafeAreaNameList) convertView.getTag();
			if (holder == null) {
				holder = new SafeAreaNameList(convertView);
				convertView.setTag(holder);
			}
			return holder;
		}
	}
}
