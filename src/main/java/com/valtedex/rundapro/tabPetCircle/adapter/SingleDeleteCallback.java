package com.valtedex.rundapro.tabPetCircle.adapter;

import com.valtedex.rundapro.widget.DialogHelper;

class SingleDeleteCallback implements DialogHelper.DeleteTopicListener {
    final SingleDeleteClickListener parent;

    SingleDeleteCallback(SingleDeleteClickListener parent) {
        this.parent= parent;
    }

    @Override
    public void onDelete(int circlePosition) {
        // With no listener, confirming does nothing. The topic id is read from currentTopic at
        // confirm time, not when the row was bound.
        if (parent.adapter.listener != null){
            parent.adapter.listener.deleteTopic(parent.adapter.userId,
                    parent.adapter.currentTopic.getTopicId(),circlePosition);
        }
    }
}
