/*
 * setData only swaps the list reference, and a null list counts as empty. The caller must call
 * notifyDataSetChanged afterwards for the list view to redraw.
 */
package com.valtedex.rundapro.tabMy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valtedex.rundapro.R;
import com.valtedex.rundapro.tabMy.models.FollowAndFansBean;
import com.valtedex.rundapro.utils.ImageLoadFresco;

import java.util.List;

/**
 * The rows of the friends list: each friend's avatar and name.
 */
public class MyFriendAdapter extends BaseAdapter {
    private final Context context;
    private List<FollowAndFansBean.FansList> data;

    public MyFriendAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<FollowAndFansBean.FansList> data) {
        this.data = data;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        // Reads the list directly; the list view only asks for positions below getCount.
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled, so a reused row keeps its old content until the avatar and name below
        // are replaced. Every field a row shows must be set on each call.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_my_friend, parent, false);
        }
        FollowAndFansBean.FansList friend = data.get(position);
        // Each call starts a new circular avatar load into the row's image view.
        new ImageLoadFresco.LoadImageFrescoBuilder(context,
                (SimpleDraweeView) convertView.findViewById(R.id.my_friend_head), friend.getHeadUrl()).setIsCircle(true).build();
        ((TextView) convertView.findViewById(R.id.my_friend_name)).setText(friend.getUserName());
        return convertView;
    }
}
