/*
 * Loads the current user's fans through FansPresenter once the list is set up and shows them via
 * showFans. A row's follow or unfollow comes back through onAction, goes to the presenter with the
 * user's id, and the reply in updateFansState reloads the whole list rather than patching one row.
 * Errors and warnings appear as blue snackbars on the list.
 */
package com.valtedex.rundapro.tabPetCircle.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.valtedex.rundapro.R;
import com.valtedex.rundapro.base.BaseMVPActivity;
import com.valtedex.rundapro.base.PageView;
import com.valtedex.rundapro.base.UiLifecycle;
import com.valtedex.rundapro.tabPetCircle.adapter.MyFansAdapter;
import com.valtedex.rundapro.tabPetCircle.bean.FlagHolder;
import com.valtedex.rundapro.tabPetCircle.bean.MyFansBean;
import com.valtedex.rundapro.tabPetCircle.camera.FansPresenter;
import com.valtedex.rundapro.tabPetCircle.views.FansView;
import com.valtedex.rundapro.utils.SPUtils;
import com.valtedex.rundapro.utils.SnakebarTost;

import org.greenrobot.eventbus.EventBus;

/**
 * My fans: the users who follow me, each with follow back and unfollow.
 */
public class MyFansActivity extends BaseMVPActivity implements FansView, MyFansAdapter.FansActionListener {
    private ListView listView;
    private MyFansAdapter adapter;
    private String currentUserId;

    @Override
    protected UiLifecycle createPresenter() {
        return new FansPresenter();
    }

    @Override
    protected PageView getUI() {
        return this;
    }

    @Override
    protected void onCreateExecute(Bundle savedInstanceState) {
        setContentView(R.layout.activity_myfans);
        listView = (ListView) findViewById(R.id.myfans_listview);
        adapter = new MyFansAdapter();
        adapter.setListener(this);
        listView.setAdapter(adapter);
        findViewById(R.id.rl_back).setOnClickListener(new MyFansFinishClickListener(this));
        // Read from SPUtils under "userId", null if none was saved; the same id is used for every
        // later load and follow.
        currentUserId = SPUtils.getString(this, "userId", null);
        ((FansPresenter) getPresenter()).loadFans(currentUserId);
    }

    /**
     * The row's position, the fan's id and the type pass through unchanged; what type means is
     * left to the presenter.
     */
    @Override
    public void onAction(int position, String id, int type) {
        ((FansPresenter) getPresenter()).followUser(currentUserId, id, type, position);
    }

    @Override
    public void showFans(MyFansBean bean) {
        // Replaces the adapter's rows with the list from the reply.
        adapter.setFans(bean.getMyFansList());
    }

    /** A follow changed: the list is loaded again, and the friends' feed too when next shown. */
    @Override
    public void updateFansState(int position, String followTag) {
        // position and followTag are not used; the full reload shows the new state.
        EventBus.getDefault().post(new FlagHolder(true));
        ((FansPresenter) getPresenter()).loadFans(currentUserId);
    }

    /** Nothing reports a count on this screen. */
    @Override
    public void updateFansCount(int position, int count) {
    }

    @Override
    public void showFansError(String error) {
        SnakebarTost.makeSnackBarBlue(listView, error);
    }

    @Override
    public void showFansWarning(String info) {
        SnakebarTost.makeSnackBarBlue(listView, info);
    }
}
