/*
 * Click handler for a card's image that passes the entry's page URL, id, host and collection
 * flags, text and big picture path, with its child index, to the adapter's ItemActionListener; the
 * group index is not sent.
 */
package com.valtedex.rundapro.tabInfo.adapter;

import android.view.View;

import com.valtedex.rundapro.tabInfo.Entity.TestInfoBean;

class DetailClickListener implements View.OnClickListener {
    final RecyclerCharactersAdapter adapter;
    final TestInfoBean.InformationList info;
    final int childPosition;

    DetailClickListener(RecyclerCharactersAdapter adapter, TestInfoBean.InformationList info, int childPosition) {
        this.adapter = adapter;
        this.info = info;
        this.childPosition = childPosition;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.onDetailClick(info.htmlPathUrl,info.idNum,info.isHost,info.isCollection,childPosition,info.content,info.bigPicPath);
    }
}
