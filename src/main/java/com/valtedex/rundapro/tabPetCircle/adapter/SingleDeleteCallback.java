package com.valtedex.rundapro.tabPetCircle.adapter;

import com.valtedex.rundapro.widget.DialogHelper;

class SingleDeleteCallback implements DialogHelper.DeleteTopicListener {
    final SingleDeleteClickListener parent;

    SingleDeleteCallback(SingleDeleteClickListener parent) {
        this.parent= parent;
    }

    @Override
    public void onDelete(int circlePosition) {
        // With no listener, confirming does nothing. The topic id is read from the row at
        // the confirmed position.
        if (parent.adapter.listener != null){
            parent.adapter.listener.deleteTopic(parent.adapter.userId,
                    parent.adapter.getItems().get(circlePosition).getTopicId(),circlePosition);
        }
    }
}
