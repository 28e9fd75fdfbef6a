/*
 * Posts form parameters and files to the uploadServlet endpoint on a worker thread. It then sends
 * AddEquipmentActivity one empty message on that activity's handler to report the outcome. The
 * reply is parsed as JSON, and its result field chooses the message code. The handler is read from
 * this thread, so it must exist before start is called.
 */
package com.valtedex.rundapro.tabPet;

import com.valtedex.rundapro.config.ApiClient;
import com.valtedex.rundapro.utils.FileImageUpload;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 添加设备线程
 */
class EquipmentUploadThread extends Thread {
    final AddEquipmentActivity activity;
    final HashMap params;
    final HashMap files;

    EquipmentUploadThread(AddEquipmentActivity activity1, HashMap hashmap, HashMap hashmap2) {
        activity  = activity1;
        params = hashmap;
        files = hashmap2;
    }

    @Override
    public void run() {
        try {
            // The path is joined by plain concatenation, so any separator must already be at the
            // end of the base URL.
            String s = FileImageUpload.post(ApiClient.getBaseUrl() + "uploadServlet", params, files);
            if (s != null) {
                // A reply that is not JSON or has no string result throws here and lands in the
                // catch, which sends 5.
                String s1 = (new JSONObject(s)).getString("result");
                // Result "0" sends message 0, "1" sends 2, "2" sends 3; any other value or a null
                // response sends no message, and an exception sends 5.
                if (s1.equals("0"))
                    activity.handler.sendEmptyMessage(0);
                else if (s1.equals("1"))
                    activity.handler.sendEmptyMessage(2);
                else  if (s1.equals("2"))
                    activity.handler.sendEmptyMessage(3);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            activity.handler.sendEmptyMessage(5);
        }
    }
}
