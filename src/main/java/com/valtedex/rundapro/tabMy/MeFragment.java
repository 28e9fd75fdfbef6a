/*
 * Inflates the layout and sends all nine entries to one onClick. It asks MePresenter to reload the
 * profile both in onResume and whenever the fragment is unhidden. MainActivity switches tabs by
 * hiding and showing fragments, so onResume alone would not run on a tab switch. The presenter
 * answers through showData, which copies the profile into the shared static UserInfo fields read
 * by the editing screens and fills the header views.
 */
package com.valtedex.rundapro.tabMy;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valtedex.rundapro.R;
import com.valtedex.rundapro.base.BaseMVPFragment;
import com.valtedex.rundapro.base.PageView;
import com.valtedex.rundapro.base.UiLifecycle;
import com.valtedex.rundapro.global.UserInfo;
import com.valtedex.rundapro.main.MainActivity;
import com.valtedex.rundapro.tabMy.IView.IMeView;
import com.valtedex.rundapro.tabMy.activity.AboutActivity;
import com.valtedex.rundapro.tabMy.activity.ModifiedDataActivity;
import com.valtedex.rundapro.tabMy.activity.MyFriendActivity;
import com.valtedex.rundapro.tabMy.activity.MyMessageAcivity;
import com.valtedex.rundapro.tabMy.activity.MyStateAcitivity;
import com.valtedex.rundapro.tabMy.activity.NotificationActivity;
import com.valtedex.rundapro.tabMy.activity.PrivacyActivity;
import com.valtedex.rundapro.tabMy.activity.ProblemActivity;
import com.valtedex.rundapro.tabMy.models.UserInfoBean;
import com.valtedex.rundapro.tabMy.presenter.MePresenter;
import com.valtedex.rundapro.utils.ImageLoadFresco;

/**
 * The me tab of the main screen: the user's avatar, name and signature (loaded by MePresenter each
 * time the tab shows), the entries to the profile's screens, and log-out.
 */
public class MeFragment extends BaseMVPFragment implements IMeView, View.OnClickListener {
    /**
     * Every id here gets this fragment as its click listener. onClick maps each one to a screen,
     * and any id without its own case falls to the default branch, which logs out, so a new entry
     * needs its own case.
     */
    private static final int[] ENTRIES = {R.id.me_header, R.id.me_message, R.id.me_friend, R.id.me_state,
            R.id.me_notification, R.id.me_privacy, R.id.me_problem, R.id.me_about, R.id.me_logout};
    private SimpleDraweeView head;
    private TextView name;
    private TextView signature;

    @Override
    protected UiLifecycle createPresenter() {
        return new MePresenter();
    }

    @Override
    protected PageView getUI() {
        return this;
    }

    @Override
    protected View onCreateViewExecute(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The returned view is attached by the fragment machinery, hence attachToRoot is false.
        View view = inflater.inflate(R.layout.fragment_me, container, false);
        head = (SimpleDraweeView) view.findViewById(R.id.me_head);
        name = (TextView) view.findViewById(R.id.me_name);
        signature = (TextView) view.findViewById(R.id.me_signature);
        for (int id : ENTRIES) {
            view.findViewById(id).setOnClickListener(this);
        }
        return view;
    }

    /**
     * Reloads on every return to the screen, so edits made in the profile screens show when the
     * user comes back.
     */
    @Override
    public void onResume() {
        super.onResume();
        ((MePresenter) getPresenter()).MeNet();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads only when the tab becomes visible; hiding needs no reload.
        if (!hidden) {
            ((MePresenter) getPresenter()).MeNet();
        }
    }

    /** Keeps the profile in UserInfo for the editing screens; the server's sex "1" is male. */
    @Override
    public void showData(UserInfoBean.UserAccount userAccount) {
        // The reply can arrive after the view is gone. Without the getView check, the text and
        // image calls below would write into a layout that no longer exists.
        if (userAccount == null || getView() == null) {
            return;
        }
        UserInfo.userName = userAccount.userName;
        UserInfo.signature = userAccount.signature;
        UserInfo.headUrl = userAccount.headUrl;
        // Example: sex "0" gives the female word, while null or any value other than "1" or "0"
        // gives "". SignatureActivity later turns "" back into "0".
        UserInfo.sex = "1".equals(userAccount.sex) ? "男" : "0".equals(userAccount.sex) ? "女" : "";
        name.setText(userAccount.userName);
        signature.setText(userAccount.signature);
        // Starts an asynchronous load of the avatar address into the head view, cropped to a
        // circle.
        new ImageLoadFresco.LoadImageFrescoBuilder(getActivity(), head, userAccount.headUrl).setIsCircle(true).build();
    }

    @Override
    public void onClick(View v) {
        Class<?> screen;
        switch (v.getId()) {
            case R.id.me_header:
                screen = ModifiedDataActivity.class;
                break;
            case R.id.me_message:
                screen = MyMessageAcivity.class;
                break;
            case R.id.me_friend:
                screen = MyFriendActivity.class;
                break;
            case R.id.me_state:
                screen = MyStateAcitivity.class;
                break;
            case R.id.me_notification:
                screen = NotificationActivity.class;
                break;
            case R.id.me_privacy:
                screen = PrivacyActivity.class;
                break;
            case R.id.me_problem:
                screen = ProblemActivity.class;
                break;
            case R.id.me_about:
                screen = AboutActivity.class;
                break;
            // Only me_logout is expected to reach this branch. true also unbinds push, and the
            // cast assumes the host activity is MainActivity.
            default:
                ((MainActivity) getActivity()).logout(true);
                return;
        }
        startActivity(new Intent(getActivity(), screen));
    }
}
