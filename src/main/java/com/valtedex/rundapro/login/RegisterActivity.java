/*
 * Registration screen that doubles as the change-password screen. start() stores a title in the
 * extras. A null title shows the register title; any other title is shown as-is and puts
 * RegisterPresenter into change-password mode. The auth-code button asks the presenter for a code,
 * and the presenter drives that button's countdown through updateCountdown. The finish button
 * submits the form, and onRegisterSuccess then closes the screen.
 */
package com.valtedex.rundapro.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.valtedex.rundapro.R;
import com.valtedex.rundapro.base.BaseMVPActivity;
import com.valtedex.rundapro.base.PageView;
import com.valtedex.rundapro.base.UiLifecycle;
import com.valtedex.rundapro.login.presenter.RegisterPresenter;
import com.valtedex.rundapro.login.view.AuthCodeView;
import com.valtedex.rundapro.utils.Logger;
import com.valtedex.rundapro.utils.SnakebarTost;

/**
 *注册和获取动态码页面
 */
public class RegisterActivity extends BaseMVPActivity implements View.OnClickListener,AuthCodeView {
    private EditText phoneEdit,authCodeEdit,passwordEdit,usernameEdit;
    private Button authCodeButton, finishButton;
    private ImageButton backButton;
    private TextView titleText;


    /**
     * The extra is always put, even when title is null, and initData then reads null and picks
     * registration mode. EnterActivity passes a title here; LoginActivity passes null.
     */
    public static void start(Context context, String title) {
        Intent intent = new Intent(context, RegisterActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("activity_forget", title);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected UiLifecycle createPresenter() {
        return createRegisterPresenter();
    }

    protected RegisterPresenter createRegisterPresenter() {
        return new RegisterPresenter();
    }

    @Override
    protected PageView getUI() {
        return this;
    }


    @Override
    protected void onCreateExecute(Bundle savedInstanceState) {
        setContentView(R.layout.activity_register);
        initView();
        initData();

    }

    private void initData() {
        String title_forget=mBundle.getString("activity_forget");
        if(title_forget==null) {
            Logger.i(getPackageName(), "=======");
            titleText.setText(R.string.register);
        }else{
            Logger.i(getPackageName(), "init"+title_forget);
            titleText.setText(title_forget);
            ((RegisterPresenter) getPresenter()).setChangePassword(true);
        }
        backButton.setBackgroundResource(R.drawable.register_back);
        backButton.setVisibility(View.VISIBLE);

    }

    private void initView() {
        titleText = (TextView) findViewById(R.id.inlucde_tv_title);
        backButton = (ImageButton) findViewById(R.id.inlucde_ib_left_bt);
        authCodeButton = (Button) findViewById(R.id.register_bt_authcode);
        finishButton = (Button) findViewById(R.id.register_bt_finish);

        authCodeEdit=(EditText)findViewById(R.id.register_et_auth_code);
        passwordEdit=(EditText)findViewById(R.id.register_et_passwd);
        phoneEdit=(EditText)findViewById(R.id.register_et_phone);
        usernameEdit=(EditText)findViewById(R.id.register_et_username);


        authCodeButton.setOnClickListener(this);
        finishButton.setOnClickListener(this);
        backButton.setOnClickListener(this);

    }
    /**
     * Ids not listed fall through the switch with no action.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.inlucde_ib_left_bt:
                finish();
                break;

            // The presenter receives password, phone and username in that order, unlike register
            // below. The text is passed untrimmed.
            case R.id.register_bt_authcode:
                if (getPresenter() != null) {
                    ((RegisterPresenter) getPresenter()).requestAuthCode(
                            passwordEdit.getText().toString(),phoneEdit.getText().toString(),
                            usernameEdit.getText().toString());
                }
                break;
            // register takes username, auth code, password and phone; keep this order in step with
            // RegisterPresenter.
            case R.id.register_bt_finish:
                if (getPresenter() != null) {
                    ((RegisterPresenter) getPresenter()).register(usernameEdit.getText().toString(),
                            authCodeEdit.getText().toString(),passwordEdit.getText().toString(),
                            phoneEdit.getText().toString());
                }
                break;
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void showToast(String msg) {
        SnakebarTost.makeSnackBarBlue(titleText, msg);
    }

    @Override
    public void updateCountdown(boolean clickable, String content) {
        // While counting down, the given content is shown and clicks are blocked. Once clickable,
        // the content argument is ignored and the resend label appears.
        if (!clickable) {
            authCodeButton.setText(content);
            authCodeButton.setClickable(false);
        } else {
            authCodeButton.setText(R.string.authcode_resend);
            authCodeButton.setClickable(true);
        }
    }

    @Override
    public void onRegisterSuccess() {
        // Closing returns to whichever screen started this one; on the forget-password path
        // EnterActivity has already finished.
        finish();
    }

}
