/*
 * Lets the user rename their account. The submit action reads the trimmed name and builds a
 * profile-update form that also carries the other cached profile fields, then posts it on a
 * background thread. That thread turns the response's result code into a message code and sends it
 * to a Handler. The Handler shows the outcome toast on the main thread and closes the screen on
 * success or on a duplicate name. UserInfo.userName changes only when the response result is "1".
 */
package com.valtedex.rundapro.tabMy.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.EditText;

import com.valtedex.rundapro.R;
import com.valtedex.rundapro.config.ApiClient;
import com.valtedex.rundapro.global.PetApplication;
import com.valtedex.rundapro.global.UserInfo;
import com.valtedex.rundapro.utils.FileImageUpload;
import com.valtedex.rundapro.utils.SPUtils;
import com.valtedex.rundapro.utils.ToastUtil;

import org.json.JSONObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class ChangeNameActivity extends MeBaseActivity {
    private EditText editText;
    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_change_name);
        setTitle("更改名字");
        visibilitySubmit(true);
        editText = (EditText) findViewById(R.id.et_change_name);
    }

    @Override
    protected void initView() {


    }

    @Override
    protected void initData() {

    }
    /**
     * Created along with the activity on the main thread, so handleMessage runs there and can show
     * toasts and call finish; the worker thread never touches the UI directly.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Codes mirror the response result: 0 for failure or I/O error, 1 for saved, 2 for
                // a name already taken.
                case 0:
                    ToastUtil.showStringToast("操作没有成功,请重试");

                    break;
                case 1:
                    ToastUtil.showStringToast("修改成功");
                    finish();
                    break;
                case 2:
                    ToastUtil.showStringToast("用户名重复");
                    finish();
                    break;
            }


        }
    };


    @Override
    protected void onTitleSubmit() {
        final String name = editText.getText().toString().trim();
        // An empty or all-space name stops here with a toast and sends no request.
        if(TextUtils.isEmpty(name)){
            ToastUtil.showStringToast("名字不能为空！");
        }else{
            String userId= SPUtils.getString(PetApplication.getContext(),"userId",null);
            // Without a stored userId, nothing is sent and no toast is shown.
            if(!TextUtils.isEmpty(userId)){
                final HashMap parames = new HashMap<String,String>();
                final Map files = new HashMap<String, String>();
                parames.put("userId", userId);
                parames.put("userName", name);
                // The form carries the cached signature, sex and head picture next to the new
                // name; the files map stays empty.
                parames.put("Signature",UserInfo.signature);
                // Sex is sent as a code: "1" when the cached value is the male label, "0" for
                // anything else.
                if (UserInfo.sex.equals("男")){
                    parames.put("sex","1");
                }else {
                    parames.put("sex","0");
                }
                parames.put("type", "2");
                parames.put("headPic",UserInfo.headUrl);
                // The upload is blocking network I/O, which Android does not allow on the main
                // thread, so it runs on a worker thread.
                new Thread(){
                    @Override
                    public void run() {
                        try{
                            String response= FileImageUpload.post(ApiClient.getBaseUrl()+"uploadFileUserInfoServlet",parames,files);
                            if(response!=null){
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    String results=jsonObject.getString("result");

                                    // Example: a response of {"result":"1"} stores the new name in
                                    // UserInfo, then message 1 shows the success toast and
                                    // finishes the screen.
                                    if(results.equals("1")){
                                        UserInfo.userName = name;
                                        Message msg = Message.obtain();
                                        msg.what = 1;
                                        handler.sendMessage(msg);

                                    }else if(results.equals("0")){
                                        Message msg = Message.obtain();
                                        msg.what = 0;
                                        handler.sendMessage(msg);
                                    }else if (results.equals("2")){
                                        Message msg = Message.obtain();
                                        msg.what = 2;
                                        handler.sendMessage(msg);
                                    }
                                }catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }catch(IOException e){
                            e.printStackTrace();
                            // An I/O failure reports code 0, so the user sees the retry toast.
                            handler.sendEmptyMessage(0);
                        }

                    }
                }.start();

            }

        }
    }
}
