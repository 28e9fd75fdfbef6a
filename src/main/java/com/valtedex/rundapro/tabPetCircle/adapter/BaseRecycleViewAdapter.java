package com.valtedex.rundapro.tabPetCircle.adapter;

import android.support.v7.widget.RecyclerView;

import com.valtedex.rundapro.tabPetCircle.views.ItemActionListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Base for RecyclerView adapters. Subclasses read the items field directly.
 */
public abstract class BaseRecycleViewAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH>{

    protected List<T> items = new ArrayList<T>();
    protected ItemActionListener itemListener;

    public BaseRecycleViewAdapter() {
    }

    public List<T> getItems() {
        // setItems may store null. This getter swaps it for an empty list, but direct reads of the
        // field do not.
        if (items==null){
            items=new ArrayList<T>();
        }
        return items;
    }

    public void setItems(List<T> items) {
        this.items = items;
    }

    public void setItemListener(ItemActionListener itemListener) {
        this.itemListener = itemListener;
    }
}
