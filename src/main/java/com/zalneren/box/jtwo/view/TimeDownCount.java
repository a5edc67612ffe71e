package com.zalneren.box.jtwo.view;

import android.os.CountDownTimer;
import android.widget.TextView;

import java.util.Locale;

/**
 * A countdown that shows the time left as mm:ss in the clock view; onFinish is the caller's.
 */
public abstract class TimeDownCount extends CountDownTimer {
    private TextView clockShow;

    public TimeDownCount(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    public void setClockShow(TextView clockShow) {
        this.clockShow = clockShow;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        long seconds = (millisUntilFinished + 999) / 1000;
        if (clockShow != null) clockShow.setText(String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60));
    }
}
