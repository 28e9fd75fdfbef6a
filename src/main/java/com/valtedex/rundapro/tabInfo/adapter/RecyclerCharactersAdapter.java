/*
 * Feeds a staggered-grid RecyclerView whose first row is an image pager and whose other rows are
 * info cards, taken from groups laid out one after another. sectionOffsets stores how many cards
 * come before each group, and sectionOf and positionInSection use it to turn an adapter position
 * back into a group and child index, so it must be rebuilt whenever the groups change. Card clicks
 * go through the listener classes to ItemActionListener. The like and collect listeners also set
 * hostToggled and collectionToggled, which toggleHost and toggleCollection read when they update
 * the entry and redraw its row.
 */
package com.valtedex.rundapro.tabInfo.adapter;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valtedex.rundapro.R;
import com.valtedex.rundapro.global.PetApplication;
import com.valtedex.rundapro.tabInfo.Entity.TestInfoBean;
import com.valtedex.rundapro.utils.ImageLoadFresco;

import java.util.ArrayList;
import java.util.List;

public class RecyclerCharactersAdapter extends AbsRecyclerViewAdapter {

    /**
     * URLs shown by the pager row; handed to LoopViewPagerAdapter on each pager bind.
     */
    private final List<String> imageUrls;
    private final List<TestInfoBean> infoGroups;

    /**
     * One entry per group, built by recomputeSectionOffsets. Example: groups of 3 and 2 cards give
     * [0, 3].
     */
    private final List<Integer> sectionOffsets;
    private static final int TYPE_PAGER = 0;
    private static final int TYPE_CHILD = 2;

    /**
     * Created on the first pager bind and kept, so later binds only pass it new URLs.
     */
    private LoopViewPagerAdapter pagerAdapter;
    //是否是喜欢和收集
    boolean hostToggled = true;
    /**
     * Set by the click listeners just before they call the ItemActionListener; true makes
     * toggleHost or toggleCollection remove the like or collection, false makes it add one.
     */
    boolean collectionToggled = true;

    private Activity activity;

    public RecyclerCharactersAdapter(Activity activity, RecyclerView recyclerView) {
        super(recyclerView);
        this.activity = activity;
        imageUrls = new ArrayList<>();
        infoGroups = new ArrayList<>();
        sectionOffsets = new ArrayList<>();
    }

    /**
     * Replaces the URLs and groups; the groups go through appendInfoGroups so the offsets are
     * rebuilt.
     */
    public void setData(List<String> recommendedUrls, List<TestInfoBean> infoGroups) {
        this.imageUrls.clear();
        this.infoGroups.clear();

        this.imageUrls.addAll(recommendedUrls);
        appendInfoGroups(infoGroups);
    }

    /**
     * Adds groups after the current ones, for paging in more data, and rebuilds the offset table.
     */
    public void appendInfoGroups(List<TestInfoBean> infoGroups) {
        this.infoGroups.addAll(infoGroups);
        notifyDataSetChanged();
        recomputeSectionOffsets();
    }

    /**
     * Receives all card actions; it must be set through setItemClickListener before any card is
     * clicked, since the listeners call it directly.
     */
    ItemActionListener listener;
    public interface ItemActionListener {
        void onHostClick(int groupPosition, int childPosition, String idNum, int status);

        void onCollectionClick(int groupPosition, int childPosition, String idNum, int status, String url);

        void onDetailClick(String url, String idNum, String isHost, String isCollection, int childPosition, String content, String imageUrl);
    }

    public void setItemClickListener(ItemActionListener listener) {
        this.listener = listener;
    }

    /**
     * Updates the entry in place rather than reloading. The row to redraw is the group offset plus
     * the child index plus one for the pager: with offsets [0, 3], group 1 child 1 is position 5.
     */
    public void toggleHost(int groupPosition, int childPosition) {
        TestInfoBean.InformationList info = infoGroups.get(groupPosition).informationList.get(childPosition);
        if (hostToggled) {
            info.setIsHost("0");
            info.setHostsCount(info.getHostsCount() - 1);
        } else {
            info.setIsHost("1");
            info.setHostsCount(info.getHostsCount() + 1);
        }
        notifyItemChanged(sectionOffsets.get(groupPosition) + childPosition + 1);
    }

