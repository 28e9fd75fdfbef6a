/*
 * Registration screen that checks the fields, requests a phone code and submits the new account.
 * Leaving the username field, or typing a valid phone number, runs judgeInfo on a background
 * thread. Its answer reaches the main-thread handler, which shows or hides the already-registered
 * hints and sets isNameRegister or isPhoneRegister. The code button and the register button post
 * through XUtilsHttpUtils, and their replies arrive in onEventMainThread, where codeOrRegist tells
 * them apart. A received code is kept in shared preferences and cleared by a delayed handler
 * message. Register only posts when the typed code matches it and both availability flags are
 * false.
 */
package com.valtedex.rundapro.activity;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lidroid.xutils.http.ResponseInfo;
import com.valtedex.rundapro.R;
import com.valtedex.rundapro.base.BaseAcitivity;
import com.valtedex.rundapro.bean.ActionModle;
import com.valtedex.rundapro.utils.CharCheckUtil;
import com.valtedex.rundapro.utils.FileImageUpload;
import com.valtedex.rundapro.utils.GlobalFields;
import com.valtedex.rundapro.utils.HintPopupUtils;
import com.valtedex.rundapro.utils.SharedpreferncesUtil;
import com.valtedex.rundapro.utils.ToastUtil;
import com.valtedex.rundapro.utils.XUtilsHttpUtils;
import com.valtedex.rundapro.view.TimeButton;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册界面
 */
