/*
 * The bottom bar is built once in onCreateExecute. After that, every tab change, including the
 * first one at position 0, goes from the bar to the presenter and back into showPosition.
 * showPosition hides all other tab fragments and shows the chosen one, or adds it on first use, in
 * one transaction. Fragments are kept in the tabs array and also found again by the tag "tab" plus
 * the index, so fragments the system restored are reused rather than duplicated. The forced
 * log-out check runs after the first tab has been shown.
 */
package com.valtedex.rundapro.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.ashokvarma.bottomnavigation.BottomNavigationItem;
import com.hyphenate.EMCallBack;
import com.valtedex.rundapro.R;
import com.valtedex.rundapro.base.BaseMVPActivity;
import com.valtedex.rundapro.base.PageView;
import com.valtedex.rundapro.base.UiLifecycle;
import com.valtedex.rundapro.global.GlobalChatManager;
import com.valtedex.rundapro.login.LoginActivity;
import com.valtedex.rundapro.main.presenter.MainPresenter;
import com.valtedex.rundapro.main.view.MainView;
import com.valtedex.rundapro.tabInfo.InfoFragment;
import com.valtedex.rundapro.tabMap.MapFragment;
import com.valtedex.rundapro.tabMy.MeFragment;
import com.valtedex.rundapro.tabPet.PetFragment;
import com.valtedex.rundapro.tabPetCircle.fragment.PetCricleFragment;
import com.valtedex.rundapro.utils.SPUtils;
import com.valtedex.rundapro.utils.ToastUtil;

/**
 * The main screen: five tabs (map, pet circle, pets, information, me) chosen in the bottom bar.
 * MainPresenter hands the chosen position to showPosition, which shows that tab's fragment. When the
 * chat service reports the account signed in elsewhere, removed or forbidden, GlobalChatManager
 * opens this screen with the extra "conflict", "account_removed" or "user_forbidden": it says so
 * and logs out.
 */
public class MainActivity extends BaseMVPActivity implements MainView, BottomNavigationBar.OnTabSelectedListener {
    private BottomNavigationBar bottomBar;
    /**
     * Indexed by bar position 0 to 4. Entries start null and are filled either by a lookup in the
     * fragment manager by tag or by createTab.
     */
    private final Fragment[] tabs = new Fragment[5];

    @Override
    protected UiLifecycle createPresenter() {
        return new MainPresenter();
    }

    @Override
    protected PageView getUI() {
        return this;
    }

    @Override
    protected void onCreateExecute(Bundle savedInstanceState) {
        setContentView(R.layout.activity_main_tabs);
        bottomBar = (BottomNavigationBar) findViewById(R.id.main_bottom_bar);
        // The order of the addItem calls fixes the positions that showPosition and createTab rely
        // on: map 0, pet circle 1, pets 2, information 3, me 4. initialise builds the bar once the
        // items are in place.
        bottomBar.setMode(BottomNavigationBar.MODE_FIXED)
                .addItem(new BottomNavigationItem(R.drawable.tab_map, getString(R.string.tab_map)))
                .addItem(new BottomNavigationItem(R.drawable.tab_pet_circle, getString(R.string.tab_pet_circle)))
                .addItem(new BottomNavigationItem(R.drawable.tab_pet, getString(R.string.tab_pet)))
                .addItem(new BottomNavigationItem(R.drawable.tab_info, getString(R.string.tab_info)))
                .addItem(new BottomNavigationItem(R.drawable.tab_my, getString(R.string.tab_my)))
                .setTabSelectedListener(this)
                .initialise();
        ((MainPresenter) getPresenter()).onPositionSelected(0);
        // The extras are checked in order, so if several are set the first one wins: conflict over
        // account_removed, account_removed over user_forbidden. With none set, reason stays null
        // and the screen opens normally.
        String reason = getIntent().getBooleanExtra("conflict", false) ? "您的账号已在其他设备登录"
                : getIntent().getBooleanExtra("account_removed", false) ? "您的账号已被移除"
                : getIntent().getBooleanExtra("user_forbidden", false) ? "您的账号已被禁用" : null;
        if (reason != null) {
            ToastUtil.showStringToast(reason);
            // Passes false, so this log-out does not unbind push; the me tab's log-out passes
            // true.
            logout(false);
        }
    }

    /**
     * Signs out of the chat service (unbind: from push too), forgets the stored log-in and goes back
     * to the login screen.
     */
    public void logout(boolean unbind) {
        GlobalChatManager.getInstance().logout2(unbind, new EMCallBack() {
            @Override
            public void onSuccess() {
                // The cleanup touches the UI and starts an activity, so it is posted to the main
                // thread instead of running on whatever thread the chat client called back on.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Clearing phone_num and the current chat user id before starting
                        // LoginActivity leaves no signed-in user behind. finish then takes the
                        // main screen off the back stack.
                        SPUtils.clearByKey("phone_num", MainActivity.this);
                        GlobalChatManager.getInstance().setCurrentUserId(null);
                        LoginActivity.start(MainActivity.this);
                        finish();
                    }
                });
            }

            @Override
            public void onError(int code, String message) {
                // Errors take the same path as success, so the local log-out always happens even
                // when the chat service's sign-out fails.
                onSuccess();
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
    }

    public BottomNavigationBar getBottomBar() {
        return bottomBar;
    }

    /**
     * Every bar tap goes through the presenter rather than straight to showPosition; reselecting
     * the current tab does nothing.
     */
    @Override
    public void onTabSelected(int position) {
        ((MainPresenter) getPresenter()).onPositionSelected(position);
    }

    @Override
    public void onTabUnselected(int position) {
    }

    @Override
    public void onTabReselected(int position) {
    }

    @Override
    public void showPosition(int position) {
        // The hides and the add or show go into one transaction, so the switch is applied in a
        // single step.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < tabs.length; i++) {
            if (tabs[i] == null) {
                // After the activity is recreated, the manager may already hold the fragments.
                // Looking them up by tag first avoids adding a second copy.
                tabs[i] = getSupportFragmentManager().findFragmentByTag("tab" + i);
            }
            // The other tabs are hidden, not removed, so each one keeps its views and state
            // between switches.
            if (i != position && tabs[i] != null) {
                transaction.hide(tabs[i]);
            }
        }
        // Example: the first call with position 0 finds nothing by tag, so createTab(0) makes the
        // map fragment and adds it under tag "tab0". A later switch back to 0 finds it in the
        // array and only shows it.
        if (tabs[position] == null) {
            tabs[position] = createTab(position);
            // createTab returns null for positions outside 0 to 4; in that case nothing is added,
            // and the transaction only hides the others.
            if (tabs[position] != null) {
                transaction.add(R.id.main_container, tabs[position], "tab" + position);
            }
        } else {
            transaction.show(tabs[position]);
        }
        transaction.commit();
    }

    private Fragment createTab(int position) {
        switch (position) {
            case 0:
                return MapFragment.newInstance(false);
            case 1:
                return PetCricleFragment.newInstance(false);
            case 2:
                return PetFragment.newInstance(false);
            case 3:
                return InfoFragment.newInstance(false);
            case 4:
                return new MeFragment();
            default:
                return null;
        }
    }
}
