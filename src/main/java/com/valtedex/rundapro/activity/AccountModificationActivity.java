/*
 * Shows the signed-in account's user name, phone and email, and sends a password change for that
 * account; both requests go over XUtilsHttpUtils and their replies come back on the EventBus to
 * onEventMainThread. The global aboutEventBus entry "eventbus" is set to this screen's name before
 * each request, and requestag tells the one handler which request a reply answers. A successful
 * password change clears the stored userid and, two seconds later, opens LoginActivity and closes
 * every tracked activity. initData registers with the bus and onDestroy unregisters, so replies
 * are only received between those calls.
 */
package com.valtedex.rundapro.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.http.ResponseInfo;
import com.valtedex.rundapro.R;
import com.valtedex.rundapro.base.BaseAcitivity;
import com.valtedex.rundapro.bean.ActionModle;
import com.valtedex.rundapro.bean.PetInfoPostionBean;
import com.valtedex.rundapro.bean.UserIn;
import com.valtedex.rundapro.dialog.DynAccountMic;
import com.valtedex.rundapro.global.BaseApplication;
import com.valtedex.rundapro.utils.GlobalFields;
import com.valtedex.rundapro.utils.MyActivityManager;
import com.valtedex.rundapro.utils.SharedpreferncesUtil;
import com.valtedex.rundapro.utils.ToastUtil;
import com.valtedex.rundapro.utils.XUtilsHttpUtils;
import com.valtedex.rundapro.view.HTLoadBlock;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

/**账号修改界面*/
public class AccountModificationActivity extends BaseAcitivity{
	private RelativeLayout pet_headue;
	private ImageButton basebar_return;
	private MyActivityManager mam;
	private TextView my_number, my_mobile_phone, post_number;
	private PetInfoPostionBean readObj;
	/**
	 * Set to 1 before the user-info request and to 2 before the password request; the shared reply
	 * handler branches on it, so it must be set before each Post.
	 */
	private int requestag;
	private Button sure_password;
	/**
	 * User id sent with both requests: the stored userid, or temporaryuserid when no userid is
	 * stored.
	 */
	private String muser;
	/**
	 * Preference keys from which the old and new passwords are read for the change request, and
	 * which are cleared once its reply arrives.
	 */
	private String OLD_PASSWORD="old_password";
	private String NEW_PASSWORD="new_password";
	private  String btnText2 = "修改中...";

