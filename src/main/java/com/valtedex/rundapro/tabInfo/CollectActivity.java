/*
 * Lists the user's collected entries in a swipe-menu list and lets them be removed. On create it
 * looks up views and attaches the adapter, menu creator and click listeners. It then asks
 * InfoPresenter for the collection state of the stored user id. Results come back through
 * showCollectList, showError and showCancelResult, which share the kept collectBean and the
 * position field.
 */
package com.valtedex.rundapro.tabInfo;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.valtedex.rundapro.R;
import com.valtedex.rundapro.base.BaseMVPActivity;
import com.valtedex.rundapro.base.PageView;
import com.valtedex.rundapro.base.UiLifecycle;
import com.valtedex.rundapro.tabInfo.Entity.CollectBean;
import com.valtedex.rundapro.tabInfo.adapter.CollectAdapter;
import com.valtedex.rundapro.tabInfo.presenter.InfoPresenter;
import com.valtedex.rundapro.tabInfo.view.CollectView;
import com.valtedex.rundapro.utils.SPUtils;
import com.valtedex.rundapro.utils.SnakebarTost;
import com.valtedex.rundapro.view.listview.SwipeMenuListView;

public class CollectActivity extends BaseMVPActivity implements View.OnClickListener, CollectView {

    private RelativeLayout backButton;
    private SwipeMenuListView listView;
    private CollectAdapter adapter;
    String userId;
    CollectBean collectBean;
    int position;

    @Override
    protected UiLifecycle createPresenter() {
        return newPresenter();
    }

    @Override
    protected void onCreateExecute(Bundle savedInstanceState) {
        setContentView(R.layout.activity_collect);
        findViews();

        bindListeners();
        loadData();
    }

    private void loadData() {
        // The user id saved in preferences, or null if none was stored, goes to InfoPresenter; the
        // cast holds because newPresenter returns an InfoPresenter.
        userId = SPUtils.getString(CollectActivity.this, "userId", null);
        ((InfoPresenter) getPresenter()).loadCollectState(userId);
    }

    private void bindListeners() {
        backButton.setOnClickListener(this);
        listView.setOnMenuItemClickListener(new CollectMenuClickListener(this));
        listView.setOnItemClickListener(new CollectItemClickListener(this));
    }

    private void findViews() {
        backButton = (RelativeLayout) findViewById(R.id.rl_back);
        listView = (SwipeMenuListView) findViewById(R.id.collect_swipelist);
        adapter = new CollectAdapter();
        listView.setAdapter(adapter);

        // Swipe menu items for each row come from CollectMenuCreator, which receives this
        // activity.
        CollectMenuCreator creator = new CollectMenuCreator(this);
        listView.setMenuCreator(creator);
    }

    protected InfoPresenter newPresenter() {
        return new InfoPresenter();
    }

    @Override
    protected PageView getUI() {
        return this;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
        }
    }

    @Override
    public void showCollectList(CollectBean info) {
        // The bean is kept so showError can edit its list and push it back to the adapter.
        collectBean = info;
        adapter.setCollections(info.collectionList);
    }

    @Override
    public void showError(String message) {
        // A message of "1" counts as a successful delete: the row at position is removed from the
        // kept list and the adapter gets the shortened list. Any other message shows a
        // delete-failed snackbar anchored on the back button.
        if (message.equals("1")) {
            collectBean.collectionList.remove(position);
            adapter.setCollections(collectBean.collectionList);
        } else {
            SnakebarTost.makeSnackBarBlue(backButton, "删除失败");
        }
    }

    @Override
    public void showCancelResult(String message) {
        SnakebarTost.makeSnackBarBlue(backButton, message);
    }
}
