/*
 * Signs a user in, either with a user name and password posted to the server or through QQ, WeChat
 * or Sina Weibo authorization via the Umeng share API, and then opens MainActivity. initView
 * checks the saved "userid" preference and goes straight to MainActivity when it is set, so a
 * stored ID acts as an automatic login. The password path runs its request on a worker thread and
 * parses the reply into a UserInfoBean. It then binds the user ID as the JPush alias and always
 * stores it as "temporaryuserid", keeping it under "userid" only when the remember box is checked.
 * Third-party login runs login, then getUserInfo, then a per-platform parser that fills the shared
 * profile fields, then registerUser, which posts them and stores the returned ID under "userid".
 */
package com.valtedex.rundapro.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.google.gson.Gson;
import com.valtedex.rundapro.R;
import com.valtedex.rundapro.base.BaseAcitivity;
import com.valtedex.rundapro.bean.UserInfoBean;
import com.valtedex.rundapro.global.BaseApplication;
import com.valtedex.rundapro.utils.FileImageUpload;
import com.valtedex.rundapro.utils.SharedpreferncesUtil;
import com.valtedex.rundapro.utils.ToastUtil;
import com.valtedex.rundapro.view.ClearEditText;
import com.tencent.connect.auth.QQAuth;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录后把用户ID缓存到本地，等用户下次进入时，如果检查到ID就自动带用户登录。
 */
public class LoginActivity extends BaseAcitivity implements View.OnClickListener {

	private CheckBox cb_remember_pwd;// 记住密码
	private ImageButton imagebutton;// 登录
	/**
	 * Both this field and register are looked up from R.id.register, so they point at the same
	 * view and its click listener is set twice.
	 */
	private View button;// 注册
	private LinearLayout forgetpassword;// 找回密码
	private ClearEditText username;// 用户名
	private EditText password;// 密码
	private Button register;// 注册
	private ImageButton qq_login;
	private ImageButton weibo_login;
	private ImageButton weixin_login;
	private UserInfoBean userInfoBean;
	private UMShareAPI mShareAPI;// 第三方登录
	public static QQAuth mQQAuth;
	public static String mAppid;
	// 第三方登录
	private String openid; // 第三方openid或uid
	private String gender; // 性别
	private String userName; // 用户名
	private String headUrl; // 头像地址
	private String sex;// bean用的性别

	/**
	 * Preference key for the last typed user name, saved on every login attempt and used to
	 * prefill the field.
	 */
	private String MUSERNAME = "username";
	private String btnText2 = "加载中";

	public static boolean isWXLogin = false;
	public static String WX_CODE = "";

	@Override
	public int getLayoutResID() {
		return R.layout.login_mian;
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	public void initView() {
		//第三方登录
		mShareAPI = UMShareAPI.get(this);
		cb_remember_pwd = (CheckBox) findViewById(R.id.cb_remember_pwd); // 记住密码

		imagebutton = (ImageButton) findViewById(R.id.login);// 登录
		button = findViewById(R.id.register);// 注册
		forgetpassword = (LinearLayout) findViewById(R.id.forgetpassword);// 找回密码
		register = (Button) findViewById(R.id.register);// 注册
		qq_login = (ImageButton) findViewById(R.id.qq_login);// qq登录
		weibo_login = (ImageButton) findViewById(R.id.weibo_login);// 微博登录
		weixin_login = (ImageButton) findViewById(R.id.weixin_login);// 微信登录
		username = (ClearEditText) findViewById(R.id.loginusername);// 用户名
		password = (EditText) findViewById(R.id.password);// 密码

		// "userid" is written only after a password login with the remember box checked or after a
		// successful third-party login, so a non-empty value sends the user on to MainActivity and
		// closes this screen.
		String userId = SharedpreferncesUtil
				.getString(mContext, "userid", null);
		String myuser = SharedpreferncesUtil.getString(mContext, MUSERNAME,
				null);
		username.setText(myuser);
		if (!TextUtils.isEmpty(userId)) {
			Intent intent = new Intent(LoginActivity.this, MainActivity.class);
			startActivity(intent);
			finish();
		}

		username.initDatas();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back sends the whole task to the background instead of finishing this screen, and true
		// is returned so the key counts as handled.
		boolean isback = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			moveTaskToBack(true);
		} else {
			isback = super.onKeyDown(keyCode, event);
		}
		return isback;

	}