	@Override
	public int getLayoutResID() {
		return R.layout.zhanghao;
	}
	@Override
	public void initView() {
		mam=MyActivityManager.getInstance();
		sure_password = (Button) findViewById(R.id.sure_password);
		pet_headue = (RelativeLayout) findViewById(R.id.pet_headue);
		basebar_return = (ImageButton) findViewById(R.id.basebar_return);
		my_number = (TextView) findViewById(R.id.my_number);
		my_mobile_phone = (TextView) findViewById(R.id.my_mobile_phone);
		post_number = (TextView) findViewById(R.id.post_number);

	}
	@Override
	public void initListener() {

		pet_headue.setOnClickListener(this);
		basebar_return.setOnClickListener(this);
		sure_password.setOnClickListener(this);
	}
	public void onEventMainThread(ResponseInfo info) {
		// Any ResponseInfo posted on the bus reaches this method, so it only acts while the global
		// marker names this screen.
		if(GlobalFields.aboutEventBus.get("eventbus").equals("AccountModificationActivity")){
			String result = info.result.toString();
			if (info != null) {
			    // A result of "-1" is treated as a network failure: it shows a toast and closes
			    // the loading block.
			    if (result.equals("-1")) {
						ToastUtil.showStringToast("请检查网络");
						HTLoadBlock.dismiss();
					}else {
				// A reply to request 1 is parsed as UserIn and its user name, telephone and email
				// fill the three text views.
				if (requestag == 1) {
					Gson gson=new Gson();
					UserIn json = gson.fromJson(result, UserIn.class);
					String email= json.userInfo.email;
					String mobilenum = json.userInfo.telephone;
					String username = json.userInfo.userName;
					//设置他的信息
					my_number.setText(username);
					my_mobile_phone.setText(mobilenum);
					post_number.setText(email);
				}else {
					// The server has the passwords; they are not kept on the phone.
					SharedpreferncesUtil.clearByKey(OLD_PASSWORD, mContext);
					SharedpreferncesUtil.clearByKey(NEW_PASSWORD, mContext);
					try {
						// The reply is read as a JSON object whose "result" is "1" on success; any
						// other value shows the wrong-old-password toast, and a parse error only
						// prints its trace.
						if(new JSONObject(result).getString("result").equals("1")){
				         ToastUtil.showStringToast("修改成功");
				         // With userid gone, a later initData falls back to temporaryuserid.
				         SharedpreferncesUtil.clearByKey("userid", mContext);
				         //2秒后重新登陆
							new Handler().postDelayed(new Runnable() {
								public void run() {
									//跳到登陆页面
									Intent intent =new Intent(AccountModificationActivity.this,LoginActivity.class);
									startActivity(intent);
									//关闭所有activity
									finish();
									// Closes every activity the manager tracks, so the new login
									// screen has nothing behind it.
									mam.finishAllActivity();  
								}
							}, 2000);
						}else {
							ToastUtil.showStringToast("旧密码不正确");
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				// Runs after either reply type, closing the block that the confirm click opened.
				HTLoadBlock.dismiss();
			}
		}
	}
	}
	@Override
	public void initData() {
		// 在数据被加载的时候 注册在所有方法之前
		EventBus.getDefault().register(this);
		// Marks the first reply as the user-info one.
		requestag=1;
		//获取到之前存放的userid
		String userid = SharedpreferncesUtil.getString(this, "userid", null);
		if (!TextUtils.isEmpty(userid)) {// 已经登录真实用户
			muser=userid;
		}else {//临时用户

			muser = SharedpreferncesUtil.getString(BaseApplication.getContext(), "temporaryuserid", null);
		}
		GlobalFields.aboutEventBus.put("eventbus", "AccountModificationActivity");
		ActionModle mactionModle = new ActionModle();
		mactionModle.actionType= "http://203.0.113.1:8080/petconsole/";
		mactionModle.Url="http://203.0.113.1:8080/petconsole/general_getUserInfo.action";
		mactionModle.addParam("userId", muser);
		// The reply comes back later through onEventMainThread, not as a return value.
		XUtilsHttpUtils.getInstance().Post(mactionModle);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case  R.id.sure_password:

				HTLoadBlock.showLoadingMessage(mContext, btnText2, false);
				GlobalFields.aboutEventBus.put("eventbus", "AccountModificationActivity");
				// The marker and requestag are both reset here so the change reply is routed to
				// the password branch, even if the user-info request was made earlier.
				requestag=2;
				String oldstr = SharedpreferncesUtil.getString(mContext, OLD_PASSWORD, null);
				String newstr = SharedpreferncesUtil.getString(mContext, NEW_PASSWORD, null);
				ActionModle actionModle = new ActionModle(); // 用户
			    actionModle.Url = "http://203.0.113.1:8080/petconsole/general_update.action";
				actionModle.addParam("userId", muser);
				actionModle.addParam("oldPassword", oldstr);
				actionModle.addParam("newPassword", newstr);
				actionModle.addParam("type",3);
				XUtilsHttpUtils.getInstance().Post(actionModle);
			    break;
			case R.id.basebar_return:
				finish();
				break;
			case R.id.pet_headue:
			    // Builds a dialog with four buttons; the positive one creates a DynAccountMic and
			    // then closes the dialog, and the negative one only closes it.
			    final DynAccountMic.Builde weixindia=new DynAccountMic.Builde(this);
			    weixindia.setPositiveButton("",new DialogInterface.OnClickListener() {
				  @Override
				   public void onClick(DialogInterface weixindia, int which) {
					DynAccountMic wedingialog=new DynAccountMic(mContext);
					weixindia.dismiss();
			          }
		});
           weixindia.setNegativeButton(null, new DialogInterface.OnClickListener() {
	        @Override
	        public void onClick(DialogInterface weixindia, int which) {
	        	weixindia.dismiss();
	        }
       });
         weixindia.setNegativecamera(null, new DialogInterface.OnClickListener() {
	    @Override
	    public void onClick(DialogInterface weixindia, int which) {
		}
       });
         weixindia.setNegativecancel(null, new DialogInterface.OnClickListener() {
	@Override
	public void onClick(DialogInterface weixindia, int which) {
	}
});
        weixindia.create().show();
    break;
}

}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Matches the register call in initData, so the bus stops delivering replies to this
		// destroyed screen.
		EventBus.getDefault().unregister(this);
	}
}
