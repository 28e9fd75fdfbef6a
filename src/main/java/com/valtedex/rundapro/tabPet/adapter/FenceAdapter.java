/*
 * Backs a ListView of safe zones. Each row shows a zone name, checks its box when isEnabled equals
 * "1", and forwards clicks on its delete area to the registered OnItemClickListener with the row's
 * position. Rows are recycled through a ViewHolder stored in the view tag. Each row returned by
 * getView is also added to swipeLayouts, which callers reach through getSwipeLayouts.
 */
package com.valtedex.rundapro.tabPet.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtedex.rundapro.R;
import com.valtedex.rundapro.tabPet.model.SafeZoneListBean;
import com.valtedex.rundapro.widget.view.SwipeLayout;

import java.util.ArrayList;
import java.util.List;

public class FenceAdapter extends BaseAdapter {
    public Context context;
    OnItemClickListener listener;
    private List<SwipeLayout> swipeLayouts;
    public List<SafeZoneListBean.SafeZoneList> zones;

    public FenceAdapter(Context context) {
        this.context = context;
        this.zones = new ArrayList<>();
        this.swipeLayouts = new ArrayList<>();
    }

    public void setZones(List<SafeZoneListBean.SafeZoneList> zones) {
        // zones is replaced by reference. getCount and getItem read it directly, and this method
        // does not call notifyDataSetChanged.
        this.zones = zones;
    }

    public int getZoneCount() {
        return this.zones.size();
    }

    public List<SwipeLayout> getSwipeLayouts() {
        // An empty list is reported as null, so callers must check for null rather than for an
        // empty list.
        return this.swipeLayouts.size() == 0 ? null : this.swipeLayouts;
    }

    @Override
    public int getCount() {
        return this.zones.size();
    }

    @Override
    public Object getItem(int position) {
        return this.zones.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FenceAdapter.ViewHolder holder;
        View itemView;
        if (convertView != null) {
            itemView = convertView;
            holder = (FenceAdapter.ViewHolder)convertView.getTag();
        } else {
            FenceAdapter.ViewHolder newHolder = new FenceAdapter.ViewHolder();
            View newView = View.inflate(this.context, R.layout.fence_item, null);
            newHolder.deleteLayout = (LinearLayout)newView.findViewById(R.id.ll_deleat);
            newHolder.fenceLayout = (LinearLayout)newView.findViewById(R.id.rb_fence);
            newHolder.fenceText = (TextView)newView.findViewById(R.id.tv_fence);
            newHolder.checkBox = (CheckBox)newView.findViewById(R.id.cb_checkbox);
            newView.setTag(newHolder);
            itemView = newView;
            holder = newHolder;
        }

        holder.fenceText.setText(this.zones.get(position).zoneName);
        // isEnabled is compared as a string, with "1" meaning enabled; any other value leaves the
        // box unchecked. Both branches set the state because a recycled row would otherwise keep
        // the previous zone's check.
        if (this.zones.get(position).isEnabled.equals("1")) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }

        // A new listener is made on every bind to capture this position, so a recycled row reports
        // its current zone. The click reaches listener, which must first be set through
        // setListener.
        holder.deleteLayout.setOnClickListener(new FenceClickListener(this, position));
        this.swipeLayouts.add((SwipeLayout)itemView);
        return itemView;
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    static class ViewHolder {
        public CheckBox checkBox;
        public LinearLayout deleteLayout;
        public LinearLayout fenceLayout;
        public TextView fenceText;

        ViewHolder() {
        }
    }
}
