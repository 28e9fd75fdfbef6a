/*
 * Entry screen offering registration, phone login, and QQ, WeChat or Weibo sign-in through
 * UMShareAPI. A platform click stores the choice and requests the user's profile.
 * ThirdPartyAuthListener routes the result to the matching handle method, which maps gender,
 * collects openId, nickname and avatar into fields, and calls ThirdPartyLoginPresenter. The
 * presenter's success callback passes the server user id to SignUpTask on a new thread. The screen
 * also listens on EventBus for the FlagBean that EnterLoginCallback posts and closes itself when
 * the value is true.
 */
package com.valtedex.rundapro.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.hyphenate.chat.EMClient;
import com.valtedex.rundapro.R;
import com.valtedex.rundapro.base.BaseMVPActivity;
import com.valtedex.rundapro.base.PageView;
import com.valtedex.rundapro.base.UiLifecycle;
import com.valtedex.rundapro.db.DatabaseHelper;
import com.valtedex.rundapro.global.GlobalChatManager;
import com.valtedex.rundapro.global.PetApplication;
import com.valtedex.rundapro.login.bean.FlagBean;
import com.valtedex.rundapro.login.bean.ThirdPartyLoginBean;
import com.valtedex.rundapro.login.presenter.ThirdPartyLoginPresenter;
import com.valtedex.rundapro.login.view.ThirdPartyLoginView;
import com.valtedex.rundapro.main.MainActivity;
import com.valtedex.rundapro.utils.SPUtils;
import com.valtedex.rundapro.utils.SnakebarTost;
import com.valtedex.rundapro.widget.dialog.LoadingDialog;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.Map;

/**
 * 登录和注册页面
 */
public class LoginActivity extends BaseMVPActivity implements View.OnClickListener, ThirdPartyLoginView {
    public final static String TAG = LoginActivity.class.getSimpleName();
    private Button registerButton, loginButton;
    private ImageView qqView, wechatView, weiboView;
    /**
     * Created in onCreateExecute; used for the profile request and for forwarding activity
     * results.
     */
    private UMShareAPI umShareApi = null;
    private SHARE_MEDIA shareMedia = null;
    /**
     * Filled by the handle methods from the platform's result and kept between attempts. A key
     * missing from a later result leaves the previous value in place.
     */
    private String openId, nickName, avatarUrl, gender;
    /**
     * Built at field initialisation with this activity. The same instance serves every platform
     * request and the QQ error hook in onActivityResult.
     */
    private UMAuthListener authListener = new ThirdPartyAuthListener(LoginActivity.this);

    @Override
    protected UiLifecycle createPresenter() {
        return createLoginPresenter();
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    protected ThirdPartyLoginPresenter createLoginPresenter() {
        return new ThirdPartyLoginPresenter();
    }

    @Override
    protected PageView getUI() {
        return this;
    }

    @Override
    protected void onCreateExecute(Bundle savedInstanceState) {
        // A stored phone_num means an earlier login, so MainActivity is opened and this screen is
        // finished.
        String phoneNum = SPUtils.getString(PetApplication.getContext(), "phone_num", null);
        if (!TextUtils.isEmpty(phoneNum)) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
        // finish() does not return, so this setup still runs for a user who is already logged in.
        // Registering here keeps the unregister in onDestroy matched.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_login);
        umShareApi = UMShareAPI.get(this);
        initViews();
    }


    private void initViews() {
        registerButton = (Button) findViewById(R.id.login_bt_register);
        loginButton = (Button) findViewById(R.id.longin_bt_login);
        qqView = (ImageView) findViewById(R.id.login_qq);
        wechatView = (ImageView) findViewById(R.id.login_wechat);
        weiboView = (ImageView) findViewById(R.id.login_weibo);

        registerButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        qqView.setOnClickListener(this);
        wechatView.setOnClickListener(this);
        weiboView.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_bt_register:
                // A null title keeps RegisterActivity in plain registration mode.
                RegisterActivity.start(this, null);
                break;
            case R.id.longin_bt_login:
                // A null phone leaves EnterActivity's phone field empty.
                EnterActivity.start(this, null);
                break;
            case R.id.login_qq:
                shareMedia = SHARE_MEDIA.QQ;
                startAuth(shareMedia);
                // authtype is written right after the request starts and before any result, so it
                // records the chosen platform even when auth fails or is cancelled.
                SPUtils.putString(PetApplication.getContext(), "authtype", "qq");
                break;
            case R.id.login_wechat:
                shareMedia = SHARE_MEDIA.WEIXIN;
                startAuth(shareMedia);
                SPUtils.putString(PetApplication.getContext(), "authtype", "weixin");
                break;
            case R.id.login_weibo:
                shareMedia = SHARE_MEDIA.SINA;
                startAuth(shareMedia);
                SPUtils.putString(PetApplication.getContext(), "authtype", "weibo");
                break;
            default:
                break;
        }
    }

    // The platform is taken from the selected field, not from the argument
    public void startAuth(SHARE_MEDIA shareMedia) {
        umShareApi.getPlatformInfo(this, this.shareMedia, authListener);
    }


