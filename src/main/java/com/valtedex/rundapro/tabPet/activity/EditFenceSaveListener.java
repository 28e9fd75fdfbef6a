/*
 * Saves changes to an existing fence. On the save button it reads the name from the save menu and
 * stops with a toast if the name is missing. Otherwise it asks FenceSavePresenter to update the
 * fence identified by zoneId, using the activity's user, center, radius and device.
 */
package com.valtedex.rundapro.tabPet.activity;

import android.text.TextUtils;
import android.view.View;

import com.valtedex.rundapro.R;
import com.valtedex.rundapro.tabPet.presenter.FenceSavePresenter;
import com.valtedex.rundapro.utils.ToastUtil;

class EditFenceSaveListener implements View.OnClickListener {
    final EditFenceActivity activity;

    EditFenceSaveListener(EditFenceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fence_same_save:
                String title = activity.saveMenu.getFenceName();
                // TextUtils.isEmpty treats a null name and "" alike.
                if (TextUtils.isEmpty(title)) {
                    ToastUtil.showStringToast("请输入名称");
                    return;
                }
                ((FenceSavePresenter) activity.getPresenter()).updateFence(activity.userId, title, activity.centerLatitude, activity.centerLongitude, activity.radius, activity.equid, activity.zoneId);
                break;
            default:
                break;
        }
    }
}
