/*
 * Screen that resets a forgotten password by email in two round trips. The code button posts the
 * email to ask for a validation code. The confirm button first checks the typed code against the
 * one the server returned, then checks the email and password fields, then posts the new password.
 * Both requests go out through XUtilsHttpUtils and come back as an EventBus ResponseInfo. The
 * shared postnum field tells the handler which request a reply answers, and miresult carries the
 * code from the first reply to the confirm click.
 */
package com.valtedex.rundapro.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.lidroid.xutils.http.ResponseInfo;
import com.valtedex.rundapro.R;
import com.valtedex.rundapro.base.BaseAcitivity;
import com.valtedex.rundapro.bean.ActionModle;
import com.valtedex.rundapro.utils.CharCheckUtil;
import com.valtedex.rundapro.utils.GlobalFields;
import com.valtedex.rundapro.utils.HintPopupUtils;
import com.valtedex.rundapro.utils.Logger;
import com.valtedex.rundapro.utils.ToastUtil;
import com.valtedex.rundapro.utils.XUtilsHttpUtils;
import com.valtedex.rundapro.view.TimeButton;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 邮箱找回页面
 */
public class PostFindPassWord extends BaseAcitivity{

	private ImageButton basebar_return;
	private EditText post_email;
	private TimeButton get_code;
	private Button sure_modify;
	private EditText code_num;
	private EditText sure_password;
	private EditText new_password;
	private String mypost_email;
	/**
	 * 0 after the code button, 1 after the confirm button; the event handler reads it to decide
	 * whether to pick up validateCode or to treat result 1 as a finished reset.
	 */
	private int postnum;
	private boolean tool = false;
	private ActionModle actionModle;
	/**
	 * Code from the last code reply; it stays null until one arrives, and since equals against
	 * null is false, the confirm button reports a wrong code until then.
	 */
	private String miresult;

	@Override
	public int getLayoutResID() {
		return R.layout.post_box_recover;
	}

	@Override
	public void initView() {
		//初始化
		 basebar_return=(ImageButton)findViewById(R.id.basebar_return);
		 post_email=(EditText) findViewById(R.id.post_email);
		 get_code=(TimeButton) findViewById(R.id.getm_cod);
		 sure_modify=(Button) findViewById(R.id.sure_modify);
		 post_email=(EditText) findViewById(R.id.post_email);
		 code_num=(EditText) findViewById(R.id.code_num);
		 sure_password=(EditText) findViewById(R.id.sure_password);
		 new_password=(EditText) findViewById(R.id.new_password);
		 // bundle comes from the base class and is handed to the countdown button, paired with its
		 // onDestroy call when the screen is destroyed.
		 get_code.onCreate(bundle);
	}

	@Override
	public void initListener() {
		basebar_return.setOnClickListener(this);
		get_code.setOnClickListener(this);
		sure_modify.setOnClickListener(this);
	}

