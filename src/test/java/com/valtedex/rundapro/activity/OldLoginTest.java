/*
 * Exercises the old client's register, log-in, QQ log-in and password reset screens against the
 * in-process backend, opening each screen as the host does. Verification codes are read from the
 * backend's validateCodes table, as a user would read them from a message or mail. Screen state
 * that never reaches a view is read by reflection. open and type are package-visible so that other
 * tests reuse them.
 */
package com.valtedex.rundapro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.valtedex.rundapro.R;
import com.valtedex.rundapro.backend.Backend;
import com.valtedex.rundapro.backend.LoginEndpoints;
import com.valtedex.rundapro.host.Ui;
import com.valtedex.rundapro.utils.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

/** The old client's sign-up, log-in and password reset, started as the host starts them. */
@RunWith(RobolectricTestRunner.class)
public class OldLoginTest {
    private Backend backend;

    @Before
    public void setUp() {
        backend = Backend.start();
        backend.reset();
    }


    static Activity open(Class<? extends Activity> screen) {
        return Ui.launch(new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** A screen's field: what it took in from a reply, where the screen shows nothing of it. */
    private static Object field(Activity screen, String name) {
        try {
            Field field = screen.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(screen);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits until the answer to the screen's "already registered" check has been taken in. */
    private static void checked(Activity register, String flag) {
        // The wait ends once the named Boolean field reads false. A null value would throw on
        // unboxing.
        Ui.waitFor(() -> !(Boolean) field(register, flag));
    }

    private String codeSentTo(String key, String to) {
        // Waits until a code row for that phone or address exists, then returns its code. The wait
        // skips rows without the key, while the second lookup reads the key from every row it
        // checks.
        Ui.waitFor(() -> backend.store.first("validateCodes", r -> r.has(key) && r.get(key).getAsString().equals(to)) != null);
        return backend.store.first("validateCodes", r -> r.get(key).getAsString().equals(to)).get("validateCode").getAsString();
    }

    @Test
    public void registersWithNamePhoneCodePasswordEmailAndSex() {
        Activity register = open(RegisterActivity.class);
        type(register, R.id.username, "老用户");
        // The name check runs when the field loses focus, so the listener is called directly with
        // hasFocus set to false.
        register.findViewById(R.id.username).getOnFocusChangeListener().onFocusChange(register.findViewById(R.id.username), false);
        checked(register, "isNameRegister");
        type(register, R.id.telephone_num, "13900000002");
        checked(register, "isPhoneRegister");
        register.findViewById(R.id.tb_code).performClick();
        type(register, R.id.et_code, codeSentTo("phone", "13900000002"));
        // Waiting for "code" in pet_config ensures the screen has stored the code reply before the
        // register tap.
        Ui.waitFor(() -> register.getSharedPreferences("pet_config", 0).contains("code"));
        type(register, R.id.login_password, "pass02");
        type(register, R.id.email_num, "old@pets.example");
        // This radio button must lead to sex "1" in the stored user.
        register.findViewById(R.id.boy_remember_pwd).performClick();
        register.findViewById(R.id.registe).performClick();

        Ui.waitFor(register::isFinishing);
        JsonObject user = backend.store.first("users", r -> r.get("telephone").getAsString().equals("13900000002"));
        assertEquals("老用户", user.get("userName").getAsString());
        assertEquals("pass02", user.get("password").getAsString());
        assertEquals("old@pets.example", user.get("email").getAsString());
        assertEquals("1", user.get("sex").getAsString());
    }

    @Test
    public void aRegisteredNameOrPhoneIsShownAndRefused() {
        LoginEndpoints.addUser(backend.store, "小明", "secret1", "13800000001");
        Activity register = open(RegisterActivity.class);
        type(register, R.id.telephone_num, "13800000001");
        // A phone that is already registered makes the hint visible. Asking for a code then shows
        // a refusal dialog, and no code row is written.
        Ui.waitFor(() -> register.findViewById(R.id.tv_hintmessagephone).getVisibility() == View.VISIBLE);
        register.findViewById(R.id.tb_code).performClick();
        assertTrue(Ui.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("手机号已经注册"));
        assertTrue(backend.store.table("validateCodes").isEmpty());
    }

    private static String storedUserId() {
        return SPUtils.getString(RuntimeEnvironment.getApplication(), "userid", null);
    }

    @Test
    public void logsInByNameRememberedSoTheNextStartGoesStraightToMain() {
        String userId = LoginEndpoints.addUser(backend.store, "小明", "secret1", "13800000001").get("userId").getAsString();
        Activity login = open(LoginActivity.class);
        type(login, R.id.loginusername, "小明");
        type(login, R.id.password, "secret1");
        ((CheckBox) login.findViewById(R.id.cb_remember_pwd)).setChecked(true);
        login.findViewById(R.id.login).performClick();
        Ui.waitFor(login::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals(userId, storedUserId());

        Activity again = open(LoginActivity.class);
        assertTrue(again.isFinishing());
        assertTrue(Ui.next(again) instanceof MainActivity);
    }

    @Test
    public void aWrongPasswordIsRefused() {
        LoginEndpoints.addUser(backend.store, "小明", "secret1", "13800000001");
        Activity login = open(LoginActivity.class);
        type(login, R.id.loginusername, "13800000001");
        type(login, R.id.password, "wrong");
        login.findViewById(R.id.login).performClick();
        Ui.waitFor(() -> "用户名或密码不正确".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        // A refused log-in must leave no user id saved.
        assertEquals(null, storedUserId());
    }

    @Test
    public void qqLogInSignsUpThroughTheServerAndKeepsItsUserId() {
        Activity login = open(LoginActivity.class);
        // The QQ button makes the server register a new user carrying a uuid, and that user's id
        // is saved on the device.
        login.findViewById(R.id.qq_login).performClick();
        Ui.waitFor(login::isFinishing);
        JsonObject user = backend.store.first("users", r -> r.has("uuid"));
        assertEquals(user.get("userId").getAsString(), storedUserId());
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void resetsThePasswordWithTheCodeSentToTheEmail() {
        JsonObject user = LoginEndpoints.addUser(backend.store, "小明", "secret1", "13800000001");
        // The email is set on the object addUser returned, and the password check at the end reads
        // that same object.
        user.addProperty("email", "ming@pets.example");
        Activity find = open(PostFindPassWord.class);
        type(find, R.id.post_email, "ming@pets.example");
        find.findViewById(R.id.getm_cod).performClick();
        type(find, R.id.code_num, codeSentTo("email", "ming@pets.example"));
        // the screen has taken in the code's reply (a user types the code that came by mail)
        Ui.waitFor(() -> field(find, "miresult") != null);
        type(find, R.id.new_password, "secret2");
        type(find, R.id.sure_password, "secret2");
        // Confirming sets the new password, finishes the screen and starts LoginActivity.
        find.findViewById(R.id.sure_modify).performClick();
        Ui.waitFor(find::isFinishing);
        assertEquals("secret2", user.get("password").getAsString());
        assertEquals(LoginActivity.class.getName(), shadowOf(find).getNextStartedActivity().getComponent().getClassName());
    }
}
