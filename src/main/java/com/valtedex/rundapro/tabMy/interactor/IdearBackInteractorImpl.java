/*
 * Submits user feedback text through FileImageUpload.post to the feedback servlet on a background
 * thread. It then passes the "result" field of the JSON reply to the listener.
 */
package com.valtedex.rundapro.tabMy.interactor;

import android.text.TextUtils;

import com.valtedex.rundapro.config.ApiClient;
import com.valtedex.rundapro.utils.FileImageUpload;
import com.valtedex.rundapro.utils.ToastUtil;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class IdearBackInteractorImpl implements IdearBackInteractor{

    @Override
    public void getIdearBackData(final BackInteractor loadDataListener, String ment) {

            // Empty or null text only shows a toast asking for feedback; no request is made and no
            // callback fires.
            if (TextUtils.isEmpty(ment)) {
                ToastUtil.showStringToast("请留下您的宝贵意见");
                return;
            } else {
                final Map<String, String> params = new HashMap<String, String>();
                final Map<String, File> files = new HashMap<String, File>();
                params.put("sendContent", ment);
                // isHavePic is sent as "2" and the file map stays empty, so only the text fields
                // go with the post.
                params.put("isHavePic", "2");
                // The upload call blocks, so it runs on a new thread. As a result, responseData
                // and onFailed are called on that thread, not the main thread.
                new Thread() {
                    @Override
                    public void run() {
                        try {
                            String result = FileImageUpload.post(ApiClient.getBaseUrl()+"userFeedBackServlet", params, files);

                            // A null reply, a parse error or a missing "result" key all end
                            // without any callback; a failed connection calls onFailed.
                            if(null != result){
                                try {
                                    JSONObject jsonObject = new JSONObject(result);

                                    // getString throws when the key is absent, and the catch below
                                    // swallows that without calling the listener.
                                    String result1 = jsonObject.getString("result");
                                    loadDataListener.responseData(result1);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (final IOException e) {
                            // Only an IOException from the post reaches the listener, through the
                            // no-argument onFailed.
                            e.printStackTrace();
                            loadDataListener.onFailed();
                        }
                    }
                }.start();
            }
    }
}
