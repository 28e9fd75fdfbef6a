/*
 * Opens the profile screen of a user tapped in a post's praise list, passing that user's id and
 * name. The list position is not used.
 */
package com.valtedex.rundapro.tabPetCircle.adapter;

import com.valtedex.rundapro.tabPetCircle.activity.SingleInfoActivity;
import com.valtedex.rundapro.widget.PraiseListView;

class PraiseListClickListener implements PraiseListView.OnPraiseClickListener {
    final SingleAdapter adapter;

    PraiseListClickListener(SingleAdapter adapter) {
        this.adapter= adapter;
    }

    @Override
    public void onItemClick(String userName, String userId, int position) {
        SingleInfoActivity.start(adapter.context,userId,userName);
    }
}
