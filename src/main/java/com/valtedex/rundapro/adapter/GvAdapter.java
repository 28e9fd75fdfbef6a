/*
 * Shows each pet's head picture as a round 56 dp cell, at full opacity for the pet at selection
 * and at 40% for the rest.
 */
package com.valtedex.rundapro.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valtedex.rundapro.bean.PetInfoPostionBean;
import com.valtedex.rundapro.utils.CommonUtils;
import com.valtedex.rundapro.utils.ImageLoaderOptions;
import com.valtedex.rundapro.view.CircleImage;

import java.util.ArrayList;
import java.util.List;

/** The voice intercom's pets: one head picture a cell, the chosen pet's in full, the others dimmed. */
public class GvAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Starts empty so getCount is 0 before setList; setList replaces the reference rather than
     * copying.
     */
    private List<PetInfoPostionBean.PetInfos> list = new ArrayList<PetInfoPostionBean.PetInfos>();
    /**
     * -1 matches no position, so every head is dimmed until a pet is chosen.
     */
    private int selection = -1;

    public GvAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<PetInfoPostionBean.PetInfos> list) {
        this.list = list;
    }

    /**
     * Neither setter refreshes the grid itself; the change appears when the grid next redraws or
     * is notified.
     */
    public void setSeclection(int position) {
        selection = position;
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
        ImageView head = (ImageView) convertView;
        if (head == null) {
            // Size and layout params are set only for new cells; recycled ones keep theirs.
            head = new CircleImage(context, null);
            int size = CommonUtils.dip2px(context, 56);
            head.setLayoutParams(new AbsListView.LayoutParams(size, size));
        }
        ImageLoader.getInstance().displayImage(list.get(position).headPic, head, ImageLoaderOptions.circle_options);
        // Reset on every bind, since a recycled cell may carry another pet's alpha.
        head.setAlpha(position == selection ? 1f : 0.4f);
        return head;
    }
}
