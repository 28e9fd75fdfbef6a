/*
 * Hosts the pet-circle screen: a DragView drawer with a side menu, a header with the user's
 * avatar, nickname and sex icon, and a two-tab bar over one container that holds a PublishFragment
 * and a FriendFragment as child fragments. onCreateViewExecute applies the status-bar flag, binds
 * views and listeners, adds the tabs and then puts the publish child in place. updateLikeCount
 * hides both children and then shows the child for a position, or adds it the first time. Drawer
 * drags slide the host MainActivity's bottom bar in or out. The camera button opens a dialog whose
 * callbacks start the camera, gallery or text-editing activities.
 */
package com.valtedex.rundapro.tabPetCircle.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtedex.rundapro.R;
import com.valtedex.rundapro.base.BaseMVPFragment;
import com.valtedex.rundapro.base.PageView;
import com.valtedex.rundapro.base.UiLifecycle;
import com.valtedex.rundapro.main.MainActivity;
import com.valtedex.rundapro.tabMy.activity.MyMessageAcivity;
import com.valtedex.rundapro.tabPetCircle.views.LikeCountView;
import com.valtedex.rundapro.tabPetCircle.activity.AddFriends;
import com.valtedex.rundapro.tabPetCircle.activity.CustomCameraActivity;
import com.valtedex.rundapro.tabPetCircle.activity.EditTextActivity;
import com.valtedex.rundapro.tabPetCircle.activity.GalleryActivity;
import com.valtedex.rundapro.tabPetCircle.activity.MyFansActivity;
import com.valtedex.rundapro.tabPetCircle.activity.MyFollowingActivity;
import com.valtedex.rundapro.tabPetCircle.camera.ModePresenter;
import com.valtedex.rundapro.utils.GlideUtil.GlideUtils;
import com.valtedex.rundapro.utils.Logger;
import com.valtedex.rundapro.utils.PreferenceManager;
import com.valtedex.rundapro.utils.SPUtils;
import com.valtedex.rundapro.utils.StatusBarUtil;
import com.valtedex.rundapro.utils.StringUtils;
import com.valtedex.rundapro.widget.DialogHelper;
import com.valtedex.rundapro.widget.DragView;
import com.valtedex.rundapro.view.viewpager.NoScrollViewPager;

import java.util.ArrayList;

/**
 * - @描述：宠友圈模块
 */
public class PetCricleFragment extends BaseMVPFragment implements View.OnClickListener, LikeCountView, DragView.DragListener, DialogHelper.CameraDialogListener {
    /**
     * Tag for Logger output and the value returned by getPageName.
     */
    public final static String TAG = PetCricleFragment.class.getSimpleName();
    private TabLayout tabLayout;
    private MainActivity mainActivity;
    private NoScrollViewPager viewPager;

    private ImageView menuButton, cameraButton;
    private ArrayList<Fragment> fragments;
    //抽屉动画
    TranslateAnimation drawerAnimation;
    private LinearLayout commentMenu, addFriendMenu, fansMenu, followingMenu;
    //一个发布fragment，好友fragment
    private PublishFragment publishFragment;
    /**
     * Both children share the container frg_petcricle_replace and are tagged with their class
     * simple names; each stays null until created or found again after recreation, and is then
     * only hidden or shown.
     */
    private FriendFragment friendFragment;
    //控制状态栏的隐藏
    private static boolean hideStatusBar;
    //显示沉管的侧滑view
    DragView dragView;

    //头像
    private ImageView headerImage;
    private TextView nameView;
    private ImageView sexImage;

    @Override
    protected UiLifecycle createPresenter() {
        return createPetCirclePresenter();
    }

    /**
     * The flag goes into a static field, so every instance shares it and the latest call wins;
     * onCreateViewExecute and onHiddenChanged read it later.
     */
    public static PetCricleFragment newInstance(boolean mHideStatusBar) {
        hideStatusBar = mHideStatusBar;
        Logger.i(TAG, hideStatusBar + "");
        PetCricleFragment fragment = new PetCricleFragment();
        return fragment;
    }

    /**
     * Protected, so a subclass can return a different ModePresenter; createPresenter hands the
     * base class whatever this returns.
     */
    protected ModePresenter createPetCirclePresenter() {
        return new ModePresenter();
    }

    @Override
    protected PageView getUI() {
        return this;
    }

