/*
 * Passes a tap on a following row's cancel area to the adapter's listener, with the row index and
 * that user's id looked up at click time.
 */
package com.valtedex.rundapro.tabPetCircle.adapter;

import android.view.View;

/**
 * 类描述：取消关注监听类
 */
class ConcernCancelClickListener implements View.OnClickListener {

    final ConcernAdapter adapter;
    final int position;

    ConcernCancelClickListener(ConcernAdapter adapter, int position){
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.onAction(position, adapter.concerns.get(position).getUserId());
    }
}
