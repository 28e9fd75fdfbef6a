/*
 * Feeds a RecyclerView with warning entries. Each row shows the warninningInfo text and createOn
 * time of one WaringListBaen.WarningList and loads its headUrl as a circular image through
 * ImageLoadFresco. setWarnings replaces the list and clearWarnings empties it. Neither method
 * notifies the RecyclerView, so the caller has to trigger a refresh afterwards.
 */
package com.valtedex.rundapro.tabPet.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valtedex.rundapro.R;
import com.valtedex.rundapro.tabPet.Entity.WaringListBaen;
import com.valtedex.rundapro.utils.ImageLoadFresco;

import java.util.ArrayList;

public class AlarmAdapter extends RecyclerView.Adapter<AlarmAdapter.ViewHolder> {
    private Context context;
    private final LayoutInflater inflater;
    private ArrayList<WaringListBaen.WarningList> warnings;

    public AlarmAdapter(Context context) {
        this.context = context;
        this.warnings = new ArrayList<>();
        this.inflater = LayoutInflater.from(context);
    }

    public void setWarnings(ArrayList<WaringListBaen.WarningList> warnings) {
        // The given list is kept by reference, not copied. Later changes the caller makes to it
        // show up in the rows, and clearWarnings then also empties the caller's list.
        this.warnings = warnings;
    }

    public void clearWarnings() {
        this.warnings.clear();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = this.inflater.inflate(R.layout.activity_alarm_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.nameText.setText(this.warnings.get(position).warinningInfo);
        holder.timeText.setText(this.warnings.get(position).createOn);
        (new ImageLoadFresco.LoadImageFrescoBuilder(this.context, holder.image, this.warnings.get(position).headUrl)).setIsCircle(true).build();
    }

    @Override
    public int getItemCount() {
        return this.warnings.size();
    }

    /**
     * Caches the three views of one row so onBindViewHolder does not repeat the findViewById
     * lookups.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        SimpleDraweeView image;
        TextView timeText;

        public ViewHolder(View view) {
            super(view);
            this.nameText = (TextView)view.findViewById(R.id.alarm_name);
            this.timeText = (TextView)view.findViewById(R.id.alarm_canler);
            this.image = (SimpleDraweeView)view.findViewById(R.id.iv_alarm_list_item);
        }
    }
}
