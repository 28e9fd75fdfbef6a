/*
 * Renders friend rows with name, signature and a round avatar from a list set through setList,
 * which must be called before the ListView asks for a count, since getCount reads the list
 * directly. getView pulls one FriendListBean per position, fills the cached views of its
 * FriendList holder and hands the avatar URL to ImageLoader. getList returns the same list object,
 * so callers can modify it and then notify the adapter.
 */
package com.valtedex.rundapro.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valtedex.rundapro.R;
import com.valtedex.rundapro.bean.FriendListBean;
import com.valtedex.rundapro.global.BaseApplication;
import com.valtedex.rundapro.utils.ImageLoaderOptions;

import java.util.List;

/**
 * 朋友列表
 *
 *
 */
public class FriendListAdapter extends BaseAdapter {
    private List<FriendListBean> friendList;

    public void setList(List<FriendListBean> list) {
        this.friendList = list;
    }
    public List<FriendListBean> getList() {
        return friendList;
    }
    @Override
    public int getCount() {
        return friendList.size();
    }

    @Override
    public Object getItem(int position) {
        return friendList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they change when the list is reordered.
        return position;
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(BaseApplication.getContext(), R.layout.friend_list_adapter, null);
        }
        FriendList holder = FriendList.getHolder(convertView);
        String userName = friendList.get(position).userName;
        holder.tv_friendname.setText(userName);
        String signature = friendList.get(position).signature;
        // A blank signature still gets text set, a single space, because a recycled row would
        // otherwise keep the signature of the friend it showed before.
        if (!TextUtils.isEmpty(signature)) {
            holder.tv_friendsing.setText(signature);
        } else {
            holder.tv_friendsing.setText(" ");
        }
        String headUrl = friendList.get(position).headUrl;
        ImageLoader.getInstance().displayImage(headUrl, holder.iv_friendpic, ImageLoaderOptions.list_round);
        return convertView;
    }

    static class FriendList {
        private ImageView iv_friendpic;
        private TextView tv_friendname;
        private TextView tv_friendsing;

        public FriendList(View convertView) {
            iv_friendpic = (ImageView) convertView.findViewById(R.id.iv_friendpic);
            tv_friendname = (TextView) convertView.findViewById(R.id.tv_friendname);
            tv_friendsing = (TextView) convertView.findViewById(R.id.tv_friendsing);
        }

        /**
         * The holder is made once per row view and kept in its tag, so recycling skips the three
         * lookups.
         */
        public static FriendList getHolder(View convertView) {
            FriendList holder = (FriendList) convertView.getTag();
            if (holder == null) {
                holder = new FriendList(convertView);
                convertView.setTag(holder);
            }
            return holder;
        }
    }
}
