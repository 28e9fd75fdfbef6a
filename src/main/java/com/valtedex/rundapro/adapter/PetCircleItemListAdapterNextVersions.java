/*
 * Lists the replies under a topic. Each ReplyTopicInfos is shown as a sender line plus its content
 * in a recycled row. getView reuses convertView when one is given and caches the child views in
 * the row's tag through the nested holder. As a result, findViewById runs once per inflated row.
 */
package com.valtedex.rundapro.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtedex.rundapro.R;
import com.valtedex.rundapro.bean.ReplyTopicInfos;
import com.valtedex.rundapro.global.BaseApplication;

import java.util.List;

public class PetCircleItemListAdapterNextVersions extends BaseAdapter {
	
	private List<ReplyTopicInfos> replyTopicInfos;
	private int lastListViewPosition;

	public PetCircleItemListAdapterNextVersions(List<ReplyTopicInfos> replyTopicInfos,int lastListViewPosition){
		this.replyTopicInfos = replyTopicInfos;
		this.lastListViewPosition = lastListViewPosition;
	}

	@Override
	public int getCount() {
		return replyTopicInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return replyTopicInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Only a null convertView is inflated; a recycled row keeps its views and is rebound
			// below.
			convertView = View.inflate(BaseApplication.getContext(), R.layout.petcircle_item_listview, null);
		}

		PetCircleItemList petCircleItemholder = PetCircleItemList.getHolder(convertView);
		String userName = replyTopicInfos.get(position).userName; //回复人
		String  content = replyTopicInfos.get(position).content; //回复的内容
		String  topicId = replyTopicInfos.get(position).topicId;
		// origTopicUserName 不为空时显示为 “userName回复origTopicUserName:”
		String  origTopicUserName = replyTopicInfos.get(position).origTopicUserName;
		// Example: userName "A" with origTopicUserName "B" shows "A回复B:". A null or empty
		// origTopicUserName shows "A:".
		if(!TextUtils.isEmpty(origTopicUserName)){
			petCircleItemholder.tv_reply_name.setText(userName+"回复"+origTopicUserName+":");
		}else{
			petCircleItemholder.tv_reply_name.setText(userName+":");
		}
		petCircleItemholder.tv_reply_content.setText(content);
		petCircleItemholder.ll_petcircle_item_listview.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		return convertView;
	}
	
	
	static class PetCircleItemList{
		private TextView tv_reply_name;
		private TextView tv_reply_content;
		private LinearLayout ll_petcircle_item_listview;

		public PetCircleItemList(View convertView){
			tv_reply_name = (TextView)convertView.findViewById(R.id.tv_reply_name);
			tv_reply_content = (TextView)convertView.findViewById(R.id.tv_reply_content);
			ll_petcircle_item_listview = (LinearLayout)convertView.findViewById(R.id.ll_petcircle_item_listview); 
		}
		/**
		 * Returns the holder stored in the view's tag, or creates and stores one on first use. The
		 * cast assumes nothing else puts a different object in this row's tag.
		 */
		public static PetCircleItemList getHolder(View convertView){
			PetCircleItemList holder = (PetCircleItemList) convertView.getTag();
			if(null == holder){
				holder = new PetCircleItemList(convertView);
				convertView.setTag(holder);
			}
			return holder;
		}
	}
}