	@Override
	public void initListener() {
		cb_remember_pwd.setOnClickListener(this);
		imagebutton.setOnClickListener(this);
		button.setOnClickListener(this);
		forgetpassword.setOnClickListener(this);
		register.setOnClickListener(this);
		qq_login.setOnClickListener(this);
		weibo_login.setOnClickListener(this);
		weixin_login.setOnClickListener(this);
	}

	@Override
	public void initData() {

	}

	@Override
	public void onClick(View v) {
		Intent registint;
		switch (v.getId()) {
		case R.id.forgetpassword:// 找回密码
			registint = new Intent(LoginActivity.this,
					PostFindPassWord.class);
			startActivity(registint);
			break;
		case R.id.login:// 登录
			// Rejects a second tap that comes within 500 ms of the last accepted one, so two login
			// requests are not started back to back.
			if (isFascClick.isClick()) {
				ToastUtil.showStringToast("不能连续点击");
			} else {
				phoneLoging();
			}
			break;
		case R.id.qq_login:// QQ登录
			login(SHARE_MEDIA.QQ);
			break;
		case R.id.weixin_login:// 微信登录
			login(SHARE_MEDIA.WEIXIN);
			break;
		case R.id.weibo_login:// 微博登录
			login(SHARE_MEDIA.SINA);
			break;
		case R.id.register:// 注册按钮
			Intent registintent = new Intent(LoginActivity.this,
					RegisterActivity.class);
			startActivity(registintent);
			break;
		default:
			break;
		}
	}

	/**
	 * 防止连击
	 * 
	 */
	public static class isFascClick {
		/**
		 * Window in milliseconds; lastClickTime is static, so every caller shares one timestamp.
		 */
		private static final long NOW_TIME = 500;
		private static long lastClickTime = 0;

		public static boolean isClick() {
			long time = System.currentTimeMillis();
			// Example: an accepted click at t=1000 stores 1000; a click at 1300 gives 300 < 500
			// and returns true without moving the timestamp; a click at 1600 gives 600, returns
			// false and stores 1600.
			if (time - lastClickTime < NOW_TIME) {
				return true;
			}
			lastClickTime = time;
			return false;
		}
	}

	/**
	 * 手机登录
	 */
	private void phoneLoging() {
		String musername = username.getText().toString();
		// The name is stored before the empty checks, so even a blank entry is what gets prefilled
		// next time.
		SharedpreferncesUtil.putString(mContext, MUSERNAME, musername);
		final String myusername = username.getText().toString();
		final String mypassword = password.getText().toString();

		if (TextUtils.isEmpty(myusername)) {
			ToastUtil.showStringToast("请输入用户名");
		} else if (TextUtils.isEmpty(mypassword)) {
			ToastUtil.showStringToast("请输入密码");
		} else {
			final Map<String, String> paramMap = new HashMap<String, String>();
			paramMap.put("userName", myusername);
			paramMap.put("password", mypassword);

			// 登录网络请求
			new Thread() {
				// The request runs off the main thread because Android does not allow network
				// calls there.
				public void run() {
					try {
						String urli = "http://203.0.113.10:8080/petconsole/general_loginCertification.action";
						String inforesult = FileImageUpload.postParams(urli,
								paramMap);
						Bundle bundle = new Bundle();
						Gson gson = new Gson();
						// The reply is read as JSON into UserInfoBean, and a non-empty user ID is
						// taken as a successful login.
						userInfoBean = gson.fromJson(inforesult,
								UserInfoBean.class);
						bundle.putSerializable("userinfobean", userInfoBean);

						// jpush
						if (!TextUtils.isEmpty(userInfoBean.getUserId())) {
							// Binds this user ID as the push alias so pushes can target the user;
							// the callback's result is ignored.
							JPushInterface.setAlias(getApplicationContext(),
									userInfoBean.getUserId(),
									new TagAliasCallback() {
										@Override
										public void gotResult(int i, String s,
												Set<String> set) {

										}
									});

							// MainActivity gets the bean through the "userinfobean" extra, and the
							// ID is stored as "temporaryuserid" whether or not the box is checked,
							// so screens that fall back to it still find the user.
							Intent mainacIntent = new Intent(LoginActivity.this,
									MainActivity.class);
							mainacIntent.putExtras(bundle);
							startActivity(mainacIntent);
							// 存一份临时ID
							SharedpreferncesUtil.putString(
									BaseApplication.getContext(),
									"temporaryuserid",
									userInfoBean.getUserId());
							// 如果用户有勾选记住密码
							if (cb_remember_pwd.isChecked()) {
								// 存userid
								SharedpreferncesUtil.putString(mContext,
										"userid", userInfoBean.getUserId());
								// This screen is finished only when the login is remembered;
								// otherwise "userid" is cleared, so the next launch shows the
								// login screen again.
								finish();
							} else {
								SharedpreferncesUtil.putString(mContext,
										"userid", null);
							}
						} else {
							// This code is on the worker thread, so the wrong-credentials toast is
							// posted through handler to be shown on the main thread.
							handler.sendEmptyMessage(0);
						}

					} catch (IOException e) {
						e.printStackTrace();
					}

				};
			}.start();
		}

	}

