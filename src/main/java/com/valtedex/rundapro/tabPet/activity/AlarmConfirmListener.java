/*
 * Handles taps on the alarm confirm control by asking the activity's presenter, cast to
 * WarningPresenter, to remove the warning for the activity's equipId; other view ids are ignored.
 */
package com.valtedex.rundapro.tabPet.activity;

import android.view.View;

import com.valtedex.rundapro.R;
import com.valtedex.rundapro.tabPet.presenter.WarningPresenter;

class AlarmConfirmListener implements View.OnClickListener {
    final AlarmListActivity activity;

    AlarmConfirmListener(AlarmListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.alarm_confirm:
                ((WarningPresenter) activity.getPresenter()).removeWarning(activity.equipId);
                break;
            default:
                break;
        }
    }
}
