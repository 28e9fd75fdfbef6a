/*
 * Posts a recorded clip and its parameters to the server off the UI thread, then reports the
 * outcome to the activity's handler. It sends message 1 when the JSON reply has result "1", and
 * message 2 otherwise.
 */
package com.valtedex.rundapro.tabPet.voice;

import android.os.Message;

import com.valtedex.rundapro.global.PetApplication;
import com.valtedex.rundapro.utils.FileImageUpload;
import com.valtedex.rundapro.utils.SPUtils;

import java.util.Map;

import org.json.JSONObject;

class UploadThread extends Thread {
    final VoiceActivity activity;
    final String url;
    final Map params;
    final Map files;

    UploadThread(VoiceActivity activity, String url, Map params, Map files) {
        this.activity = activity;
        this.url = url;
        this.params = params;
        this.files = files;
    }

    @Override
    public void run() {
        try {
            String res = FileImageUpload.post(url, params, files);
            JSONObject jsonObject = new JSONObject(res);
            String s = jsonObject.getString("result");
            // The recorder list is saved only on success, so a clip whose upload is rejected stays
            // in the on-screen list but not in the saved one.
            if (s.equals("1")) {
                SPUtils.saveList(activity.recorders, PetApplication.getContext(), activity.equipId);
                Message message = Message.obtain();
                message.what = 1;
                activity.handler.sendMessage(message);
            } else {
                Message message = Message.obtain();
                message.what = 2;
                activity.handler.sendMessage(message);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
