/*
 * Holds the views of one location row for a RecyclerView adapter: the constructor finds the name
 * text, the address text and the root layout by id once, so each later bind reuses them instead of
 * searching the item view again.
 */
package com.valtedex.rundapro.tabPetCircle.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtedex.rundapro.R;

public class AddressViewHolder extends RecyclerView.ViewHolder {
    public final TextView nameText;
    public final TextView addressText;
    public final LinearLayout rootLayout;

    public AddressViewHolder(View itemView)

    {
        super(itemView);

        nameText = (TextView) itemView.findViewById(R.id.tv_location_name);
        addressText = (TextView) itemView.findViewById(R.id.tv_location_address);
        rootLayout = (LinearLayout) itemView.findViewById(R.id.orientation_ll_root);
    }
}
