/*
 * Backs a list of users being followed. setConcerns copies in a new list and refreshes the list
 * view. getView binds each row's name, status label and portrait, and ConcernViewHolder keeps a
 * row's looked-up views in the row's tag so recycled rows skip the lookups. Each row's cancel area
 * gets a ConcernCancelClickListener bound to that row's index, which reads the package-visible
 * concerns and listener fields when tapped. setListener has to be called before any cancel tap,
 * because the click path reads listener without checking it.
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
import com.valtedex.rundapro.tabPetCircle.bean.MyConcerBean;
import com.valtedex.rundapro.utils.ImageLoadFresco;

import java.util.ArrayList;
import java.util.List;

public class ConcernAdapter extends BaseAdapter {

    /**
     * Package-visible so the cancel click listener can look up a user id by position. The list is
     * only ever replaced as a whole.
     */
    List<MyConcerBean.MyConcernList> concerns = new ArrayList<>();

    ConcernActionListener listener;

        public static interface ConcernActionListener {
            public void onAction(int position, String id);
        }

    /**
     * Clears the list, then copies the caller's elements in, so later changes to the caller's list
     * are not seen until the next call.
     */
    public void setConcerns(List<MyConcerBean.MyConcernList> concerns) {
        this.concerns.clear();
        this.concerns.addAll(concerns);
        notifyDataSetChanged();
    }

    public void setListener(ConcernActionListener listener){
        this.listener = listener;
    }


    @Override
    public int getCount() {
        return concerns.size();
    }

    @Override
    public Object getItem(int i) {
        return concerns.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is just the row index.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if(view == null) {
            view = View.inflate(PetApplication.getContext(), R.layout.layout_myfollowing_myconcern, null);
        }
        // A recycled view already carries its holder in its tag; a newly inflated view gets a
        // holder here.
        ConcernViewHolder holder = ConcernViewHolder.from(view);
        holder.userName.setText(concerns.get(i).getUserName());

        // Status "0" shows the follow label; any other value shows the mutual-follow label.
        if(concerns.get(i).getConcernStatus().equals("0")){

            holder.statusText.setText("关注");

        }else {

            holder.statusText.setText("互相关注");

        }

        // A new listener is attached on every bind, replacing the old one, so a recycled row
        // reports its current index and not the one it had before.
        holder.cancelButton.setOnClickListener(new ConcernCancelClickListener(this,i));

        new ImageLoadFresco.LoadImageFrescoBuilder(PetApplication.getContext(), holder.portrait, concerns.get(i).getHeadUrl())
                .setIsCircle(false).build();


        return view;
    }

    static class ConcernViewHolder{
        private SimpleDraweeView portrait;
        private TextView userName;
        private TextView statusText;
        private RelativeLayout cancelButton;

        public ConcernViewHolder(View v) {
            portrait = (SimpleDraweeView) v.findViewById(R.id.myfollowing_portrait);
            userName = (TextView) v.findViewById(R.id.myfolloying_username);
            statusText = (TextView) v.findViewById(R.id.tv_myfollowing);
            cancelButton = (RelativeLayout) v.findViewById(R.id.rl_cancel_concern);
        }

        public static ConcernViewHolder from(View v){
            ConcernViewHolder holder = (ConcernViewHolder) v.getTag();
            if(holder == null) {
                holder = new ConcernViewHolder(v);
                v.setTag(holder);
            }
            return  holder;
        }

    }
}
