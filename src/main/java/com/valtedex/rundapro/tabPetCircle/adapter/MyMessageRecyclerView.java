package com.valtedex.rundapro.tabPetCircle.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valtedex.rundapro.R;
import com.valtedex.rundapro.tabMy.models.MyMessageBean;
import com.valtedex.rundapro.utils.ImageLoadFresco;

import java.util.ArrayList;

/**
 * One row per MyMessageBean: head image, right image, name, date and reply content.
 */
public class MyMessageRecyclerView extends RecyclerView.Adapter {

    private Context context;
    private ArrayList<MyMessageBean> messages;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createMessageHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindMessageHolder((ViewHolder) holder, position);
    }

    public MyMessageRecyclerView(Context context) {
        this.context = context;
        messages=new ArrayList<>();
    }

    /**
     * Stored by reference. A null list makes getItemCount throw.
     */
    public void setMessages(ArrayList<MyMessageBean> messages) {
        this.messages = messages;
    }

    public ViewHolder createMessageHolder(ViewGroup parent, int viewType){
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.my_message_listview_item,parent,false);
        // The listener is captured when the holder is created. Holders built before
        // setOnItemClickListener keep the older value.
        ViewHolder holder=new ViewHolder(view,listener);
        return holder;

    }

    public void bindMessageHolder(ViewHolder holder, int position){
        // Position must be within messages. The same element is read once per field.
        new ImageLoadFresco.LoadImageFrescoBuilder(context, holder.headImage,messages.get(position).headUrl).setIsCircle(true).build();//头像
        new ImageLoadFresco.LoadImageFrescoBuilder(context, holder.rightImage,messages.get(position).imgUrl).setIsCircle(true).build();
        holder.nameText.setText(messages.get(position).userName);
        holder.dateText.setText(messages.get(position).replayDate);
        holder.contentText.setText(messages.get(position).replyContent);

    }
    /**
     * The whole row view is the click target.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public SimpleDraweeView headImage;
        public SimpleDraweeView rightImage;
        public TextView nameText;
        public TextView dateText;
        public TextView contentText;
        private OnItemClickListener listener;
        public ViewHolder(View view,OnItemClickListener listener) {
            super(view);
            headImage = (SimpleDraweeView) view.findViewById(R.id.iv_message_item_lift);//头像
            rightImage=(SimpleDraweeView) view.findViewById(R.id.iv_message_item_right);
            nameText=(TextView) view.findViewById(R.id.tv_message_name);
            dateText= (TextView) view.findViewById(R.id.tv_message_calaner);
            contentText= (TextView) view.findViewById(R.id.tv_message);
            this.listener=listener;
            view.setOnClickListener(this);
        }
        @Override
        public void onClick (View v){
            if (listener != null) {
                // Nothing happens without a listener. Otherwise the clicked view and its row's
                // position are passed on.
                listener.onItemClikListener(v, getAdapterPosition());
            }
        }
    }
    private OnItemClickListener listener;
    @Override
    public int getItemCount() {
        return messages.size();
    }
    /**
     * Takes effect only for holders created after this call.
     */
    public void setOnItemClickListener(OnItemClickListener listener){
        this.listener=listener;
    }
    public interface OnItemClickListener{
        void onItemClikListener(View view,int pos);
    }
}
