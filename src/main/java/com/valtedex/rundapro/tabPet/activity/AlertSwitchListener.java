/*
 * Reacts to the reminder toggle. Switching on for the first time checks the content, shows a time
 * popup and saves the alarm; switching off cancels it. Two preference flags hold the state:
 * "petinfo_isfirst" gates the popup-and-save path, and "petinfo_time" mirrors whether the toggle
 * is on.
 */
package com.valtedex.rundapro.tabPet.activity;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;

import com.valtedex.rundapro.R;
import com.valtedex.rundapro.tabPet.popup.AlertTimePopupWindow;
import com.valtedex.rundapro.utils.SPUtils;
import com.valtedex.rundapro.utils.ToastUtil;

class AlertSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final AlertActivity activity;

    AlertSwitchListener(AlertActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // Only a switch-on made while the flag is true (its default, or after a reset) runs
            // this block. Any other switch-on only sets "petinfo_time", because the flag returns
            // to true only through the off branch or the empty-content check.
            if (SPUtils.getBoolean(activity, "petinfo_isfirst", true)) {
                if (TextUtils.isEmpty(activity.contentInput.getText().toString())) {
                    ToastUtil.showStringToast("请输入提示内容");
                    // Unchecking here re-enters this listener with isChecked false, so the off
                    // branch runs too and calls cancelAlarm before this return.
                    activity.reminderToggle.setChecked(false);
                    SPUtils.putBoolean(activity, "petinfo_isfirst", true);
                    return;
                }
                if (activity.reminderDialog == null) {
                    activity.reminderDialog = new AlertTimePopupWindow(activity);
                }
                // Wheel indices are zero-based: year index 0 becomes 1950, and month or day index
                // 0 becomes 1; the hour is taken as typed from hourText.
                activity.reminderDialog.setAlertInfo(activity.petName, activity.contentInput.getText().toString(),
                        String.valueOf(activity.yearWheel.getCurrentItem() + 1950) + "年" + String.valueOf(activity
                                .monthWheel.getCurrentItem() + 1) + "月" + String.valueOf(activity.dayWheel.getCurrentItem() + 1) +
                                "日" + activity.hourText.getText().toString() + "时");
                activity.reminderDialog.showAtLocation((View) activity.findViewById(R.id.alert_mTogBtnpet), Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                SPUtils.putBoolean(activity, "petinfo_isfirst", false);
                activity.saveAlarm();
            }
            SPUtils.putBoolean(activity, "petinfo_time", true);
        } else {
            SPUtils.putBoolean(activity, "petinfo_time", false);
            SPUtils.putBoolean(activity, "petinfo_isfirst", true);
            activity.cancelAlarm();
        }
    }
}
