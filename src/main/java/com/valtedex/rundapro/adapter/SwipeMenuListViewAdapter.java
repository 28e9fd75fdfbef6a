/*
 * Shows safe zones in a list, one row per zone with its name and a mark that is visible only for
 * enabled zones. Rows are recycled, and the nested holder caches their child views in the row tag.
 */
package com.valtedex.rundapro.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valtedex.rundapro.R;
import com.valtedex.rundapro.bean.SafeZoneListBean;
import com.valtedex.rundapro.global.BaseApplication;

import java.util.List;

public class SwipeMenuListViewAdapter extends BaseAdapter {

	private List<SafeZoneListBean.SafeZoneList> list;
	
	public SwipeMenuListViewAdapter(List<SafeZoneListBean.SafeZoneList> safeZoneList) {
		this.list = safeZoneList;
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(BaseApplication.getContext(), R.layout.safearea_item, null);
		}

		SafeAreaNameList holder = SafeAreaNameList.getHolder(convertView);
		String addressname = list.get(position).zoneName;
		String  isEnabled= list.get(position).isEnabled;
		// isEnabled arrives as a string, so a null or non-numeric value makes parseInt throw
		// NumberFormatException. Only 1 shows the mark. INVISIBLE hides it but keeps its space, so
		// the names stay aligned.
		int intIsEnabled = Integer.parseInt(isEnabled);
		holder.tv_safename.setText(addressname);
		if(intIsEnabled==1){
			holder.iv_safearea_sure.setVisibility(View.VISIBLE);
		}else{
			holder.iv_safearea_sure.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}
	static class SafeAreaNameList{
		private TextView tv_safename;
		private ImageView iv_safearea_sure;
		public SafeAreaNameList(View convertView){
			tv_safename = (TextView)convertView.findViewById(R.id.tv_safename);
			iv_safearea_sure = (ImageView)convertView.findViewById(R.id.iv_safearea_sure);
		}
		/**
		 * Creates the holder on a row's first use and stores it in the tag, so recycled rows skip
		 * findViewById.
		 */
		public static SafeAreaNameList getHolder(View convertView){
			SafeAreaNameList holder = (SafeAreaNameList) convertView.getTag();
			if(null == holder){
				holder = new SafeAreaNameList(convertView);
				convertView.setTag(holder);
			}
			return holder;
		}
	}
}
