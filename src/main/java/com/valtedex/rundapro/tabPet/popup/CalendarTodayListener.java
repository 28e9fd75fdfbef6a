/*
 * Click listener that calls backToToday on the popup's MonthDateView and leaves the popup open.
 */
package com.valtedex.rundapro.tabPet.popup;

import android.view.View;

class CalendarTodayListener implements View.OnClickListener {

    final CalendarPopupWindow popup;

    CalendarTodayListener(CalendarPopupWindow popupWindow) {
        this.popup = popupWindow;
    }

    @Override
    public void onClick(View v) {
        popup.monthDateView.backToToday();
    }
}
