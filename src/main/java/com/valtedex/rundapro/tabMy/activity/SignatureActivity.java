/*
 * The server takes the whole profile on each change. The submit therefore sends the new signature
 * together with the name, sex and avatar address held in UserInfo, on a background thread. The
 * thread reports one number to the main-thread Handler: 1 when the reply's result is "1", and 0
 * for any other reply or any exception. Only on 1 is UserInfo.signature updated and the screen
 * closed.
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

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 修改签名: the user edits the signature and submits it with the rest of the profile, as
 * ChangeNameActivity does for the name (uploadFileUserInfoServlet, type 2).
 */
public class SignatureActivity extends MeBaseActivity {
    private EditText editText;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_signature);
        setTitle("修改签名");
        visibilitySubmit(true);
        editText = (EditText) findViewById(R.id.et_signature);
    }

    @Override
    protected void initView() {
        // Starts from the signature that MeFragment last stored in UserInfo.
        editText.setText(UserInfo.signature);
    }

    @Override
    protected void initData() {
    }

    /**
     * Created while the activity is being constructed on the main thread, so handleMessage runs
     * there and may show toasts and finish.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                ToastUtil.showStringToast("修改成功");
                finish();
            } else {
                ToastUtil.showStringToast("操作没有成功,请重试");
            }
        }
    };

    @Override
    protected void onTitleSubmit() {
        final String signature = editText.getText().toString().trim();
        String userId = SPUtils.getString(PetApplication.getContext(), "userId", null);
        // With no stored userId, nothing is sent and no toast is shown.
        if (!TextUtils.isEmpty(userId)) {
            final Map<String, String> params = new HashMap<>();
            params.put("userId", userId);
            params.put("userName", UserInfo.userName);
            params.put("Signature", signature);
            // Turns the stored display word back into the server code: the male word gives "1",
            // and any other value, including "", gives "0".
            params.put("sex", UserInfo.sex.equals("男") ? "1" : "0");
            params.put("type", "2");
            params.put("headPic", UserInfo.headUrl);
            new Thread() {
                @Override
                public void run() {
                    int what = 0;
                    try {
                        // The empty file map sends the form fields only, with no picture attached.
                        String response = FileImageUpload.post(ApiClient.getBaseUrl() + "uploadFileUserInfoServlet", params, new HashMap<String, File>());
                        if ("1".equals(new JSONObject(response).getString("result"))) {
                            // UserInfo is written on the worker thread before the message is sent,
                            // so the new value is in place by the time the handler closes the
                            // screen.
                            UserInfo.signature = signature;
                            what = 1;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    handler.sendEmptyMessage(what);
                }
            }.start();
        }
    }
}
