/*
 * Backs a ListView of pets. Each row shows the pet name and a circular head picture loaded through
 * ImageLoadFresco. Its delete button reports the row position to the OnDeleteListener, and its
 * info area opens PetInfoActivity with the whole list and that position. setPetInfos copies new
 * entries into the adapter's own list and redraws. Each row built by getView is collected in
 * swipeLayouts for getSwipeLayouts.
 */
package com.valtedex.rundapro.tabPet.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valtedex.rundapro.R;
import com.valtedex.rundapro.global.PetApplication;
import com.valtedex.rundapro.tabPet.Entity.PetInfoPostionBean;
import com.valtedex.rundapro.utils.ImageLoadFresco;
import com.valtedex.rundapro.widget.view.SwipeLayout;

import java.util.ArrayList;
import java.util.List;

public class PetAdapter extends BaseAdapter {
    final Activity activity;
    OnDeleteListener deleteListener;
    private LayoutInflater inflater;
    List<PetInfoPostionBean.PetInfos> petInfos;
    private List<SwipeLayout> swipeLayouts;

    public PetAdapter(Activity activity, Context context) {
        this.inflater = LayoutInflater.from(context);
        this.activity = activity;
        this.petInfos = new ArrayList<>();
        this.swipeLayouts = new ArrayList<>();
    }

    public void setPetInfos(List<PetInfoPostionBean.PetInfos> list) {
        // The adapter keeps its own list and copies the entries into it, so the caller's list is
        // not shared. Clearing first drops the old entries before notifyDataSetChanged redraws.
        // The argument must not be null, because addAll throws on null.
        this.petInfos.clear();
        this.petInfos.addAll(list);
        this.notifyDataSetChanged();
    }

    public int getPetCount() {
        return this.petInfos.size();
    }

    public List<SwipeLayout> getSwipeLayouts() {
        // Returns null instead of an empty list while no row has been built yet.
        return this.swipeLayouts.size() == 0 ? null : this.swipeLayouts;
    }

    public void setDeleteListener(OnDeleteListener listener) {
        this.deleteListener = listener;
    }

    @Override
    public int getCount() {
        return this.petInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return this.petInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View itemView;
        if (convertView == null) {
            // Fresh rows are inflated with the application context rather than the activity, and
            // without a parent.
            itemView = View.inflate(PetApplication.getContext(), R.layout.swipelayout_item, null);
        } else {
            itemView = convertView;
        }

        // getViewHolder reuses the holder stored in the row's tag, and creates and stores one only
        // for a fresh row.
        PetAdapter.ViewHolder holder = PetAdapter.ViewHolder.getViewHolder(itemView);
        holder.deviceName.setText(this.petInfos.get(position).petName);
        // Both listeners are recreated on every bind so they carry the current position of a
        // recycled row.
        holder.deleteButton.setOnClickListener(new PetDeleteClickListener(this, position));
        holder.equipmentInfo.setOnClickListener(new PetInfoClickListener(this, position));
        (new ImageLoadFresco.LoadImageFrescoBuilder(PetApplication.getContext(), holder.image, this.petInfos.get(position).headPic)).setIsCircle(true).build();
        this.swipeLayouts.add((SwipeLayout)itemView);
        return itemView;
    }

    public interface OnDeleteListener {
        void onDelete(int position);
    }

    static class ViewHolder {
        private TextView label;
        private SimpleDraweeView image;
        private ImageButton deleteButton;
        private RelativeLayout equipmentInfo;
        private TextView deviceName;

        public ViewHolder(View view) {
            this.image = (SimpleDraweeView)view.findViewById(R.id.iv_petimage);
            this.deleteButton = (ImageButton)view.findViewById(R.id.ll_deleat);
            this.deviceName = (TextView)view.findViewById(R.id.tv_devicename);
            this.equipmentInfo = (RelativeLayout)view.findViewById(R.id.rl_equipment_info);
        }

        public static PetAdapter.ViewHolder getViewHolder(View view) {
            PetAdapter.ViewHolder holder = (PetAdapter.ViewHolder)view.getTag();
            if (holder == null) {
                holder = new PetAdapter.ViewHolder(view);
                view.setTag(holder);
            }

            return holder;
        }
    }
}
