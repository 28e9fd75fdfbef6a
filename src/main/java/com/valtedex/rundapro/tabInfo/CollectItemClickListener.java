/*
 * Opens the detail screen for a tapped row of the collection list by copying that row's fields
 * from the activity's CollectBean into intent extras. The tapped position indexes
 * activity.collectBean.collectionList directly, so the rows shown must be in the same order as
 * that list.
 */
package com.valtedex.rundapro.tabInfo;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.valtedex.rundapro.tabInfo.Entity.CollectBean;

/**
* listview点击事件
*/
class CollectItemClickListener implements AdapterView.OnItemClickListener {

    final CollectActivity activity;

    CollectItemClickListener(CollectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // The list is read at tap time, so a position past its end throws.
        CollectBean.CollectionList item =activity.collectBean.collectionList.get(position);
        Intent intent =new Intent(activity,TabInfoDetailInfoActivity.class);
        // These keys must match what TabInfoDetailInfoActivity reads; isHots and isCollectins
        // travel as String extras, as TabInfoDetailInfoActivity reads them.
        intent.putExtra("tabinfo_htmlurl",item.getHtmlPath());
        // The user id comes from the activity, not from the row.
        intent.putExtra("tabinfo_userid",activity.userId);
        intent.putExtra("tabinfo_infomationid",item.getInformationId());
        intent.putExtra("tabinfo_islike",String.valueOf(item.getIsHots()));
        intent.putExtra("tabinfo_iscollect",String.valueOf(item.getIsCollectins()));
        intent.putExtra("tabinfo_content",item.getTitle());
        intent.putExtra("tabinfo_imageurl",item.getImgUrl());
        activity.startActivity(intent);
    }

}
