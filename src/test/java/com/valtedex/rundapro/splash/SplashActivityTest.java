/*
 * Checks the splash guide on a first start and its skip on later starts. The guide has three
 * pages, and the enter button stays hidden until the last page; clicking it opens the login
 * screen. A second splash built in the same test starts the login screen at once and finishes
 * itself. That shows the first run's seen-guide state outlives the first activity instance.
 */
package com.valtedex.rundapro.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.valtedex.rundapro.R;
import com.valtedex.rundapro.host.Ui;
import com.valtedex.rundapro.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void firstLaunchShowsTheGuideWhoseLastPageLeadsToLoginAndLaterLaunchesSkipIt() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ViewPager pager = splash.findViewById(R.id.splash_viewpager);
        View enter = splash.findViewById(R.id.btn_enter);
        assertEquals(3, pager.getAdapter().getCount());
        // On the first page the enter button is GONE, not merely invisible.
        assertEquals(View.GONE, enter.getVisibility());

        pager.setCurrentItem(2);
        assertEquals(View.VISIBLE, enter.getVisibility());
        // The click starts the login screen, which Ui.next launches from the queued intent.
        enter.performClick();
        Activity login = Ui.next(splash);
        assertTrue(login instanceof LoginActivity);
        assertTrue(Ui.texts(login).contains(login.getString(R.string.login_login)));

        // This second instance sees the state left by the first run, so it forwards immediately
        // instead of showing the guide.
        SplashActivity later = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent started = shadowOf(later).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(later.isFinishing());
    }
}
