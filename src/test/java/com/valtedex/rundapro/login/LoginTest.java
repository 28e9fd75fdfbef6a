package com.valtedex.rundapro.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.CheckBox;
import android.widget.EditText;

import com.hyphenate.chat.EMClient;
import com.valtedex.rundapro.R;
import com.valtedex.rundapro.backend.Backend;
import com.valtedex.rundapro.backend.LoginEndpoints;
import com.valtedex.rundapro.host.Ui;
import com.valtedex.rundapro.main.MainActivity;
import com.valtedex.rundapro.splash.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Phone log-in from the app's start: remembered or not, and its refusals. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private Backend backend;

    @Before
    public void setUp() {
        backend = Backend.start();
        backend.reset();
    }

    /** Splash (guide already seen) → login screen → 登录 → the phone log-in screen. */
    static EnterActivity openEnter() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ((ViewPager) splash.findViewById(R.id.splash_viewpager)).setCurrentItem(2);
        splash.findViewById(R.id.btn_enter).performClick();
        Activity login = Ui.next(splash);
        login.findViewById(R.id.longin_bt_login).performClick();
        return (EnterActivity) Ui.next(login);
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void rememberedLogInSignsIntoChatOpensMainAndTheNextStartGoesStraightThere() {
        String userId = LoginEndpoints.addUser(backend.store, "小明", "secret1", "13800000001").get("userId").getAsString();
        EnterActivity enter = openEnter();
        type(enter, R.id.enter_et_phone, "13800000001");
        type(enter, R.id.enter_et_passwd, "secret1");
        ((CheckBox) enter.findViewById(R.id.enter_cb_remenber)).setChecked(true);
        enter.findViewById(R.id.enter_bt).performClick();

        Ui.waitFor(enter::isFinishing);
        assertEquals(userId, EMClient.getInstance().getCurrentUser());
        assertTrue(Ui.next(enter) instanceof MainActivity);

        Activity again = Ui.launch(new Intent(enter, SplashActivity.class));
        Activity login = Ui.next(again);
        Intent main = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
    }
}
