/*
 * Posts edited pet fields and files to the modifyPetInfoServlet endpoint on a worker thread, then
 * reports back through AddEquipmentActivity's handler. Codes 3 and 5 are the same ones the
 * equipment upload thread sends, so the handler cannot tell which request produced them.
 */
package com.valtedex.rundapro.tabPet;

import com.valtedex.rundapro.config.ApiClient;
import com.valtedex.rundapro.utils.FileImageUpload;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 修改宠物信息线程
 */
class PetInfoModifyThread extends Thread{
    final  AddEquipmentActivity activity;
    final  HashMap params;
    final  HashMap files;

    PetInfoModifyThread(AddEquipmentActivity activity_,HashMap hashmap,HashMap hashmap2){
        activity = activity_;
        params = hashmap;
        files = hashmap2;

    }

    @Override
    public void run() {
        try {
            String s = FileImageUpload.post(ApiClient.getBaseUrl() + "modifyPetInfoServlet", params, files);
            if(s != null){
                // A reply that is not JSON or has no string result throws into the catch below.
                String s1 = (new JSONObject(s)).getString("result");
                // Result "0" sends message 4, "1" sends 1, "2" sends 3; other values or a null
                // response send nothing, and an exception sends 5.
                if(s1.equals("0"))
                    activity.handler.sendEmptyMessage(4);
                else if(s1.equals("1"))
                    activity.handler.sendEmptyMessage(1);
                else if(s1.equals("2"))
                    activity.handler.sendEmptyMessage(3);
            }
        } catch(Exception exception) {
            exception.printStackTrace();
            activity.handler.sendEmptyMessage(5);
        }
    }
}
