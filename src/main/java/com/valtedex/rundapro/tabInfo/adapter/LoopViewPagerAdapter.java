/*
 * Banner pager built on BaseLoopPagerAdapter. setUrls copies a list of strings as the data, each
 * page is inflated from item_viewpager with click listeners for its data position, and a row of
 * dot indicators in indicatorContainer marks the selected item. notifyDataSetChanged rebuilds the
 * dots before handing over to the base class, which pads the pages and restarts the auto-scroll.
 */
package com.valtedex.rundapro.tabInfo.adapter;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valtedex.rundapro.R;

import java.util.ArrayList;
import java.util.List;

public class LoopViewPagerAdapter extends BaseLoopPagerAdapter {

    private final ViewGroup indicatorContainer;
    private final List<String> urls;
    /**
     * Index of the dot that is currently activated; it starts at 0, the first dot.
     */
    private int currentPosition;
    Activity activity;
    /**
     * Page backgrounds are taken from this array by data position, not from the urls, so every
     * data position needs an entry here.
     */
    private int[] imageResIds = {
            R.drawable.petcare_guide,
            R.drawable.petcare_publicity
    };

    @Override
    public Object getItem(int position) {
        return getUrl(position);

    }

    public LoopViewPagerAdapter(Activity activity, ViewPager viewPager, ViewGroup indicatorContainer) {
        super(viewPager);
        this.activity = activity;
        this.indicatorContainer = indicatorContainer;
        urls = new ArrayList<>();

    }

    public void setUrls(List<String> urls) {
        // The list is copied, so later changes to the caller's list have no effect until setUrls
        // is called again.
        this.urls.clear();
        this.urls.addAll(urls);
        notifyDataSetChanged();
    }

    private void updateIndicators() {
        // Dots are rebuilt only when their count differs and there is more than one url; with a
        // single url they are left as they were.
        if (indicatorContainer.getChildCount() != urls.size() && urls.size() > 1) {
            indicatorContainer.removeAllViews();

            Resources res = indicatorContainer.getResources();
            int indicatorSize = res.getDimensionPixelOffset(R.dimen.indicator_size);
            int indicatorMargin = res.getDimensionPixelOffset(R.dimen.indicator_margin);

            for (int i = 0; i < getDataCount(); i++) {
                ImageView image = new ImageView(indicatorContainer.getContext());
                image.setAlpha(180);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        indicatorSize, indicatorSize);
                // Each dot gets only a left margin, so the row begins with a gap before the first
                // dot.
                params.setMargins(indicatorMargin, 0, 0, 0);
                params.gravity = Gravity.CENTER;
                image.setLayoutParams(params);
                image.setImageDrawable(res.getDrawable(R.drawable.selector_indicator));
                indicatorContainer.addView(image);
            }
        }
    }

    @Override
    public void notifyDataSetChanged() {
        // The dots must exist before the base class runs, because moving the pager may call
        // onItemSelected, which reads them.
        updateIndicators();
        super.notifyDataSetChanged();
    }

    @Override
    public int getDataCount() {
        return urls.size();
    }

    public String getUrl(int position) {
        return urls.get(position);
    }

    @Override
    public View createView(int position, View convertView, ViewGroup parent) {
        BannerViewHolder holder;
        // When convertView is null a new view is inflated and its holder is kept in the tag;
        // otherwise the holder is read back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_viewpager, parent, false);
            holder = new BannerViewHolder();
            holder.banner = (SimpleDraweeView) convertView.findViewById(R.id.ivBanner);
            holder.titleView = (TextView) convertView.findViewById(R.id.tvName);
            holder.playButton = (Button) convertView.findViewById(R.id.petinfo_viewpager_player);
            convertView.setTag(holder);
        } else {
            holder = (BannerViewHolder) convertView.getTag();
        }
        // Listeners are replaced on every call and carry the data position, not the padded page
        // slot.
        convertView.setOnClickListener(new OpenPublicityAltListener(this, position));


        holder.banner.setBackgroundResource(imageResIds[position]);
        holder.playButton.setOnClickListener(new OpenPublicityListener(this, position));


        return convertView;
    }


    @Override
    public void onItemSelected(int position) {
        // setActivated needs API level 11, so older devices skip the toggle but still track
        // currentPosition.
        if (Build.VERSION.SDK_INT >= 11) {
            indicatorContainer.getChildAt(currentPosition).setActivated(false);
            indicatorContainer.getChildAt(position).setActivated(true);
        }
        currentPosition = position;
    }

    public static class BannerViewHolder {

        SimpleDraweeView banner;
        TextView titleView;
        Button playButton;
    }

}
