/*
 * Binds an album's ImageItems into grid cells, each with the picture, a toggle and a mark button.
 * Whether a cell looks picked comes only from selectedDataList at bind time. A tap on the toggle
 * is passed to the listener with the toggle, position, new checked state and mark button, so the
 * listener can update the shared selection and the cell's look.
 */
package com.valtedex.rundapro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ToggleButton;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valtedex.rundapro.R;
import com.valtedex.rundapro.items.ImageItem;
import com.valtedex.rundapro.utils.ImageLoaderOptions;

import java.util.ArrayList;

/**
 * An album's pictures in a grid, each with a toggle over it and a mark shown when it is picked;
 * a toggle's change goes to the OnItemClickListener, which decides whether the pick stands.
 */
public class AlbumGridViewAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<ImageItem> dataList;
    /**
     * Held by reference, so changes the listener makes to it show at the next bind.
     */
    private final ArrayList<ImageItem> selectedDataList;
    /**
     * Null until set; taps then only flip the toggle.
     */
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(ToggleButton view, int position, boolean isChecked, Button chooseBt);
    }

    public AlbumGridViewAdapter(Context context, ArrayList<ImageItem> dataList, ArrayList<ImageItem> selectedDataList) {
        this.context = context;
        this.dataList = dataList;
        this.selectedDataList = selectedDataList;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.feed_album_item, parent, false);
        }
        ImageView image = (ImageView) convertView.findViewById(R.id.feed_album_image);
        final ToggleButton toggle = (ToggleButton) convertView.findViewById(R.id.feed_album_toggle);
        final Button choose = (Button) convertView.findViewById(R.id.feed_album_choose);
        ImageItem item = dataList.get(position);
        ImageLoader.getInstance().displayImage("file://" + item.getImagePath(), image, ImageLoaderOptions.gridview);
        // Uses contains, so membership follows ImageItem's equals.
        boolean picked = selectedDataList.contains(item);
        // Set on every bind because cells are recycled and would otherwise keep another picture's
        // state.
        toggle.setChecked(picked);
        choose.setVisibility(picked ? View.VISIBLE : View.GONE);
        // Rebound on each bind so the handler carries this cell's current position.
        toggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(toggle, position, toggle.isChecked(), choose);
                }
            }
        });
        return convertView;
    }
}
