/*
 * Shows the delete-topic dialog for the tapped post's position. SingleDeleteCallback receives the
 * confirm and asks the adapter's listener to delete that topic.
 */
package com.valtedex.rundapro.tabPetCircle.adapter;

import android.view.View;

import com.valtedex.rundapro.widget.DialogHelper;

class SingleDeleteClickListener implements View.OnClickListener {
    final SingleAdapter adapter;
    final int position;

    SingleDeleteClickListener(SingleAdapter adapter, int position) {
        this.adapter= adapter;
        this.position= position;
    }

    @Override
    public void onClick(View view) {
        DialogHelper.showDeleteTopicDialog(adapter.context,
                new SingleDeleteCallback(this),position);
    }
}
