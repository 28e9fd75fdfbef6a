/*
 * Builds the swipe menu for each collection row: one item with a red-orange background, a delete
 * icon and a fixed width. It is the only item added, so it gets index 0, which is the index
 * CollectMenuClickListener acts on.
 */
package com.valtedex.rundapro.tabInfo;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.valtedex.rundapro.R;
import com.valtedex.rundapro.utils.CommonUtils;
import com.valtedex.rundapro.view.listview.SwipeMenu;
import com.valtedex.rundapro.view.listview.SwipeMenuCreator;
import com.valtedex.rundapro.view.listview.SwipeMenuItem;

/**
 * 信息listview菜单创建器
 */
class CollectMenuCreator implements SwipeMenuCreator {

    final CollectActivity activity;

    CollectMenuCreator(CollectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void create(SwipeMenu menu) {

        SwipeMenuItem deleteItem = new SwipeMenuItem(
                activity.getApplicationContext());
        // set item background
        deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
                0x3F, 0x25)));
        // set item width
        deleteItem.setWidth(CommonUtils.dp2px(activity.getApplicationContext(), 90));
        // set a icon
        deleteItem.setIcon(R.drawable.ic_delete);
        // add to menu
        menu.addMenuItem(deleteItem);

    }


}