    //处理新浪登录结果
    protected void handleSinaInfo(Map<String, String> data) {
        // Only this handler checks for null. ThirdPartyAuthListener already skips null results
        // before calling any of the three.
        if (data != null) {
            for (Map.Entry<String, String> entry : data.entrySet()) {
                if (entry.getKey().equals("gender")) {
                    String gend = entry.getValue();
                    // Weibo gives "0" or "1" and the values are swapped: "0" becomes "1" and "1"
                    // becomes "0". Any other value leaves gender as it was.
                    if (gend.equals("0")) {
                        gender = "1";
                    } else if (gend.equals("1")) {
                        gender = "0";
                    }
                } else if (entry.getKey().equals("screen_name")) {
                    nickName = entry.getValue();
                } else if (entry.getKey().equals("profile_image_url")) {
                    avatarUrl = entry.getValue();
                } else if (entry.getKey().equals("uid")) {
                    openId = entry.getValue();
                }
            }
            // The dialog opens only after the fields are collected. The presenter gets them in the
            // order gender, openId, nickName, avatarUrl.
            LoadingDialog.show(this, "登录中...", false, new SinaDismissListener(LoginActivity.this));
            ((ThirdPartyLoginPresenter) getPresenter()).thirdPartyLogin(gender, openId, nickName, avatarUrl);
        }
    }

    //处理QQ登录结果
    protected void handleQqInfo(Map<String, String> data) {
        for (Map.Entry<String, String> entry : data.entrySet()) {
            if (entry.getKey().equals("gender")) {
                String gend = entry.getValue();
                // QQ reports gender as text: 男 maps to "0" and 女 to "1", the same pair the other
                // handlers produce.
                if (gend.equals("男")) {
                    gender = "0";
                } else if (gend.equals("女")) {
                    gender = "1";
                }
            } else if (entry.getKey().equals("screen_name")) {
                nickName = entry.getValue();
            } else if (entry.getKey().equals("profile_image_url")) {
                avatarUrl = entry.getValue();
            } else if (entry.getKey().equals("openid")) {
                openId = entry.getValue();
            }
        }
        LoadingDialog.show(this, "登录中...", false, new QqDismissListener(LoginActivity.this));
        ((ThirdPartyLoginPresenter) getPresenter()).thirdPartyLogin(gender, openId, nickName, avatarUrl);
    }

    //处理微信登录结果
    final void handleWeixinInfo(Map<String, String> data) {
        for (Map.Entry<String, String> entry : data.entrySet()) {
            if (entry.getKey().equals("gender")) {
                String gend = entry.getValue();
                // WeChat's "1" maps to "0" and its "2" maps to "1". So a WeChat user with gender 2
                // and a QQ user with 女 both reach the presenter as "1".
                if (gend.equals("1")) {
                    gender = "0";
                } else if (gend.equals("2")) {
                    gender = "1";
                }
            } else if (entry.getKey().equals("screen_name")) {
                nickName = entry.getValue();
            } else if (entry.getKey().equals("profile_image_url")) {
                avatarUrl = entry.getValue();
            } else if (entry.getKey().equals("openid")) {
                openId = entry.getValue();
            }
        }
        LoadingDialog.show(this, "登录中...", false, new WeixinDismissListener(LoginActivity.this));
        ((ThirdPartyLoginPresenter) getPresenter()).thirdPartyLogin(gender, openId, nickName, avatarUrl);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The QQ error hook runs before onActivityResult; together they return the platform's auth
        // result to authListener.
        umShareApi.HandleQQError(this, requestCode, authListener);
        umShareApi.onActivityResult(requestCode, resultCode, data);
    }

    @Subscribe
    public void onEventMainThread(FlagBean flagBean) {
        // EnterLoginCallback posts true after a remembered login, so this screen closes behind
        // MainActivity. False values are ignored.
        if (flagBean.getValue()) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateExecute, which every created instance reaches.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onThirdPartyLoginSuccess(ThirdPartyLoginBean thirdPartyLoginBean) {
        // The server user id becomes the chat username, with the same fixed password EnterActivity
        // uses.
        loginInBackground(thirdPartyLoginBean.getUserInfo().getId(), "111111");
    }

    @Override
    public void showToast(String msg) {
        SnakebarTost.makeSnackBarBlue(loginButton, msg);
    }

    @Override
    public void showError(String msg) {
        SnakebarTost.makeSnackBarBlue(loginButton, msg);
    }

    private void loginInBackground(final String username, final String password) {
        // SignUpTask runs on a new thread with the activity, username and password.
        new Thread(new SignUpTask(this, username, password)).start();
    }

    /**
     * The database reset and the current user id are set before the login request, so they change
     * even if the login fails.
     */
    final void loginEmClient(final String username, final String password) {
        DatabaseHelper.getInstance().reset();

        GlobalChatManager.getInstance().setCurrentUserId(username);

        EMClient.getInstance().login(username, password, new LoginEMCallback(this, username));
    }
}
