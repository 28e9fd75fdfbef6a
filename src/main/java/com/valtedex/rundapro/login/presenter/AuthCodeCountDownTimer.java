/*
 * Drives the resend-code countdown for RegisterPresenter. Each tick shows the remaining seconds
 * with the button disabled; on finish it re-enables the button and clears the presenter's timer.
 */
package com.valtedex.rundapro.login.presenter;

import android.os.CountDownTimer;

import com.valtedex.rundapro.R;

class AuthCodeCountDownTimer extends CountDownTimer {
    final RegisterPresenter presenter;

    AuthCodeCountDownTimer(RegisterPresenter presenter, long time, long count) {
        super(time, count);
        this.presenter = presenter;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates: 59,400 ms left shows as 59.
        long secondsTs = millisUntilFinished / 1000;
        String text = String.format(presenter.getContext().getResources().getString(R.string.mobile_resend_authcode_msg), secondsTs);
        if (presenter.isUiAvailable()) {
            presenter.getUI().updateCountdown(false, text);
        }
    }

    @Override
    public void onFinish() {
        if (presenter.isUiAvailable()) {
            presenter.getUI().updateCountdown(true, null);
            presenter.cancelTimer();
        }
    }
}
