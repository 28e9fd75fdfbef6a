/*
 * Shows a list of collected entries, each row a title plus an image loaded through the Fresco
 * builder. setCollections replaces the whole backing list and asks the list to redraw. getView
 * reuses a recycled row when one is given, and takes the row's CollectItemHolder from the view tag
 * so the child views are looked up once per inflated row.
 */
package com.valtedex.rundapro.tabInfo.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valtedex.rundapro.R;
import com.valtedex.rundapro.global.PetApplication;
import com.valtedex.rundapro.tabInfo.Entity.CollectBean;
import com.valtedex.rundapro.utils.ImageLoadFresco;

import java.util.ArrayList;
import java.util.List;

public class CollectAdapter extends BaseAdapter {

    /**
     * Owned by the adapter: setCollections copies the caller's items into it, so later changes to
     * the caller's list don't show until setCollections runs again.
     */
    private final List<CollectBean.CollectionList> collections = new ArrayList<>();

    /**
     * Clears and refills instead of swapping the reference, so the field can stay final; an empty
     * list leaves zero rows.
     */
    public void setCollections(List<CollectBean.CollectionList> collections) {
        this.collections.clear();
        this.collections.addAll(collections);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return collections.size();
    }

    @Override
    public Object getItem(int position) {
        return collections.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so an id names a different entry after the list is reloaded in
        // another order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(PetApplication.getContext(), R.layout.layout_collect_adapter, null);
        }
        // The holder comes from the view's tag, so a recycled row skips the findViewById calls.
        CollectItemHolder infoItemHolder = CollectItemHolder.fromView(convertView);

        String content = collections.get(position).getTitle();
        infoItemHolder.titleView.setText(content);
        new ImageLoadFresco.LoadImageFrescoBuilder(PetApplication.getContext(),
                infoItemHolder.imageView, collections.get(position).getImgUrl()).build();
        return convertView;
    }

    static class CollectItemHolder {
        private final SimpleDraweeView imageView;
        private final TextView titleView;

        public CollectItemHolder(View itemView) {
            imageView = (SimpleDraweeView) itemView.findViewById(R.id.iv_info_image);
            titleView = (TextView) itemView.findViewById(R.id.tv_info_title);
        }

        /**
         * Builds and attaches a holder only the first time a view is seen; later calls on the same
         * view return the tagged one.
         */
        public static CollectItemHolder fromView(View itemView) {
            CollectItemHolder holder = (CollectItemHolder) itemView.getTag();
            if (holder == null) {
                holder = new CollectItemHolder(itemView);
                itemView.setTag(holder);
            }
            return holder;
        }
    }
}
