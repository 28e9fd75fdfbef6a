/*
 * Shows a list of friends for picking, each row with a name, a round avatar loaded by ImageLoader
 * and a check icon that a tap toggles. Selection lives in recordPositionMap, keyed by list
 * position rather than by friend, and getView both installs the tap handler and redraws the icon
 * from that map, so recycled rows show the right state. After every tap the whole map is passed to
 * the listener set through setmListener, which therefore has to be set before the first tap.
 */
package com.valtedex.rundapro.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valtedex.rundapro.R;
import com.valtedex.rundapro.bean.FriendListBean;
import com.valtedex.rundapro.global.BaseApplication;
import com.valtedex.rundapro.utils.ImageLoaderOptions;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 朋友列表(新建动态选择好友)
 *
 *
 */
public class ChoiceFriendListAdapter extends BaseAdapter {
    private List<FriendListBean> friendList;
    /**
     * Scratch value shared by all rows; each tap overwrites it just before it is stored in the
     * map.
     */
    private boolean isSelect;
    /**
     * Holds true or false only for positions tapped at least once; if the friend list is reordered
     * or shrunk, entries stay with their old positions.
     */
    private Map<Integer, Boolean> recordPositionMap = new HashMap<>();

    public ChoiceFriendListAdapter(List<FriendListBean> friendList) {
        this.friendList = friendList;
    }

    @Override
    public int getCount() {
        return friendList.size();
    }

    @Override
    public Object getItem(int position) {
        return friendList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(BaseApplication.getContext(), R.layout.chiocefriend_list_adpater, null);

        }
        final FriendList holder = FriendList.getHolder(convertView);
        String userName = friendList.get(position).userName;
        holder.tv_chiocefriendname.setText(userName);
        String headUrl = friendList.get(position).headUrl;
        holder.ll_selectfriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggle example: the first tap on position 3 finds no key, sets true and shows
                // the icon; the next tap reads true, flips it to false and hides the icon, leaving
                // {3=false}.
                if (recordPositionMap.containsKey(position)) {
                    boolean selcted = recordPositionMap.get(position);
                    isSelect = !selcted;
                    if (isSelect) {
                        holder.iv_choicefriendselect.setVisibility(View.VISIBLE);
                    } else {
                        holder.iv_choicefriendselect.setVisibility(View.INVISIBLE);
                    }
                } else {
                    isSelect = true;
                    holder.iv_choicefriendselect.setVisibility(View.VISIBLE);
                }
                recordPositionMap.put(position, isSelect);
                // The listener receives this adapter's own map object, so later taps change what
                // it holds.
                mListener.callBackItem(position, recordPositionMap);
            }
        });
        // Untapped positions have no entry, so for them the icon is hidden.
        if (recordPositionMap.containsKey(position)) {
            boolean selcted = recordPositionMap.get(position);
            if (selcted) {
                holder.iv_choicefriendselect.setVisibility(View.VISIBLE);
            } else {
                holder.iv_choicefriendselect.setVisibility(View.INVISIBLE);
            }
        } else {
            holder.iv_choicefriendselect.setVisibility(View.INVISIBLE);
        }
        ImageLoader.getInstance().displayImage(headUrl, holder.iv_choicefriendpic, ImageLoaderOptions.list_round);
        return convertView;
    }

    static class FriendList {
        private ImageView iv_choicefriendselect;
        private ImageView iv_choicefriendpic;
        private TextView tv_chiocefriendname;
        private LinearLayout ll_selectfriend;

        public FriendList(View convertView) {
            iv_choicefriendselect = (ImageView) convertView.findViewById(R.id.iv_choicefriendselect);
            iv_choicefriendpic = (ImageView) convertView.findViewById(R.id.iv_choicefriendpic);
            tv_chiocefriendname = (TextView) convertView.findViewById(R.id.tv_chiocefriendname);
            ll_selectfriend = (LinearLayout) convertView.findViewById(R.id.ll_selectfriend);
        }

        /**
         * Creates the holder on the first bind of a newly inflated row and caches it in the tag;
         * recycled rows reuse it and skip the four lookups.
         */
        public static FriendList getHolder(View convertView) {
            FriendList holder = (FriendList) convertView.getTag();
            if (holder == null) {
                holder = new FriendList(convertView);
                convertView.setTag(holder);
            }
            return holder;
        }
    }

    private CallBackItemListener mListener;

    /**
     * Must be called before any row is tapped, since onClick calls the listener without checking
     * for null.
     */
    public void setmListener(CallBackItemListener mListener) {
        this.mListener = mListener;
    }

    public interface CallBackItemListener {
        void callBackItem(int postion, Map<Integer, Boolean> recordPositionMap);
    }
}
