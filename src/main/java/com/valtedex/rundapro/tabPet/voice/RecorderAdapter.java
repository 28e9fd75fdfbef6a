/*
 * Binds the list of recordings to chat-style rows. Each row shows the current user's avatar, the
 * rounded duration, the creation time, and a bar whose width grows with the clip's length. The bar
 * bounds come from the screen width measured once in the constructor. The list is held by
 * reference, so the activity's changes appear after notifyDataSetChanged.
 */
package com.valtedex.rundapro.tabPet.voice;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valtedex.rundapro.R;
import com.valtedex.rundapro.tabPet.model.Recorder;
import com.valtedex.rundapro.utils.ImageLoadFresco;
import com.valtedex.rundapro.utils.PreferenceManager;

import java.util.List;

public class RecorderAdapter extends BaseAdapter {

    private List<Recorder> recorders;
    private LayoutInflater inflater;
    private int minItemWidth;
    private int maxItemWidth;
    private Context context;

    public RecorderAdapter(Context context, List<Recorder> datas) {
        this.recorders = datas;
        this.context = context;
        inflater = LayoutInflater.from(context);
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(outMetrics);
        // Bar width bounds are 15% to 70% of the screen width, e.g. 216 and 1008 px on a 1440 px
        // screen.
        maxItemWidth = (int) (outMetrics.widthPixels * 0.7f);
        minItemWidth = (int) (outMetrics.widthPixels * 0.15f);
    }

    @Override
    public int getCount() {
        return recorders.size();
    }

    @Override
    public Object getItem(int position) {
        return recorders.get(position);

    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when rows are deleted.
        return position;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Rows are inflated once and then recycled; the ViewHolder tag avoids repeated
        // findViewById calls.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.voice_item_layout, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.timeText = (TextView) convertView.findViewById(R.id.recorder_time);
            viewHolder.sendTimeText = (TextView) convertView.findViewById(R.id.send_time);
            viewHolder.lengthView = convertView.findViewById(R.id.recorder_length);
            viewHolder.iconView = (SimpleDraweeView) convertView.findViewById(R.id.item_icon);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Every row loads the same image, the current user's avatar, rather than a per-recording
        // image.
        String userAvater = PreferenceManager.getInstance().getCurrentUserAvatar();
        new ImageLoadFresco.LoadImageFrescoBuilder(context, viewHolder.iconView, userAvater).setIsCircle(true).build();

        float time = recorders.get(position).time;
        // The duration is rounded to whole seconds, so 4.6 is shown as 5 followed by a double
        // quote.
        viewHolder.timeText.setText(Math.round(recorders.get(position).time) + "\"");
        viewHolder.sendTimeText.setText(recorders.get(position).creatTime);

        android.view.ViewGroup.LayoutParams lp = viewHolder.lengthView.getLayoutParams();
        // Width is min plus max/60 per second. With bounds of 216 and 1008 px, a 10 s clip gets
        // 216 + 16.8*10 = 384 px.
        lp.width = (int) (minItemWidth + (maxItemWidth / 60f * recorders.get(position).time));
        viewHolder.lengthView.setLayoutParams(lp);

        return convertView;
    }

    class ViewHolder {

        TextView timeText;
        TextView sendTimeText;
        SimpleDraweeView iconView;
        View lengthView;
    }
}
