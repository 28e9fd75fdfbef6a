/*
 * Handles a tap on a name in a post's praise list: it logs the name, user id and index under
 * PublishAdapter's tag, then opens SingleInfoActivity for that user with the adapter's context.
 */
package com.valtedex.rundapro.tabPetCircle.adapter;

import com.valtedex.rundapro.tabPetCircle.activity.SingleInfoActivity;
import com.valtedex.rundapro.utils.Logger;
import com.valtedex.rundapro.widget.PraiseListView;

class PublishPraiseListener implements PraiseListView.OnPraiseClickListener {
    final PublishAdapter publishAdapter;

    PublishPraiseListener(PublishAdapter publishAdapter) {
        this.publishAdapter = publishAdapter;
    }

    @Override
    public void onItemClick(String name, String userId, int position) {
        Logger.i(PublishAdapter.TAG, name + "--" + userId + "--" + position);
        SingleInfoActivity.start(publishAdapter.context, userId, name);
    }
}
