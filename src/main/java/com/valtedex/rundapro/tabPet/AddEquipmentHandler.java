/*
 * Handles messages on the looper of the thread that creates it and turns each result code into a
 * toast. On success it also posts an EventBus event: a plain "1" after an edit and a PetFlag(true)
 * after a bind. Codes outside the handled range are ignored.
 */
package com.valtedex.rundapro.tabPet;

import android.os.Handler;
import android.os.Message;

import com.valtedex.rundapro.tabPet.Entity.PetFlag;
import com.valtedex.rundapro.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Maps msg.what codes 0x0 to 0x5 to upload outcomes. Only codes 0x1 and 0x2 close the screen.
 */
class AddEquipmentHandler extends Handler {
    final AddEquipmentActivity activity;

    AddEquipmentHandler(AddEquipmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // 生产设备无相关信息
            case 0x0:
                ToastUtil.showStringToast("产品ID有误");
                break;
            // 修改成功
            case 0x1:
                ToastUtil.showStringToast("修改成功");
                activity.finish();
                // Posted right after finish. PetInfoActivity closes itself when it receives the
                // string "1", so an edit closes both screens.
                EventBus.getDefault().post("1");
                break;
            // 绑定成功
            case 0x2:
                ToastUtil.showStringToast("绑定成功");
                EventBus.getDefault().post(new PetFlag(true));
                activity.finish();
                break;

            case 0x3:
                ToastUtil.showStringToast("设备已绑定");
                break;
            case 0x4:
                ToastUtil.showStringToast("修改失败");
                break;
            // 上传失败(网络或应答有误)
            case 0x5:
                ToastUtil.showStringToast("请检查网络");
                break;
        }
    }
}
