/*
 * Settings screen that pages between SettingPetFragment and SettingMineFragment under two text
 * tabs, with an underline image sliding between them. It uses BaseFragment's split lifecycle:
 * initView inflates the setting layout into the `view` field, and initData then reads the stored
 * "userid" and builds the underline geometry, the tab listeners and the pager from that view.
 * initData therefore depends on initView having run first. Tab clicks change the pager page. The
 * page listener moves the underline between offset and position_one, tracking the last page in
 * currIndex, as PetFragment does.
 */
package com.valtedex.rundapro.fragment;

import android.content.res.Resources;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.valtedex.rundapro.R;
import com.valtedex.rundapro.tabPetCircle.adapter.CriclePagerAdapter;
import com.valtedex.rundapro.base.BaseFragment;
import com.valtedex.rundapro.bean.UserIn;
import com.valtedex.rundapro.global.BaseApplication;
import com.valtedex.rundapro.utils.SharedpreferncesUtil;

import java.util.ArrayList;

/**
 * 宠物设置的Fragment 主页
 */
public class SettingFragment extends BaseFragment implements View.OnClickListener {
    private ViewPager mBottomPager;// 页卡内容
    private ArrayList<Fragment> fragmentsList;
    /**
     * Tab count used to split the screen width when placing the underline.
     */
    public static final int num = 2;

    SettingPetFragment home1;
    SettingMineFragment home2;

    private ImageView ivBottomLine;
    private TextView tvTabNew, tvTabHot;

    private int offset = 0;// 动画图片偏移量
    private int bottomLineWidth;
    private int position_one;// 右跳转偏移量

    Animation animation = null;
    Resources resources;

    private View view;
    private SettingMineFragment setmine;
    private SettingMineFragment settingMineFragment;
    private UserIn userInfo;
    private String muser;
    public String SAVE_USERNAME = "fdasfdsaf";
    public String username;
    public String password;
    public String email;
    public String telephone;
    public String id;
    public String sex;
    private int isOnline;
    private int enabled;
    private long createdOn;

    @Override
    protected View initView() {

        // Inflated with the application context from BaseApplication, not mActivity, and with no
        // parent; initData reads this field afterwards.
        view = View.inflate(BaseApplication.getContext(), R.layout.setting,
                null);
        resources = getResources();
        return view;

    }


    @Override
    public void initData() {
        settingMineFragment = new SettingMineFragment();

        // Reads the stored user id through the preferences helper, passing null as the default
        // value.
        muser = SharedpreferncesUtil.getString(mContext, "userid",
                null);
        // All three helpers take the view built in initView; InitWidth runs first so the animation
        // endpoints are set before the pager and its listener are attached.
        InitWidth(view);
        InitTextView(view);
        InitViewPager(view);

    }


    /**
     * 初始化Viewpager页
     */

    @SuppressWarnings("deprecation")
    private void InitViewPager(View view) {
        mBottomPager = (ViewPager) view.findViewById(R.id.vPager);

        fragmentsList = new ArrayList<Fragment>();

        home1 = new SettingPetFragment();
        home2 = new SettingMineFragment();

        fragmentsList.add(home1);
        fragmentsList.add(home2);

        // 给ViewPager设置适配器
        mBottomPager.setAdapter(new CriclePagerAdapter(fragmentsList,
                getChildFragmentManager()));
        mBottomPager.setOnPageChangeListener(new MyOnPageChangeListener());// 设置ViewPager页面滑动监听事件
        mBottomPager.setCurrentItem(0);// 初始化显示第一个页面
    }

    /**
     * 初始化头标
     */
    public void InitTextView(View view) {
        tvTabNew = (TextView) view.findViewById(R.id.tv_tab_1);
        tvTabHot = (TextView) view.findViewById(R.id.tv_tab_2);

        tvTabNew.setOnClickListener(this);
        tvTabHot.setOnClickListener(this);
    }

    /**
     * 初始化动画
     */

    private void InitWidth(View view) {
        // Same geometry as PetFragment but using the iv_bottom_blueline image from the setting
        // layout.
        ivBottomLine = (ImageView) view.findViewById(R.id.iv_bottom_blueline);
        bottomLineWidth = ivBottomLine.getLayoutParams().width;

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenW = dm.widthPixels;// 获取分辨率宽度
        // For a 1080 px screen and 200 px line, offset is (540 - 200) / 5.4 = 62 after truncation,
        // avg is 432 and position_one is 494.
        offset = (int) ((screenW / num - bottomLineWidth) / 5.4);// 计算偏移量
        int avg = (int) (screenW / 2.5);
        position_one = offset + avg;
    }

    /**
     * 头标点击监听
     */

    @Override
    public void onClick(View v) {
        // Clicks on views other than the two tabs fall through with no action.
        switch (v.getId()) {
            case R.id.tv_tab_1:
                mBottomPager.setCurrentItem(0);
                break;
            case R.id.tv_tab_2:
                mBottomPager.setCurrentItem(1);
                break;
        }
    }


    /**
     * Only delegates to the superclass; no state of this fragment is released here.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 为选项卡绑定监听器
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int arg0) {
            // Page 0 slides the line from position_one back to offset, and page 1 slides it from
            // offset to position_one.
            switch (arg0) {
                case 0:
                    if (currIndex == 1) {
                        animation = new TranslateAnimation(position_one, offset,
                                0, 0);
                        ivBottomLine.startAnimation(animation);
                    }

                    break;
                case 1:
                    if (currIndex == 0) {
                        animation = new TranslateAnimation(offset, position_one,
                                0, 0);

                    }

                    break;
            }
            // Stored after the switch so the next selection compares against this page.
            currIndex = arg0;
            // Keeps the line at its end position after 300 ms, since the animation does not move
            // the view's layout position.
            animation.setFillAfter(true);// True:图片停在动画结束位置
            animation.setDuration(300);
            ivBottomLine.startAnimation(animation);
        }

    }

    /**
     * Initial value 0 matches the first page shown by InitViewPager.
     */
    private int currIndex = 0;// 当前页卡编号

}
