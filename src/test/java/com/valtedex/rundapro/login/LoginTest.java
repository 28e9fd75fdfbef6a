/*
 * Runs the app's log-in flows under Robolectric, against an in-process Backend that is emptied
 * before each test. openLogin walks the first-start guide to the login screen, and openEnter goes
 * on to the phone log-in screen. logIn fills the phone, the password and the remember box there
 * and taps the button. Tests then check the chat client's current user and which screen is started
 * next. Relaunching the splash shows whether the log-in was remembered.
 */
package com.valtedex.rundapro.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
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
import com.valtedex.rundapro.widget.dialog.LoadingDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Log-in from the app's start: by phone, remembered or not, and through QQ, WeChat and Weibo. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * Users are added straight to its store. A user's stored userId is what the chat client must
     * report after log-in.
     */
    private Backend backend;

    @Before
    public void setUp() {
        backend = Backend.start();
        backend.reset();
    }

    /** The first start: splash guide → its last page's button → the login screen. */
    static Activity openLogin() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ((ViewPager) splash.findViewById(R.id.splash_viewpager)).setCurrentItem(2);
        splash.findViewById(R.id.btn_enter).performClick();
        return Ui.next(splash);
    }

    /** The login screen → 登录 → the phone log-in screen. */
    static EnterActivity openEnter() {
        Activity login = openLogin();
        login.findViewById(R.id.longin_bt_login).performClick();
        return (EnterActivity) Ui.next(login);
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Waits until the screen shows the message (the app's snackbar). */
    static void shows(Activity activity, String message) {
        // Polls until the message text is anywhere on screen, because it can appear after the tap
        // has returned.
        Ui.waitFor(() -> Ui.texts(activity).contains(message));
    }

    private EnterActivity logIn(String phone, String password, boolean remember) {
        EnterActivity enter = openEnter();
        type(enter, R.id.enter_et_phone, phone);
        type(enter, R.id.enter_et_passwd, password);
        ((CheckBox) enter.findViewById(R.id.enter_cb_remenber)).setChecked(remember);
        enter.findViewById(R.id.enter_bt).performClick();
        return enter;
    }

    @Test
    public void rememberedLogInSignsIntoChatOpensMainAndTheNextStartGoesStraightThere() {
        String userId = LoginEndpoints.addUser(backend.store, "小明", "secret1", "13800000001").get("userId").getAsString();
        EnterActivity enter = logIn("13800000001", "secret1", true);

        // A remembered log-in finishes the phone screen. Waiting for that gives the chat sign-in
        // time to complete before it is checked.
        Ui.waitFor(enter::isFinishing);
        assertEquals(userId, EMClient.getInstance().getCurrentUser());
        assertTrue(Ui.next(enter) instanceof MainActivity);

        // Relaunching the splash stands for the next start. It reaches the login screen, which at
        // once starts main for a remembered user.
        Activity login = Ui.next(Ui.launch(new Intent(enter, SplashActivity.class)));
        Intent main = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
    }

    @Test
    public void logInWithoutRememberOpensMainButTheNextStartShowsTheLoginScreen() {
        String userId = LoginEndpoints.addUser(backend.store, "小红", "secret2", "13800000002").get("userId").getAsString();
        EnterActivity enter = logIn("13800000002", "secret2", false);

        // Without remember the phone screen stays open, so the test waits for the started activity
        // instead.
        Ui.waitFor(() -> shadowOf(enter).peekNextStartedActivity() != null);
        assertEquals(userId, EMClient.getInstance().getCurrentUser());
        assertTrue(Ui.next(enter) instanceof MainActivity);
        assertFalse(enter.isFinishing());

        Activity login = Ui.next(Ui.launch(new Intent(enter, SplashActivity.class)));
        // When not remembered, the login screen starts nothing and shows its register text.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertTrue(Ui.texts(login).contains(login.getString(R.string.login_register)));
    }

    @Test
    public void wrongPasswordIsRefused() {
        LoginEndpoints.addUser(backend.store, "小明", "secret1", "13800000001");
        // The phone is right and the password is wrong.
        EnterActivity enter = logIn("13800000001", "secret2", true);

        shows(enter, enter.getString(R.string.toast_msg_passwd_error));
        assertNull(shadowOf(enter).getNextStartedActivity());
        assertFalse(enter.isFinishing());
    }

    @Test
    public void emptyPhoneOrPasswordShowsItsMessage() {
        EnterActivity enter = openEnter();
        // With both fields empty, the password message shows rather than the phone one, so the
        // password is checked first.
        enter.findViewById(R.id.enter_bt).performClick();
        shows(enter, enter.getString(R.string.toast_msg_passwd_empty));

        // With only the password filled, the empty phone is reported.
        type(enter, R.id.enter_et_passwd, "secret1");
        enter.findViewById(R.id.enter_bt).performClick();
        shows(enter, enter.getString(R.string.toast_msg_phone));
        // Neither attempt created a user.
        assertTrue(backend.store.table("users").isEmpty());
    }

    @Test
    public void qqWeChatAndWeiboSignInsMakeTheAccountSignIntoChatAndOpenMain() {
        // Each social sign-in finishes its screen, so every button gets a fresh login screen. The
        // first comes from the guide, and the other two are launched directly.
        Activity[] screens = {openLogin(), null, null};
        screens[1] = Ui.launch(new Intent(screens[0], LoginActivity.class));
        screens[2] = Ui.launch(new Intent(screens[0], LoginActivity.class));
        int[] buttons = {R.id.login_qq, R.id.login_wechat, R.id.login_weibo};
        // The value expected in the new user's uuid field for each button, in the buttons' order.
        String[] uuids = {"qq_uid", "weixin_uid", "sina_uid"};
        for (int i = 0; i < 3; i++) {
            Activity login = screens[i];
            login.findViewById(buttons[i]).performClick();

            Ui.waitFor(login::isFinishing);
            String uuid = uuids[i];
            // The account this sign-in created. The chat client must be signed in under its
            // userId.
            String userId = backend.store.first("users", r -> r.has("uuid") && r.get("uuid").getAsString().equals(uuid))
                    .get("userId").getAsString();
            assertEquals(userId, EMClient.getInstance().getCurrentUser());
            assertTrue(Ui.next(login) instanceof MainActivity);
        }

        // a chat account that can't be made ends the wait with a message, here and on the phone log-in
        LoginActivity login = (LoginActivity) Ui.launch(new Intent(screens[0], LoginActivity.class));
        EnterActivity enter = openEnter();
        String failed = login.getString(R.string.toast_msg_register_error);
        // The loading dialog is shown first, so the test can check that the failing task dismisses
        // it.
        LoadingDialog.show(login, "登录中...", false);
        new SignUpTask(login, "", "111111").run();
        shows(login, failed);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        LoadingDialog.show(enter, "登录中...", false);
        // The same failure, this time through the phone log-in's account task.
        new AccountCreateTask(enter, "", "111111", false).run();
        shows(enter, failed);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
