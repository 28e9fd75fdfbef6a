/*
 * Turns a change of the track time-range slider into a track query. The slider's start and end
 * values are seconds into a day and are first shown as clock text. They are then added to the day
 * start of either the current date or the date picked in the playback popup. The results are
 * formatted as date-time strings into the activity's petId (start) and title (end) fields and
 * passed in that order to PetTrackPresenter.loadTrack.
 */
package com.valtedex.rundapro.tabPet.activity;

import com.valtedex.rundapro.tabPet.presenter.PetTrackPresenter;
import com.valtedex.rundapro.utils.TimerUtils;
import com.valtedex.rundapro.widget.RangeSeekBar;

import java.text.SimpleDateFormat;
import java.util.Date;

class TrackTimeRangeListener implements RangeSeekBar.OnRangeChangeListener<Integer> {
    final TrackActivity activity;

    TrackTimeRangeListener(TrackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRangeChanged(RangeSeekBar<?> seekBar, Integer startSeconds, Integer endSeconds) {
        String startText = TimerUtils.timeStampToTime(startSeconds.intValue());
        String endText = TimerUtils.timeStampToTime(endSeconds.intValue());
        this.activity.startTimeText.setText(startText);
        this.activity.endTimeText.setText(endText);
        long dayStart;
        long endMillis;
        long startMillis;
        SimpleDateFormat format;
        // "today" selected: the range is relative to the current date, otherwise to the picked date
        if (this.activity.playDataText.getText().toString().equals("今天")) {
            dayStart = TimerUtils.string2time(new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
            // dayStart and the slider value are both scaled by 1000, so both are treated as
            // seconds. For example, an end of 3600 lands 3,600,000 ms, that is 01:00:00, after the
            // day start. The int product stays in range for values up to a full day, since 86400 *
            // 1000 fits in an int.
            endMillis = dayStart * 1000L + endSeconds.intValue() * 1000;
            startMillis = dayStart * 1000L + startSeconds.intValue() * 1000;
            format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            this.activity.petId = format.format(Long.valueOf(startMillis));
            this.activity.title = format.format(Long.valueOf(endMillis));
        } else {
            dayStart = TimerUtils.string2time(this.activity.playBackPopup.getSelectedDate());
            endMillis = dayStart * 1000L + endSeconds.intValue() * 1000;
            startMillis = dayStart * 1000L + startSeconds.intValue() * 1000;
            format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            this.activity.petId = format.format(Long.valueOf(startMillis));
            this.activity.title = format.format(Long.valueOf(endMillis));
        }

        ((PetTrackPresenter)this.activity.getPresenter()).loadTrack(this.activity.equid, this.activity.userId, this.activity.petId, this.activity.title);
    }
}
