/*
 * Shows info entries in a two-column staggered grid with pull-to-refresh and load-more, and
 * handles host, collection and detail actions on each item. Refresh resets page to 1 and calls
 * loadFirstPage, while load-more raises page and calls loadPage. The presenter replies through
 * showInfoList, appendInfoList and showError, which stop the matching spinner. Host and collection
 * taps store the item's position and offset before sending a request, and showLoading and
 * hideLoading later toggle the item at those stored values. The fragment also opens the detail and
 * collection screens and slides the host activity's bottom bar.
 */
package com.valtedex.rundapro.tabInfo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.valtedex.rundapro.R;
import com.valtedex.rundapro.base.BaseMVPFragment;
import com.valtedex.rundapro.base.PageView;
import com.valtedex.rundapro.base.UiLifecycle;
import com.valtedex.rundapro.global.PetApplication;
import com.valtedex.rundapro.main.MainActivity;
import com.valtedex.rundapro.tabInfo.Entity.TestInfoBean;
import com.valtedex.rundapro.tabInfo.adapter.RecyclerCharactersAdapter;
import com.valtedex.rundapro.tabInfo.presenter.InfoListPresenter;
import com.valtedex.rundapro.tabInfo.view.InfoView;
import com.valtedex.rundapro.utils.CommonUtils;
import com.valtedex.rundapro.utils.Logger;
import com.valtedex.rundapro.utils.SPUtils;
import com.valtedex.rundapro.utils.SnakebarTost;
import com.valtedex.rundapro.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class InfoFragment extends BaseMVPFragment implements View.OnClickListener, OnLoadMoreListener, OnRefreshListener, InfoView, RecyclerCharactersAdapter.ItemActionListener {

    public static final String TAG = InfoFragment.class.getSimpleName();

    private RecyclerView recyclerView;
    SwipeToLoadLayout refreshLayout;
    private RecyclerCharactersAdapter adapter;
    private ArrayList<String> extraLabels;
    private List<TestInfoBean> beans;
    int itemSpacing;
    private TranslateAnimation animation;
    private MainActivity mainActivity;
    private String userId;
    /**
     * Current page number, starting at 1; showError undoes the increment when a load-more fails.
     */
    private int page;
    /**
     * Set by the last host or collection tap, and read back by showLoading and hideLoading.
     */
    private int selectedPosition;
    private int selectedOffset;
    private ImageView collectButton;
    public final int pageSize = 1;

    @Override
    protected UiLifecycle createPresenter() {
        return newPresenter();
    }

    /**
     * Static, so the value from the most recent newInstance call applies to every instance.
     */
    protected static boolean statusBarHidden;

    public static InfoFragment newInstance(boolean statusBarHidden) {
        InfoFragment.statusBarHidden = statusBarHidden;
        return new InfoFragment();
    }

    @Override
    protected View onCreateViewExecute(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are found before listeners, the adapter and the initial data are set up, since
        // each of those steps uses them.
        View view = inflater.inflate(R.layout.fragment_info, null);
        refreshLayout = (SwipeToLoadLayout) view.findViewById(R.id.swipeToLoadLayout);
        recyclerView = (RecyclerView) view.findViewById(R.id.swipe_target);
        collectButton = (ImageView) view.findViewById(R.id.petinfo_iv_collect);
        bindListeners();
        setupRecycler();
        initData();
        return view;
    }

    @Override
    protected PageView getUI() {
        return this;
    }

    protected InfoListPresenter newPresenter() {
        return new InfoListPresenter();
    }

    @Override
    public String getPageName() {
        return InfoFragment.class.getSimpleName();
    }

    private void setupRecycler() {
        // Two columns, scrolling vertically.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(
                2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new RecyclerCharactersAdapter(getActivity(), recyclerView);
        recyclerView.setAdapter(adapter);
        // This fragment receives the adapter's host, collection and detail callbacks.
        adapter.setItemClickListener(this);
        recyclerView.setOnScrollListener(new InfoScrollListener(this));
    }

    protected void bindListeners() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        collectButton.setOnClickListener(this);
    }

    protected void initData() {
        // userId may be null if none was stored, and it is passed to every presenter request.
        userId = SPUtils.getString(getContext(), "userId", null);
        page = 1;
        // The cast requires the fragment to be hosted by MainActivity, whose bottom bar
        // hideBottomBar and showBottomBar animate.
        mainActivity = (MainActivity) getActivity();
        // Converts 4 dp to pixels for the item spacing.
        itemSpacing = CommonUtils.dp2px(PetApplication.getContext(), 4);
        // The start-up task is posted to the layout's queue rather than run here, so it runs after
        // this method has returned the view.
        refreshLayout.post(new InfoRefreshTask(this));
    }

    protected RecyclerView.LayoutManager createLayoutManager() {
        return new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment becomes visible again, the stored status-bar setting is reapplied to
        // the host activity.
        if (!hidden) {
            Logger.i(TAG, "显示" + statusBarHidden);
            StatusBarUtil.isHideStatusBar(getActivity(), statusBarHidden);
        }
    }

    @Override
    public void showInfoList(TestInfoBean info) {
        // A first-page reply replaces all data with the one received bean and two empty extra
        // labels.
        beans = new ArrayList<>();
        extraLabels = new ArrayList<>();
        beans.add(info);
        extraLabels.add("");
        extraLabels.add("");
        adapter.setData(extraLabels, beans);
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void appendInfoList(TestInfoBean info) {
        // A null reply is ignored and leaves the load-more state unchanged.
        if (info != null) {
            List<TestInfoBean> result = new ArrayList<>();
            result.add(info);
            adapter.appendInfoGroups(result);
            refreshLayout.setLoadingMore(false);
        }
    }

    @Override
    public void showError(String message) {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        // A failed load-more steps page back, so if page 3 fails it returns to 2 and the next
        // load-more asks for page 3 again.
        if (refreshLayout.isLoadingMore()) {
            refreshLayout.setLoadingMore(false);
            page--;
        }
        SnakebarTost.makeSnackBarBlue(collectButton, message);
    }

    @Override
    public void showLoading() {
        if (adapter != null) {
            // Both toggles use the position and offset stored by the last host or collection tap;
            // the adapter is null until setupRecycler runs.
            adapter.toggleHost(selectedPosition, selectedOffset);
        }
    }

    @Override
    public void hideLoading() {
        if (adapter != null) {
            adapter.toggleCollection(selectedPosition, selectedOffset);
        }
    }

    @Override
    public void showToast(String tips) {
    }

    @Override
    public void showActionResult(boolean success, String task) {
    }

    @Override
    public void onLoadMore() {
        if (getPresenter() != null) {
            // Raises page by one, for example from 1 to 2, then requests that page for the stored
            // user.
            page = ++page;
            ((InfoListPresenter) getPresenter()).loadPage(page, userId);
        }
    }

    @Override
    public void onRefresh() {
        if (getPresenter() != null) {
            // Refresh always restarts from page 1.
            page = 1;
            ((InfoListPresenter) getPresenter()).loadFirstPage(page, userId);
        }
    }

    void hideBottomBar(int visibility) {
        // Runs only while the bar is showing: it slides down by its own height over 300 ms and
        // then takes the given visibility.
        if (mainActivity.getBottomBar().isShown()) {
            animation = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 1.0f
            );
            animation.setDuration(300);
            mainActivity.getBottomBar().startAnimation(animation);
            mainActivity.getBottomBar().setVisibility(visibility);
        }
    }

    void showBottomBar(int visibility) {
        // Runs only while the bar is hidden: it slides up from one bar height below into place
        // over 300 ms and then takes the given visibility.
        if (!mainActivity.getBottomBar().isShown()) {
            animation = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 1.0f,
                    Animation.RELATIVE_TO_SELF, 0
            );
            animation.setDuration(300);
            mainActivity.getBottomBar().startAnimation(animation);
            mainActivity.getBottomBar().setVisibility(visibility);
        }
    }

    @Override
    public void onHostClick(int position, int offset, String flag, int status) {
        if (getPresenter() != null) {
            // Stored before the request so that showLoading and hideLoading know which item to
            // toggle.
            selectedPosition = position;
            selectedOffset = offset;
            ((InfoListPresenter) getPresenter()).updateFlag(flag, userId, status);
        }
    }

    @Override
    public void onCollectionClick(int position, int offset, String flag, int status, String signature) {
        if (getPresenter() != null) {
            selectedPosition = position;
            selectedOffset = offset;
            ((InfoListPresenter) getPresenter()).submitReport(flag, userId, status, signature);
        }
    }

    @Override
    public void onDetailClick(String url, String infoId, String isLike, String isCollect, int position, String content, String image) {
        // TabInfoDetailInfoActivity reads these extras back under the same keys.
        Intent intent = new Intent(getActivity(), TabInfoDetailInfoActivity.class);
        intent.putExtra("tabinfo_htmlurl", url);
        intent.putExtra("tabinfo_position", position);
        intent.putExtra("tabinfo_userid", userId);
        intent.putExtra("tabinfo_infomationid", infoId);
        intent.putExtra("tabinfo_islike", isLike);
        intent.putExtra("tabinfo_iscollect", isCollect);
        intent.putExtra("tabinfo_content", content);
        intent.putExtra("tabinfo_imageurl", image);
        // Started through the host activity with request code 1, so the result goes to the
        // activity's onActivityResult and not to this fragment's.
        getActivity().startActivityForResult(intent, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.petinfo_iv_collect:
                // Opens the user's collection list.
                Intent intent = new Intent(getActivity(), CollectActivity.class);
                getActivity().startActivity(intent);
                break;
        }
    }
}
