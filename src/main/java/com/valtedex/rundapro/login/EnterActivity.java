/*
 * Phone-and-password login screen. A click on the login button shows a loading dialog and hands
 * the trimmed fields and the remember box to LoginPresenter. The presenter reports back through
 * onLoginSuccess, which creates the chat account in a background AccountCreateTask. That task
 * calls loginEmClient, whose EnterLoginCallback either opens MainActivity or posts a
 * LoginErrorTask. TAG is package-visible so those helper classes log under this screen's name.
 */
package com.valtedex.rundapro.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;
import com.valtedex.rundapro.R;
import com.valtedex.rundapro.base.BaseMVPActivity;
import com.valtedex.rundapro.base.PageView;
import com.valtedex.rundapro.base.UiLifecycle;
import com.valtedex.rundapro.db.DatabaseHelper;
import com.valtedex.rundapro.global.GlobalChatManager;
import com.valtedex.rundapro.login.presenter.LoginPresenter;
import com.valtedex.rundapro.login.view.LoginView;
import com.valtedex.rundapro.utils.Logger;
import com.valtedex.rundapro.utils.SnakebarTost;
import com.valtedex.rundapro.widget.dialog.LoadingDialog;

/**
 * 登录页面
 */
public class EnterActivity extends BaseMVPActivity implements View.OnClickListener, LoginView {
    String TAG = EnterActivity.class.getSimpleName();
    private Button loginButton;
    private EditText passwordEdit;
    private EditText phoneEdit;
    private CheckBox rememberCheckBox;
    private TextView titleText;
    private ImageButton backButton;
    private Button forgetButton;


    /**
     * Opens the screen with phone_num in its extras. initData prefills the phone field only when
     * that value is non-null, and LoginActivity passes null, which leaves the field blank.
     */
    public static void start(Context context, String phone_num) {
        Intent intent = new Intent(context, EnterActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("phone_num", phone_num);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected UiLifecycle createPresenter() {
        return createLoginPresenter();
    }

    protected LoginPresenter createLoginPresenter() {
        return new LoginPresenter();
    }

    @Override
    protected PageView getUI() {
        return this;
    }

    @Override
    protected void onCreateExecute(Bundle savedInstanceState) {
        setContentView(R.layout.activity_enter);
        initView();
        initData();
    }

    private void initData() {
        if (mBundle.getString("phone_num") != null) {
            phoneEdit.setText(mBundle.getString("phone_num"));
            Logger.i(getPackageName(), mBundle.getString("phone_num"));
        }

        titleText.setText(R.string.enter_bar);
        backButton.setBackgroundResource(R.drawable.register_back);
        backButton.setVisibility(View.VISIBLE);
    }

    private void initView() {
        titleText = (TextView) findViewById(R.id.inlucde_tv_title);
        backButton = (ImageButton) findViewById(R.id.inlucde_ib_left_bt);
        loginButton = (Button) findViewById(R.id.enter_bt);
        forgetButton = (Button) findViewById(R.id.enter_bt_forget);
        rememberCheckBox = (CheckBox) findViewById(R.id.enter_cb_remenber);
        passwordEdit = (EditText) findViewById(R.id.enter_et_passwd);
        phoneEdit = (EditText) findViewById(R.id.enter_et_phone);


        loginButton.setOnClickListener(this);
        forgetButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.enter_bt:
                if (getPresenter() != null) {
                    // The dialog is shown before the presenter call so it covers the whole login
                    // chain; the dismiss calls for that chain are in EnterLoginCallback and
                    // LoginErrorTask.
                    LoadingDialog.show(this, "登录中...", false, new EnterDismissListener(EnterActivity.this));
                    ((LoginPresenter) getPresenter()).login(passwordEdit.getText().toString().trim(),
                            phoneEdit.getText().toString().trim(), rememberCheckBox);
                }
                break;
            case R.id.enter_bt_forget:
                // The title string switches RegisterActivity into change-password mode, because
                // any non-null title there calls setChangePassword(true). This screen then closes.
                RegisterActivity.start(this, "修改密码");
                finish();
                break;
            case R.id.inlucde_ib_left_bt:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void showToast(String msg) {
        SnakebarTost.makeSnackBarBlue(titleText, msg);
    }

    /**
     * The phone number becomes the chat username and is sent with the fixed password. The remember
     * flag is carried through to EnterLoginCallback.
     */
    @Override
    public void onLoginSuccess(boolean rememberPassWord, String phoneNum) {
        //默认密码：111111
        registerInBackground(rememberPassWord, phoneNum, "111111");
    }

    @Override
    public void hideLoading() {
        Logger.e(TAG, "注册成功");
    }

    @Override
    public void onError(HyphenateException response) {

    }

    private void registerInBackground(boolean rememberPassword, String username, String password) {
        // Runs on a fresh thread because AccountCreateTask blocks on the network. Note that the
        // task's constructor takes username before password and the flag last.
        new Thread(new AccountCreateTask(this, username, password, rememberPassword)).start();
    }

    /**
     * Called from AccountCreateTask on its background thread. The database reset and the current
     * user id are set before the login request is sent, so they change even when the login later
     * fails. The callback keeps username and the remember flag for the success path.
     */
    final void loginEmClient(boolean rememberPassword, final String username, String password) {
        DatabaseHelper.getInstance().reset();

        GlobalChatManager.getInstance().setCurrentUserId(username);

        EMClient.getInstance().login(username, password, new EnterLoginCallback(this, username, rememberPassword));
    }
}
