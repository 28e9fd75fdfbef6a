/*
 * Lets the user pick one of two genders by showing a check mark on one of two rows, then sends the
 * choice to a server from a background thread. initView sets the check mark from the cached
 * UserInfo.sex, row clicks move it, and onTitleSubmit reads which check is visible to build the
 * request. The worker thread parses the server reply and posts a numbered message to handler,
 * which shows a toast on the main thread and closes the screen for codes 1 and 2. The cached
 * gender text changes only after the server reports success.
 */
package com.valtedex.rundapro.tabMy.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valtedex.rundapro.R;
import com.valtedex.rundapro.config.ApiClient;
import com.valtedex.rundapro.global.PetApplication;
import com.valtedex.rundapro.global.UserInfo;
import com.valtedex.rundapro.utils.FileImageUpload;
import com.valtedex.rundapro.utils.SPUtils;
import com.valtedex.rundapro.utils.ToastUtil;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MySexActivity extends MeBaseActivity {
    @Bind(R.id.rl_man)
    RelativeLayout man;
    @Bind(R.id.rl_woman)
    RelativeLayout woman;
    @Bind(R.id.iv_man)
    ImageView iv_man;
    @Bind(R.id.iv_woman)
    ImageView iv_woman;
    /**
     * Request value of the chosen gender: "1" for the first row, "0" otherwise. It is set in
     * onTitleSubmit and read later by the worker thread.
     */
    String sex;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_my_sex);
        setTitle("更改性别");
        visibilitySubmit(true);
        // Binding must come after setContentView so the views exist to be found.
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        // UserInfo.sex holds display text. Only "男" checks the first row, and any other value,
        // including empty, checks the second.
        if (UserInfo.sex.equals("男")) {
            iv_man.setVisibility(View.VISIBLE);
            iv_woman.setVisibility(View.INVISIBLE);
        } else {
            iv_woman.setVisibility(View.VISIBLE);
            iv_man.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void initData() {
    }
    @OnClick(R.id.rl_woman)
    public void setWoman(){
        iv_man.setVisibility(View.INVISIBLE);
        iv_woman.setVisibility(View.VISIBLE);
    }
    @OnClick(R.id.rl_man)
    public void setMan(){
        iv_man.setVisibility(View.VISIBLE);
        iv_woman.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onTitleSubmit() {
        // The visible check mark is the only record of the choice. Anything other than the first
        // row being visible maps to "0".
        if (iv_man.getVisibility() == View.VISIBLE) {
            sex = "1";
        } else {
            sex = "0";
        }
        // With no stored userId the submit does nothing at all: no request and no toast.
        final String userId = SPUtils.getString(PetApplication.getContext(), "userId", null);
        if(!TextUtils.isEmpty(userId)) {
            final Map<String, String> params = new HashMap<>();
            // files stays empty, so no image is attached to this request.
            final Map<String, File> files = new HashMap<>();
            params.put("userId", userId);
            params.put("userName", UserInfo.userName);
            params.put("Signature", UserInfo.signature);
            params.put("sex", sex);
            params.put("type", "2");
            params.put("headPic", UserInfo.headUrl);
            // Network work runs off the main thread, and results reach the UI only through handler
            // messages.
            new Thread() {
                @Override
                public void run() {
                    try {
                        String fileImageUpload = null;
                        fileImageUpload = FileImageUpload.post(ApiClient.getBaseUrl() + "uploadFileUserInfoServlet", params, files);
                        if (fileImageUpload != null) {
                            try {
                                JSONObject job = new JSONObject(fileImageUpload);
                                String result = job.getString("result");
                                // Only "1" updates the cached gender. "0" and "2" leave it as it
                                // was. Any other result, a null response, or an unreadable response
                                // sends no message, so the screen stays open.
                                if (result.equals("1")) {
                                    if (sex.equals("0")) {
                                        UserInfo.sex = "女";
                                    } else {
                                        UserInfo.sex = "男";
                                    }
                                    Message msg = Message.obtain();
                                    msg.what = 1;
                                    handler.sendMessage(msg);
                                } else if (result.equals("0")) {
                                    Message msg = Message.obtain();
                                    msg.what = 0;
                                    handler.sendMessage(msg);
                                } else if (result.equals("2")) {
                                    Message msg = Message.obtain();
                                    msg.what = 2;
                                    handler.sendMessage(msg);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        // An I/O failure is reported as code 0, giving the same retry toast as a
                        // server reply of "0".
                        handler.sendEmptyMessage(0);
                    }
                }
            }.start();
        }
    }

    /**
     * The Handler is built with the looper of the thread that constructs the activity, so toasts
     * and finish run on that thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Code 0 keeps the screen open so the user can submit again.
                case 0:
                    ToastUtil.showStringToast("操作没有成功,请重试");
                    break;
                case 1:
                    ToastUtil.showStringToast("修改成功");
                    finish();
                    break;
                // Code 2 also closes the screen, like success, but the cached gender was not
                // updated on this path.
                case 2:
                    ToastUtil.showStringToast("用户名重复");
                    finish();
                    break;
            }
        }
    };
}
