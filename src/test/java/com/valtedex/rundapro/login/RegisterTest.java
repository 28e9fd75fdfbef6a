package com.valtedex.rundapro.login;

import static com.valtedex.rundapro.login.LoginTest.shows;
import static com.valtedex.rundapro.login.LoginTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.valtedex.rundapro.R;
import com.valtedex.rundapro.backend.Backend;
import com.valtedex.rundapro.backend.LoginEndpoints;
import com.valtedex.rundapro.config.ApiClient;
import com.valtedex.rundapro.host.Ui;
import com.valtedex.rundapro.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/** Sign-up from the app's start, the "forgot" form's password change, and the checks on what is typed. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
    private Backend backend;

    @Before
    public void setUp() {
        backend = Backend.start();
        backend.reset();
    }

    /** Runs the main looper until every request the app sent is answered and its reply handled. */
    private static void settle() throws ReflectiveOperationException {
        // Reflection on the private static field; get(null) works only because the field is
        // static. Renaming the field breaks this lookup.
        Field retrofit = ApiClient.class.getDeclaredField("retrofit");
        retrofit.setAccessible(true);
        // The cast holds when Retrofit was built with an OkHttpClient. Its dispatcher counts the
        // calls still in flight.
        Dispatcher dispatcher = ((OkHttpClient) ((Retrofit) retrofit.get(null)).callFactory()).dispatcher();
        // Zero running calls means every reply has arrived, but the app's callbacks may still sit
        // queued on the main looper.
        Ui.waitFor(() -> dispatcher.runningCallsCount() == 0);
        // One more idle delivers the callback posted after the last call ended.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Fills the form, asks for the code and returns the one the server sent to the phone. */
    private String fillAndRequestCode(Activity register, String phone, String userName, String password) throws Exception {
        type(register, R.id.register_et_phone, phone);
        type(register, R.id.register_et_username, userName);
        type(register, R.id.register_et_passwd, password);
        register.findViewById(R.id.register_bt_authcode).performClick();
        settle();
        return backend.store.first("validateCodes", r -> r.get("phone").getAsString().equals(phone))
                .get("validateCode").getAsString();
    }

    @Test
    public void newUserRegistersWithTheCodeSentToThePhoneThenLogsInToMain() throws Exception {
        Activity login = LoginTest.openLogin();
        login.findViewById(R.id.login_bt_register).performClick();
        Activity register = Ui.next(login);
        // The screen's visible title carries the register text, which tells the register form from
        // the password-change form.
        assertTrue(Ui.texts(register).contains(register.getString(R.string.register)));

        type(register, R.id.register_et_auth_code, fillAndRequestCode(register, "13900000001", "新用户", "pass01"));
        register.findViewById(R.id.register_bt_finish).performClick();
        // A successful sign-up finishes the register screen, so the users table can be checked
        // afterwards.
        Ui.waitFor(register::isFinishing);
        JsonObject user = backend.store.first("users", r -> r.get("telephone").getAsString().equals("13900000001"));
        assertEquals("新用户", user.get("userName").getAsString());

        EnterActivity enter = (EnterActivity) Ui.next(register);
        // The entry screen opened by registration arrives with the new phone number already filled
        // in.
        assertEquals("13900000001", ((EditText) enter.findViewById(R.id.enter_et_phone)).getText().toString());
        type(enter, R.id.enter_et_passwd, "pass01");
        enter.findViewById(R.id.enter_bt).performClick();
        Ui.waitFor(() -> shadowOf(enter).peekNextStartedActivity() != null);
        assertTrue(Ui.next(enter) instanceof MainActivity);
    }

    @Test
    public void forgotChangesTheRegisteredPhonesPasswordSoOnlyTheNewOneLogsIn() throws Exception {
        LoginEndpoints.addUser(backend.store, "小明", "secret1", "13800000001");
        EnterActivity enter = LoginTest.openEnter();
        enter.findViewById(R.id.enter_bt_forget).performClick();
        // The forget click finishes the entry screen at once, without waiting on any reply.
        assertTrue(enter.isFinishing());
        Activity form = Ui.next(enter);
        assertTrue(Ui.texts(form).contains("修改密码"));

        // The unregistered number still gets a code stored, but submitting the form is refused
        // with the unregistered message.
        type(form, R.id.register_et_auth_code, fillAndRequestCode(form, "13800000009", "小明", "secret9"));
        form.findViewById(R.id.register_bt_finish).performClick();
        shows(form, form.getString(R.string.toast_msg_phone_unregistered));
        type(form, R.id.register_et_auth_code, fillAndRequestCode(form, "13800000001", "小明", "secret9"));
        form.findViewById(R.id.register_bt_finish).performClick();
        Ui.waitFor(form::isFinishing);
        // The password change updates the existing record, so the table still holds exactly one
        // user.
        assertEquals(1, backend.store.table("users").size());

        EnterActivity again = (EnterActivity) Ui.next(form);
        assertEquals("13800000001", ((EditText) again.findViewById(R.id.enter_et_phone)).getText().toString());
        type(again, R.id.enter_et_passwd, "secret1");
        again.findViewById(R.id.enter_bt).performClick();
        // The old password is now refused.
        shows(again, again.getString(R.string.toast_msg_passwd_error));
        type(again, R.id.enter_et_passwd, "secret9");
        Thread.sleep(600); // a user's pause: the log-in takes a second tap within 500 ms for a double click
        again.findViewById(R.id.enter_bt).performClick();
        Ui.waitFor(() -> shadowOf(again).peekNextStartedActivity() != null);
        assertTrue(Ui.next(again) instanceof MainActivity);
    }

    @Test
    public void emptyOrBadFieldsAndAWrongCodeShowTheirMessage() throws Exception {
        Activity login = LoginTest.openLogin();
        login.findViewById(R.id.login_bt_register).performClick();
        Activity register = Ui.next(login);
        register.findViewById(R.id.register_bt_authcode).performClick();
        // The validation order shows through the messages: empty password first, then empty phone,
        // then a malformed phone (here five digits).
        shows(register, register.getString(R.string.toast_msg_passwd_empty));
        type(register, R.id.register_et_passwd, "pass01");
        register.findViewById(R.id.register_bt_authcode).performClick();
        shows(register, register.getString(R.string.toast_msg_phone));
        type(register, R.id.register_et_phone, "12345");
        register.findViewById(R.id.register_bt_authcode).performClick();
        shows(register, register.getString(R.string.toast_msg_phone_error));

        String code = fillAndRequestCode(register, "13900000001", "新用户", "pass01");
        // Picks a code certain to differ from the stored one: if the server sent 000000, it types
        // 111111.
        type(register, R.id.register_et_auth_code, code.equals("000000") ? "111111" : "000000");
        register.findViewById(R.id.register_bt_finish).performClick();
        shows(register, register.getString(R.string.toast_msg_code_arror));
        // A wrong code creates no user.
        assertTrue(backend.store.table("users").isEmpty());
    }
}
