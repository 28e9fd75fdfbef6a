/*
 * Backs the fans list. setFans copies in a new list and refreshes, and getView binds each row's
 * name and portrait. FansViewHolder keeps a row's views in its tag for reuse. Each row's follow
 * and cancel areas get their own click listener bound to the row index. Both listeners read the
 * package-visible fans and listener fields and report a type code, so setListener must be called
 * before a tap.
 */
package com.valtedex.rundapro.tabPetCircle.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valtedex.rundapro.R;
import com.valtedex.rundapro.global.PetApplication;
import com.valtedex.rundapro.tabPetCircle.bean.MyFansBean;
import com.valtedex.rundapro.utils.ImageLoadFresco;

import java.util.ArrayList;
import java.util.List;

public class MyFansAdapter extends BaseAdapter {

    /**
     * Package-visible so the follow and cancel listeners can read the user id at the tapped
     * position.
     */
    List<MyFansBean.MyFansList> fans = new ArrayList<>();

    FansActionListener listener;



    public static interface FansActionListener{
        /**
         * type is 1 when sent by FansFollowClickListener and 2 when sent by
         * FansCancelClickListener.
         */
        public void onAction(int position, String id,int type);
    }

    public void setListener(FansActionListener listener){
        this.listener = listener;
    }
    /**
     * Clears, then copies the caller's elements, so the adapter owns its own list.
     */
    public void setFans(List<MyFansBean.MyFansList> fans) {
        this.fans.clear();
        this.fans.addAll(fans);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return fans.size();
    }

    @Override
    public Object getItem(int i) {
        return fans.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if(view == null) {
            view = View.inflate(PetApplication.getContext(), R.layout.layout_myfans_adapter, null);
        }
        // Reuses the holder stored in the view's tag, or creates one and stores it for a fresh
        // view.
        FansViewHolder holder = FansViewHolder.from(view);
        fans.get(i).getFansStatus();


        holder.userName.setText(fans.get(i).getUserName());


        // Both buttons get fresh listeners on each bind, so a recycled row always reports its
        // current index.
        holder.followButton.setOnClickListener(new FansFollowClickListener(this,i));

        holder.cancelButton.setOnClickListener(new FansCancelClickListener(this,i));


        // The portrait is loaded through the builder with circle cropping turned off.
        new ImageLoadFresco.LoadImageFrescoBuilder(PetApplication.getContext(), holder.portrait, fans.get(i).getHeadUrl())
                .setIsCircle(false).build();



        return view;
    }

    static class FansViewHolder{
        TextView userName;
        RelativeLayout followButton;
        RelativeLayout cancelButton;
        SimpleDraweeView portrait;

        public FansViewHolder(View v) {
            userName = (TextView) v.findViewById(R.id.myfolloying_username);
            followButton = (RelativeLayout) v.findViewById(R.id.circle_follow);
            cancelButton = (RelativeLayout) v.findViewById(R.id.circle_cancelfollow);
            portrait = (SimpleDraweeView) v.findViewById(R.id.myfollowing_portrait);
        }

        public static FansViewHolder from(View v){
            FansViewHolder holder = (FansViewHolder) v.getTag();
            if(holder == null) {
                holder = new FansViewHolder(v);
                v.setTag(holder);
            }
            return  holder;
        }

    }
}
