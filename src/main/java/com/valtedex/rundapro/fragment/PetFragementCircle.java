/*
 * Hosts three child pages in a NoScrollViewPager under three image tabs, and the tabs are the only
 * way this code changes pages. Clicking a tab moves the pager, calls the static callback
 * registered for that page, and swaps all three tab backgrounds so only the clicked one shows its
 * selected drawable. The callbacks are held in static fields set through static setters, so they
 * are shared by every instance and must be registered before a tab is clicked. initView inflates
 * the layout, looks up the tabs and builds the pager; initListen then attaches click handlers to
 * those tab fields, so it needs initView to have run first.
 */
package com.valtedex.rundapro.fragment;

import android.content.res.Resources;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.valtedex.rundapro.R;
import com.valtedex.rundapro.tabPetCircle.adapter.CriclePagerAdapter;
import com.valtedex.rundapro.base.BaseFragment;
import com.valtedex.rundapro.view.viewpager.NoScrollViewPager;

import java.util.ArrayList;

public class PetFragementCircle extends BaseFragment implements View.OnClickListener {
    private ImageView hot, nearby, newbest;
    private View view;
    private NoScrollViewPager mPager;
    private ArrayList<Fragment> fragmentsList;
    private TopFragment topFragment;
    private NewestFragment newestFragment;
    private NearlyFragment nearlyFragment;

    /**
     * Static, so one registration serves all instances, and each setter call replaces the previous
     * listener; onClick invokes these directly with no null check.
     */
    private static CallBackTopFragmentListener mListenerTopFragment;// 接口的静态申明
    private static CallBackNewestFragmentListener mListenerNewestFragment;// 接口的静态申明
    private static CallBackNearlyFragmentListener mListenerNearlyFragment ;//接口的静态申明

    private Resources resources;
    private Button btn_1;
    private Button btn_2;
    private Button btn_3;

    /**
     * 点击标签时的回调接口
     */
    public interface CallBackTopFragmentListener {
        void callBackTopFragment();
    }

    public interface CallBackNewestFragmentListener {
        void callBackNewestFragment();
    }

    public interface CallBackNearlyFragmentListener {
        void callBackNearlyFragment();
    }

    // 定义方法传入接口类型的对象
    public static void setTopFragmentListener(CallBackTopFragmentListener mTopFragmenListener) {
        mListenerTopFragment = mTopFragmenListener;
    }

    public static void setNewestFragmentListener(CallBackNewestFragmentListener mNewestFragmentListener) {
        mListenerNewestFragment = mNewestFragmentListener;
    }

    public static void setNearlyFragmentListener(CallBackNearlyFragmentListener mNearlyFragmentListener) {
        mListenerNearlyFragment = mNearlyFragmentListener;
    }

    @Override
    protected View initView() {
        // Inflated with no parent; initUi reads the `view` field, so this assignment must come
        // before it.
        view = View.inflate(mActivity, R.layout.pet_fragment1, null);
        initUi();
        initviewpager(view);
        return view;
    }

    @Override
    public void initListen() {
        hot.setOnClickListener(this);
        nearby.setOnClickListener(this);
        newbest.setOnClickListener(this);

    }

    /**
     * Index order here is 0 top, 1 newest, 2 nearly, and the page numbers in onClick depend on
     * that order.
     */
    private void initviewpager(View view) {
        mPager = (NoScrollViewPager) view.findViewById(R.id.vPager);
        fragmentsList = new ArrayList<Fragment>();
        topFragment = new TopFragment();// 热门
        newestFragment = new NewestFragment();// 最新
        nearlyFragment = new NearlyFragment();// 附近

        fragmentsList.add(topFragment);
        fragmentsList.add(newestFragment);
        fragmentsList.add(nearlyFragment);
        // The child fragment manager is used so the three pages are nested under this fragment
        // rather than the activity.
        mPager.setAdapter(new CriclePagerAdapter(fragmentsList, getChildFragmentManager()));
        mPager.setOnPageChangeListener(new MyOnPageChangeListener());
        mPager.setCurrentItem(0);
    }

    // 初始化控件
    private void initUi() {
        hot = (ImageView) view.findViewById(R.id.hot);
        nearby = (ImageView) view.findViewById(R.id.nearby);
        newbest = (ImageView) view.findViewById(R.id.newbest);
    }

    /**
     * Every callback is empty, so a page change made any other way leaves the tab backgrounds as
     * they were; only onClick updates them.
     */
    class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int arg0) {
        }
    }

    @Override
    public void onClick(View v) {
        // Each case switches the page, notifies the page's listener, then resets all three
        // backgrounds; for example, a click on newbest shows page 1, sets new_select on it and the
        // normal drawables on hot and nearby.
        switch (v.getId()) {
            case R.id.hot:
                mPager.setCurrentItem(0);
                // 回调通知对应页面
                mListenerTopFragment.callBackTopFragment();
                hot.setBackgroundResource(R.drawable.hot_select);
                nearby.setBackgroundResource(R.drawable.nearby_normal);
                newbest.setBackgroundResource(R.drawable.new_normal);
                break;
            case R.id.newbest:

                mPager.setCurrentItem(1);
                // 回调通知对应页面
                mListenerNewestFragment.callBackNewestFragment();
                nearby.setBackgroundResource(R.drawable.nearby_normal);
                newbest.setBackgroundResource(R.drawable.new_select);
                hot.setBackgroundResource(R.drawable.hot_normal);
                break;
            case R.id.nearby:
                mPager.setCurrentItem(2);
                // 回调通知对应页面
               mListenerNearlyFragment.callBackNearlyFragment();
                nearby.setBackgroundResource(R.drawable.nearby_select);
                newbest.setBackgroundResource(R.drawable.new_normal);
                hot.setBackgroundResource(R.drawable.hot_normal);
                break;

            default:
                break;

        }
    }
}
