/*
 * Feeds a horizontal strip of friend avatars: each item shows only the headUrl of its
 * FriendListBean, loaded by ImageLoader with the gridview display options. The list passed in is
 * kept by reference, so changes to it appear once the adapter is notified. Rows are recycled
 * through the SelectFriendList holder stored in each view's tag.
 */
package com.valtedex.rundapro.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valtedex.rundapro.R;
import com.valtedex.rundapro.bean.FriendListBean;
import com.valtedex.rundapro.global.BaseApplication;
import com.valtedex.rundapro.utils.ImageLoaderOptions;

import java.util.List;

/**
 * 水平listview
 */
public class DynaMicHorizontalListViewAdapter extends BaseAdapter {
    private List<FriendListBean> horizontalList;

    public DynaMicHorizontalListViewAdapter(List<FriendListBean> horizontalList) {
        this.horizontalList = horizontalList;
    }

    @Override
    public int getCount() {
        return horizontalList.size();
    }

    @Override
    public Object getItem(int position) {
        return horizontalList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(BaseApplication.getContext(), R.layout.dynamichorizontal_list_item, null);
        }
        // A recycled view already carries its holder, so only newly inflated views pay for the
        // findViewById lookup.
        SelectFriendList holder = SelectFriendList.getHolder(convertView);
        String headUrl = horizontalList.get(position).headUrl;
        ImageLoader.getInstance().displayImage(headUrl, holder.iv_selectfriend, ImageLoaderOptions.gridview);
        return convertView;
    }

    static class SelectFriendList {
        private ImageView iv_selectfriend;

        public SelectFriendList(View convertView) {
            iv_selectfriend = (ImageView) convertView.findViewById(R.id.iv_selectfriend);
        }

        /**
         * Returns the cached holder from the tag, or builds and stores one on first use.
         */
        public static SelectFriendList getHolder(View convertView) {
            SelectFriendList holder = (SelectFriendList) convertView.getTag();
            if (holder == null) {
                holder = new SelectFriendList(convertView);
                convertView.setTag(holder);
            }
            return holder;
        }
    }
}
