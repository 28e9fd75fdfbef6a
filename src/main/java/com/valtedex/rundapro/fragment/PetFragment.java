/*
 * Outer fragment that shows PetFragementCircle and PetFragementFriend in a ViewPager, with two
 * text tabs and an underline image that slides between them. onCreateView measures the underline
 * and screen first, then wires the tabs, then the pager, so offset and position_one exist before
 * any page change runs the slide animation. A tab click only changes the pager's page; the
 * listener then animates the underline from the previous position to the new one, using currIndex
 * to remember the page it came from.
 */
package com.valtedex.rundapro.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.valtedex.rundapro.R;
import com.valtedex.rundapro.tabPetCircle.adapter.CriclePagerAdapter;

import java.util.ArrayList;

/**
 * PetFragementCircle的父fragment
 **/
public class PetFragment extends Fragment implements View.OnClickListener {

    private ViewPager mPager;// 页卡内容
    private ArrayList<Fragment> fragmentsList;
    /**
     * Number of tabs; the screen width is divided by it to get one tab's share.
     */
    public static final int num = 2;

    PetFragementCircle home1;
    PetFragementFriend home2;

    private ImageView ivBottomLine;
    private TextView tvTabNew, tvTabHot;

    private int offset = 0;// 动画图片偏移量
    private int bottomLineWidth;
    /**
     * X position of the underline under the second tab, equal to offset plus 40% of the screen
     * width.
     */
    private int position_one;// 右跳转偏移量

    Animation animation = null;
    Resources resources;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.petcircle_activity, container, false);
        resources = getResources();
        InitWidth(view);
        InitTextView(view);
        InitViewPager(view);
        return view;
    }

    /**
     * 初始化Viewpager页
     */

    @SuppressWarnings("deprecation")
    private void InitViewPager(View view) {
        mPager = (ViewPager) view.findViewById(R.id.vPager);

        fragmentsList = new ArrayList<Fragment>();

        home1 = new PetFragementCircle();
        home2 = new PetFragementFriend();

        fragmentsList.add(home1);
        fragmentsList.add(home2);

        // 给ViewPager设置适配器
        mPager.setAdapter(new CriclePagerAdapter(fragmentsList,
                getChildFragmentManager()));
        mPager.setOnPageChangeListener(new MyOnPageChangeListener());// 设置ViewPager页面滑动监听事件
        mPager.setCurrentItem(0);// 初始化显示第一个页面
    }

    /**
     * 初始化头标
     */
    private void InitTextView(View view) {
        tvTabNew = (TextView) view.findViewById(R.id.tv_tab_1);
        tvTabHot = (TextView) view.findViewById(R.id.tv_tab_2);

        tvTabNew.setOnClickListener(this);
        tvTabHot.setOnClickListener(this);
    }

    /**
     * 初始化动画
     */

    private void InitWidth(View view) {
        ivBottomLine = (ImageView) view.findViewById(R.id.iv_bottom_line);
        // Read from layout params, so a wrap_content or match_parent layout gives a negative
        // constant here rather than pixels.
        bottomLineWidth = ivBottomLine.getLayoutParams().width;

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenW = dm.widthPixels;// 获取分辨率宽度
        // Worked example: a 1080 px screen and a 200 px line give 1080/2 = 540 (integer division),
        // 540 - 200 = 340, and 340/5.4 = 62.96, truncated to 62; avg is 432, so position_one is
        // 494.
        offset = (int) ((screenW / num - bottomLineWidth) / 5.4);// 计算偏移量
        int avg = (int) (screenW / 2.5);
        position_one = offset + avg;
    }

    /**
     * 头标点击监听
     */

    @Override
    public void onClick(View v) {
        // The underline is not moved here; it follows from onPageSelected, which the page change
        // triggers.
        switch (v.getId()) {
            case R.id.tv_tab_1:
                mPager.setCurrentItem(0);
                break;
            case R.id.tv_tab_2:
                mPager.setCurrentItem(1);
                break;
        }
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
            // TranslateAnimation moves the line in x from the first argument to the second,
            // relative to its laid-out position, between offset and position_one.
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
            // Updated after the switch so the checks above compare against the page being left.
            currIndex = arg0;
            // The animation does not move the view's layout position, so fill-after is what keeps
            // the line drawn at the end point.
            animation.setFillAfter(true);// True:图片停在动画结束位置
            animation.setDuration(300);
            ivBottomLine.startAnimation(animation);
        }

    }

    /**
     * Starts at 0 to match setCurrentItem(0) in InitViewPager.
     */
    private int currIndex = 0;// 当前页卡编号

}
