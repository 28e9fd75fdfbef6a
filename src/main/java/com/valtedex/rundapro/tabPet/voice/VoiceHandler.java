/*
 * Shows the upload result from UploadThread as a toast, with message 1 for success and 2 for
 * failure; other codes are ignored.
 */
package com.valtedex.rundapro.tabPet.voice;

import android.os.Handler;
import android.os.Message;

import com.valtedex.rundapro.utils.ToastUtil;

class VoiceHandler extends Handler {
    final VoiceActivity activity;

    VoiceHandler(VoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what){
            case 1:
                ToastUtil.showStringToast("发送成功");
                break;
            case 2:
                ToastUtil.showStringToast("发送失败");
                break;
        }

    }
}
