/*
 * Posts the given parameter and file maps as a multipart upload to the modifyUserInfoBgServlet
 * endpoint, meant to run on its own thread. It only logs the result field of the JSON reply, so
 * nothing is reported back to the view.
 */
package com.valtedex.rundapro.tabPetCircle.camera;

import com.valtedex.rundapro.config.ApiClient;
import com.valtedex.rundapro.utils.FileImageUpload;
import com.valtedex.rundapro.utils.Logger;

import java.util.Map;

import org.json.JSONObject;

class BackgroundUploadTask implements Runnable {
    final SingleInfoPresenter presenter;
    final Map params;
    final Map files;

    BackgroundUploadTask(SingleInfoPresenter presenter, Map params, Map files) {
        this.presenter = presenter;
        this.params = params;
        this.files = files;
    }

    @Override
    public void run() {
        // Any exception is caught and printed, so the thread simply ends; this includes a reply
        // that is not JSON or has no result key.
        try {
            String url = ApiClient.getBaseUrl() + "modifyUserInfoBgServlet";
            String response = FileImageUpload.post(url, params, files);
            if (response != null) {
                JSONObject jsonObject = new JSONObject(response);
                String result = jsonObject.getString("result");
                Logger.i(SingleInfoPresenter.TAG, "result:" + result);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
