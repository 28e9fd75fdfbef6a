/*
 * Opens the delete-topic confirmation dialog for a post. Confirmation goes to a
 * PublishDeleteConfirmListener that reads this object's adapter and content, with the position
 * carried through the dialog.
 */
package com.valtedex.rundapro.tabPetCircle.adapter;

import android.view.View;

import com.valtedex.rundapro.widget.DialogHelper;

class PublishDeleteClickListener implements View.OnClickListener {

    final PublishAdapter adapter;
    final String content;
    final int position;


    PublishDeleteClickListener(PublishAdapter adapter, String content, int position){
        this.adapter = adapter;
        this.content = content;
        this.position = position;
    }


    @Override
    public void onClick(View view) {
        DialogHelper.showDeleteTopicDialog(adapter.context, new PublishDeleteConfirmListener(this), position);
    }
}
