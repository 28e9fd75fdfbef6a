/*
 * Handles taps on the swipe menu of a collection row; only menu index 0, the single item that
 * CollectMenuCreator adds, does anything.
 */
package com.valtedex.rundapro.tabInfo;

import com.valtedex.rundapro.tabInfo.presenter.InfoPresenter;
import com.valtedex.rundapro.view.listview.SwipeMenu;
import com.valtedex.rundapro.view.listview.SwipeMenuListView;

/**
* listview点击事件
*/
class CollectMenuClickListener implements SwipeMenuListView.OnMenuItemClickListener {

    final CollectActivity activity;

    CollectMenuClickListener(CollectActivity activity) {
        this.activity = activity;
    }


    @Override
    public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
        switch (index) {
            case 0:

                // The row is stored on the activity before the presenter call, so the activity can
                // later read which row the request was for.
                activity.position = position;
                // delete
                InfoPresenter presenter =(InfoPresenter) activity.getPresenter();
                // The activity's presenter must be an InfoPresenter or the cast throws.
                presenter.loadDetail(activity.userId,activity.collectBean.collectionList.get(position).getInformationId());

                break;

        }

        return false;
    }

}
