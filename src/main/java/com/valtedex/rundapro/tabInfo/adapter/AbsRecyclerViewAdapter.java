/*
 * Base RecyclerView adapter that attaches click and long-click handlers to each bound item view
 * and keeps a list of extra scroll listeners. The constructor registers a ScrollForwarder built
 * from this adapter on the RecyclerView. The handlers made in onBindViewHolder are given this
 * adapter, the bound position and the holder, while the callbacks to reach are kept in
 * itemClickListener and itemLongClickListener.
 */
package com.valtedex.rundapro.tabInfo.adapter;

import android.content.Context;
import android.support.annotation.IdRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 基础适配器,增加了点击监听和长按监听
 */
public abstract class AbsRecyclerViewAdapter
        extends RecyclerView.Adapter<AbsRecyclerViewAdapter.ClickableViewHolder> {

    /**
     * Filled by addScrollListener, which does not filter duplicates, so adding the same listener
     * twice keeps both entries.
     */
    protected List<RecyclerView.OnScrollListener> scrollListeners;
    protected RecyclerView recyclerView;
    OnItemClickListener itemClickListener;
    OnItemLongClickListener itemLongClickListener;
    /**
     * The constructor does not set this, so getContext returns null until setContext is called.
     */
    private Context context;
    /**
     * Passes a ScrollForwarder for this adapter to rv.addOnScrollListener at construction, so rv must be non-null.
     */
    public AbsRecyclerViewAdapter(RecyclerView rv) {
        scrollListeners = new ArrayList<>();
        recyclerView = rv;
        recyclerView.addOnScrollListener(new ScrollForwarder(this));
    }

    public void addScrollListener(RecyclerView.OnScrollListener listener) {
        scrollListeners.add(listener);
    }

    public void setItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setItemLongClickListener(OnItemLongClickListener listener) {
        itemLongClickListener = listener;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    @Override
    public void onBindViewHolder(final ClickableViewHolder holder, final int position) {
        // New handlers are made on every bind and capture the position at bind time. Subclasses
        // that override this method must call super, or clicks stop working.
        holder.getItemView().setOnClickListener(new ItemClickListener(this, position, holder));
        holder.getItemView().setOnLongClickListener(
                new ItemLongClickListener(this, position, holder));
    }

    public interface OnItemClickListener {
        void onItemClick(int position, ClickableViewHolder holder);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(int position, ClickableViewHolder holder);
    }

    /**
     * A non-static inner class, so holders can only be created through an adapter instance.
     */
    public class ClickableViewHolder extends RecyclerView.ViewHolder {

        private View itemView;


        public ClickableViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
        }

        public View getItemView() {
            return itemView;
        }

        /**
         * like View findViewById but auto cast
         *
         * @param id view id
         * @param <T> view type
         * @return the view
         */
        @SuppressWarnings("unchecked")
        public <T extends View> T findView(@IdRes int id) {
            // The cast is unchecked: a wrong type parameter fails with ClassCastException where
            // the result is assigned, and an id that is not found gives null.
            return (T) itemView.findViewById(id);
        }

    }


}
