/*
 * Creates a fence from the save menu. On the save button it reads the name and stops with a toast
 * if it is null or empty; otherwise it passes user, name, center, radius and device to
 * FenceSavePresenter.saveFence.
 */
package com.valtedex.rundapro.tabPet.activity;

import android.text.TextUtils;
import android.view.View;

import com.valtedex.rundapro.R;
import com.valtedex.rundapro.tabPet.presenter.FenceSavePresenter;
import com.valtedex.rundapro.utils.ToastUtil;

class FenceSaveListener implements View.OnClickListener {
    final FenceActivity activity;

    FenceSaveListener(FenceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // No zoneId is passed here, unlike the edit screen, which calls updateFence with one.
        switch (v.getId()) {
            case R.id.fence_same_save:
                String title = activity.saveMenu.getFenceName();
                if (TextUtils.isEmpty(title)) {
                    ToastUtil.showStringToast("请输入名称");
                    return;
                }
                ((FenceSavePresenter) activity.getPresenter()).saveFence(activity.userId, title, activity.centerLatitude, activity.centerLongitude, activity.radius, activity.equid);
                break;
            default:
                break;
        }
    }
}