	@Override
	public void initData() {

	}
	/**EventBus获取数据*/
	public void onEventMainThread(ResponseInfo responseInfo){
		// The global eventbus key holds the name of the screen that posted last, so replies to
		// another registered screen's requests are ignored here.
		if (GlobalFields.aboutEventBus.get("eventbus").equals("PostFindPassWord")) {
			String result = responseInfo.result.toString();
			// A result of -1 is taken as a network failure and is not parsed as JSON.
			if(result.equals("-1"))
			{
				ToastUtil.showStringToast("请检查网络");
			}
			else
			{
				try {
					JSONObject jsonObject = new JSONObject(result);
					// Only the code reply carries validateCode; if the key is missing, getString
					// throws JSONException, which is caught below, and miresult keeps its old
					// value.
					if(postnum==0)
					{
					 miresult = jsonObject.getString("validateCode");
					}
					String mresult = jsonObject.getString("result");
					Logger.i("result", mresult);
	                int i = Integer.parseInt(mresult);
	                // For the update reply only 1 counts as success, which returns to the login
	                // screen; any other value leaves the form as it is with no message.
	                if(postnum==1)
	                	if(i==1)
	                	{
	                		ToastUtil.showStringToast("修改密码成功");
	                		Intent mainacIntent = new Intent(this, LoginActivity.class);
							startActivity(mainacIntent);
							finish();
	                	}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}	
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.basebar_return:
			finish();
			break;
		case R.id.getm_cod:
			mypost_email = post_email.getText().toString();
			if(!TextUtils.isEmpty(mypost_email)&&mypost_email!="")
			{
				if(CharCheckUtil.EmailCheck(mypost_email))//匹配邮箱
				{
					// Marks the coming reply as a code reply before posting.
					postnum = 0;
					//进入倒计时状态
					get_code.isEmpty = true;
					// Set before Post so the reply passes the screen check in onEventMainThread.
					GlobalFields.aboutEventBus.put("eventbus", "PostFindPassWord");
					actionModle = new ActionModle();
					actionModle.actionType = "http://203.0.113.10:8080/petconsole/";
					actionModle.Url = "http://203.0.113.10:8080/petconsole/general_getValidateCode.action";
					actionModle.addParam("email",  mypost_email);
					actionModle.addParam("validateType", 1);
					XUtilsHttpUtils.getInstance().Post(actionModle);
				}
				else
				{
					HintPopupUtils.hintPopup(mContext, "邮箱格式不正确");
				}
			}
			else
			{
				//倒计时获取状态更改
				get_code.isEmpty = false;
				HintPopupUtils.hintPopup(mContext, "邮箱不能为空");
			}
			break;
			//确定修改按钮数据提交
		case R.id.sure_modify:
			// Set before any validation, so any reply that arrives after this click is read as an
			// update reply.
			postnum = 1;
		    mypost_email = post_email.getText().toString();
		    String mynew_password = new_password.getText().toString();
		    String mysure_password = sure_password.getText().toString();
		    // The typed code is compared with the stored server code first; the field checks below
		    // run only once it matches.
		    String mycode_num = code_num.getText().toString();
		    //验证码验证,用弹窗提示错误结果
		    if(mycode_num.equals(miresult))
		    {
		    	if(!TextUtils.isEmpty(mypost_email)&&mypost_email!="")
			    {
		    		if(CharCheckUtil.EmailCheck(mypost_email))//匹配邮箱
					{
		    			if(!TextUtils.isEmpty(mycode_num)&&mycode_num!="")
		    			{
		    				if(!TextUtils.isEmpty(mynew_password)&&mynew_password!="")
		    	    		{ 
		    					// A mismatch breaks out of the switch at once, so no request is
		    					// sent.
		    					if(!mynew_password.equals(mysure_password))
		    					{
		    						HintPopupUtils.hintPopup(mContext, "两次输入的密码不一致");
		    						break;
		    					}
		    					GlobalFields.aboutEventBus.put("eventbus", "PostFindPassWord");
		    					actionModle = new ActionModle();
		    					actionModle.actionType = "http://203.0.113.10:8080/petconsole/";
		    					actionModle.Url = "http://203.0.113.10:8080/petconsole/general_update.action";
		    					// The email entered on this screen is sent as the userId, with
		    					// type 1, alongside the new password.
		    					actionModle.addParam("userId", mypost_email);
		    					actionModle.addParam("type", 1);
		    					actionModle.addParam("newPassword", mynew_password);
		    					XUtilsHttpUtils.getInstance().Post(actionModle);
		    	    		}
		    				else
		    				{
		    					HintPopupUtils.hintPopup(mContext, "密码不能为空");
		    				}
		    			}
		    			else
		    			{
		    				HintPopupUtils.hintPopup(mContext, "验证码不能为空");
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
		    	HintPopupUtils.hintPopup(mContext,"验证码不正确");
		    }
		    break;
		default:
			break;
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		get_code.onDestroy();
	}

	/**
	 * Paired with onResume: events are only received while the screen is in front, so a reply that
	 * lands while it is paused is not handled here.
	 */
	@Override
	/**
	 * EventBus取消注册
	 */
	protected void onPause() {
		super.onPause();
		EventBus.getDefault().unregister(this);
	}

	@Override
	/**
	 * EventBus注册
	 */
	protected void onResume() {
		super.onResume();
		EventBus.getDefault().register(this);
	}
}