public class RegisterActivity extends BaseAcitivity implements View.OnClickListener
{
	private Button registe;
	private ImageButton fanhui;
	private EditText username;
	private EditText telephone_num;
	private EditText login_password;
	private EditText email_num;
	private EditText et_code;
	private TextView hintmessage;
	private TextView tv_hintmessagephone;
	private CheckBox girl_remember_pwd;
	private CheckBox boy_remember_pwd;
	private TimeButton tb_code;
	/**
	 * Stays -1 until a sex box is clicked, and register refuses to post while it is -1; the boy
	 * box sets 1 and the girl box sets 0.
	 */
	private String sex = "-1";
	private String myusername;
	private String mytelephone_num;
	private String mylogin_password;
	private String myemail_num;
	/**
	 * 1 while a code request is outstanding, 0 for the registration post; it is set just before
	 * each Post.
	 */
	private int codeOrRegist;
	/**
	 * Shared-preferences key under which the received code is kept.
	 */
	private String CODE = "code";
	private Map<String, String> userNameMap = new HashMap<String, String>();
	private Map<String, String> userInfoMap = new HashMap<String, String>();
	/**
	 * Which check ran last, 1 for username and 2 for phone; the handler reads this field when a
	 * message arrives, not the value that was passed to judgeInfo.
	 */
	private String type;
	/**
	 * Both start true, so the code button and register stay blocked until a server check reports
	 * the name or phone as free.
	 */
	private boolean isNameRegister = true;
	private boolean isPhoneRegister = true;
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
			// Delayed message queued by the code reply; it removes the stored code, so an old code
			// no longer matches.
			case 0:
				// 清除键值对
				SharedpreferncesUtil.clearByKey(CODE, mContext);
				break;
			// Server says taken: show the hint for the field that was checked and keep it blocked.
			case 1:
				if (type.equals("1"))
				{
					hintmessage.setVisibility(View.VISIBLE);
					isNameRegister = true;
				}
				else
				{
					tv_hintmessagephone.setVisibility(View.VISIBLE);
					isPhoneRegister = true;
				}
				break;
			// Server says free: hide the hint and unblock that field.
			case 2:
				if (type.equals("1"))
				{
					hintmessage.setVisibility(View.INVISIBLE);
					isNameRegister = false;
				}
				else
				{
					tv_hintmessagephone.setVisibility(View.INVISIBLE);
					isPhoneRegister = false;
				}
				break;
			default:
				break;
			}
		}
	};

	@Override
	public int getLayoutResID()
	{
		return R.layout.activity_register;
	}

	@Override
	public void initView()
	{
		// EventBus注册
		EventBus.getDefault().register(this);
		// 初始化控件
		fanhui = (ImageButton) findView(R.id.basebar_return);
		username = (EditText) findView(R.id.username);
		telephone_num = (EditText) findView(R.id.telephone_num);
		login_password = (EditText) findView(R.id.login_password);
		email_num = (EditText) findView(R.id.email_num);
		registe = (Button) findView(R.id.registe);
		girl_remember_pwd = (CheckBox) findView(R.id.girl_remember_pwd);
		boy_remember_pwd = (CheckBox) findView(R.id.boy_remember_pwd);
		tb_code = (TimeButton) findView(R.id.tb_code);
		et_code = (EditText) findView(R.id.et_code);
		hintmessage = (TextView) findView(R.id.hintmessage);
		tv_hintmessagephone = (TextView) findView(R.id.tv_hintmessagephone);
		// bundle comes from BaseAcitivity and is handed to the countdown button, paired with its
		// onDestroy call below.
		tb_code.onCreate(bundle);
	}

	@Override
	protected void onStart()
	{
		super.onStart();
	}

	@Override
	public void initListener()
	{
		// 监听点击事件
		fanhui.setOnClickListener(this);
		registe.setOnClickListener(this);
		girl_remember_pwd.setOnClickListener(this);
		boy_remember_pwd.setOnClickListener(this);
		tb_code.setOnClickListener(this);// 点击时，运行内容
		// 监听焦点改变和文本改变事件
		username.setOnFocusChangeListener(new View.OnFocusChangeListener()
		{
			@Override
			public void onFocusChange(View v, boolean hasFocus)
			{
				// Runs only when the field loses focus, so a username is checked once per visit to
				// the field, not on every keystroke.
				if (!hasFocus)
				{
					String putUsername = username.getText().toString();
					type = "1";
					judgeInfo(type, putUsername);
				}
			}
		});
		telephone_num.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{

			}

			@Override
			public void afterTextChanged(Editable s)
			{
				String phone = telephone_num.getText().toString();
				// Runs on every edit, but only checks once the text forms a valid number; edits
				// that make it invalid leave isPhoneRegister as last reported.
				if (CharCheckUtil.isPhoneNum(phone))
				{
					type = "2";
					judgeInfo(type, phone);
				}
			}
		});
	}

	@Override
	public void initData()
	{
	}

	/**
	 * 请求网络判断用户名或手机号是否注册
	 */
	private void judgeInfo(final String type, String putUsername)
	{
		// userNameMap is reused by every check, so it is cleared first to drop the previous
		// entries.
		userNameMap.clear();
		if (!TextUtils.isEmpty(putUsername) && putUsername != null)
		{
			userNameMap.put("type", type);
			userNameMap.put("values", putUsername);
			userNameMap.put("palntForm", "1");
			new Thread()
			{
				@Override
				public void run()
				{
					// 开线程提交数据
					try
					{
						String postParams = FileImageUpload.postParams("http://203.0.113.10:8080/petconsole/general_judgeRegUser.action",
								userNameMap);
						JSONObject jsonObject = new JSONObject(postParams);
						String result = jsonObject.getString("result");
						// 1 means already registered; any other value counts as free.
						if (result.equals("1"))
						{
							handler.sendEmptyMessage(1);
						}
						else
						{
							handler.sendEmptyMessage(2);
						}
					}
					catch (Exception e)
					{
						// On a network or parse failure no message is sent, so both flags keep
						// their previous values.
						e.printStackTrace();
					}
				}
			}.start();
		}
	}

	/**
	 * EventBus获取注册数据
	 */
	public void onEventMainThread(ResponseInfo responseInfo)
	{
		// Same screen filter as the other screens: the reply is handled only if this screen posted
		// last.
		if (GlobalFields.aboutEventBus.get("eventbus").equals("RegisterActivity"))
		{
			String result = responseInfo.result.toString();
			if (result.equals("-1"))
			{
				ToastUtil.showStringToast("请检查网络");
			}
			else
			{
				try
				{
					JSONObject jsonObject = new JSONObject(result);
					String isSuccessCode = jsonObject.getString("result");
					// 0 marks the registration reply: success closes the screen, and any other
					// result shows nothing.
					if (codeOrRegist == 0)
					{
						if (isSuccessCode.equals("1"))
						{
							finish();
						}
					}
					else if (codeOrRegist == 1)
					{
						if (isSuccessCode.equals("1"))
						{
							String code = jsonObject.getString("validateCode");
							// An empty code is not stored, which leaves any earlier code in place.
							if (!TextUtils.isEmpty(code))
							{
								// The delay is 1000 * 60 * 5 = 300000 ms, after which message 0
								// clears the key; each code reply queues its own clear.
								SharedpreferncesUtil.putString(mContext, CODE, code);
								// 5分钟后清除验证码
								handler.sendEmptyMessageDelayed(0, 1000 * 60 * 5);
							}
						}
					}
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		// 返回按钮
		case R.id.basebar_return:
			finish();
			break;
		// 点击性别按钮
		case R.id.boy_remember_pwd:
			// The two boxes act as a pair: clicking one unchecks the other.
			girl_remember_pwd.setChecked(false);
			sex = "1";
			break;
		case R.id.girl_remember_pwd:
			sex = "0";
			boy_remember_pwd.setChecked(false);
			break;
		// 时间控件处理
		case R.id.tb_code:
			String phone = telephone_num.getText().toString();
			if (!TextUtils.isEmpty(phone) && phone != "")
			{
				if (CharCheckUtil.isPhoneNum(phone))
				{
					// Blocks the code request until a phone check has reported the number as free.
					if(isPhoneRegister){
						HintPopupUtils.hintPopup(mContext, "手机号已经注册");
					}else{
						// Marks the coming reply as a code reply; isEmpty is set true here and
						// false in the invalid-input branches below.
						codeOrRegist = 1;
						tb_code.isEmpty = true;
						GlobalFields.aboutEventBus.put("eventbus", "RegisterActivity");
						ActionModle action = new ActionModle();
						action.actionType = "http://203.0.113.10:8080/petconsole/";
						action.Url = "http://203.0.113.10:8080/petconsole/general_getValidateCode.action";
						// 验证码请求数据提交
						action.addParam("validateType", 2);
						action.addParam("phone", phone);
						// 数据操作
						XUtilsHttpUtils.getInstance().Post(action);
					}
				}
				else
				{
					tb_code.isEmpty = false;
					HintPopupUtils.hintPopup(mContext, "手机号码不正确");
				}
			}
			else
			{
				tb_code.isEmpty = false;
				HintPopupUtils.hintPopup(mContext, "手机号码不能为空");
			}
			break;
		// 注册按钮
		case R.id.registe:
			myusername = username.getText().toString();
			mytelephone_num = telephone_num.getText().toString();
			mylogin_password = login_password.getText().toString();
			myemail_num = email_num.getText().toString();
			String inPutCode = et_code.getText().toString();
			// Null before any code has arrived or after the five-minute clear has run, and the
			// match test below then fails.
			String code = SharedpreferncesUtil.getString(mContext, CODE, null);

			if (!TextUtils.isEmpty(myusername) && myusername != "")
			{
				// 判断不能为空
				if (!TextUtils.isEmpty(mytelephone_num) && mytelephone_num != "")
				{
					if (CharCheckUtil.isPhoneNum(mytelephone_num))
					{
						if (!TextUtils.isEmpty(mylogin_password) && mylogin_password != "")
						{
							if (!TextUtils.isEmpty(myemail_num) && myemail_num != "")
							{
								if (CharCheckUtil.EmailCheck(myemail_num))// 匹配邮箱
								{
									if (sex.equals("-1"))
									{
										HintPopupUtils.hintPopup(mContext, "请选择性别");
									}
									else if (!TextUtils.isEmpty(inPutCode) && inPutCode.equals(code) && !TextUtils.isEmpty(code))
									{
										// The availability flags are only checked after the code
										// matches, so a stale or missing code is reported first.
										if (isNameRegister)
										{
											HintPopupUtils.hintPopup(mContext, "用户名已经注册");
										}
										else if (isPhoneRegister)
										{
											HintPopupUtils.hintPopup(mContext, "手机号已经注册");
										}
										else
										{
											// Marks the coming reply as a registration reply.
											codeOrRegist = 0;
											GlobalFields.aboutEventBus.put("eventbus", "RegisterActivity");
											ActionModle actionModle = new ActionModle();
											actionModle.actionType = "http://203.0.113.10:8080/petconsole/";
											actionModle.Url = "http://203.0.113.10:8080/petconsole/general_regUserInfo.action";
											// 注册数据提交
											actionModle.addParam("userName", myusername);
											actionModle.addParam("password", mylogin_password);
											actionModle.addParam("sex", sex);
											actionModle.addParam("email", myemail_num);
											actionModle.addParam("phone", mytelephone_num);
											// 数据操作
											XUtilsHttpUtils.getInstance().Post(actionModle);
										}
									}
									else
									{
										HintPopupUtils.hintPopup(mContext, "验证码不正确");
									}
								}
								else
								{
									HintPopupUtils.hintPopup(mContext, "邮箱格式不正确");
								}
							}
							else
							{
								HintPopupUtils.hintPopup(mContext, "邮箱不能为空");
							}
						}
						else
						{
							HintPopupUtils.hintPopup(mContext, "密码不能为空");
						}
					}
					else
					{
						HintPopupUtils.hintPopup(mContext, "手机号码不正确");
					}
				}
				else
				{
					HintPopupUtils.hintPopup(mContext, "手机号码不能为空");
				}
			}
			else
			{
				HintPopupUtils.hintPopup(mContext, "用户名不能为空");
			}
			break;
		default:
			break;
		}
	}

	// 复写销毁方法
	@Override
	protected void onDestroy()
	{
		// Unregistered here rather than in onPause because registration happens in initView, so
		// this screen receives replies for its whole lifetime.
		super.onDestroy();
		// EventBus释放
		EventBus.getDefault().unregister(this);
		tb_code.onDestroy();
	}
}
