/*
 * Lists place search results as plain titles, one row per PoiItem in the list given to the
 * constructor. Rows are inflated from the application context and recycled through a ViewHolder
 * kept in the view tag.
 */
package com.valtedex.rundapro.tabPet.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.valtedex.rundapro.R;
import com.valtedex.rundapro.global.PetApplication;

import java.util.List;

public class SearchResultAdapter extends BaseAdapter {
    private List<PoiItem> items;

    public SearchResultAdapter(List<PoiItem> items) {
        // The list is held by reference, so clearing or refilling it from outside changes what the
        // adapter shows once notifyDataSetChanged is called.
        this.items = items;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View itemView;
        if (convertView == null) {
            itemView = View.inflate(PetApplication.getContext(), R.layout.safearea_search_listitem, null);
        } else {
            itemView = convertView;
        }

        SearchResultAdapter.ViewHolder holder = SearchResultAdapter.ViewHolder.getViewHolder(itemView);
        String title = this.items.get(position).getTitle();
        holder.titleText.setText(title);
        return itemView;
    }

    static class ViewHolder {
        private TextView titleText;

        public ViewHolder(View view) {
            this.titleText = (TextView)view.findViewById(R.id.tv_safearea_location_name);
        }

        /**
         * The first call for a row creates the holder and stores it as the tag. Later calls for
         * the recycled row return that stored holder.
         */
        public static SearchResultAdapter.ViewHolder getViewHolder(View view) {
            SearchResultAdapter.ViewHolder holder = (SearchResultAdapter.ViewHolder)view.getTag();
            if (holder == null) {
                holder = new SearchResultAdapter.ViewHolder(view);
                view.setTag(holder);
            }

            return holder;
        }
    }
}