    /**
     * Works like toggleHost but on the collection flag and count, steered by collectionToggled.
     */
    public void toggleCollection(int groupPosition, int childPosition) {
        TestInfoBean.InformationList info = infoGroups.get(groupPosition).informationList.get(childPosition);
        if (collectionToggled) {
            info.setIsCollection("0");
            info.setCollectionsCount(info.getCollectionsCount() - 1);
        } else {
            info.setIsCollection("1");
            info.setCollectionsCount(info.getCollectionsCount() + 1);

        }
        notifyItemChanged(sectionOffsets.get(groupPosition) + childPosition + 1);
    }


    @Override
    public ClickableViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onViewAttachedToWindow(ClickableViewHolder holder) {
        applyFullSpan(holder);
    }

    /**
     * Runs on attach because by then the holder has layout params from the grid; marking the pager
     * full-span makes it cover every column instead of one.
     */
    public void applyFullSpan(ClickableViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        int position = holder.getLayoutPosition();
        int type = getItemViewType(position);

        // The pager header spans all columns of the staggered grid
        if (isPagerType(type)) {
            ViewGroup.LayoutParams lp = holder.getItemView().getLayoutParams();
            if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                StaggeredGridLayoutManager.LayoutParams sglp = (StaggeredGridLayoutManager.LayoutParams) lp;
                sglp.setFullSpan(true);
            }
        }
    }

    public ClickableViewHolder createHolder(ViewGroup parent, int viewType) {
        ClickableViewHolder holder;
        View itemView;
        switch (getItemViewType(viewType)) {
            case TYPE_PAGER:
                itemView = inflateItem(parent, R.layout.layout_viewpager);
                holder = new ViewPagerHolder(itemView);
                break;
            case TYPE_CHILD:
                itemView = inflateItem(parent, R.layout.cardview_item_image);
                holder = new ChildHolder(itemView);
                break;
            default:
                throw new IllegalArgumentException("Wrong type!");
        }
        return holder;
    }

    private boolean isPagerType(int type) {
        return type == TYPE_PAGER;
    }

    @Override
    public void onBindViewHolder(ClickableViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        switch (getItemViewType(position)) {
            case TYPE_PAGER:
                bindPagerHolder((ViewPagerHolder) holder);
                break;
            case TYPE_CHILD:
                bindChildHolder((ChildHolder) holder, sectionOf(position), positionInSection(position));
                break;
        }
    }

    @Override
    public int getItemCount() {
        // The pager row always counts, since every child position is offset by it. Example: 2 URLs
        // and groups of 3 and 2 children give 1 + 3 + 2 = 6.
        int itemCount = 1;
        for (int i = 0; i < getGroupCount(); i++) {
            itemCount += getSectionSize(i);
        }
        return itemCount;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_PAGER : TYPE_CHILD;
    }

    private void bindPagerHolder(ViewPagerHolder holder) {
        if (holder.pager.getAdapter() == null) {
            pagerAdapter = new LoopViewPagerAdapter(activity, holder.pager, holder.indicatorContainer);
            holder.pager.setAdapter(pagerAdapter);
            holder.pager.addOnPageChangeListener(pagerAdapter);
            pagerAdapter.setUrls(imageUrls);
        } else {
            pagerAdapter.setUrls(imageUrls);
        }
    }

    /**
     * Refreshes text, counts, icons and click listeners on every bind, because a recycled holder
     * still carries the previous entry's values and listeners.
     */
    private void bindChildHolder(ChildHolder holder, int sectionIndex, int itemIndex) {
        final TestInfoBean.InformationList info = infoGroups.get(sectionIndex).informationList.get(itemIndex);

        holder.titleView.setText(info.content);
        holder.likeCountView.setText(info.hostsCount + "");
        holder.collectCountView.setText(info.collectionsCount + "");
        // "0" shows the plain icon; any other value shows the pink one, matching what the toggle
        // listeners treat as set.
        if (info.isHost.equals("0")) {
            holder.likeIcon.setBackgroundResource(R.drawable.heart);
        } else {
            holder.likeIcon.setBackgroundResource(R.drawable.tabinfo_heart_pink);
        }
        if (info.isCollection.equals("0")) {
            holder.collectIcon.setBackgroundResource(R.drawable.box);
        } else {
            holder.collectIcon.setBackgroundResource(R.drawable.tabinfo_collect_pink);
        }

        // New listeners capture this entry and its group and child indexes, so a click always
        // reports the card that is shown now.
        holder.likeIcon.setOnClickListener(new HostToggleListener(this, info, sectionIndex, itemIndex));
        holder.collectIcon.setOnClickListener(new CollectToggleListener(this, info, sectionIndex, itemIndex));

        holder.imageView.setOnClickListener(new DetailClickListener(this, info, itemIndex));

        new ImageLoadFresco.LoadImageFrescoBuilder(PetApplication.getContext(),
                holder.imageView, info.bigPicPath).build();
    }

    // Finds the group an adapter position belongs to; position 0 is the pager
    int sectionOf(int position) {
        // Scans from the last group back and takes the first whose offset is below the position.
        // With offsets [0, 3]: position 5 gives group 1, and position 3 fails 3 > 3 and gives
        // group 0.
        for (int i = sectionOffsets.size() - 1; i >= 0; i--) {
            if (position > sectionOffsets.get(i))
                return i;
        }
        return 1;
    }

    // Stores for each group the number of child items in the groups before it
    public void recomputeSectionOffsets() {
        sectionOffsets.clear();
        int runningOffset = 0;
        for (int i = 0; i < getGroupCount(); i++) {
            // Each group starts where the previous one ended: for sizes 3 and 2 this yields 0,
            // then 0 + 3 = 3.
            runningOffset = i == 0 ? 0 : runningOffset + getSectionSize(i - 1);
            sectionOffsets.add(runningOffset);
        }
    }

    /**
     * Subtracts the group's start and the pager row. Example: position 5 with offset 3 gives child
     * 1, and position 3 with offset 0 gives child 2.
     */
    int positionInSection(int position) {
        int sectionStart = sectionOffsets.get(sectionOf(position));
        return position - sectionStart - 1;
    }

    private View inflateItem(ViewGroup parent, int layout) {
        return LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
    }

    public int getSectionSize(int section) {
        List<TestInfoBean.InformationList> list = infoGroups.get(section).informationList;
        // A group with no child list counts as empty, so it adds no rows and no offset.
        return list == null ? 0 : list.size();
    }

    public int getGroupCount() {
        return infoGroups.size();
    }

    public class ViewPagerHolder extends ClickableViewHolder {

        ViewPager pager;

        ViewGroup indicatorContainer;

        public ViewPagerHolder(View itemView) {
            super(itemView);
            pager = (ViewPager) itemView.findViewById(R.id.viewPager);
            indicatorContainer = (ViewGroup) itemView.findViewById(R.id.indicators);
        }
    }

    public class ChildHolder extends ClickableViewHolder {

        TextView titleView;
        TextView likeCountView;
        TextView collectCountView;
        ImageView likeIcon;
        ImageView collectIcon;
        SimpleDraweeView imageView;

        public ChildHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_card_title);
            likeCountView = (TextView) itemView.findViewById(R.id.tv_card_like);
            collectCountView = (TextView) itemView.findViewById(R.id.tv_card_gather);
            likeIcon = (ImageView) itemView.findViewById(R.id.tabinfo_islike);
            collectIcon = (ImageView) itemView.findViewById(R.id.tableinfo_iscollect);
            imageView = (SimpleDraweeView) itemView.findViewById(R.id.img_card_image);
        }
    }
}