	/**
	 * Created when the activity is constructed on the main thread, so its messages run there; what
	 * 0 means that the name or password was not accepted.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case 0:
				ToastUtil.showStringToast("用户名或密码不正确");
				break;

			default:
				break;
			}
		};
	};

	/**
	 * 友盟第三方（QQ，微信，新浪微博）登录
	 */
	public void login(SHARE_MEDIA platform) {
		// Starts the platform's authorization flow, whose result reaches the Umeng API through the
		// onActivityResult forwarding below; a cancel does nothing.
		mShareAPI.doOauthVerify(LoginActivity.this, platform,
				new UMAuthListener() {
					@Override
					public void onError(SHARE_MEDIA platform, int action,
							Throwable t) {
						ToastUtil.showStringToast("授权失败");
					}

					@SuppressLint("ShowToast")
					@Override
					public void onComplete(SHARE_MEDIA platform, int action,
							Map<String, String> data) {
						// QQ needs a non-empty "uid" before its profile is fetched, while WeChat
						// and Sina go straight to getUserInfo.
						if (platform == SHARE_MEDIA.QQ) {
							String uid = data.get("uid");
							if (!TextUtils.isEmpty(uid)) {
								getUserInfo(platform);
							} else {
								ToastUtil.showStringToast("授权失败...");
							}
						}
						if (platform == SHARE_MEDIA.WEIXIN) {
							getUserInfo(platform);
						}
						if (platform == SHARE_MEDIA.SINA) {
							getUserInfo(platform);
						}

					}

					@Override
					public void onCancel(SHARE_MEDIA platform, int action) {

					}
				});
	}

	/**
	 * 获取用户的信息
	 * 
	 * @param platform
	 */
	private void getUserInfo(SHARE_MEDIA platform) {
		// Fetches the profile map for the authorized platform and hands it to the matching parser;
		// errors and cancels are ignored silently.
		mShareAPI.getPlatformInfo(LoginActivity.this, platform,
				new UMAuthListener() {
					@Override
					public void onError(SHARE_MEDIA platform, int action,
							Throwable t) {
					}

					@Override
					public void onComplete(SHARE_MEDIA platform, int action,
							Map<String, String> data) {
						if (platform == SHARE_MEDIA.WEIXIN) {
							loginWinXin(data);
						} else if (platform == SHARE_MEDIA.QQ) {
							loginQQ(data);
						} else if (platform == SHARE_MEDIA.SINA) {
							loginSina(data);
						}

					}

					@Override
					public void onCancel(SHARE_MEDIA platform, int action) {

					}
				});
	}