    @Override
    protected View onCreateViewExecute(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        //状态栏需要做相应的修改
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            // Runs only on API levels above KITKAT (19), and shows or hides the status bar
            // according to the shared static flag.
            StatusBarUtil.isHideStatusBar(getActivity(), hideStatusBar);
        }
        View view = inflater.inflate(R.layout.fragment_petcricle, null);
        // initViews must run first: initTabs needs tabLayout, and the drawer and bottom-bar code
        // needs dragView and mainActivity.
        initViews(view);
        initTabs();
        addPublishFragment();
        return view;
    }

    /**
     * 添加发布的碎片
     */
    private void addPublishFragment() {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // When the field is null, the child manager may already hold children restored under the
        // class-name tags. If either one is found, updateLikeCount(0) hides both and shows the
        // publish child, and the method returns so nothing is added twice. Only when neither
        // exists is a new PublishFragment created with the "圈子" argument and added.
        if (publishFragment == null) {
            // After recreation the child manager has already restored the earlier children.
            publishFragment = (PublishFragment) getChildFragmentManager().findFragmentByTag(PublishFragment.class.getSimpleName());
            friendFragment = (FriendFragment) getChildFragmentManager().findFragmentByTag(FriendFragment.class.getSimpleName());
            if (publishFragment != null || friendFragment != null) {
                updateLikeCount(0);
                return;
            }
            publishFragment = PublishFragment.newInstance("圈子");
        }
        // The tag used here is the one looked up above, which lets a recreated fragment find this
        // child again.
        transaction.add(R.id.frg_petcricle_replace, publishFragment, PublishFragment.class.getSimpleName()).commit();
    }

    private void initTabs() {
        // Tab 0 is the group tab and tab 1 the friend tab, which lines up with cases 0 and 1 in
        // updateLikeCount.
        tabLayout.addTab(tabLayout.newTab().setText(R.string.tab_petcricle_grounp));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.tab_petcricle_friend));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.getTabAt(0).setText(R.string.tab_petcricle_grounp);
        tabLayout.getTabAt(1).setText(R.string.tab_petcricle_friend);
        // The listener gets this fragment, so it can call back into it when the selected tab
        // changes.
        tabLayout.setOnTabSelectedListener(new PetCircleTabSelectedListener(this));
    }

    private void initViews(View view) {
        // The cast requires the host activity to be a MainActivity; animateDrawer uses its bottom
        // bar.
        mainActivity = (MainActivity) getActivity();
        dragView = (DragView) view.findViewById(R.id.drawer_layout);
        tabLayout = (TabLayout) view.findViewById(R.id.frg_petcricle_tablayout);

        menuButton = (ImageView) view.findViewById(R.id.frg_petcricle_menu);
        cameraButton = (ImageView) view.findViewById(R.id.frg_petcricle_camera);
        commentMenu = (LinearLayout) view.findViewById(R.id.menu_comment);
        addFriendMenu = (LinearLayout) view.findViewById(R.id.menu_addfriend);
        fansMenu = (LinearLayout) view.findViewById(R.id.menu_ll_fans);
        followingMenu = (LinearLayout) view.findViewById(R.id.menu_ll_following);
        //头像,昵称,性别
        headerImage = (ImageView) view.findViewById(R.id.frg_petcricle_header);
        nameView = (TextView) view.findViewById(R.id.frg_petcricle_name);
        sexImage = (ImageView) view.findViewById(R.id.frg_petcricle_sex);
        //从sp中获取相应的信息
        String value = SPUtils.getString(getActivity(), "sex", null);
        // The avatar and nickname come from PreferenceManager, not from SPUtils, and the avatar is
        // loaded as a circle.
        String userAvatar = PreferenceManager.getInstance().getCurrentUserAvatar();
        GlideUtils.getInstance().loadImageCircle(getActivity(), headerImage, userAvatar);
        String currentUserNick = PreferenceManager.getInstance().getCurrentUserNick();
        nameView.setText(currentUserNick);
        if (StringUtils.isNotEmpty(value)) {
            if (value.equals("1")) {
                GlideUtils.getInstance().loadResourceImage(getActivity(), sexImage, R.drawable.man);
            } else {
                GlideUtils.getInstance().loadResourceImage(getActivity(), sexImage, R.drawable.woman);
            }
        }

        // One listener instance handles every control: this fragment receives drag callbacks and
        // all clicks, and onClick tells them apart by view id.
        dragView.setDragListener(this);
        menuButton.setOnClickListener(this);
        cameraButton.setOnClickListener(this);
        commentMenu.setOnClickListener(this);
        addFriendMenu.setOnClickListener(this);
        fansMenu.setOnClickListener(this);
        followingMenu.setOnClickListener(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The flag is applied again each time the fragment becomes visible after being hidden.
        // Unlike onCreateViewExecute, this does not check the SDK level.
        if (!hidden) {
            Logger.i(TAG, "显示" + hideStatusBar);
            StatusBarUtil.isHideStatusBar(getActivity(), hideStatusBar);
        }
    }

    @Override
    public String getPageName() {
        return PetCricleFragment.class.getSimpleName();
    }

    @Override
    public void onOpen() {

    }

    @Override
    public void onClose() {

    }

    @Override
    public void onDrag(float offset) {
        Logger.i(TAG, "onDrag" + offset);
        DragView.Status status = dragView.getStatus();
        if (status == DragView.Status.Close) {
            animateDrawer(offset, View.VISIBLE);
        } else if (status == DragView.Status.Open) {
            animateDrawer(offset, View.GONE);
        }
    }

    /**
     * 打开侧滑栏的动画
     *
     * @param offset
     * @param visible
     */
    private void animateDrawer(float offset, int visible) {
        // Y moves from 0 to offset times the bar's own height (RELATIVE_TO_SELF). For example,
        // offset 0.5 slides the bar down half its height over 300 ms.
        drawerAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, offset);
        drawerAnimation.setDuration(300);
        // Every drag event builds and starts a new animation on the bar, and the visibility is set
        // right after the animation starts.
        mainActivity.getBottomBar().startAnimation(drawerAnimation);
        mainActivity.getBottomBar().setVisibility(visible);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.frg_petcricle_menu:
                // The menu button toggles the drawer according to its current status.
                if (dragView.getStatus() == DragView.Status.Open) {
                    Logger.i(TAG, "====打开状态= 关闭=");
                    dragView.close();
                } else if (dragView.getStatus() == DragView.Status.Close) {
                    Logger.i(TAG, "====打开状态= 关闭=");
                    dragView.open();
                }
                break;
            case R.id.frg_petcricle_camera:
                // The drawer is closed before the camera dialog opens. The dialog calls back into
                // onCamera, onGallery or onText on this fragment.
                if (dragView.getStatus() == DragView.Status.Open) {
                    dragView.close();
                }
                DialogHelper.showCameraDialog(getActivity(), PetCricleFragment.this);
                break;
            case R.id.menu_ll_following:
                //我的关注
                Intent intentFollow = new Intent(getActivity(), MyFollowingActivity.class);
                // Following and fans are started through the activity, while the comment and
                // add-friend screens use the fragment's own startActivity.
                getActivity().startActivity(intentFollow);
                break;
            case R.id.menu_ll_fans:
                //我的粉丝
                Intent intentFans = new Intent(getActivity(), MyFansActivity.class);
                getActivity().startActivity(intentFans);
                break;
            case R.id.menu_comment:
                // 评论消息
                startActivity(new Intent(getActivity(), MyMessageAcivity.class));
                break;
            case R.id.menu_addfriend:
                // 添加好友
                startActivity(new Intent(getActivity(), AddFriends.class));
                break;
        }

    }

    /**
     * 相机回调
     */
    @Override
    public void onCamera() {
        Logger.i(TAG, "Camera点击了");
        // Starts the custom camera activity from the dialog's camera choice.
        CustomCameraActivity.start(getActivity());
    }

    /**
     * 相册回调
     */
    @Override
    public void onGallery() {
        // Starts the gallery activity from the dialog's gallery choice.
        GalleryActivity.start(getActivity());
        Logger.i(TAG, "gallery");

    }

    /**
     * 文字回调
     */
    @Override
    public void onText() {
        Logger.i(TAG, "textClick");
        // Every argument is null except the "文本" label.
        EditTextActivity.start(getActivity(), null, null, "文本", null, null);

    }


    @Override
    public void updateLikeCount(int position) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        hideFragments(transaction);
        switch (position) {

            case 0:
                if (publishFragment == null) {
                    publishFragment = PublishFragment.newInstance("圈子");
                    transaction.add(R.id.frg_petcricle_replace, publishFragment, PublishFragment.class.getSimpleName());
                } else {
                    transaction.show(publishFragment);
                }
                break;

            case 1:
                if (friendFragment == null) {
                    friendFragment = FriendFragment.newInstance("好友");
                    transaction.add(R.id.frg_petcricle_replace, friendFragment, FriendFragment.class.getSimpleName());
                } else {
                    transaction.show(friendFragment);
                }
                break;
        }
        transaction.commit();
    }

    //隐藏所有的碎片
    private void hideFragments(FragmentTransaction transaction) {
        // The null checks are needed because a child exists only after it has been added or
        // restored.
        if (publishFragment != null) {
            transaction.hide(publishFragment);
        }
        if (friendFragment != null) {
            transaction.hide(friendFragment);
        }
    }

}
