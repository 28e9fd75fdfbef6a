/*
 * Supplies a ListView with rows built from a fixed array of Chinese text labels: the constructor
 * calls init, which fills strs and wraps each entry in a map under the keys "img" and "title", and
 * getView then reads only the "title" value of the row's map. Rows reuse recycled views through
 * the ViewHolder stored as each view's tag.
 */
package com.valtedex.rundapro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valtedex.rundapro.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * listviewadapter
 *
 *
 */
public class AnimaltwoAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    /**
     * One map per entry of strs, in the same order, so position n here matches strs[n]; getCount
     * reports the size of this list.
     */
    private List<Map<String, Object>> mData;//ListView控件上当前显示的内容

    public String[] strs;//列表项文字
    public String[] strs2;
    public AnimaltwoAdapter(Context context) {
        mInflater = LayoutInflater.from(context);

        init();
    }


    private void init() {
        strs= new String[] {
                "贵宾犬", "蝴蝶犬", "八哥犬", "西施犬","西高地白梗", "卷毛比熊犬", "北京犬","迷你杜宾", "中国冠毛犬","杰克罗素梗",
                "哈瓦那犬","苏格兰梗", "刚毛猎狐梗", "萨拉犬", "卡迪根威尔士柯基犬",
                "比格猎犬","小型雪纳瑞犬","巴吉度犬","美国可卡犬","西藏猎犬","彭布罗克威尔士柯基犬",
                "丝毛梗","凯恩梗","湖畔梗","瑞典柯基犬","威尔士梗","短毛猎狐梗","小型斗牛梗","意大利灰狗",
                "帕尔森罗塞尔梗","短脚长身梗","西帕基犬","挪威梗","罗秦犬","捷克梗",
                "锡利哈姆梗","诺福克梗","骑士查理网小猎犬","小型葡萄牙波登可犬","玩具猎狐梗",
                "日本狆","玩具曼彻斯特犬","爱尔兰峡谷梗","澳大利亚梗",
                "猴头梗","英国玩具犬","布鲁塞尔格里芬犬","迷你贝吉格里芬凡丁犬","博得猎狐犬","苏塞克斯猎犬",
                "中华田园犬",
        };

        mData = new ArrayList<>();//初始化map
        // Each map gets the same launcher drawable id, so every row carries an identical image
        // value.
        for (int j = 0; j < strs.length; j++) {//图片，文字

            Map<String, Object> map = new HashMap<>();
            map.put("img", R.drawable.ic_launcher);//图片
            map.put("title", strs[j]);//哪里显示文字
            mData.add(map);
        }
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }


    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // A row is inflated from R.layout.list only when ListView offers no view to recycle; its
        // child views are then cached in the tag, so later reuse skips findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.list, null);//在此Adapter中得到ListView的每一项

            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.cBox = (ImageView) convertView.findViewById(R.id.cb);
            convertView.setTag(holder);
        } else {

            holder = (ViewHolder) convertView.getTag();

        }

        holder.title.setText(mData.get(position).get("title").toString());//哪里显示文字
        return convertView;
    }

    /**
     * 提高listview的运行效率。
     */
    public final class ViewHolder {
        public ImageView cBox;
        public TextView title;
    }
}