	/**
	 * 新浪微博登陆
	 */
	protected void loginSina(Map<String, String> data) {
		// Sina keys are gender, screen_name, profile_image_url and uid; gender "0" gives sex "1"
		// and "1" gives "0", and any other value leaves sex as it was.
		if (data != null) {

			for (Map.Entry<String, String> entry : data.entrySet()) {
				if (entry.getKey().equals("gender")) {
					gender = entry.getValue();
					if (gender.equals("0")) {
						sex = "1";
					} else if (gender.equals("1")) {
						sex = "0";
					}
				} else if (entry.getKey().equals("screen_name")) {
					userName = entry.getValue();
				} else if (entry.getKey().equals("profile_image_url")) {
					headUrl = entry.getValue();
				} else if (entry.getKey().equals("uid")) {
					openid = entry.getValue();
				}
			}
			// Runs even when some keys were absent, in which case those fields keep their earlier
			// values or null.
			registerUser(openid, gender, userName, headUrl);
		}
	}

	/**
	 * QQ登陆
	 */
	protected void loginQQ(Map<String, String> data) {

		// QQ keys are gender (男 or 女), screen_name, profile_image_url and openid.
		for (Map.Entry<String, String> entry : data.entrySet()) {
			if ("gender".equals(entry.getKey())) {
				gender = entry.getValue();
				if (gender.equals("男")) {
					sex = "0";
				} else if (gender.equals("女")) {
					sex = "1";
				}
			} else if ("screen_name".equals(entry.getKey())) {
				userName = entry.getValue();
			} else if ("profile_image_url".equals(entry.getKey())) {
				headUrl = entry.getValue();
			} else if ("openid".equals(entry.getKey())) {
				openid = entry.getValue();
			}
		}
		registerUser(openid, gender, userName, headUrl);
	}

	/**
	 * 微信登陆
	 */
	private void loginWinXin(Map<String, String> data) {
		// WeChat keys are sex ("1" gives "0", "2" gives "1"), nickname, headimgurl and openid.
		for (Map.Entry<String, String> entry : data.entrySet()) {
			if ("sex".equals(entry.getKey())) {
				gender = entry.getValue();
				if (gender.equals("1")) {
					sex = "0";
				} else if (gender.equals("2")) {
					sex = "1";
				}
			} else if ("nickname".equals(entry.getKey())) {
				userName = entry.getValue();
			} else if ("headimgurl".equals(entry.getKey())) {
				headUrl = entry.getValue();
			} else if ("openid".equals(entry.getKey())) {
				openid = entry.getValue();
			}
		}
		registerUser(openid, gender, userName, headUrl);

	}

	/**
	 * 注册新用户 openid 用户唯一标识 gender 性别 userName 用户名 headUrl 用户头像
	 */
	private void registerUser(final String openid, String gender,
			final String userName, String headUrl) {
		// The gender argument is not sent; the server gets the sex field, which the parser that
		// ran just before must have set.
		final Map<String, String> thridLoginMap = new HashMap<String, String>();
		thridLoginMap.put("userName", userName);
		thridLoginMap.put("uuid", openid);
		thridLoginMap.put("sex", sex);
		thridLoginMap.put("headUrl", headUrl);
		new Thread() {
			public void run() {
				try {
					// The reply is a JSON object whose "result" of "1" means success, and the ID
					// then comes from userInfo.id.
					String urli = "http://203.0.113.10:8080/petconsole/general_otherLoginReg.action";
					String resultString = FileImageUpload.postParams(urli,
							thridLoginMap);
					try {
						JSONObject jsonObject = new JSONObject(resultString);
						String isSecceed = jsonObject.getString("result");
						// On success the ID is stored as "userid" whatever the remember box says,
						// so the next launch logs in automatically; any other result leaves the
						// user on this screen with no message.
						if (isSecceed.equals("1")) {
							/** 登录成功 **/
							// 存userid
							SharedpreferncesUtil.putString(mContext, "userid",
									jsonObject.getJSONObject("userInfo").getString("id"));
							Intent intent = new Intent(LoginActivity.this,
									MainActivity.class);
							startActivity(intent);
							finish();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}

				} catch (IOException e) {
					e.printStackTrace();
				}

			};
		}.start();

	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Hands the result to Umeng so the authorization started by doOauthVerify can complete.
		mShareAPI.onActivityResult(requestCode, resultCode, data);
	}

	protected void onResume() {
		super.onResume();
		// Paired with JPushInterface.onPause below so JPush follows this activity's foreground
		// state.
		JPushInterface.onResume(this);
	}

	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
	}

	protected void onDestroy() {
		super.onDestroy();
	}
}
