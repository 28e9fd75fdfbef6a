/*
 * When a day is picked in the playback calendar popup, it reads the selected day and closes the
 * popup. It then shows that day with a day suffix in playDataText and resets the arrow image to
 * the down drawable.
 */
package com.valtedex.rundapro.tabPet.activity;

import com.valtedex.rundapro.R;
import com.valtedex.rundapro.tabPet.datepicker.MonthDateView;

class TrackDateSelectListener implements MonthDateView.OnDateSelectListener {
    final TrackActivity activity;

    TrackDateSelectListener(TrackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSelected() {
        String day = this.activity.playBackPopup.getSelectedDay();
        this.activity.playBackPopup.dismiss();
        this.activity.playDataText.setText(day + "日");
        this.activity.arrowImage.setBackgroundResource(R.drawable.down);
    }
}
