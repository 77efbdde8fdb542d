/*
 * Drives a countdown on a button supplied by setbutton: each tick shows whole seconds left, and
 * the finish re-enables it with a retry label.
 */
package com.jc0531.fanli.utils;

import android.os.CountDownTimer;
import android.widget.Button;

/**
 * Countdown on the "get code" button: disabled while ticking.
 */
public class TimeCountButton extends CountDownTimer {
    private Button button;

    public TimeCountButton(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    /**
     * Must be called before start, since onTick and onFinish both use the button.
     */
    public void setbutton(Button button) {
        this.button = button;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        button.setEnabled(false);
        // Integer division drops the fraction: 59400 ms left shows 59.
        button.setText(millisUntilFinished / 1000 + "s后重发");
    }

    @Override
    public void onFinish() {
        button.setEnabled(true);
        button.setText("重新获取");
    }
}
