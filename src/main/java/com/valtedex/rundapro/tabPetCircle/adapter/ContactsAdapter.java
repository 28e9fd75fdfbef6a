/*
 * Feeds a list widget with contact rows. Each ConcatList entry becomes a row that shows its
 * userName in a TextView and its headUrl as a circular avatar loaded through Fresco. Rows are
 * inflated once and then recycled: a holder stored in the view's tag lets later binds skip
 * findViewById. The constructor keeps the caller's list by reference, so the caller's changes
 * appear once the owner calls notifyDataSetChanged.
 */
package com.valtedex.rundapro.tabPetCircle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valtedex.rundapro.R;
import com.valtedex.rundapro.tabPetCircle.bean.ConcatListBean;
import com.valtedex.rundapro.utils.ImageLoadFresco;

import java.util.ArrayList;
import java.util.List;

public class ContactsAdapter extends BaseAdapter {
    /**
     * The constructor argument replaces this empty list, so getCount and getItem act on the
     * caller's list.
     */
    private List<ConcatListBean.ConcatList> concatList = new ArrayList<>();
    private Context context;

    public ContactsAdapter(Context context, List<ConcatListBean.ConcatList> concatList) {
        this.context = context;
        this.concatList = concatList;
    }

    @Override
    public int getCount() {
        return concatList.size();
    }

    @Override
    public Object getItem(int position) {
        return concatList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are the row positions, so a row's id changes when items are inserted or removed
        // before it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ContactViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ContactViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.contacts,
                    null);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.avatarView = (SimpleDraweeView) convertView.findViewById(R.id.iv_image);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ContactViewHolder) convertView.getTag();
        }
        viewHolder.nameView.setText(concatList.get(position).userName);
        // A new builder is made and built on every bind, recycled rows included, so the avatar
        // request is issued again each time a row is shown.
        new ImageLoadFresco.LoadImageFrescoBuilder(context, viewHolder.avatarView, concatList.get(position).headUrl).setIsCircle(true).build();
        return convertView;
    }

    private class ContactViewHolder {
        private TextView nameView;
        private SimpleDraweeView avatarView;
    }
}
