/*
 * Shows the signed-in user's follow list and lets them unfollow entries. Loading reads the stored
 * user id and asks ConcernPresenter for the list, which comes back through showConcerns into
 * ConcernAdapter. Tapping an entry's action reaches onAction, which opens CancelFollowPopup with a
 * listener holding that entry's id and position. updateConcernCount drops that row locally and
 * posts a FlagHolder(true) event on the default EventBus so other subscribers can react.
 */
package com.valtedex.rundapro.tabPetCircle.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.valtedex.rundapro.R;
import com.valtedex.rundapro.base.BaseMVPActivity;
import com.valtedex.rundapro.base.PageView;
import com.valtedex.rundapro.base.UiLifecycle;
import com.valtedex.rundapro.global.PetApplication;
import com.valtedex.rundapro.tabPetCircle.views.ConcernView;
import com.valtedex.rundapro.tabPetCircle.adapter.ConcernAdapter;
import com.valtedex.rundapro.tabPetCircle.bean.FlagHolder;
import com.valtedex.rundapro.tabPetCircle.bean.MyConcerBean;
import com.valtedex.rundapro.tabPetCircle.camera.ConcernPresenter;
import com.valtedex.rundapro.utils.SPUtils;
import com.valtedex.rundapro.utils.SnakebarTost;
import com.valtedex.rundapro.widget.CancelFollowPopup;

public class MyFollowingActivity extends BaseMVPActivity implements ConcernView,ConcernAdapter.ConcernActionListener {
    private ListView listView;
    private ConcernAdapter adapter;
    private RelativeLayout backLayout;
    private MyConcerBean concernBean;
    String currentUserId;
    CancelFollowPopup actionPopup;
    @Override
    protected UiLifecycle createPresenter() {
        return newPresenter();
    }

    @Override
    protected void onCreateExecute(Bundle savedInstanceState) {
        setContentView(R.layout.activity_myfollowing);
        initViews();
        // Runs after initViews because it registers on the adapter and back layout that initViews
        // creates.
        bindListeners();
        loadData();
    }

    protected ConcernPresenter newPresenter() {
        return new ConcernPresenter();
    }

    @Override
    protected PageView getUI() {
        return this;
    }

    private void initViews() {
        backLayout = (RelativeLayout) findViewById(R.id.rl_back);
        listView = (ListView) findViewById(R.id.rl_myfollow);
        adapter = new ConcernAdapter();
        listView.setAdapter(adapter);
    }
    private void bindListeners(){
        adapter.setListener(this);
        backLayout.setOnClickListener(new MyFollowingFinishClickListener(this));
    }
    private void loadData(){
        // The id defaults to null when none is stored and is passed to the presenter unchanged.
        currentUserId = SPUtils.getString(PetApplication.getContext(),"userId",null);
        ((ConcernPresenter)getPresenter()).loadConcerns(currentUserId);
    }

    @Override
    public void showConcerns(MyConcerBean concer) {
        this.concernBean = concer;
        adapter.setConcerns(concernBean.myConcernList);
    }

    @Override
    public void updateConcernCount(int position) {
        // Relies on showConcerns having stored concernBean first; position indexes myConcernList,
        // the same list the adapter was given, so removing and re-setting it keeps both in step.
        this.concernBean.myConcernList.remove(position);
        adapter.setConcerns(concernBean.myConcernList);
        org.greenrobot.eventbus.EventBus.getDefault().post(new FlagHolder(true));
    }

    @Override
    public void showConcernError(String errorMsg) {
        SnakebarTost.makeSnackBarBlue(listView,errorMsg);
    }

    @Override
    public void showConcernWarning(String errorMsg) {
        SnakebarTost.makeSnackBarBlue(listView,errorMsg);
    }

    @Override
    public void onAction(int position, String id) {
        // A new popup is built on each tap, and its listener carries this row's id and position.
        actionPopup = new CancelFollowPopup(this,new MyFollowingFollowClickListener(this,id,position));
        actionPopup.showAtLocation((android.view.View) this.findViewById(R.id.rl_myfollow),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
